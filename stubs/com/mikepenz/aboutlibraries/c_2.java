// Stand-in for AboutLibraries' option types: the screen style and the special buttons.
package com.mikepenz.aboutlibraries;

public class c_2 {
    public enum a {
        LIGHT_DARK_TOOLBAR
    }

    public enum c {
    }
}
