// Stand-in for the support library's activity helper, kept under its short name for its one
// caller: b(Activity) ends the activity through the framework's transition-aware finish.
package android.support.v4.app;

import android.app.Activity;

public class a {
    public static void b(Activity activity) {
        activity.finishAfterTransition();
    }
}
