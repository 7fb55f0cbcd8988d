/*
 * Reuses the about layout and its text view to show the privacy-policy HTML string with clickable
 * links, passing a fixed English title string to g().a rather than a string resource.
 */
package com.evnozo.appshare;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.evnozo.glab.appshare.R;

public class PrivacyPolicy extends android.support.v7.app.e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the about screen's layout is reused, activity_about must keep the aboutTextView
        // id for both screens.
        setContentView(R.layout.activity_about);

        g().a("Privacy Policy");

        TextView privPolicyText = (TextView) findViewById(R.id.aboutTextView);
        privPolicyText.setText(Html.fromHtml(getString(R.string.about_privacy)));
        privPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes straight to the superclass unchanged.
        return super.onOptionsItemSelected(item);
    }
}
