package com.torlevik.block;

import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * A block that can be grinded along as a rail.
 */
public interface Grindable {

    /** The axis the rail runs along. */
    class_2350.class_2351 railAxis(class_2680 state);

    /**
     * Height of the rail top above the block floor, in blocks, at intra-block position
     * {@code (fx, fz)}.
     */
    double railTop(class_2680 state, double fx, double fz);

    /**
     * The rail's vertical step in whole blocks when moving one block in {@code dir} along the line
     * (negative = descends toward {@code dir}).
     */
    int stepY(class_2680 state, class_2350 dir);

    /** Rise per block along {@code dir}; defaults to {@link #stepY}. */
    default double grade(class_2680 state, class_2350 dir) {
        // For GrindRailBlock this yields only -1, 0 or 1.
        return stepY(state, dir);
    }
}
