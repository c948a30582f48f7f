/*
 * Computes a float scale factor and an int code from a first pair (n, n2) and a second pair (n3,
 * n4), according to strategyId. There is one shared instance per id 0 to 3, and STRATEGY_OPTION is
 * built with STRATEGY_1 as its default. For the scale, id 2 takes the smaller of n3/n and n4/n2,
 * id 1 the larger, id 0 the smaller capped at 1, and id 3 keeps 1.
 */
package unnamed;

public final class SampleSizeStrategy
{
    /**
     * This field is final and set to true in the static block. Every test of it below therefore
     * takes the true side.
     */
    public static final boolean useFastPath;
    public final int strategyId;
    public static final SampleSizeStrategy STRATEGY_2;
    public static final SampleSizeStrategy STRATEGY_0;
    public static final SampleSizeStrategy STRATEGY_1;
    public static final SampleSizeStrategy STRATEGY_3;
    public static final SampleSizeStrategy DEFAULT_STRATEGY;
    public static final OptionKey STRATEGY_OPTION;
    
    static {
        STRATEGY_2 = new SampleSizeStrategy(2);
        STRATEGY_0 = new SampleSizeStrategy(0);
        STRATEGY_1 = new SampleSizeStrategy(1);
        STRATEGY_3 = new SampleSizeStrategy(3);
        DEFAULT_STRATEGY = SampleSizeStrategy.STRATEGY_1;
        STRATEGY_OPTION = OptionKey.of(SampleSizeStrategy.DEFAULT_STRATEGY, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
        useFastPath = true;
    }
    
    public SampleSizeStrategy(final int strategyId) {
        this.strategyId = strategyId;
    }
    
    /**
     * Every branch yields 2 while useFastPath is true. Ids 1 and 3 return 2 directly, and id 2
     * picks it. Id 0 returns 2 whether or not its scale is 1, since the delegated STRATEGY_2 call
     * also returns 2.
     */
    public final int getSampleSize(final int n, final int n2, final int n3, final int n4) {
        switch (this.strategyId) {
            default: {
                return 2;
            }
            case 2: {
                int sampleSize;
                if (SampleSizeStrategy.useFastPath) {
                    sampleSize = 2;
                }
                else {
                    sampleSize = 1;
                }
                return sampleSize;
            }
            case 1: {
                return 2;
            }
            case 0: {
                if (this.getScaleFactor(n, n2, n3, n4) != 1.0f) {
                    return SampleSizeStrategy.STRATEGY_2.getSampleSize(n, n2, n3, n4);
                }
                return 2;
            }
        }
    }
    
    /**
     * Example with n=400, n2=300, n3=200, n4=200: id 2 gives min(0.5, 0.667)=0.5, id 1 gives
     * 0.667, id 0 gives 0.5, and id 3 gives 1.
     */
    public final float getScaleFactor(final int n, final int n2, final int n3, final int n4) {
        switch (this.strategyId) {
            default: {
                return 1.0f;
            }
            case 2: {
                float scale = 1.0f;
                if (SampleSizeStrategy.useFastPath) {
                    // Float division means a zero n or n2 yields Infinity or NaN instead of
                    // throwing.
                    scale = Math.min(n3 / (float)n, n4 / (float)n2);
                }
                else {
                    // Example with n=1000, n3=300 and n2=n4=100: max(1, 3)=3, highestOneBit rounds
                    // that down to 2, and the scale is 0.5. A ratio of 0 keeps the scale at 1. A
                    // zero n3 or n4 throws ArithmeticException.
                    final int max = Math.max(n2 / n4, n / n3);
                    if (max != 0) {
                        scale = 1.0f / Integer.highestOneBit(max);
                    }
                }
                return scale;
            }
            case 1: {
                return Math.max(n3 / (float)n, n4 / (float)n2);
            }
            case 0: {
                // Caps the id-2 factor at 1, so id 0 never scales up: 0.5 stays 0.5, but 2.0
                // becomes 1.
                return Math.min(1.0f, SampleSizeStrategy.STRATEGY_2.getScaleFactor(n, n2, n3, n4));
            }
        }
    }
}
