/*
 * Keeps a reference to the main page and implements a callback whose body does nothing.
 */
package com.zalrabex.kids.launcher;

class ScrollListener implements org.andengine.c.f.c.a {
    final MainPageAr page;

    ScrollListener(MainPageAr mainPageAr) {
        this.page = mainPageAr;
    }

    @Override
    public void a(org.andengine.c.f.c source, float x, float y) {
    }
}
