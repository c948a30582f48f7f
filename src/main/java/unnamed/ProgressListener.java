/*
 * Callbacks for start, pause, resume, stop and elapsed-against-total progress.
 */
package unnamed;

public interface ProgressListener {
    void onStart();
    void onPause();
    void onResume();
    void onStop();
    void onProgress(long elapsed, long total);

}
