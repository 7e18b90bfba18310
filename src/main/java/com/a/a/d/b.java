package com.a.a.d;

import com.a.a.b.r;

import java.io.IOException;

final class b extends r {

    // Turns a pending name token into the matching string value token
    @Override
    public void a(a reader) throws IOException {
        if (reader instanceof com.a.a.b.a.f) {
            ((com.a.a.b.a.f) reader).o();
        } else {
            int i;
            i = reader.J;
            // A cached state of 0 means none is stored yet, so the state is computed before it is
            // mapped.
            if(i==0) {
                i = a.access$200(reader);
            }
            // Only states 12, 13 and 14 pass, rewritten to 8, 9 and 10; any other state throws
            // with its position.
            if(i==13) {
                reader.J = 9;
                return;
            } else if(i==12) {
                reader.J = 8;
                return;
            } else if(i==14) {
                reader.J = 10;
                return;
            } else {
                throw new IllegalStateException("Expected a name but was " + reader.f() + "  at line " + reader.u() + " column " + reader.v());
            }
        }
    }
}
