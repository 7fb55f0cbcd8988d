// Stand-in for AboutLibraries' click listener: the handlers an app may give for the screen's views.
package com.mikepenz.aboutlibraries.e;

import android.view.View;

import com.mikepenz.aboutlibraries.c_2;

public interface a {
    void a(View view);

    boolean a(View view, com.mikepenz.aboutlibraries.b.a library);

    boolean a(View view, c_2.c specialButton);

    boolean b(View view);

    boolean b(View view, com.mikepenz.aboutlibraries.b.a library);

    boolean c(View view, com.mikepenz.aboutlibraries.b.a library);

    boolean d(View view, com.mikepenz.aboutlibraries.b.a library);

    boolean e(View view, com.mikepenz.aboutlibraries.b.a library);

    boolean f(View view, com.mikepenz.aboutlibraries.b.a library);
}
