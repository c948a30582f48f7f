package unnamed;

/** A touch velocity factor, 0.12 to 1.0, that scales a pad's volume. */
public final class VelocityFactor {

    public final double value;

    public VelocityFactor(double value) {
        this.value = value;
    }
}
