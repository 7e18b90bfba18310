// Stand-in for org.andengine.opengl.d.a.a.a.c, the game engine's texture source read from a
// file (obfuscated name). It remembers the file.
package org.andengine.opengl.d.a.a.a;

import java.io.File;

public class c {

    private final File file;

    private c(File pFile) {
        file = pFile;
    }

    public static c a(File pFile) {
        return new c(pFile);
    }

    public File getFile() {
        return file;
    }
}
