/*
 * Base for adapters that map one Date to another, with a shared default instance.
 */
package unnamed;

import java.util.Date;

public abstract class DateAdapter {
    public static final DefaultDateAdapter dateAdapter = new DefaultDateAdapter(Date.class);

    public DateAdapter(Class<? extends Date> cls) {
    }

    public abstract Date adaptDate(Date date);
}
