/*
 * Session that hands its config and foreground flag to BaseSession.
 */
package unnamed;

public class ConnectionSession
extends BaseSession
implements SessionListener {
    public ConnectionSession(SessionConfig config, boolean isForeground) {
        super(config, isForeground);
    }
}
