package unnamed;

import androidx.datastore.core.CorruptionException;

/** Library residue (a data store's corruption handler): not rebuilt. */
public interface CorruptionRecovery {
    Object handleCorruption(CorruptionException exception);
}
