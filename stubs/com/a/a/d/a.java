// Stand-in for com.a.a.d.a, the streaming JSON reader of an obfuscated JSON library bundled in part
// with this project. Written from its one user, com.a.a.d.b: it keeps only the peek state that b
// reads and writes (J, 0 while none is worked out) and the position for error messages.
package com.a.a.d;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

public class a {
    // Peek states for a name: single-quoted, double-quoted, unquoted. b turns them into the value
    // states 8, 9 and 10. Any other next character gives OTHER.
    private static final int SINGLE_QUOTED_NAME = 12;
    private static final int DOUBLE_QUOTED_NAME = 13;
    private static final int UNQUOTED_NAME = 14;
    private static final int OTHER = 1;

    private final PushbackReader in;
    int J;
    private int line = 1;
    private int column = 1;

    public a(Reader in) {
        this.in = new PushbackReader(in);
    }

    /**
     * Works out the peek state of the reader's next token and caches it in J. An opening quote is
     * consumed; any other character is left for reading.
     */
    static int access$200(a reader) throws IOException {
        int c;
        do {
            c = reader.in.read();
            if (c == '\n') {
                reader.line++;
                reader.column = 1;
            } else if (c != -1) {
                reader.column++;
            }
        } while (c == ' ' || c == '\t' || c == '\n' || c == '\r');
        if (c == '\'') {
            reader.J = SINGLE_QUOTED_NAME;
        } else if (c == '"') {
            reader.J = DOUBLE_QUOTED_NAME;
        } else if (c != -1 && (Character.isLetterOrDigit(c) || c == '_' || c == '$')) {
            reader.in.unread(c);
            reader.column--;
            reader.J = UNQUOTED_NAME;
        } else {
            if (c != -1) {
                reader.in.unread(c);
                reader.column--;
            }
            reader.J = OTHER;
        }
        return reader.J;
    }

    /** Kind of the next token. */
    public String f() throws IOException {
        int state = J != 0 ? J : access$200(this);
        if (state == SINGLE_QUOTED_NAME || state == DOUBLE_QUOTED_NAME || state == UNQUOTED_NAME) {
            return "NAME";
        }
        if (state == 8 || state == 9 || state == 10) {
            return "STRING";
        }
        return "OTHER";
    }

    /** Line of the next token, from 1. */
    public int u() {
        return line;
    }

    /** Column of the next token, from 1. */
    public int v() {
        return column;
    }
}
