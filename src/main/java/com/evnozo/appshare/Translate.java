/*
 * Shows a translation request text and a button that opens an email chooser for translation
 * feedback; any error while building or starting that mail goes to the shared
 * SettingsPrefActivity.exceptionLogger.
 */
package com.evnozo.appshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnozo.glab.appshare.R;

public class Translate extends android.support.v7.app.e {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        g().a(getResources().getString(R.string.translateActivityTitle));
        TextView translateTextView = (TextView) findViewById(R.id.trasnalteTextView);
        translateTextView.setText(getString(R.string.translate_app));

        Button sendFeedbackButton = (Button) findViewById(R.id.helpUsTranslateButton);
        sendFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTranslationFeedback();
            }
        });
    }

    /**
     * Recipient, subject and body all come from string resources, and the chooser uses the screen
     * title as its prompt; exceptions are logged under the labels MainActivity and checkFeedback
     * and not shown to the user.
     */
    private void sendTranslationFeedback() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/html");
            i.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{getString(R.string.mail_feedback_email)});
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.translateActivityTitle));
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_translate_message));
            startActivity(Intent.createChooser(i, getString(R.string.translateActivityTitle)));
        } catch (Exception e1) {
            SettingsPrefActivity.exceptionLogger.logException("MainActivity", "checkFeedback", e1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles no item itself; every selection goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
