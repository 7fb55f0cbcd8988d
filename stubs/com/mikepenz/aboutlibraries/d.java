// Stand-in for AboutLibraries' builder. Each library is one string field named library_<id>,
// holding "name;version;licence"; a(Context) keeps this configuration for LibsActivity and
// gives the Intent that starts it.
package com.mikepenz.aboutlibraries;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mikepenz.aboutlibraries.ui.LibsActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d {
    public static d current;
    private List<String> excluded = new ArrayList<>();
    private boolean licenseShown;
    private boolean versionShown;
    private String title;
    private a_2 listener;
    private com.mikepenz.aboutlibraries.e.c decorator;
    private Field[] fields = new Field[0];

    public d b(String... excludedIds) {
        excluded = Arrays.asList(excludedIds);
        return this;
    }

    public d a(boolean autoDetect) {
        // Only the libraries given as fields are listed; this stand-in detects none on its own.
        return this;
    }

    public d b(boolean showLicense) {
        licenseShown = showLicense;
        return this;
    }

    public d c(boolean showVersion) {
        versionShown = showVersion;
        return this;
    }

    public d a(String title) {
        this.title = title;
        return this;
    }

    public d a(c_2.a style) {
        // LIGHT_DARK_TOOLBAR, the one style, is LibsActivity's own theme.
        return this;
    }

    public d a(com.mikepenz.aboutlibraries.e.a clickListener) {
        // The list's rows take no clicks in this stand-in.
        return this;
    }

    public d a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public d a(com.mikepenz.aboutlibraries.e.c decorator) {
        this.decorator = decorator;
        return this;
    }

    public d a(Field[] fields) {
        this.fields = fields;
        return this;
    }

    public Intent a(Context context) {
        current = this;
        return new Intent(context, LibsActivity.class);
    }

    public String getTitle() {
        return title;
    }

    /**
     * The list of the given libraries, less the excluded ids, as LibsActivity shows it: the task
     * listener hears its start and end, and the decorator sees the view before it is shown.
     */
    public View createView(Context context) throws IllegalAccessException {
        if (listener != null) {
            listener.a();
        }
        List<com.mikepenz.aboutlibraries.b.a> libraries = new ArrayList<>();
        for (Field field : fields) {
            String id = field.getName().startsWith("library_") ? field.getName().substring(8) : null;
            if (id == null || excluded.contains(id)) {
                continue;
            }
            String[] parts = context.getString(field.getInt(null)).split(";");
            libraries.add(new com.mikepenz.aboutlibraries.b.a(parts[0],
                    versionShown ? parts[1] : null, licenseShown ? parts[2] : null));
        }
        com.mikepenz.a.a.a<com.mikepenz.aboutlibraries.b.a> adapter = new com.mikepenz.a.a.a<>(context, libraries);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        if (listener != null) {
            listener.a(adapter);
        }
        return decorator != null ? decorator.a(list) : list;
    }

    /**
     * Lets the decorator see the view once it is shown.
     */
    public View shown(View view) {
        return decorator != null ? decorator.b(view) : view;
    }
}
