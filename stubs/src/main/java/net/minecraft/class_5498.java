// Stand-in for Minecraft's Perspective (class_5498).
package net.minecraft;

/** Camera perspectives. */
public enum class_5498 {
    /** FIRST_PERSON */
    field_26664,
    /** THIRD_PERSON_BACK */
    field_26665,
    /** THIRD_PERSON_FRONT */
    field_26666
}
