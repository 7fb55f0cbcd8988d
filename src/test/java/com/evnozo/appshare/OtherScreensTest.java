package com.evnozo.appshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnozo.glab.appshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static void assertLinkedHtml(Class<? extends Activity> screen, String title) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(title, activity.getActionBar().getTitle().toString());
        TextView text = activity.findViewById(R.id.aboutTextView);
        Spanned html = (Spanned) text.getText();
        assertFalse(html.toString().contains("<a"));
        assertEquals("mailto:feedback@mail.example", html.getSpans(0, html.length(), URLSpan.class)[0].getURL());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void aboutAndPrivacyShowLinkedHtml() {
        assertLinkedHtml(About.class, "About");
        assertLinkedHtml(PrivacyPolicy.class, "Privacy Policy");
    }

    @Test
    public void translateButtonMailsTheFeedbackAddress() {
        Translate activity = Robolectric.buildActivity(Translate.class).setup().get();
        assertEquals(activity.getString(R.string.translate_app), ((TextView) activity.findViewById(R.id.trasnalteTextView)).getText().toString());
        activity.findViewById(R.id.helpUsTranslateButton).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.mail_translate_message), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void licencesListTheAppsLibrariesWithVersionAndLicence() {
        AboutLibraries activity = Robolectric.buildActivity(AboutLibraries.class).setup().get();
        assertEquals("Open Source licences", activity.getTitle().toString());
        ListView list = (ListView) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        assertEquals(8, rows.size());
        assertTrue(rows.contains("Butter Knife 8\nApache License 2.0"));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AboutLibraries")) {
            logged.add(item.msg);
        }
        assertEquals(List.of("started", "finished"), logged);
    }

    @Test
    public void beanBindsAndClearsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.cardview_layout, null);
        AppDetailsObjectBean bean = new AppDetailsObjectBean("Notes", "org.example.notes", "2 kB", "Jan 1", 1L, 2L);
        AppDetailsObjectBean.ViewHolder holder = (AppDetailsObjectBean.ViewHolder) bean.b(row);
        bean.a(holder, new ArrayList<>());
        assertEquals("Notes", holder.name.getText().toString());
        assertEquals("org.example.notes", holder.packageName.getText().toString());
        assertEquals("Jan 1", holder.apkInstallDate.getText().toString());
        assertTrue("launcher icon for a missing package", holder.apkIcon.getDrawable() != null);
        bean.a(holder);
        assertEquals("", holder.name.getText().toString());
        assertNull(holder.apkIcon.getDrawable());

        try {
            bean.b(new FrameLayout(activity));
            throw new AssertionError("a row without its views must not bind");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'apkName'"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dividerIsDrawnUnderEachRow() throws Exception {
        TestApps.install(RuntimeEnvironment.getApplication(), "Notes", "org.example.notes", "2.1", 3000L, 200, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = activity.findViewById(R.id.my_recycler_view);
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        View row = ((android.view.ViewGroup) list).getChildAt(1);
        int y = row.getBottom() + ((android.view.ViewGroup.MarginLayoutParams) row.getLayoutParams()).bottomMargin;
        assertEquals(Color.rgb(189, 189, 189), bitmap.getPixel(list.getWidth() / 2, y));
    }

    @Test
    public void themeColourFallsBackToTheColourResource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int accent = com.mikepenz.materialize.a.a.a(activity, android.R.attr.colorAccent);
        assertTrue(accent != 0);
        assertEquals(accent, com.mikepenz.materialize.a.a.a(activity, android.R.attr.colorAccent, R.color.placeholder));
        assertEquals(activity.getColor(R.color.placeholder), com.mikepenz.materialize.a.a.a(activity, 0x7f7f7f7f, R.color.placeholder));
    }

    @Test
    public void exceptionLoggerPrintsTheLastError() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            new ExceptionLogger().logException("Place", "method", new IllegalStateException("boom"));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("Exception Class: Place"));
        assertTrue(printed.toString().contains("Exception Method: method"));
    }
}
