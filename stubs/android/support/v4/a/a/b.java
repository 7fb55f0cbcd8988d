// Stand-in for the support library's ResourcesCompat: a colour resource through the framework.
package android.support.v4.a.a;

import android.content.res.Resources;

public class b {
    public static int b(Resources res, int id, Resources.Theme theme) {
        // No pre-API-23 fallback here; ResourcesCompat drops the theme on older versions.
        return res.getColor(id, theme);
    }
}
