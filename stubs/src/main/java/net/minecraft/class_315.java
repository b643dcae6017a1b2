// Stand-in for Minecraft's GameOptions (class_315).
package net.minecraft;

/** Client options: camera perspective and the hide-HUD toggle. */
public class class_315 {
    /** hudHidden */
    public boolean field_1842;
    private class_5498 perspective = class_5498.field_26664;

    /** getPerspective */
    public class_5498 method_31044() {
        return perspective;
    }

    /** setPerspective */
    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
