/*
 * Checks a cancellation signal and logs the result. A null signal counts as not cancelled.
 */
package unnamed;

import android.os.CancellationSignal;
import android.util.Log;

public final class CancellationUtils {

	public static boolean isCanceled(CancellationSignal canceller) {
		boolean canceled = false;
		if ( canceller != null ) {
			if ( canceller.isCanceled() ) {
				Log.i("PlayServicesImpl", "the flow has been canceled");
				canceled = true;
			}
		} else {
			Log.i("PlayServicesImpl", "No cancellationSignal found");
		}
		return canceled;
	}
	
}
