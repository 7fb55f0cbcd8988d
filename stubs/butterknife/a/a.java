// Stand-in for ButterKnife's binding utilities: finds a required view by id and casts it.
package butterknife.a;

import android.view.View;

public class a {
    public static <T> T a(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null) {
            String name = source.getResources().getResourceEntryName(id);
            throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who + " was not found.");
        }
        // A wrong view type throws ClassCastException; ButterKnife throws IllegalStateException
        // naming the view.
        return cls.cast(view);
    }
}
