// Stand-in for AboutLibraries' view decorator: sees the screen's view before (a) and after (b) it
// is shown.
package com.mikepenz.aboutlibraries.e;

import android.view.View;

public interface c {
    View a(View view);

    View b(View view);
}
