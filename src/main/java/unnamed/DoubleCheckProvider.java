/*
 * Memoizing wrapper around a FormatDecoder: wrap returns a provider whose get calls the delegate
 * once, caches the result in a volatile field and then drops the delegate.
 */
package unnamed;

public final class DoubleCheckProvider implements FormatDecoder {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile FormatDecoder provider;

    public static FormatDecoder wrap(FormatDecoder formatDecoder) {
        // A decoder that is already wrapped is returned as is, so wrapping twice does not nest.
        if (formatDecoder instanceof DoubleCheckProvider) {
            return formatDecoder;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.instance = UNINITIALIZED;
        doubleCheckProvider.provider = formatDecoder;
        return doubleCheckProvider;
    }

    @Override
    public final Object get() {
        Object current = this.instance;
        Object uninitialized = UNINITIALIZED;
        // Fast path without locking once a value is cached; the volatile read makes a value stored
        // by another thread visible here.
        if (current != uninitialized) {
            return current;
        }
        Object result;
        synchronized (this) {
            result = this.instance;
            if (result == uninitialized) {
                result = this.provider.get();
                // The delegate's get may re-enter this method and store a value first; that is
                // accepted only if it is the same object as result.
                Object previous = this.instance;
                if (previous != uninitialized && previous != result) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                            + previous + " & " + result + ". This is likely due to a circular dependency.");
                }
                this.instance = result;
                // Clearing the delegate after caching lets it be collected, since later calls
                // return the cached instance.
                this.provider = null;
            }
        }
        return result;
    }
}
