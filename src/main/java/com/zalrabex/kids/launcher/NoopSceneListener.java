/*
 * Listener for MainPageAr whose single callback has an empty body, so anything delivered to it is
 * ignored.
 */
package com.zalrabex.kids.launcher;

class NoopSceneListener implements org.andengine.d.a.c.a {

    final MainPageAr owner;

    NoopSceneListener(MainPageAr activity) {
        owner = activity;
    }

    @Override
    public void a(org.andengine.d.a.n pScene, org.andengine.d.a.a_2 pPointerEvent, org.andengine.d.a.k pTouchArea,
            org.andengine.d.a.i<org.andengine.d.a.l> pChained) {
    }
}
