// Stand-in for Minecraft's ActionResult (class_1269).
package net.minecraft;

/** The outcome of using an item or interacting. */
public enum class_1269 {
    /** PASS: nothing happened, others may act. */
    field_5811,
    /** SUCCESS */
    field_5812,
    /** FAIL */
    field_5814
}
