/*
 * Moves three cars along fixed point tracks, driven by onUpdate once run() registers the train
 * with the scene. One float position, advanced by elapsed time, is shared by all cars. Each car
 * looks up the same index in its own track array and is placed between that point and the next.
 * Calls go initTrain, attachChild (which also records the scene), then run. collidesWith reports
 * whether any car overlaps a given entrance.
 */
package com.zalrabex.kids.launcher.entity;

import com.zalrabex.kids.launcher.utils.LauncherConstants;

/**
 * The train of the home scene: a head and two boxes that go round the track, frame by frame.
 * Each car follows its own array of track points (curvePointsA for the head, B and C for the
 * boxes, which hold the same track starting further back), centred on the point. While it passes
 * an entrance it goes faster.
 */
public class Train implements org.andengine.b.b.d_2 {

    /** Track points passed per second. */
    private static final float SPEED = 8f;
    private static final float ACCELERATED_SPEED = 16f;

    /**
     * Car i uses TRACKS[i], so this order must match the head-then-boxes order of cars in
     * initTrain. Each array holds x,y pairs.
     */
    private static final int[][] TRACKS = { LauncherConstants.curvePointsA, LauncherConstants.curvePointsB,
            LauncherConstants.curvePointsC };

    private org.andengine.c.f.a_2[] cars;
    private org.andengine.c.d.e scene;
    /** Place on the track, in point pairs; the fraction lies between two points. */
    private float position;
    private boolean accelerated;

    public void initTrain(org.andengine.opengl.d.d.g head, org.andengine.opengl.d.d.g box,
            org.andengine.opengl.e.g vertexBufferObjectManager) {
        cars = new org.andengine.c.f.a_2[] { new org.andengine.c.f.a_2(0, 0, head, vertexBufferObjectManager),
                new org.andengine.c.f.a_2(0, 0, box, vertexBufferObjectManager),
                new org.andengine.c.f.a_2(0, 0, box, vertexBufferObjectManager) };
        placeCars();
    }

    public void attachChild(org.andengine.c.d.e scene) {
        this.scene = scene;
        for (org.andengine.c.f.a_2 car : cars) {
            scene.attachChild(car);
        }
    }

    public void registerTouchArea(org.andengine.c.d.e scene) {
        for (org.andengine.c.f.a_2 car : cars) {
            scene.a(car);
        }
    }

    /** Sets the train moving in the scene it was attached to. */
    public void run() {
        // scene is only set by attachChild, so calling run() before attachChild throws a
        // NullPointerException.
        scene.registerUpdateHandler(this);
    }

    /** Told once per frame while the train passes the entrance with this tag; any entrance speeds it up alike. */
    public void updateAccelerated(boolean accelerated, int tag) {
        this.accelerated = accelerated;
    }

    public boolean collidesWith(EntranceSprite entrance) {
        if (entrance == null) {
            return false;
        }
        for (org.andengine.c.f.a_2 car : cars) {
            // One overlapping car is enough; a null entrance never collides.
            if (car.collidesWith(entrance)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Example: at position 5.7, after 0.05 s at SPEED, 5.7 + 0.4 = 6.1. The modulo wraps a
        // position past the last pair back to the track start.
        position = (position + pSecondsElapsed * (accelerated ? ACCELERATED_SPEED : SPEED)) % LauncherConstants.pointPairCount;
        // Fast only for as long as an entrance is being passed.
        accelerated = false;
        placeCars();
    }

    @Override
    public void reset() {
    }

    private void placeCars() {
        // from is the whole point index and part is the fraction. Position 6.1 gives points 6 and
        // 7 with part 0.1, so x is track[12] plus a tenth of the way to track[14]. to wraps to 0
        // after the last pair, which closes the loop.
        int from = (int) position;
        int to = (from + 1) % LauncherConstants.pointPairCount;
        float part = position - from;
        for (int i = 0; i < cars.length; i++) {
            int[] track = TRACKS[i];
            float x = track[2 * from] + (track[2 * to] - track[2 * from]) * part;
            float y = track[2 * from + 1] + (track[2 * to + 1] - track[2 * from + 1]) * part;
            // Subtracting half the size centres the car on the point instead of putting its corner
            // there.
            cars[i].setPosition(x - cars[i].getWidth() / 2, y - cars[i].getHeight() / 2);
        }
    }
}
