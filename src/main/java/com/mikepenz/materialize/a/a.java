package com.mikepenz.materialize.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.a.a.b;
import android.support.v4.g.r;
import android.util.TypedValue;
import android.view.View;

/**
 * this util helps to deal with the different theme values
 */
@SuppressLint("InlinedApi")
public class a {
    //Resolve some theme attributes
    public static int a(Context context, int resid) {
        // Filled by resolveAttribute; with resolveRefs true, a reference is followed to its final
        // value.
        TypedValue typedvalueattr = new TypedValue();
        // Returns false when the theme does not define the attribute. The result is then 0, so
        // callers cannot tell this apart from a real value of 0.
        if (context.getTheme().resolveAttribute(resid, typedvalueattr, true)) {
            return typedvalueattr.data;
        }
        return 0;
    }

    //themed colors
    public static int a(Context ctx, int normal, int themed) {
        //get the color from the theme attribute
        int color = a(ctx, normal);
        // A resolved value of 0 is treated as "not found", so a theme colour that is exactly 0
        // also falls back to the resource.
        if (color == 0) {
            //fall back to the color resource
            color = b.b(ctx.getResources(), themed, ctx.getTheme());
        }
        return color;
    }

    /**
     * support method
     * sets the background of a view
     */
    @SuppressLint("NewApi")
    @Deprecated
    public static void a(View view, Drawable drawable) {
        // Kept only so that existing callers still compile.
        r.a(view, drawable);
    }
}
