package unnamed;

/** Library residue (an image loader's array pool): not rebuilt. */
public final class PoolLimits {
    public static final int MAX_SIZE = 4 * 1024 * 1024;
}
