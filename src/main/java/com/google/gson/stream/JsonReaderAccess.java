/*
 * Lets code outside the stream package rewrite a reader's cached peek state, so that the object
 * member name the reader is positioned on can be read as a string value. A JsonTreeReader does
 * this through its own method. Any other reader has its peeked field changed directly, which works
 * because this class sits in the reader's own package.
 */
package com.google.gson.stream;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

final class JsonReaderAccess extends JsonReaderInternalAccess {

    // Turns a pending name token into the matching string value token
    @Override
    public void promoteNameToValue(JsonReader reader) throws IOException {
        // A tree reader is handed to its own promoteNameToValue, so its peeked field is never
        // touched here.
        if (reader instanceof JsonTreeReader) {
            ((JsonTreeReader) reader).promoteNameToValue();
        } else {
            int i = reader.peeked;
            // A cached state of 0 means none is stored yet, so the state is computed before it is
            // mapped.
            if(i==0) {
                i = reader.doPeek();
            }
            // Only states 12, 13 and 14 pass, rewritten to 8, 9 and 10; any other state throws
            // with its position.
            if(i==13) {
                reader.peeked = 9;
                return;
            } else if(i==12) {
                reader.peeked = 8;
                return;
            } else if(i==14) {
                reader.peeked = 10;
                return;
            } else {
                // peek() is called only to name the current token in the message, and peeked is
                // left unchanged before the throw.
                throw new IllegalStateException("Expected a name but was " + reader.peek() + reader.locationString());
            }
        }
    }
}
