// Stand-in for AboutLibraries' library entry: a name, and the version and licence where shown.
package com.mikepenz.aboutlibraries.b;

public class a {
    private final String name;
    private final String version;
    private final String license;

    public a(String name, String version, String license) {
        this.name = name;
        this.version = version;
        this.license = license;
    }

    @Override
    public String toString() {
        return name + (version != null ? " " + version : "") + (license != null ? "\n" + license : "");
    }
}
