/*
 * Applies a big-text notification style with this text and a null big title to the platform
 * builder carried in a Clock's payload, and reports the compat style name.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleBuilder extends NotificationStyle {
    public CharSequence text;

    @Override
    public final void applyTo(Clock clock) {
        Notification.Builder builder = (Notification.Builder) clock.payload;
        new Notification.BigTextStyle(builder).setBigContentTitle(null).bigText(this.text);
    }

    @Override
    public final String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
