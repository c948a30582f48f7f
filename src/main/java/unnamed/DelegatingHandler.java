/*
 * Routes many unrelated callback interfaces through one object that holds a kind number and a
 * single delegate. Each method casts the delegate to the type it needs, such as a MediaCodec, a
 * RecyclerView layout manager, a pooled stream or a view, so only methods that match the
 * delegate's real type can be called; the rest throw ClassCastException at the cast. Besides the
 * constructors, only toString and stopScroll switch on the kind.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.datastore.core.CorruptionException;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.play_billing.zzca;
import com.ralvaria.kolb_general.sequencer.FastScrollView;
import com.ralvaria.kolb_general.sequencer.SequencerActivity;
import com.ralvaria.kolb_general.util.Knob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class DelegatingHandler implements ViewBoundsCallback, LoaderFactory, InstallDiagnostics, FileEncoder, CorruptionRecovery, AudioSinkListener, BufferEnqueuer, ValueProvider, ViewCommand, MenuCallback, Stoppable, Startable, StreamRewinder, FastScrollView.OnFastScrollListener {
	public final int kind;
	/**
	 * Public and mutable; every call reads it afresh, so replacing it redirects later calls.
	 */
	public Object delegate;

	/**
	 * Only kind 11 gets a delegate here, an IntervalLimiter built with 500L; other kinds start
	 * with a null delegate.
	 */
	public DelegatingHandler(int kind) {
		this.kind = kind;
		switch (kind) {
			case 11:
				this.delegate = new IntervalLimiter(500L);
				break;
		}
	}

	/** Kind 22: the sequencer's vertical scroll moved; its header and indicator follow. */
	@Override
	public void onFastScroll(int offset) {
		((SequencerActivity) this.delegate).syncVerticalOffset(offset);
	}

	/**
	 * Offset is always 0, and the crypto info is taken from the sample's cryptoData.
	 */
	@Override
	public void queueSecureInput(int index, SampleCryptoData cryptoData, long timeUs, int flags) {
		((MediaCodec) this.delegate).queueSecureInputBuffer(index, 0, cryptoData.cryptoInfo, timeUs, flags);
	}

	@Override
	public int getPaddingStart() {
		return ((RecyclerView.LayoutManager) this.delegate).getPaddingLeft();
	}

	/**
	 * Uses the view itself when it is a text editor or in edit mode, else the window's focused
	 * view, else the content root; the task is posted only if that target has window focus.
	 */
	public void focusView() {
		View view = (View) this.delegate;
		if (view != null) {
			View viewFindFocus;
			if (view.isInEditMode() || view.onCheckIsTextEditor()) {
				view.requestFocus();
				viewFindFocus = view;
			} else {
				viewFindFocus = view.getRootView().findFocus();
			}
			if (viewFindFocus == null) {
				viewFindFocus = view.getRootView().findViewById(android.R.id.content);
			}
			if (viewFindFocus == null || !viewFindFocus.hasWindowFocus()) {
				return;
			}
			viewFindFocus.post(new ViewTask(0, viewFindFocus));
		}
	}

	/**
	 * No-op for every kind, as are onAttach, onBackPressed, shutdown and start.
	 */
	@Override
	public void flush() {
	}

	/**
	 * Writer settings come from the JsonConfig delegate. On IOException the text written so far is
	 * returned, which may be empty.
	 */
	public String toJsonString(Object obj) {
		StringWriter stringWriter = new StringWriter();
		try {
			JsonConfig config = (JsonConfig) this.delegate;
			JsonValueWriter jsonWriter = new JsonValueWriter(stringWriter, config.configuration, config.serializers, config.indent, config.pretty);
			jsonWriter.write(obj);
			jsonWriter.finish();
			jsonWriter.out.flush();
		} catch (IOException unused) {
		}
		return stringWriter.toString();
	}

	/**
	 * Includes the margin: a decorated left of 40 with a left margin of 8 gives 32; getViewRight
	 * adds the right margin instead.
	 */
	@Override
	public int getViewLeft(View view) {
		return ((RecyclerView.LayoutManager) this.delegate).getDecoratedLeft(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).leftMargin;
	}

	@Override
	public int getViewRight(View view) {
		return ((RecyclerView.LayoutManager) this.delegate).getDecoratedRight(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin;
	}

	/**
	 * Proportional sizes pass through unchanged; any other size is wrapped with an offset of minus
	 * the inset, so an inset of 4 gives -4.
	 */
	public CornerSize onCornerSize(CornerSize cornerSize) {
		if (cornerSize instanceof ProportionalCornerSize) {
			return cornerSize;
		}
		return new OffsetCornerSize(-((InsetShape) this.delegate).getInset(), cornerSize);
	}

	@Override
	public String toString() {
		switch (this.kind) {
			// Kind 0 wraps a JSONObject and prints its JSON text.
			case 0:
				return ((JSONObject) this.delegate).toString();
			default:
				return super.toString();
		}
	}

	/**
	 * The index is one less than the passed pager's current item, but it is applied, with smooth
	 * scrolling, to the pager in the Clock's subject, and only while that pager accepts user
	 * input.
	 */
	@Override
	public boolean onPreviousPage(View view) {
		ViewPager2 viewPager2 = (ViewPager2) view;
		Clock clock = (Clock) this.delegate;
		int currentItem = viewPager2.getCurrentItem() - 1;
		ViewPager2 subjectPager = (ViewPager2) clock.subject;
		if (subjectPager.isUserInputEnabled()) {
			subjectPager.setCurrentItem(currentItem, true);
			return true;
		}
		return true;
	}

	public DelegatingHandler(int kind, Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public View getChildViewAt(int index) {
		return ((RecyclerView.LayoutManager) this.delegate).getChildAt(index);
	}

	/**
	 * A null delegate does nothing; otherwise the keyboard is hidden for the window holding the
	 * view.
	 */
	public void hideKeyboard() {
		View view = (View) this.delegate;
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Logs first, then posts event type 6 with the exception on the dispatcher's handler; with no
	 * handler the error is only logged.
	 */
	public void onAudioSinkError(Exception exc) {
		AdHelper.logError("MediaCodecAudioRenderer", "Audio sink error", exc);
		FormatHolder formatHolder = ((AudioCodecRenderer) this.delegate).eventDispatcher;
		Handler handler = (Handler) formatHolder.handler;
		if (handler != null) {
			handler.post(new EventTask(formatHolder, exc, 6));
		}
	}

	/**
	 * Code 9 and unknown codes give an empty message.
	 */
	@Override
	public void onResult(int code, Object data) {
		String message;
		switch (code) {
			case 1:
				message = "RESULT_INSTALL_SUCCESS";
				break;
			case 2:
				message = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				message = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				message = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 6:
				message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 7:
				message = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				message = "RESULT_PARSE_EXCEPTION";
				break;
			case 9:
			default:
				message = "";
				break;
			case 10:
				message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
		}
		// Failure codes 6, 7 and 8 cast data to Throwable, so data must be a Throwable or null for
		// them.
		if (code == 6 || code == 7 || code == 8) {
			Log.e("ProfileInstaller", message, (Throwable) data);
		} else {
			Log.d("ProfileInstaller", message);
		}
		((ProfileInstallReceiver) this.delegate).setResultCode(code);
	}

	@Override
	public void logCompressedProfile() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	/**
	 * Version 3 uses EventPersister(17); any other version logs and falls back to PadKeys(11). A
	 * missing settings_version makes getInt throw JSONException.
	 */
	public SettingsData parseSettings(JSONObject jSONObject) throws JSONException {
		SettingsParser parser;
		int version = jSONObject.getInt("settings_version");
		if (version == 3) {
			parser = new EventPersister(17);
		} else {
			Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
			parser = new PadKeys(11);
		}
		return parser.parse((PadKeys) this.delegate, jSONObject);
	}

	@Override
	public void onAttach(MenuOwner menuOwner) {
	}

	/**
	 * Width minus right padding: 1080 - 16 gives 1064.
	 */
	@Override
	public int getViewEnd() {
		RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.delegate;
		return layoutManager.getWidth() - layoutManager.getPaddingRight();
	}

	@Override
	public LoadResult build(DataSpec dataSpec) {
		return new ResourceLoader((Resources) this.delegate, dataSpec.createLoader(Uri.class, AssetFileDescriptor.class));
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Copies the stream into the file through a 65536-byte buffer borrowed from the pool; the
	 * input stream is left open.
	 */
	@Override
	public boolean encodeStreamToFile(Object obj, File file, EncodeOptions options) {
		InputStream inputStream = (InputStream) obj;
		BufferPool pool = (BufferPool) this.delegate;
		byte[] buffer = (byte[]) pool.get(65536, byte[].class);
		OutputStream outputStream = null;
		boolean success;
		try {
			outputStream = new FileOutputStream(file);
			while (true) {
				int read = inputStream.read(buffer);
				if (read == -1) {
					break;
				}
				outputStream.write(buffer, 0, read);
			}
			outputStream.close();
			success = true;
		} catch (IOException e) {
			if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
			}
			success = false;
		} catch (Throwable th) {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException unused) {
				}
			}
			pool.put(buffer);
			throw th;
		}
		// The buffer goes back to the pool on every path; close errors here are ignored.
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException unused2) {
			}
		}
		pool.put(buffer);
		return success;
	}

	@Override
	public Object reset() {
		PooledBufferedStream stream = (PooledBufferedStream) this.delegate;
		stream.reset();
		return stream;
	}

	/**
	 * Kind 12 holds a NestedScrollView; every other kind is treated as a RecyclerView.
	 */
	public void stopScroll() {
		switch (this.kind) {
			case 12:
				// A fling at no speed replaces the scroll animation: the view stops where it is.
				((NestedScrollView) this.delegate).fling(0);
				break;
			default:
				((RecyclerView) this.delegate).stopScroll();
				break;
		}
	}

	public void recycleBuffer() {
		StreamReader reader = (StreamReader) this.delegate;
		CounterHolder counterHolder = CounterHolder.INSTANCE;
		byte[] buffer = reader.buffer.array();
		// These getClass calls throw NullPointerException on a null buffer or holder before the
		// lock is taken.
		buffer.getClass();
		counterHolder.getClass();
		// Hand the buffer back to the shared pool while the pool is below its size limit.
		synchronized (counterHolder) {
			int totalSize = counterHolder.count;
			if (buffer.length + totalSize < PoolLimits.MAX_SIZE) {
				counterHolder.count = totalSize + buffer.length / 2;
				counterHolder.buffers.addLast(buffer);
			}
		}
	}

	@Override
	public Object get() {
		return this.delegate;
	}

	@Override
	public void releaseStream() {
		((PooledBufferedStream) this.delegate).release();
	}

	@Override
	public void shutdown() {
	}

	/**
	 * MediaCodec takes the time before the flags, the reverse of this method's parameter order;
	 * offset is always 0.
	 */
	@Override
	public void queueInput(int index, int size, int flags, long timeUs) {
		((MediaCodec) this.delegate).queueInputBuffer(index, 0, size, timeUs, flags);
	}

	@Override
	public Object handleCorruption(CorruptionException corruptionException) {
		return ((LessonData) this.delegate).invoke(corruptionException);
	}

	/**
	 * Menu item ids sit one above knob states, so id 3 sets state 2; without a target value, false
	 * is returned.
	 */
	@Override
	public boolean onMenuItemSelected(MenuOwner menuOwner, MenuItem menuItem) {
		ValueHolder holder = (ValueHolder) ((TargetHolder) this.delegate).target;
		if (holder != null) {
			((Knob) holder.value).setState(menuItem.getItemId() - 1);
			return true;
		}
		return false;
	}

	@Override
	public void setCodecParameters(Bundle bundle) {
		((MediaCodec) this.delegate).setParameters(bundle);
	}

	@Override
	public void start() {
	}

	/**
	 * Kind 17; a holder value of another type throws at the cast.
	 */
	public DelegatingHandler(ValueHolder holder) {
		this.kind = 17;
		this.delegate = (zzca) holder.value;
	}

	/**
	 * Kind 2; a 5242880-byte (5 MiB) mark limit lets reset rewind after up to that many bytes have
	 * been read.
	 */
	public DelegatingHandler(InputStream inputStream, BufferPool pool) {
		this.kind = 2;
		PooledBufferedStream stream = new PooledBufferedStream(inputStream, pool);
		this.delegate = stream;
		stream.mark(5242880);
	}

	public DelegatingHandler(InputStream inputStream) {
		this.kind = 4;
		this.delegate = new StreamReader(inputStream, ReaderOptions.DEFAULT);
	}
}
