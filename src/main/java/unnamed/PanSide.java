package unnamed;

/** The side of a stereo pair that a pan turns down. */
public enum PanSide {
    LEFT,
    RIGHT
}
