/*
 * Shows an HTML string resource in the text view of the about layout with clickable links, and
 * passes a title string read from resources to g().a.
 */
package com.evnozo.appshare;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.evnozo.glab.appshare.R;

public class About extends android.support.v7.app.e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        g().a(getResources().getString(R.string.aboutActivityTitle));

        TextView about = (TextView) findViewById(R.id.aboutTextView);
        about.setText(Html.fromHtml(getString(R.string.about_app)));
        // LinkMovementMethod makes the anchors produced by Html.fromHtml respond to taps; without
        // it the links are drawn but do nothing.
        about.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes straight to the superclass, so this override adds no behaviour.
        return super.onOptionsItemSelected(item);
    }
}
