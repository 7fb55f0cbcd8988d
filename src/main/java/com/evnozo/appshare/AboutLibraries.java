/*
 * Starts a LibsActivity screen whose intent is built in onCreate from a chain of calls on a new
 * com.mikepenz.aboutlibraries.d object. The chain is given four identifier strings, three boolean
 * flags, a title, a toolbar style, the three listener fields declared here, every public field of
 * R.string, and this activity. Its last call yields the Intent that setIntent installs before the
 * superclass creates itself.
 */
package com.evnozo.appshare;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evnozo.glab.appshare.R;
import com.mikepenz.aboutlibraries.a_2;
import com.mikepenz.aboutlibraries.c_2;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

public class AboutLibraries extends LibsActivity {
    /**
     * Both callbacks only log at error level: "started" with no argument, and "finished" with a
     * result that is ignored.
     */
    a_2 libraryListener = new a_2() {
        @Override
        public void a() {
            Log.e("AboutLibraries", "started");
        }

        @Override
        public void a(com.mikepenz.a.a.a result) {
            Log.e("AboutLibraries", "finished");
        }
    };
    /**
     * Each method returns the same view it was given, so no view is changed.
     */
    com.mikepenz.aboutlibraries.e.c viewDecorator = new com.mikepenz.aboutlibraries.e.c() {
        @Override
        public View a(View v) {
            return v;
        }

        @Override
        public View b(View v) {
            return v;
        }
    };
    /**
     * Only a(View) has an effect, which is a long toast. Each boolean method returns false.
     */
    com.mikepenz.aboutlibraries.e.a clickListener = new com.mikepenz.aboutlibraries.e.a() {
        @Override
        public void a(View view) {
            Toast.makeText(view.getContext(), "We are able to track this now ;)", Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean a(View view, com.mikepenz.aboutlibraries.b.a library) {
            return false;
        }

        @Override
        public boolean a(View view, c_2.c specialButton) {
            return false;
        }

        @Override
        public boolean b(View view) {
            return false;
        }

        @Override
        public boolean b(View view, com.mikepenz.aboutlibraries.b.a library) {
            return false;
        }

        @Override
        public boolean c(View view, com.mikepenz.aboutlibraries.b.a library) {
            return false;
        }

        @Override
        public boolean d(View view, com.mikepenz.aboutlibraries.b.a library) {
            return false;
        }

        @Override
        public boolean e(View view, com.mikepenz.aboutlibraries.b.a library) {
            return false;
        }

        @Override
        public boolean f(View view, com.mikepenz.aboutlibraries.b.a library) {
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // R.string.class.getFields() uses reflection to pass every public field of the generated
        // string resource class.
        setIntent(new com.mikepenz.aboutlibraries.d()
                .b("apachemina", "actionbarsherlock", "showcaseview", "android_job")
                .a(false)
                .b(true)
                .c(true)
                .a("Open Source licences")
                .a(c_2.a.LIGHT_DARK_TOOLBAR)
                .a(clickListener)
                .a(libraryListener)
                .a(viewDecorator)
                .a(R.string.class.getFields())
                .a(this)
        );
        // This runs after setIntent, so the built intent is already what getIntent() returns while
        // the superclass's onCreate runs.
        super.onCreate(savedInstanceState);
    }
}
