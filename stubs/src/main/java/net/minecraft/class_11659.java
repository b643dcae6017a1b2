// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** The queue entity renderers submit to; {@link Recording} keeps what was submitted. */
public interface class_11659 extends class_11785 {

    /** A queue that draws nothing and records each submitted model with a copy of its pose. */
    final class Recording implements class_11659 {
        private final List<Submission> submitted = new ArrayList<>();

        @Override
        public <S> void method_73489(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer,
                                     int light, int overlay, int outlineColor,
                                     class_11683.class_11792 crumblingOverlay) {
            submitted.add(new Submission(model, state, new Matrix4f(matrices.pose()), layer, light, overlay,
                    outlineColor));
        }

        /** What was submitted, in order. */
        public List<Submission> submitted() {
            return Collections.unmodifiableList(submitted);
        }

        /** One readable line per submission. */
        public List<String> lines() {
            List<String> lines = new ArrayList<>();
            for (Submission s : submitted) lines.add(s.toString());
            return lines;
        }

        /** Forgets everything submitted (call once per frame). */
        public void clear() {
            submitted.clear();
        }
    }

    /** One submitted model and the pose it was submitted in. */
    record Submission(class_3879<?> model, Object state, Matrix4f pose, class_1921 layer, int light,
                      int overlay, int outlineColor) {

        /** Translation of the pose, in blocks. */
        public Vector3f translation() {
            return pose.getTranslation(new Vector3f());
        }

        /** Rotation of the pose as yaw (Y), pitch (X), roll (Z) in degrees, applied in that order. */
        public Vector3f yawPitchRollDegrees() {
            Vector3f xyz = pose.getNormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
            return new Vector3f((float) Math.toDegrees(xyz.y), (float) Math.toDegrees(xyz.x),
                    (float) Math.toDegrees(xyz.z));
        }

        @Override
        public String toString() {
            Vector3f t = translation();
            Vector3f r = yawPitchRollDegrees();
            return String.format(Locale.ROOT,
                    "model %s layer %s at (%.3f, %.3f, %.3f) yaw %.1f pitch %.1f roll %.1f light %d overlay %d outline %d",
                    model.getClass().getSimpleName(), layer, t.x, t.y, t.z, r.x, r.y, r.z, light, overlay,
                    outlineColor);
        }
    }
}
