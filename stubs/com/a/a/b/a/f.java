// Stand-in for com.a.a.b.a.f of an obfuscated JSON library bundled in part with this project: a
// reader over an already parsed object (a Map) instead of text. Written from its one user,
// com.a.a.d.b, which calls only o().
package com.a.a.b.a;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class f extends com.a.a.d.a {
    // Top of the stack is what is read next: an entry iterator where a name is due, else a value.
    private final ArrayList<Object> stack = new ArrayList<Object>();

    public f(Map<?, ?> object) {
        super(new StringReader(""));
        stack.add(object.entrySet().iterator());
    }

    /**
     * Takes the next entry of the current object and lets its name be read as a string value,
     * followed by the entry's value.
     */
    public void o() {
        Object top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (!(top instanceof Iterator) || !((Iterator<?>) top).hasNext()) {
            throw new IllegalStateException("Expected a name but was " + top);
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) ((Iterator<?>) top).next();
        stack.add(entry.getValue());
        stack.add(String.valueOf(entry.getKey()));
    }
}
