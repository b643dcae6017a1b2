package com.torlevik.sim;

/** One frame of abstract skater input; adapters (keyboard, gamepad) fill it in. */
public final class SkateInput {
    /** Left and right stick positions. */
    public float leftX, leftY;
    public float rightX, rightY;

    /** Push buttons: regular push and mongo push. */
    public boolean push, mongo;
    /** Brake button. */
    public boolean brake;
    /** Grab buttons for the front and back of the board. */
    public boolean grabFront, grabBack;

    /**
     * A field-by-field copy lets a stored frame stay fixed while an adapter keeps filling in the
     * same instance.
     */
    public SkateInput copy() {
        SkateInput c = new SkateInput();
        c.leftX = leftX; c.leftY = leftY; c.rightX = rightX; c.rightY = rightY;
        c.push = push; c.mongo = mongo; c.brake = brake;
        c.grabFront = grabFront; c.grabBack = grabBack;
        return c;
    }
}
