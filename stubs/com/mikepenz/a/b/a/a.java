// Stand-in for FastAdapter's UI helper: a background that shows the given colour while the view
// is pressed or selected.
package com.mikepenz.a.b.a;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public class a {
    public static StateListDrawable a(Context context, int selectedColor, boolean animate) {
        StateListDrawable states = new StateListDrawable();
        ColorDrawable selected = new ColorDrawable(selectedColor);
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{android.R.attr.state_pressed}, selected);
        if (animate) {
            int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
            states.setEnterFadeDuration(duration);
            states.setExitFadeDuration(duration);
        }
        return states;
    }
}
