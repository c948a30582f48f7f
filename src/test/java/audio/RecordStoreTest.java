/*
 * Checks that a record store lists a folder's take files newest first, ordered by modification
 * time, and that a sync task launched on the IO dispatcher rereads the folder the store last
 * synced without being handed it again. The test builds the folder itself, syncs once, adds a
 * take, then runs the background task and waits for it to signal that it has finished.
 */
package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;

public class RecordStoreTest {

    @Test
    public void syncListsTheTakesNewestFirstAndTheBackgroundSyncRereadsTheFolder() throws Exception {
        File folder = Files.createTempDirectory("records").toFile();
        // Each take gets its own modification time, older below newer, so the expected order is
        // fixed whatever the file system reports for fresh files.
        File older = take(folder, "Recording 2024-01-01 10-00-00.wav", 1_000_000L);
        File newer = take(folder, "Recording 2024-01-02 10-00-00.wav", 2_000_000L);
        RecordStore store = new RecordStore();
        store.sync(folder);
        assertEquals(Arrays.asList(newer, older), store.getRecords());

        // Opening the records screen syncs the store in the background with the folder it read last.
        File newest = take(folder, "Recording 2024-01-03 10-00-00.wav", 3_000_000L);
        // The task's last argument runs when it is done, and the latch turns that into something
        // this thread can wait on, for up to five seconds.
        CountDownLatch done = new CountDownLatch(1);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new RecordSyncTask(store, null, done::countDown));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(newest, newer, older), store.getRecords());
    }

    private static File take(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[] {1});
        file.setLastModified(modified);
        return file;
    }
}
