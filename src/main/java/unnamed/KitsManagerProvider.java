package unnamed;

import android.content.Context;

/** The one kit catalogue (KitsManager) of the application, read from its kits on first use. */
public final class KitsManagerProvider {
    public KitsManagerProvider(int tag) {
    }

    public synchronized KitsManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (KitsManager.instance == null || KitsManager.instance.context != application) {
            KitsManager.instance = new KitsManager(application);
            KitsManager.instance.refresh(true);
        }
        return KitsManager.instance;
    }
}
