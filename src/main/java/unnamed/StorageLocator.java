package unnamed;

import android.content.Context;
import java.io.File;

/** Where the app keeps its files (downloaded kits under downloaded_kits). */
public final class StorageLocator {
    private final Context context;

    public StorageLocator(Context context) {
        this.context = context;
    }

    public File getRootDir() {
        return context.getFilesDir();
    }
}
