// Stand-in for com.a.a.b.r of an obfuscated JSON library bundled in part with this project: the
// hook through which another package turns a pending name of a reader into a string value.
// Written from its one user, com.a.a.d.b.
package com.a.a.b;

import java.io.IOException;

public abstract class r {

    public abstract void a(com.a.a.d.a reader) throws IOException;
}
