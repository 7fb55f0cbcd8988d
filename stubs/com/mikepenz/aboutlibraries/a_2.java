// Stand-in for AboutLibraries' task listener: told when the library list starts and ends loading.
package com.mikepenz.aboutlibraries;

public interface a_2 {
    void a();

    void a(com.mikepenz.a.a.a adapter);
}
