package com.torlevik.client;

import com.torlevik.sim.SkateInput;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWGamepadState;

/** Reads controller (GLFW gamepad API) and keyboard into a {@link SkateInput}. */
@Environment(EnvType.CLIENT)
public final class InputReader {

    private static final float DEADZONE = 0.15f;
    /**
     * One buffer is shared across all calls and overwritten on every read.
     */
    private static final GLFWGamepadState STATE = GLFWGamepadState.create();

    private InputReader() {}

    /** True when a gamepad supplied input on the last {@link #read}. */
    public static boolean usingGamepad;

    /** Dismount input (gamepad Y / keyboard X) from the last {@link #read}. */
    public static boolean getOff;

    /** Maps current button/key states to a fresh input sample. The keyboard
     *  mirrors the gamepad, with the arrow keys standing in for the right
     *  stick. While an auto-pilot run is active the inputs come from the
     *  script instead. */
    public static SkateInput read(class_310 client) {
        SkateInput in = new SkateInput();
        // Reset before the early returns, so a dismount never carries over from an earlier read.
        getOff = false;
        usingGamepad = false;
        if (AutoPilot.active()) return AutoPilot.frameInput(client);
        // No skating input while a screen is open
        if (client.field_1755 != null) return in;

        // Controller (first connected pad)
        for (int i = 0; i <= GLFW.GLFW_JOYSTICK_LAST; i++) {
            // Only the first pad that both qualifies and returns state is read; break skips the
            // rest.
            if (GLFW.glfwJoystickIsGamepad(i) && GLFW.glfwGetGamepadState(i, STATE)) {
                usingGamepad = true;
                in.leftX = dead(STATE.axes(GLFW.GLFW_GAMEPAD_AXIS_LEFT_X));
                // GLFW up = -1, we invert so forward is positive
                in.leftY = -dead(STATE.axes(GLFW.GLFW_GAMEPAD_AXIS_LEFT_Y));
                // The right stick gets no deadzone, unlike the left. The triggers below use a 0.3
                // threshold.
                in.rightX = STATE.axes(GLFW.GLFW_GAMEPAD_AXIS_RIGHT_X);
                in.rightY = -STATE.axes(GLFW.GLFW_GAMEPAD_AXIS_RIGHT_Y);
                in.push = button(GLFW.GLFW_GAMEPAD_BUTTON_A);
                in.mongo = button(GLFW.GLFW_GAMEPAD_BUTTON_X);
                in.brake = button(GLFW.GLFW_GAMEPAD_BUTTON_B);
                in.grabFront = STATE.axes(GLFW.GLFW_GAMEPAD_AXIS_LEFT_TRIGGER) > 0.3f;
                in.grabBack = STATE.axes(GLFW.GLFW_GAMEPAD_AXIS_RIGHT_TRIGGER) > 0.3f;
                getOff = button(GLFW.GLFW_GAMEPAD_BUTTON_Y);
                break;
            }
        }

        // Keyboard mirror
        class_1041 window = client.method_22683();
        // Keys are applied after the pad, so a held key overrides the pad's value. D wins over A
        // when both are held.
        if (key(window, GLFW.GLFW_KEY_W)) in.push = true;
        if (key(window, GLFW.GLFW_KEY_R)) in.mongo = true;   // mongo push
        if (key(window, GLFW.GLFW_KEY_S)) in.brake = true;
        if (key(window, GLFW.GLFW_KEY_A)) in.leftX = -1;
        if (key(window, GLFW.GLFW_KEY_D)) in.leftX = 1;
        if (key(window, GLFW.GLFW_KEY_Z)) in.grabFront = true;
        if (key(window, GLFW.GLFW_KEY_C)) in.grabBack = true;
        if (key(window, GLFW.GLFW_KEY_X)) getOff = true;      // dismount
        // Keyboard right stick via arrow keys, for tricks on keyboard.
        float ax = (key(window, GLFW.GLFW_KEY_RIGHT) ? 1 : 0) - (key(window, GLFW.GLFW_KEY_LEFT) ? 1 : 0);
        float ay = (key(window, GLFW.GLFW_KEY_UP) ? 1 : 0) - (key(window, GLFW.GLFW_KEY_DOWN) ? 1 : 0);
        if (ax != 0 || ay != 0) {
            // Normalised so diagonals aren't longer. Example: (1, 1) becomes about (0.707, 0.707).
            float m = (float) Math.sqrt(ax * ax + ay * ay);
            in.rightX = ax / m;
            in.rightY = ay / m;
        }
        return in;
    }

    private static boolean button(int b) {
        return STATE.buttons(b) == 1;
    }

    private static boolean key(class_1041 window, int key) {
        return class_3675.method_15987(window, key);
    }

    private static float dead(float v) {
        if (Math.abs(v) < DEADZONE) return 0f;
        // Rescaled so the output starts at 0 just past the deadzone and still reaches 1. Example:
        // 0.575 gives (0.575 - 0.15) / 0.85 = 0.5.
        return Math.signum(v) * (Math.abs(v) - DEADZONE) / (1f - DEADZONE);
    }
}
