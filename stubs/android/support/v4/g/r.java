// Stand-in for the support library's ViewCompat: hands on to the framework View.
package android.support.v4.g;

import android.graphics.drawable.Drawable;
import android.view.View;

public class r {
    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void a(View view, String transitionName) {
        view.setTransitionName(transitionName);
    }
}
