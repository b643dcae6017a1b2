// Stand-in for Minecraft's Random (class_5819).
package net.minecraft;

/** A source of random numbers. */
public interface class_5819 {

    /** nextBoolean */
    boolean method_43056();

    /** nextDouble in [0, 1) */
    double method_43058();

    /** nextFloat in [0, 1) */
    float method_43057();

    /** create: a new random source backed by java.util.Random. */
    static class_5819 method_43047() {
        java.util.Random random = new java.util.Random();
        return new class_5819() {
            @Override
            public boolean method_43056() {
                return random.nextBoolean();
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }
        };
    }
}
