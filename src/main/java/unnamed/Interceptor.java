/*
 * Single-method hook that turns a Chain into a Response and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;
}
