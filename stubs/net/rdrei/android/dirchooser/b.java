// Stand-in for DirectoryChooser's configuration and its builder (b.e()): the folder the chooser
// starts in, and its options for a new folder.
package net.rdrei.android.dirchooser;

import java.io.Serializable;

public class b implements Serializable {
    final String initialDirectory;

    private b(String initialDirectory) {
        this.initialDirectory = initialDirectory;
    }

    public static a e() {
        return new a();
    }

    public static class a {
        private String initialDirectory = "";

        public a a(String newDirectoryName) {
            // This stand-in makes no new folders, so a name for one is not kept.
            return this;
        }

        public a b(boolean allowReadOnlyDirectory) {
            return this;
        }

        public a a(boolean allowNewDirectoryNameModification) {
            return this;
        }

        public a b(String initialDirectory) {
            this.initialDirectory = initialDirectory;
            return this;
        }

        public b a() {
            return new b(initialDirectory);
        }
    }
}
