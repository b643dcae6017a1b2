// Stand-in for Minecraft's MatrixStack (class_4587).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of pose matrices: push, pop, translate and rotate the top one. */
public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    /** push: copies the current pose onto the stack. */
    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** pop: drops the current pose; the base pose cannot be popped. */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("MatrixStack pop without push");
        stack.pop();
    }

    /** translate(x, y, z) */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** multiply: rotates the current pose by the quaternion. */
    public void method_22907(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** The current pose (the live matrix; copy it to keep it). */
    public Matrix4f pose() {
        return stack.peek();
    }

    /** True when only the base pose is left (every push was popped). */
    public boolean isEmpty() {
        return stack.size() == 1;
    }
}
