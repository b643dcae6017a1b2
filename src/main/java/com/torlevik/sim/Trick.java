package com.torlevik.sim;

/** Everything the stick can do. */
public enum Trick {
    /**
     * flipDeg is negative for kickflip rotation and positive for heelflip. shuvDeg is positive
     * backside and negative frontside. Combined tricks carry both, so 360 Flip is -360 flip with
     * +360 shove.
     */
    OLLIE         ("Ollie",            0f,    0f),
    KICKFLIP      ("Kickflip",      -360f,    0f),
    HEELFLIP      ("Heelflip",       360f,    0f),
    BS_SHOVE_IT   ("Pop Shove-it",     0f,  180f),
    FS_SHOVE_IT   ("FS Pop Shove-it",  0f, -180f),
    BS_360_SHOVE_IT ("360 Shove-it",   0f,  360f),
    FS_360_SHOVE_IT ("FS 360 Shove-it",0f, -360f),
    VARIAL_KICKFLIP ("Varial Kickflip", -360f, 180f),
    VARIAL_HEELFLIP ("Varial Heelflip",  360f, -180f),
    TRE_FLIP        ("360 Flip",        -360f, 360f),
    LASER_FLIP      ("Laser Flip",       360f, -360f),
    /** Plain hop with no flip or spin; its name never takes a stance prefix. */
    HIPPIE_JUMP   ("Hippie Jump",       0f,    0f);

    public final String displayName;
    public final float flipDeg;
    public final float shuvDeg;

    Trick(String displayName, float flipDeg, float shuvDeg) {
        this.displayName = displayName;
        this.flipDeg = flipDeg;
        this.shuvDeg = shuvDeg;
    }

    /** Stance-aware name: "Nollie X" or "Fakie X", nollie winning if both. */
    public String nameFor(boolean nollie, boolean fakie) {
        if (this == HIPPIE_JUMP) return displayName;
        String prefix = nollie ? "Nollie " : fakie ? "Fakie " : "";
        return prefix + displayName;
    }
}
