// Stand-in for AboutLibraries' screen: lists the libraries of the configuration that the builder
// (com.mikepenz.aboutlibraries.d) last handed on, under its title.
package com.mikepenz.aboutlibraries.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mikepenz.aboutlibraries.d;

public class LibsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d config = d.current;
        setTitle(config.getTitle());
        try {
            View view = config.createView(this);
            setContentView(view);
            config.shown(view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Library definitions cannot be read", e);
        }
    }
}
