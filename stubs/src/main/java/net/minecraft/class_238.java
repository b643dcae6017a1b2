// Stand-in for Minecraft's Box (class_238).
package net.minecraft;

/** An immutable axis-aligned box. */
public class class_238 {
    /** minX */
    public final double field_1323;
    /** minY */
    public final double field_1322;
    /** minZ */
    public final double field_1321;
    /** maxX */
    public final double field_1320;
    /** maxY */
    public final double field_1325;
    /** maxZ */
    public final double field_1324;

    /** Any two opposite corners; min and max are sorted out here. */
    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    /** offset(dx, dy, dz) */
    public class_238 method_989(double dx, double dy, double dz) {
        return new class_238(field_1323 + dx, field_1322 + dy, field_1321 + dz,
            field_1320 + dx, field_1325 + dy, field_1324 + dz);
    }

    /** offset(Vec3d) */
    public class_238 method_997(class_243 v) {
        return method_989(v.field_1352, v.field_1351, v.field_1350);
    }

    /** expand(d): grows every side by d. */
    public class_238 method_1014(double d) {
        return new class_238(field_1323 - d, field_1322 - d, field_1321 - d,
            field_1320 + d, field_1325 + d, field_1324 + d);
    }

    /** contract(d): shrinks every side by d. */
    public class_238 method_1011(double d) {
        return method_1014(-d);
    }

    /** stretch(dx, dy, dz): extends the side the vector points to. */
    public class_238 method_1012(double dx, double dy, double dz) {
        return new class_238(
            dx < 0 ? field_1323 + dx : field_1323, dy < 0 ? field_1322 + dy : field_1322,
            dz < 0 ? field_1321 + dz : field_1321,
            dx > 0 ? field_1320 + dx : field_1320, dy > 0 ? field_1325 + dy : field_1325,
            dz > 0 ? field_1324 + dz : field_1324);
    }

    /** intersects: the boxes overlap with positive volume (touching faces do not count). */
    public boolean method_994(class_238 o) {
        return field_1323 < o.field_1320 && field_1320 > o.field_1323
            && field_1322 < o.field_1325 && field_1325 > o.field_1322
            && field_1321 < o.field_1324 && field_1324 > o.field_1321;
    }

    /** getCenter */
    public class_243 method_1005() {
        return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2,
            (field_1321 + field_1324) / 2);
    }

    @Override
    public String toString() {
        return "Box[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> ["
            + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
