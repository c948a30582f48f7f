/*
 * Base Android activity for an audio loop and recording screen that ties together playback,
 * recording, lessons, ads, premium billing and game-controller key input. Lifecycle callbacks
 * drive most of the work: onCreate sets up session tracking, Firebase and input mapping; onResume
 * runs one-time startup, restores banners and reloads ads; onPause stops playback, recording and
 * lessons; onDestroy tears everything down and ends the process. User actions from mapped keys or
 * menus route into startLoopsPlayback, startRecording and stopAll. State changes call
 * applyRecordingMode, which picks one control set from shared static state (SongSelection,
 * RecordingState, PlaybackState and the lesson manager) and swaps it into view. Subclasses supply
 * intent handling, resource release, pending-intent clearing and the refresh after a stop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.dalvelio.realpercussion.MainActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.games_v2.zzbw;
import com.google.android.libraries.play.games.inputmapping.Input;
import com.google.android.libraries.play.games.inputmapping.InputMappingClient;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.ralvaria.kolb_general.menu.MenuActivity;
import com.ralvaria.kolb_general.playmenu.PlayMenuActivity;
import com.ralvaria.kolb_general.premiumversion.PaywallActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Pattern;

import ralvaria.com.kolbaudiolib.core.OboeAudioCore;
import ralvaria.com.kolbaudiolib.player.OboePlayer;
import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder;

public abstract class BaseLoopActivity extends EngineActivity implements FailureCallbackHolder {
    public static final int DEFAULT_MODE;
    public EngineOptions engineOptions;
    public DisplayMetrics mMetrics;
    public Scene mScene;
    /**
     * Pixel width reserved for a display cutout on the right edge; set by applyCutoutMargins,
     * which also stores it in settings under .safemargin.
     */
    public int safeMargin;
    public int cameraWidth;
    public int cameraHeight;
    public AdSize adSize;
    public PremiumParams premiumParams;
    public CommonSprites mCommonSprites;
    public CommonTextureRegions commonTextureRegions;
    public FontHolder fonts;
    /**
     * Compared in onResume with the current suspended-premium flag in settings; a mismatch
     * releases resources and exits instead of resuming.
     */
    public boolean premiumSuspendedAtStart;
    public LinearLayout mainLayout;
    public MediaPlayer mediaPlayer;
    /**
     * When true, onPause also calls stopAll(true), but only on the path where LessonScore.skipSave
     * was false and only while launchingPlayMenu is not set.
     */
    public boolean stopOnPause;
    /**
     * Set by openPlayMenu and cleared at the end of onPause, so only the pause caused by opening
     * the play menu skips the stopAll call.
     */
    public boolean launchingPlayMenu;
    /**
     * Checked once in onStart; when set, the loaded lesson is restarted and the flag cleared.
     */
    public boolean restartPending;
    public LessonManager lessonsManager;
    public AudioManager audioManager;
    /**
     * Guards the first-resume startup in onResume so the worker thread, IO coroutine and song load
     * run once per activity instance.
     */
    public boolean initialized;
    /**
     * Set in onCreate only when the device reports the Play Games HPE feature; dispatchKeyEvent
     * maps keys to actions only while it is true.
     */
    public boolean initForTablet;
    public boolean firstLaunchHandled;
    public boolean bannerReady;
    /**
     * Banner-loading job started on the first resume; onPause cancels and nulls it, and any
     * running job is cancelled before a replacement is launched.
     */
    public CoroutineJob bannerJob;
    public CoroutineJob loopsJob;
    public CoroutineJob songsJob;
    /**
     * Set once by initServices; onResume refreshes touch-velocity sensor listening only after it
     * is true.
     */
    public volatile boolean servicesInitialized;
    public volatile boolean isResumed;
    /**
     * Result launchers used with startActivityForLauncher; they must be assigned before use,
     * because every read site here throws when the field is still null.
     */
    public LessonCallbacks menuActivityResult;
    public LessonCallbacks premiumVersionActivityResult;
    public LessonCallbacks recordActivityResult;
    public LessonCallbacks lessonsActivityResult;
    /**
     * The same listener instance is passed to requestAudioFocus in onStart and to
     * abandonAudioFocus in onDestroy, so the focus request can be released.
     */
    public final AudioFocusListener audioFocusListener = new AudioFocusListener();
    public final TaskQueue taskQueue = new TaskQueue();
    public final LifecycleListener lifecycleListener = new LifecycleListener(0, this);

    static {
        DEFAULT_MODE = 0;
    }

    public BaseLoopActivity() {
        super(1);
    }

    // Keeps the content clear of a display cutout by using the wider side inset as the right margin.
    public static final void applyCutoutMargins(BaseLoopActivity activity, View view, WindowInsets insets) {
        // Cutout insets come from the WindowInsets type API on SDK 30 and later, from
        // DisplayCutout safe insets on 28 and 29 (a null cutout gives 0), and are 0 on older
        // releases.
        int sdk = Build.VERSION.SDK_INT;
        int left;
        int right;
        if (sdk >= 30) {
            Insets cutoutInsets = insets.getInsets(WindowInsets.Type.displayCutout());
            left = InsetsHelper.left(cutoutInsets);
            right = InsetsHelper.right(cutoutInsets);
        } else if (sdk >= 28) {
            DisplayCutout displayCutout = insets.getDisplayCutout();
            left = displayCutout != null ? displayCutout.getSafeInsetLeft() : 0;
            right = displayCutout != null ? displayCutout.getSafeInsetRight() : 0;
        } else {
            right = 0;
            left = 0;
        }
        // The larger side is always applied on the right, so a cutout on the left still shifts
        // only the right margin: left 80 and right 0 give safeMargin 80, leftMargin 0 and
        // rightMargin 80.
        activity.safeMargin = Math.max(left, right);
        Context applicationContext = activity.getApplicationContext();
        AppSettings.store.get(applicationContext).put(".safemargin", activity.safeMargin);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        // A view whose layout params carry no margins is left unchanged, though safeMargin is
        // still computed and stored.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            params = null;
        }
        if (params != null) {
            params.leftMargin = 0;
            params.rightMargin = activity.safeMargin;
            view.setLayoutParams(params);
        }
    }

    // Returns the first mapped input action bound to the given key code, or null.
    public static InputAction findInputAction(int keyCode) {
        // Flattens every input group of the menu input map into one ordered sequence of actions
        // and scans it; the first action whose keycode list contains keyCode wins, so a key bound
        // in two groups resolves to the earlier group.
        List groups = MenuInputMapping.INSTANCE.onProvideInputMap().inputGroups();
        ArrayList groupList = new ArrayList<>(groups);
        ListSequence sequence = new ListSequence(0, groupList);
        InputGroupActions toActions = new InputGroupActions(0);
        NoOp noOp = NoOp.INSTANCE;
        FlattenedSequence actions = new FlattenedSequence(sequence, toActions);
        FlattenedIterator iterator = new FlattenedIterator(actions, (byte) 0);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // keyCode is boxed to Integer for contains, so the match uses Integer equality against
            // the list entries.
            if (((InputAction) next).inputControls().keycodes().contains(keyCode)) {
                return (InputAction) next;
            }
        }
        return null;
    }

    /**
     * Copies paywall pricing, plan, token and currency fields into intent extras, one key per
     * field; the semiannual long price and token are written as constant values rather than read
     * from params.
     */
    public static void putPremiumParams(Intent intent, PremiumParams params) {
        intent.putExtra("PARAM_PRICE", params.price);
        intent.putExtra("PARAM_PRICE_LONG", params.priceLong);
        intent.putExtra("PARAM_PREMIUM_PLAN", params.premiumPlan);
        intent.putExtra("PARAM_TOKEN", params.token);
        intent.putExtra("PARAM_PRICE_ANNUAL", params.priceAnnual);
        intent.putExtra("PARAM_PRICE_ANNUAL_LONG", params.priceAnnualLong);
        intent.putExtra("PARAM_PREMIUM_ANNUAL_PLAN", params.premiumAnnualPlan);
        intent.putExtra("PARAM_TOKEN_ANNUAL", params.tokenAnnual);
        intent.putExtra("PARAM_PRICE_SEMIANNUAL", params.priceSemiannual);
        intent.putExtra("PARAM_PRICE_SEMIANNUAL_LONG", 0L);
        intent.putExtra("PARAM_TOKEN_SEMIANNUAL", (String) null);
        intent.putExtra("PARAM_PRICE_OFFER", params.priceOffer);
        intent.putExtra("PARAM_PRICE_OFFER_LONG", params.priceOfferLong);
        intent.putExtra("PARAM_PREMIUM_OFFER_PLAN", params.premiumOfferPlan);
        intent.putExtra("PARAM_TOKEN_OFFER", params.tokenOffer);
        intent.putExtra("CURRENCY_SYMBOL", params.currencySymbol);
    }

    /**
     * stopAll returns true only when it finished without an exception and the recording stop
     * reported nothing to save, and only then is an interstitial requested.
     */
    public final void stopAndRefresh() {
        if (stopAll(false)) {
            BaseDecoder.showInterstitial(this, new AdCallbackImpl(0));
        }
    }

    public final void startLoopsPlayback() {
        // Before anything is launched, lesson UI state and subclass pending intents are cleared
        // and the startup-tip setting is switched off.
        resetLessonState();
        clearPendingIntents();
        AppSettings.store.get(this).put(".showstartuptip", Boolean.FALSE);
        LoopsManager loopsManager = LoopsManager.instance;
        // LoopsManager.instance stays null until its init has run; in that case nothing is
        // launched, the menu does not open and only a warning is issued.
        if (loopsManager != null) {
            DefaultDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
            // The loops task runs on the IO dispatcher in a scope created here rather than the
            // activity's lifecycle scope, and the play menu opens without waiting for it.
            LaunchUtils.launch(ScopeFactory.create(IoDispatcher.INSTANCE), null, null, new ActivityTask(loopsManager, null, null, 18), 3);
            openPlayMenu();
            BaseDecoder.pendingShow = false;
            return;
        }
        Checks.warn("LoopsManager not initialized. Call LoopsManager.init(appContext) first.");
    }

    public final void startRecording() {
        // Ad reloading runs first, even when recording cannot start because the audio core or its
        // recorder is missing.
        refreshFullScreenAds();
        OboeAudioCore core = MainActivity.audioCore;
        // A null audio core or a null recorder value returns at once, leaving pendingShow and
        // lesson state untouched.
        if ((core == null ? null : (OboeRecorder) core.recorder.getValue()) == null) {
            return;
        }
        BaseDecoder.pendingShow = false;
        resetLessonState();
        // The call toggles: when a recording is already running it falls through to stopAll(false)
        // instead of starting another.
        if (!RecordingState.getInstance().recording) {
            RecordingState recordingState = RecordingState.getInstance();
            recordingState.recording = true;
            recordingState.startedFromUi = true;
            recordingState.startTimeMillis = Calendar.getInstance().getTimeInMillis();
            // Any earlier timeout handler is emptied before a new one is created, so one 600000 ms
            // (10 minute) DelayedTask is pending per recording.
            Handler timeoutHandler = recordingState.timeoutHandler;
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            (recordingState.timeoutHandler = new Handler()).postDelayed(new DelayedTask(19, recordingState, this), 600000L);
            // Controls switch to the recording set (mode 2 when no song or lesson is active)
            // before the session starts; if starting throws, the flag is reset and the controls
            // switched back.
            applyRecordingMode();
            try {
                String string = getResources().getString(2131952326);
                Calendar instance = Calendar.getInstance();
                // The session name is a localized resource string, a space and the current local
                // time formatted as yyyy-MM-dd HH-mm-ss; the file path comes from
                // RecordingFileFactory.
                String str2 = string + " "
                        + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault()).format(instance.getTime());
                (recordingState.session = new RecordingSession()).start(this, new RecordingFileFactory(this).createFile().getAbsolutePath(), str2);
            } catch (Exception e) {
                e.printStackTrace();
                recordingState.recording = false;
                applyRecordingMode();
            }
            // Analytics separates recordings made over a selected song from empty ones; the event
            // is logged even when starting the session threw.
            AnalyticsLogger.logEvent(this, SongSelection.getInstance().hasSong ? "RECORDING_WITH_SONG" : "RECORDING_EMPTY");
            return;
        }
        stopAll(false);
    }

    /**
     * Both branches pass the same first two FadeParams arguments and swap the last two values, so
     * z selects one fade or its reverse; any exception from setFade is ignored.
     */
    public final void setIconAlpha(NoteTrackBuffer entity, boolean z) {
        try {
            if (z) {
                entity.setFade(new FadeParams(0, 0.3F, 1.0F, 0.0F));
            } else {
                entity.setFade(new FadeParams(0, 0.3F, 0.0F, 1.0F));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Launches the paywall coroutine on the main immediate dispatcher only when pricing is loaded,
     * meaning premiumParams exists with a non-empty price, and returns whether it was launched.
     */
    public final boolean maybeLaunchPaywall() {
        PremiumParams premiumParams = this.premiumParams;
        if (premiumParams == null || premiumParams.price.length() <= 0) {
            return false;
        }
        LifecycleScope scope = ScopeUtils.lifecycleScope(this);
        DefaultDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        LaunchUtils.launch(scope, MainDispatcherLoader.dispatcher.immediate, null, new ActivityCoroutine(this, premiumParams, null, 2), 2);
        return true;
    }

    /**
     * Unlocks the premium button on both the top bar and main bar for premium users and locks it
     * on both otherwise; failures such as uninitialized sprites are ignored.
     */
    public final void applyPremiumToBars() {
        try {
            if (AppSettings.store.get(this).isPremium()) {
                getCommonSprites().getTopBar().premiumButton.locked = false;
                getCommonSprites().getMainBar().premiumButton.locked = false;
                return;
            }
            getCommonSprites().getTopBar().premiumButton.locked = true;
            getCommonSprites().getMainBar().premiumButton.locked = true;
        } catch (Throwable th) {
        }
    }

    /**
     * When a lesson is loaded or running, playback or recording is active, or a song is selected,
     * it only resets lesson UI state. Otherwise, when the lesson target is in the scene, unlocked,
     * and auto-show is enabled in settings, it enqueues a NoteAction of 0.5F on the scene for that
     * target. Every failure is swallowed.
     */
    public final void maybeShowInterstitial() {
        try {
            LessonManager lessonManager = this.lessonsManager;
            if (lessonManager != null && lessonManager.lessonLoaded || lessonManager != null && lessonManager.running
                    || PlaybackState.playing || RecordingState.getInstance().recording || SongSelection.getInstance().hasSong) {
                resetLessonState();
            } else {
                ModeGroupTarget target = getCommonSprites().lesson;
                if (target != null && getScene().indexOf(target) > -1 && !target.locked
                        && AppSettings.store.get(this).isAutoShowEnabled()) {
                    getScene().enqueue(new NoteAction(0.5F, new FormatHolder(3, this, target)));
                    return;
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Each of these getters returns its field or calls Objects2.throwUninitialized when the field
     * has not been assigned; the throw null that follows guarantees the method never returns null.
     */
    public final CommonTextureRegions getCommonTextureRegions() {
        CommonTextureRegions commonTextureRegions = this.commonTextureRegions;
        if (commonTextureRegions == null) {
            Objects2.throwUninitialized("commonTextureRegions");
            throw null;
        }
        return commonTextureRegions;
    }

    public final CommonSprites getCommonSprites() {
        CommonSprites commonSprites = this.mCommonSprites;
        if (commonSprites == null) {
            Objects2.throwUninitialized("mCommonSprites");
            throw null;
        }
        return commonSprites;
    }

    public final DisplayMetrics getMetrics() {
        DisplayMetrics displayMetrics = this.mMetrics;
        if (displayMetrics == null) {
            Objects2.throwUninitialized("mMetrics");
            throw null;
        }
        return displayMetrics;
    }

    public final Scene getScene() {
        Scene scene = this.mScene;
        if (scene == null) {
            Objects2.throwUninitialized("mScene");
            throw null;
        }
        return scene;
    }

    /**
     * Accepts only an intent whose data URI has host kit and a query id made only of digits: id 42
     * is stored as the kit_id extra, while 4a or a missing id leaves the intent untouched and logs
     * nothing.
     */
    public final void handleKitIntent() {
        try {
            Intent intent = getIntent();
            Uri data = intent.getData();
            String host = data != null ? data.getHost() : null;
            String id = Objects2.areEqual(host, "kit") ? data.getQueryParameter("id") : null;
            if (id == null || !Pattern.compile("\\d+").matcher(id).matches()) {
                return;
            }
            intent.putExtra("kit_id", id);
            // setIntent makes the changed intent the one later getIntent calls see;
            // maybeShowLessonChallenger skips its dialog when kit_id is present.
            setIntent(intent);
            AnalyticsLogger.logEvent(this, "OPENED_BY_PUSH");
        } catch (Throwable th) {
        }
    }

    /**
     * When sprites exist, the menu bar is locked before the activity starts; onResume unlocks it
     * when this activity comes back to the foreground.
     */
    public final void startActivityAfterCleanup(Intent intent) {
        if (this.mCommonSprites != null) {
            getCommonSprites();
            getCommonSprites().getMenuBar();
            getCommonSprites().getMenuBar().locked = true;
        }
        startActivity(intent);
    }

    /**
     * Same menu-bar locking as startActivityAfterCleanup, but the intent goes through the given
     * result launcher so its result reaches that callback.
     */
    public final void startActivityForLauncher(Intent intent, LessonCallbacks sharedActivityResult) {
        if (this.mCommonSprites != null) {
            getCommonSprites();
            getCommonSprites().getMenuBar();
            getCommonSprites().getMenuBar().locked = true;
        }
        sharedActivityResult.launch(intent, null);
    }

    /**
     * Setting launchingPlayMenu makes the onPause that follows skip its final stopAll(true).
     */
    public final void openPlayMenu() {
        launchingPlayMenu = true;
        Intent intent = new Intent(this, PlayMenuActivity.class);
        // Tab ids 0, 2, 3 and 4 are always added and 1 only when a lesson manager exists, so
        // without lessons the list is [0, 2, 3, 4].
        ArrayList<Integer> tabs = new ArrayList<>();
        tabs.add(Integer.valueOf(0));
        if (this.lessonsManager != null) {
            tabs.add(Integer.valueOf(1));
        }
        tabs.add(Integer.valueOf(2));
        tabs.add(Integer.valueOf(3));
        // The static extraTabEnabled flag is set on PlayMenuActivity before the intent is
        // launched.
        PlayMenuActivity.extraTabEnabled = true;
        tabs.add(Integer.valueOf(4));
        intent.putExtra("PARAM_TABS", tabs);

        LessonCallbacks recordActivityResult = this.recordActivityResult;
        if (recordActivityResult == null) {
            Objects2.throwUninitialized("recordActivityResult");
            throw null;
        }
        startActivityForLauncher(intent, recordActivityResult);
    }

    /**
     * Every call cancels the two named background workers and flushes pending likes and ranking
     * data directly, ignoring failures; the sensor setup and ServicesInitTask below run only on
     * the first call per instance.
     */
    public final void initServices() {
        try {
            CollectionUtils.cancelWork(this, "flush_likes_worker");
            CollectionUtils.cancelWork(this, "flush_ranking_worker");
        } catch (Throwable th) {
        }
        try {
            PendingFlush pendingFlush = new PendingFlush(this);
            pendingFlush.flushLikes();
            pendingFlush.flushRanking();
        } catch (Throwable th) {
        }
        if (!servicesInitialized) {
            Context applicationContext = getApplicationContext();
            TouchVelocityManager.init(applicationContext);
            TouchVelocityManager.setSensorTypes(new HashSet<>(SensorTypes.of(0)));
            // The listening and calibrating flags are both reset under the manager's lock.
            synchronized (TouchVelocityManager.lock) {
                TouchVelocityManager.listening = false;
                TouchVelocityManager.calibrating = false;
            }
            // The flag is set before the init task is launched, so a second call made while the
            // task is running does not launch it again.
            servicesInitialized = true;
            LifecycleScope scope = ScopeUtils.lifecycleScope(this);
            DefaultDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
            LaunchUtils.launch(scope, MainDispatcherLoader.dispatcher.immediate, null, new ServicesInitTask(this, null, 0), 2);
        }
    }

    /**
     * Checks run in order: daily lessons initialized, challenge allowed in settings, no kit_id
     * extra on the intent, today's lesson not yet completed; the first failing check returns
     * false. After all pass, it stores the current time as the last notification date and launches
     * the dialog task, returning true even when that launch throws.
     */
    public final boolean maybeShowLessonChallenger() {
        Log.e("xxx", "onMaybeShowLessonChallenger");
        if (!DailyLessonManager.initialized) {
            Log.e("xxx", "onMaybeShowLessonChallenger DailyLessonManager.initialized = false");
            return false;
        }
        PreferenceStore store = AppSettings.store;
        if (!store.get(this).isLessonChallengeAllowed()) {
            Log.e("xxx", "onMaybeShowLessonChallenger ignored by user checkbox OR DISABLED IN FIREBASE");
            return false;
        }
        if (getIntent().getStringExtra("kit_id") != null) {
            Log.e("xxx", "onMaybeShowLessonChallenger ignored by kit notification");
            return false;
        }
        if (DailyLessonManager.isTodayCompleted()) {
            Log.e("xxx", "onMaybeShowLessonChallenger DailyLessonManager.isTodayCompleted = true");
            return false;
        }
        getIntent().getBooleanExtra("force_open_daily_lesson_dialog", false);
        Log.e("xxx", "onMaybeShowLessonChallenger SHOW");
        try {
            store.get(this).put(".lessonchallengernotificationlastdate", System.currentTimeMillis());
            LessonScope scope = DailyLessonChallengeDialog.scope;
            DispatchingFunction function = new DispatchingFunction(2, this);
            AdCallbackImpl callback = new AdCallbackImpl(1);
            Context applicationContext = getApplicationContext();
            LaunchUtils.launch(DailyLessonChallengeDialog.scope, null, null, new DailyLessonTask(applicationContext, 800L, this, function, callback, null), 3);
        } catch (Exception e) {
            Log.e("xxx", "onMaybeShowLessonChallenger error");
        }
        return true;
    }

    /**
     * Acts only when settings mark the subscription suspended and the user is not premium. With
     * pricing loaded it opens the reactivation paywall and records the time; without pricing it
     * schedules PremiumRecoveryCoroutine with retryCount as long as retryCount is below 8, and at
     * 8 or more it returns false.
     */
    public final boolean maybeRecoverPremium(int retryCount) {
        AppSettings settings = AppSettings.store.get(this);
        SharedPreferences prefs = settings.prefs;
        String prefix = settings.prefix;
        if (prefs.getBoolean(prefix.concat(".premiumsubscriptionsuspended"), false) && !settings.isPremium()) {
            long currentTimeMillis = System.currentTimeMillis();
            // With no stored date the default -1 lets the window check pass immediately; a stored
            // time T reopens the paywall only once the current time reaches T + 172800000 ms.
            long lastRecovery = prefs.getLong(prefix.concat(".premiumsuspendedrecoverylastdate"), -1L);
            // Offer the recovery paywall at most once every 48 hours.
            if (lastRecovery + 172800000L <= currentTimeMillis) {
                PremiumParams params = this.premiumParams;
                if (params != null && params.price.length() != 0) {
                    PremiumParams.source = "FROM_PREMIUM_RECOVERY";
                    settings.put(".premiumsuspendedrecoverylastdate", currentTimeMillis);
                    Intent intent = new Intent(this, PaywallActivity.class).putExtra("paywall_type", 1)
                            .putExtra("reactivate_premium", true);
                    putPremiumParams(intent, params);
                    LessonCallbacks sharedActivityResult = this.premiumVersionActivityResult;
                    if (sharedActivityResult == null) {
                        Objects2.throwUninitialized("premiumVersionActivityResult");
                        throw null;
                    }
                    startActivityForLauncher(intent, sharedActivityResult);
                    // Subclass pending intents are dropped once the reactivation paywall has been
                    // launched.
                    clearPendingIntents();
                    return true;
                }
                if (retryCount < 8) {
                    LaunchUtils.launch(ScopeUtils.lifecycleScope(this), null, null, new PremiumRecoveryCoroutine(this, retryCount, null), 3);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing without a lesson manager; otherwise hands it the lessons result launcher, the
     * string argument and the record, fade, gain and save bars, ignoring any failure.
     */
    public final void openLessons(String str) {
        try {
            LessonManager lessonManager = this.lessonsManager;
            if (lessonManager != null) {
                LessonCallbacks sharedActivityResult = this.lessonsActivityResult;
                if (sharedActivityResult == null) {
                    Objects2.throwUninitialized("lessonsActivityResult");
                    throw null;
                }
                lessonManager.openLessons(sharedActivityResult, this, str, getCommonSprites().getRecordBar(),
                        getCommonSprites().getFadeBar(), getCommonSprites().getGainBar(), getCommonSprites().getSaveBar());
                return;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Same flow as openLessons, with the given list passed through to the lesson manager as well.
     */
    public final void openLessonsWithList(String str, ArrayList arrayList) {
        try {
            LessonManager lessonManager = this.lessonsManager;
            if (lessonManager != null) {
                LessonCallbacks sharedActivityResult = this.lessonsActivityResult;
                if (sharedActivityResult == null) {
                    Objects2.throwUninitialized("lessonsActivityResult");
                    throw null;
                }
                lessonManager.openLessonsWithList(sharedActivityResult, this, str, arrayList, getCommonSprites().getRecordBar(),
                        getCommonSprites().getFadeBar(), getCommonSprites().getGainBar(), getCommonSprites().getSaveBar());
                return;
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events (action 0) on HPE devices are mapped; action ids 0, 1 and 2 open
        // the menu, start loop playback and toggle recording, and id 3 opens the paywall only for
        // non-premium users.
        if (event.getAction() == 0) {
            int code = event.getKeyCode();
            if (this.initForTablet) {
                InputAction inputAction = findInputAction(code);
                if (inputAction != null) {
                    long id = inputAction.inputActionId().uniqueId();
                    if (id == 0L) {
                        // Subclass pending intents are cleared before the menu activity is
                        // launched.
                        clearPendingIntents();
                        Intent intent = new Intent(this, MenuActivity.class);
                        LessonCallbacks menuActivityResult = this.menuActivityResult;
                        if (menuActivityResult == null) {
                            Objects2.throwUninitialized("menuActivityResult");
                            throw null;
                        }
                        startActivityForLauncher(intent, menuActivityResult);
                    } else if (id == 2L) {
                        startRecording();
                    } else if (id == 1L) {
                        startLoopsPlayback();
                    } else if (id == 3L && !AppSettings.store.get(this).isPremium()) {
                        PremiumParams.source = "FROM_MAIN_ACTIVITY";
                        maybeLaunchPaywall();
                    }
                }
            }
        }
        // Every event, mapped or not, still goes to the superclass, so the mapping here never
        // consumes a key.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Nothing happens for premium users. Otherwise an interstitial load starts only when an ad
     * unit id is set, skipNextInterstitial is null and no load is in flight; interstitialLoading
     * is set before load so overlapping calls do not start a second request. Preloading and
     * one-time SDK initialization follow in either case.
     */
    public final void refreshFullScreenAds() {
        PreferenceStore store = AppSettings.store;
        Log.e("ADS XXX", "refreshFullScreenAds");
        try {
            if (!store.get(this).isPremium()) {
                if (!store.get(this).isPremium() && !BaseDecoder.adUnitId.equals("") && BaseDecoder.skipNextInterstitial == null
                        && !BaseDecoder.interstitialLoading) {
                    BaseDecoder.interstitialLoading = true;
                    InterstitialAd.load(this, BaseDecoder.adUnitId, AdsFilterUtils.buildAdRequest(), new AdLoadListener(0));
                }
                AdPreloader.preload(this);
                if (!AdsInstance.isInitialized()) {
                    AdsInstance.initialize(this);
                }
            }
        } catch (Throwable th) {
        }
    }

    // Swaps the visible control set from the current mode to the one matching the playback state.
    public final void applyRecordingMode() {
        try {
            int mode;
            // Mode priority: a selected song gives 1, else a loaded lesson gives 3, else an idle
            // state (not recording, not playing, no recording timer) gives 0, and anything still
            // active gives 2. Modes 4 to 6 are never chosen here but are handled when hiding
            // whichever mode is current.
            if (SongSelection.getInstance().hasSong) {
                mode = 1;
            } else {
                LessonManager lessonManager = this.lessonsManager;
                if (lessonManager != null && lessonManager.lessonLoaded) {
                    mode = 3;
                } else if (!RecordingState.getInstance().recording && !PlaybackState.playing && !RecordingTimers.timerRunning) {
                    mode = 0;
                } else {
                    mode = 2;
                }
            }
            int currentMode = ContainerVisibility.currentMode;
            // When the mode is unchanged nothing is hidden or shown, yet the recording pulse
            // checks below still run.
            if (mode != currentMode) {
                // The first switch hides the controls of the current mode and the second shows the
                // new one; starting a recording with no song or lesson moves from 0 to 2, hiding
                // the top bar and showing the track bar's first two controls.
                switch (currentMode) {
                    case 0:
                        getCommonSprites().getTopBar().hide(true);
                        break;
                    case 1:
                        getCommonSprites().getLoopBar().hide(true);
                        break;
                    case 2:
                        {
                            ModeGroup bar = getCommonSprites().getTrackBar();
                            ((Track) bar.third).stopFlash();
                            ContainerVisibility.hide((ControlView) bar.first, true);
                            ContainerVisibility.hide((ControlView) bar.second, true);
                            ContainerVisibility.hide((Track) bar.third, false);
                            break;
                        }
                    case 3:
                        {
                            ModeGroup bar = getCommonSprites().getEditorBar();
                            ContainerVisibility.hide((PadView) bar.first, true);
                            ContainerVisibility.hide((PadView) bar.second, true);
                            ContainerVisibility.hide((FaderView) bar.third, true);
                            ContainerVisibility.hide((Knob) ((FaderView) bar.third).knob, true);
                            break;
                        }
                    case 4:
                        {
                            OnlyBackContainer onlyBackContainer = getCommonSprites().onlyBackContainer;
                            if (onlyBackContainer == null) {
                                Objects2.throwUninitialized("onlyBackContainer");
                                throw null;
                            }
                            ContainerVisibility.hide(onlyBackContainer.view, true);
                            break;
                        }
                    case 5:
                        {
                            EditorContainer container = getCommonSprites().editorContainer;
                            if (container == null) {
                                Objects2.throwUninitialized("editorContainer");
                                throw null;
                            }
                            ContainerVisibility.hide(container.root, true);
                            ContainerVisibility.hide(container.play, false);
                            ContainerVisibility.hide(container.stop, false);
                            ContainerVisibility.hide(container.loop, false);
                            ContainerVisibility.hide(container.undo, false);
                            break;
                        }
                    case 6:
                        getCommonSprites().getMainBar().hide(true);
                        break;
                    default:
                        break;
                }
                switch (mode) {
                    case 0:
                        getCommonSprites().getTopBar().show(true);
                        break;
                    case 1:
                        getCommonSprites().getLoopBar().show(true);
                        break;
                    case 2:
                        {
                            ModeGroup bar = getCommonSprites().getTrackBar();
                            // Only modes 2 and 4 write ContainerVisibility.currentMode in this
                            // method.
                            ContainerVisibility.currentMode = 2;
                            ContainerVisibility.show((ControlView) bar.first, true);
                            ContainerVisibility.show((ControlView) bar.second, true);
                            break;
                        }
                    case 3:
                        getCommonSprites().getEditorBar().show(true);
                        break;
                    case 4:
                        {
                            OnlyBackContainer onlyBackContainer = getCommonSprites().onlyBackContainer;
                            if (onlyBackContainer == null) {
                                Objects2.throwUninitialized("onlyBackContainer");
                                throw null;
                            }
                            ContainerVisibility.currentMode = 4;
                            ContainerVisibility.show(onlyBackContainer.view, true);
                            break;
                        }
                    case 5:
                        {
                            EditorContainer container = getCommonSprites().editorContainer;
                            if (container == null) {
                                Objects2.throwUninitialized("editorContainer");
                                throw null;
                            }
                            container.show(true);
                            break;
                        }
                    case 6:
                        getCommonSprites().getMainBar().show(true);
                        break;
                    default:
                        break;
                }
            }
            // While recording, the mode 2 track or the mode 1 loop bar's root track is pulsed,
            // based on currentMode after the switches above.
            if (ContainerVisibility.currentMode == 2 && RecordingState.getInstance().recording) {
                ContainerVisibility.pulse((Track) getCommonSprites().getTrackBar().third);
            }
            if (ContainerVisibility.currentMode == 1 && RecordingState.getInstance().recording) {
                ContainerVisibility.pulse(getCommonSprites().getLoopBar().rootTrack);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onRecordingSaved(Activity activity, int code, File file) {
        // Only checks that activity is non-null, since getClass on null throws
        // NullPointerException; nothing else is done with the saved file.
        activity.getClass();
    }

    /**
     * The field is cleared first so a repeated call returns at once, listeners are detached so the
     * player reports nothing back, and the player is then handed to MediaPlayerTask on the IO
     * dispatcher.
     */
    public final void releaseMediaPlayer() {
        MediaPlayer player = this.mediaPlayer;
        if (player == null) {
            return;
        }
        this.mediaPlayer = null;
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);
        LifecycleScope scope = ScopeUtils.lifecycleScope(this);
        DefaultDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        LaunchUtils.launch(scope, IoDispatcher.INSTANCE, null, new MediaPlayerTask(player, null, 1), 2);
    }

    /**
     * Hides the control sets of all modes 0 to 6 with the false form of hide, then shows only the
     * requested mode with show(false); an unknown mode leaves everything hidden. Unlike
     * applyRecordingMode it ignores the current mode, and failures are ignored.
     */
    public final void hideAllModes(int mode) {
        try {
            getCommonSprites().getTopBar().hide(false);
            getCommonSprites().getMainBar().hide(false);
            getCommonSprites().getLoopBar().hide(false);
            ModeGroup bar = getCommonSprites().getTrackBar();
            ((Track) bar.third).stopFlash();
            ContainerVisibility.hide((ControlView) bar.first, false);
            ContainerVisibility.hide((ControlView) bar.second, false);
            ContainerVisibility.hide((Track) bar.third, false);
            ModeGroup bar2 = getCommonSprites().getEditorBar();
            ContainerVisibility.hide((PadView) bar2.first, false);
            ContainerVisibility.hide((PadView) bar2.second, false);
            ContainerVisibility.hide((FaderView) bar2.third, false);
            ContainerVisibility.hide((Knob) ((FaderView) bar2.third).knob, false);
            OnlyBackContainer onlyBackContainer = getCommonSprites().onlyBackContainer;
            if (onlyBackContainer == null) {
                Objects2.throwUninitialized("onlyBackContainer");
                throw null;
            }
            ContainerVisibility.hide(onlyBackContainer.view, false);
            EditorContainer container = getCommonSprites().editorContainer;
            if (container == null) {
                Objects2.throwUninitialized("editorContainer");
                throw null;
            }
            ContainerVisibility.hide(container.root, false);
            ContainerVisibility.hide(container.play, false);
            ContainerVisibility.hide(container.stop, false);
            ContainerVisibility.hide(container.loop, false);
            ContainerVisibility.hide(container.undo, false);
            switch (mode) {
                case 0:
                    getCommonSprites().getTopBar().show(false);
                    return;
                case 1:
                    getCommonSprites().getLoopBar().show(false);
                    return;
                case 2:
                    {
                        ModeGroup bar3 = getCommonSprites().getTrackBar();
                        ContainerVisibility.currentMode = 2;
                        ContainerVisibility.show((ControlView) bar3.first, false);
                        ContainerVisibility.show((ControlView) bar3.second, false);
                        return;
                    }
                case 3:
                    getCommonSprites().getEditorBar().show(false);
                    return;
                case 4:
                    {
                        OnlyBackContainer onlyBackContainer2 = getCommonSprites().onlyBackContainer;
                        if (onlyBackContainer2 == null) {
                            Objects2.throwUninitialized("onlyBackContainer");
                            throw null;
                        }
                        ContainerVisibility.currentMode = 4;
                        ContainerVisibility.show(onlyBackContainer2.view, false);
                        return;
                    }
                case 5:
                    {
                        EditorContainer container2 = getCommonSprites().editorContainer;
                        if (container2 == null) {
                            Objects2.throwUninitialized("editorContainer");
                            throw null;
                        }
                        container2.show(false);
                        return;
                    }
                case 6:
                    getCommonSprites().getMainBar().show(false);
                    return;
                default:
                    break;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Stops recording with z as the cancel flag, clears the song, cancels the recording timer,
     * clears the lesson and mutes playback, then unlocks the edit bars, disables the toolbar and
     * lets the subclass refresh. Returns true when the recording stop left nothing to save and
     * false on any exception, after which maybeShowInterstitial still runs.
     */
    public final boolean stopAll(boolean z) {
        if (z) {
            Log.e("XXX", "stop(cancelRecording = TRUE");
        }
        boolean hasSave;
        try {
            hasSave = RecordingState.getInstance().stopRecording(this, this, z);
            SongSelection.getInstance().clearSelection(this);
            try {
                try {
                    // The timer is cancelled, purged and dropped; errors here are printed and do
                    // not stop the remaining steps.
                    Timer timer = RecordingTimers.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    Timer timer2 = RecordingTimers.timer;
                    if (timer2 != null) {
                        timer2.purge();
                    }
                    RecordingTimers.timer = null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // timerRunning is cleared even when cancelling failed, so applyRecordingMode on
                // the registered activity no longer sees a running timer.
                RecordingTimers.timerRunning = false;
                BaseLoopActivity timersActivity = RecordingTimers.activity;
                if (timersActivity != null) {
                    timersActivity.applyRecordingMode();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            LessonManager lessonManager = this.lessonsManager;
            if (lessonManager != null) {
                lessonManager.clearLesson();
            }
            // wasPlaying is read before the flag is cleared, so loop_stop is logged only when this
            // call ended active playback.
            boolean wasPlaying = PlaybackState.playing;
            if (wasPlaying) {
                PlaybackState.playing = false;
                // A null delegate throws before the player is muted, and that exception reaches
                // the outer catch, making stopAll return false.
                if (PlaybackState.delegate == null) {
                    Objects2.throwUninitialized("delegate");
                    throw null;
                }
                OboePlayer player = SoundManager.loopPlayer;
                if (player != null && player.handle != -1) {
                    player.setVolume(0.0F);
                }
                BaseLoopActivity delegate = PlaybackState.delegate;
                if (delegate == null) {
                    Objects2.throwUninitialized("delegate");
                    throw null;
                }
                delegate.applyRecordingMode();
            }
            OboePlayer player = SoundManager.loopPlayer;
            if (player != null && player.handle != -1) {
                player.setVolume(0.0F);
            }
            // The gain, fade, record and save bars are unlocked now that nothing is running.
            getCommonSprites().getGainBar().locked = false;
            getCommonSprites().getFadeBar().locked = false;
            getCommonSprites().getRecordBar().locked = false;
            getCommonSprites().getSaveBar().locked = false;
            getCommonSprites().getToolBar().setEnabled(false);
            refreshAfterStop();
            maybeShowInterstitial();
            if (wasPlaying) {
                CollectionUtils.logEvent(this, 2, "loop_stop");
            }
        } catch (Exception e) {
            maybeShowInterstitial();
            return false;
        }
        return !hasSave;
    }

    /**
     * Acts only when the lesson target exists and is in the scene; it then unlocks the target and
     * resets the top and main bars.
     */
    public final void resetLessonState() {
        ModeGroupTarget target = getCommonSprites().lesson;
        if (target == null || getScene().indexOf(target) == -1) {
            return;
        }
        target.locked = false;
        getCommonSprites().getTopBar().reset();
        getCommonSprites().getMainBar().reset();
    }

    /**
     * The level goes to the editor fader when a lesson is loaded and to the loop bar slider when a
     * song is selected; both can receive it, and with neither active nothing changes.
     */
    public final void setVolume(float f2) {
        LessonManager lessonManager = this.lessonsManager;
        if (lessonManager != null && lessonManager.lessonLoaded) {
            ((FaderView) getCommonSprites().getEditorBar().third).updateLevel(f2, true);
        }
        if (SongSelection.getInstance().hasSong) {
            getCommonSprites().getLoopBar().slider.updateLevel(f2, false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // The format handler is created on the main looper once per process and its updates
            // start before super.onCreate; failures here are ignored.
            if (FormatHolder.handler == null) {
                FormatHolder.handler = new FormatHolder(Looper.getMainLooper());
            }
            FormatHolder.startUpdates();
        } catch (Exception unused) {
        }
        super.onCreate(savedInstanceState);
        SessionTracker sessionTracker = SessionTracker.instance;
        Context applicationContext = getApplicationContext();
        Context appContext = applicationContext.getApplicationContext();
        SessionTracker.appContext = appContext;
        SessionTracker.init(appContext);
        // When lastSeen is null the current time is recorded first.
        if (SessionTracker.lastSeen == null) {
            SessionTracker.record(appContext, System.currentTimeMillis(), false);
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The startup fetch is throttled to one per 60000 ms of elapsed realtime and never
        // overlaps a running fetch: with lastFetchElapsed at 100000, a call at 150000 skips and
        // one at 160000 fetches.
        synchronized (sessionTracker) {
            if (!SessionTracker.fetching
                    && (SessionTracker.lastFetchElapsed <= 0L || elapsedRealtime - SessionTracker.lastFetchElapsed >= 60000L)) {
                SessionTracker.fetching = true;
                SessionTracker.lastFetchElapsed = elapsedRealtime;
                LaunchUtils.launch(SessionTracker.scope, null, null, new StartupTask(0, null, appContext), 3);
            }
        }
        FirebaseInit firebaseInit = FirebaseInit.instance;
        if (PlatformCheck.isSupported()) {
            Context context2 = getApplicationContext();
            String packageName = context2.getPackageName();
            // Double-checked under FirebaseInit.lock so the games and GMS initialization runs once
            // per package name, even when two activities are created at the same moment.
            if (!Objects2.areEqual(FirebaseInit.initializedPackage, packageName)) {
                synchronized (FirebaseInit.lock) {
                    if (!Objects2.areEqual(FirebaseInit.initializedPackage, packageName)) {
                        zzbw.a(context2);
                        GmsInit.initialize(context2);
                        FirebaseInit.initializedPackage = packageName;
                    }
                }
            }
        }
        // The lifecycle listener registration and the CollectionUtils.activity reference are both
        // undone in onDestroy.
        AppComponents.instance.lifecycleEvents.addListener(this.lifecycleListener);
        CollectionUtils.activity = this;
        // On devices with the Play Games HPE feature, a remapping listener is registered and the
        // menu input map with the main kit config is installed; onDestroy clears both.
        if (getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
            this.initForTablet = true;
            InputMappingClient inputMappingClient = Input.getInputMappingClient(this);
            inputMappingClient.registerRemappingListener(new RemappingListener(14));
            MenuInputMapping inputMappingProvider = MenuInputMapping.INSTANCE;
            MenuInputMapping.kitConfig = KitConfig.MAIN;
            inputMappingClient.setInputMappingProvider(inputMappingProvider);
        }
    }

    @Override
    public final void onDestroy() {
        // Listeners, input mapping, audio focus, subclass resources and the media player are
        // released before super.onDestroy; billing and banner cleanup run after it, and the
        // process is killed at the end.
        CollectionUtils.activity = null;
        AppComponents.instance.lifecycleEvents.removeListener(this.lifecycleListener);
        if (getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
            InputMappingClient inputMappingClient = Input.getInputMappingClient(this);
            inputMappingClient.clearInputMappingProvider();
            inputMappingClient.clearRemappingListener();
        }
        AdsInstance.bannersHidden = true;
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this.audioFocusListener);
        }
        releaseResources();
        releaseMediaPlayer();
        super.onDestroy();
        Object result;
        try {
            PremiumParams premiumParams = this.premiumParams;
            if (premiumParams != null) {
                BillingSession session = premiumParams.session;
                // The billing session is closed only when it is already ready or becomes ready
                // through checkReady.
                if (!session.ready ? session.checkReady() : true) {
                    session.close();
                }
            }
            LinkedHashMap banners = BannerAdCache.banners;
            Log.e("XXX", "BANNER - onDestroy");
            // The main banner is removed from the cache and its ad view destroyed.
            CachedBanner cachedBanner = (CachedBanner) banners.remove("main");
            if (cachedBanner != null) {
                cachedBanner.adView.destroy();
            }
            result = UnitValue.INSTANCE;
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        // Any failure from billing or banner cleanup is wrapped as a failure result and printed,
        // so it never prevents the process exit that follows.
        Throwable failure = ResultUtil.exceptionOrNull(result);
        if (failure != null) {
            failure.printStackTrace();
        }
        // Killing the process discards every static flag and cache used above, so the next launch
        // starts from fresh state.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // The new intent replaces the stored one before handleKitIntent and processIntent read it,
        // so a kit_id extra stored there is visible to processIntent; the challenge dialog is
        // considered only when force_open_daily_lesson_dialog is true.
        intent.getClass();
        Log.e("xxx", "onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);
        handleKitIntent();
        processIntent();
        if (getIntent().getBooleanExtra("force_open_daily_lesson_dialog", false)) {
            maybeShowLessonChallenger();
        }
    }

    @Override
    public void onPause() {
        // The resumed flag, touch sensing and banner job are shut off before the try block, so
        // they happen even if a later step throws.
        this.isResumed = false;
        TouchVelocityManager.stopListening();
        JobHandle job = this.bannerJob;
        if (job != null) {
            job.cancel(null);
        }
        this.bannerJob = null;
        try {
            releaseMediaPlayer();
            // Playback is stopped on every pause: the loop player is muted and the controls
            // updated through the delegate.
            PlaybackState.playing = false;
            if (PlaybackState.delegate == null) {
                Objects2.throwUninitialized("delegate");
                throw null;
            }
            OboePlayer oboePlayer = SoundManager.loopPlayer;
            if (oboePlayer != null && oboePlayer.handle != -1) {
                oboePlayer.setVolume(0.0F);
            }
            BaseLoopActivity delegate = PlaybackState.delegate;
            if (delegate == null) {
                Objects2.throwUninitialized("delegate");
                throw null;
            }
            delegate.applyRecordingMode();
            LessonManager lessonManager = this.lessonsManager;
            if (lessonManager != null) {
                lessonManager.clearLesson();
            }
            // When LessonScore.skipSave is set, the score is zeroed and the flag consumed, leaving
            // recording, song and timers as they are. Otherwise recording is cancelled, the song
            // cleared and timers stopped, and stopAll(true) follows unless the play menu is being
            // opened or stopOnPause is off.
            if (LessonScore.skipSave) {
                LessonScore.lastScore = 0;
                LessonScore.skipSave = false;
            } else {
                RecordingState.getInstance().stopRecording(this, this, true);
                SongSelection.getInstance().clearSelection(this);
                try {
                    try {
                        Timer timer = RecordingTimers.timer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        Timer timer2 = RecordingTimers.timer;
                        if (timer2 != null) {
                            timer2.purge();
                        }
                        RecordingTimers.timer = null;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    RecordingTimers.timerRunning = false;
                    BaseLoopActivity timersActivity = RecordingTimers.activity;
                    if (timersActivity != null) {
                        timersActivity.applyRecordingMode();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (!this.launchingPlayMenu && this.stopOnPause && !LessonScore.skipSave) {
                    stopAll(true);
                }
            }
            // launchingPlayMenu is consumed here so only a single pause is exempted.
            this.launchingPlayMenu = false;
            BannerAdCache.pauseBanner("main");
        } catch (Throwable th) {
        }
        // super.onPause runs last, even when the steps above throw.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        if (this.servicesInitialized) {
            TouchVelocityManager.updateSensorListening();
        }
        // The first resume starts a MainActivityRunnable thread, an IO coroutine and, when
        // audio-read permission is granted (READ_MEDIA_AUDIO on Android 13 and later,
        // READ_EXTERNAL_STORAGE before), a song load; the cast requires this activity to be a
        // MainActivity.
        if (!this.initialized) {
            this.initialized = true;
            MainActivity activity = (MainActivity) this;
            new Thread(new MainActivityRunnable(activity, 3)).start();
            LifecycleScope scope = ScopeUtils.lifecycleScope(activity);
            DefaultDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
            IoDispatcher io = IoDispatcher.INSTANCE;
            LaunchUtils.launch(scope, io, null, new ActivityCoroutine(activity, null, 3), 2);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? PermissionUtils.check(activity, "android.permission.READ_MEDIA_AUDIO") == 0
                        : PermissionUtils.check(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    SongSelection songSelection = SongSelection.getInstance();
                    LaunchUtils.launch(ScopeUtils.lifecycleScope(activity), io, null, new SongLoadTask(activity, songSelection, null, 1), 2);
                }
            } catch (Throwable th) {
            }
        }
        boolean suspendedAtStart = this.premiumSuspendedAtStart;
        PreferenceStore store = AppSettings.store;
        // A change in the suspended-premium flag since premiumSuspendedAtStart was captured
        // releases resources and exits rather than resuming.
        if (suspendedAtStart != store.get(this).isPremiumSuspended()) {
            releaseResources();
            System.exit(0);
            startActivity(getIntent());
            return;
        }
        // Unlocks the menu bar that startActivityAfterCleanup and startActivityForLauncher locked.
        if (this.mCommonSprites != null) {
            getCommonSprites().getMenuBar();
            getCommonSprites().getMenuBar().locked = false;
        }
        // mainLayout is null only on the first resume: the buffer layout is made clickable and
        // focusable with a touch listener and the banner job is started; later resumes run
        // maybeShowInterstitial instead.
        if (this.mainLayout == null) {
            this.mainLayout = (LinearLayout) findViewById(R.id.layout_main_buffer);
            LinearLayout lL = (LinearLayout) findViewById(R.id.layout_main_buffer);
            ImageView iV = (ImageView) findViewById(R.id.img_record);
            if (lL != null) {
                lL.setClickable(true);
                lL.setFocusable(true);
                lL.setFocusableInTouchMode(true);
                lL.setOnTouchListener(new ConsumeTouchListener(0));
            }
            JobHandle job2 = this.bannerJob;
            if (job2 != null) {
                job2.cancel(null);
            }
            this.bannerJob = LaunchUtils.launch(ScopeUtils.lifecycleScope(this), null, null, new ActivityTask(this, null, 2), 3);
        } else {
            maybeShowInterstitial();
        }
        BannerAdCache.resumeBanner("main");
        // For non-premium users the cached main banner is made visible, with alpha 0 while
        // bannersHidden is set and 1 otherwise; onDestroy sets bannersHidden.
        if (!store.get(this).isPremium()) {
            View adBannerView = BannerAdCache.getBannerView("main");
            if (adBannerView != null) {
                LinkedHashMap banners = BannerAdCache.banners;
                Log.e("XXX", "BANNER - refreshBanner key=main");
                CachedBanner cachedBannerAdView = (CachedBanner) banners.get("main");
                if (cachedBannerAdView != null) {
                    Log.e("XXX", "BANNER - refreshHolder");
                    View adView = cachedBannerAdView.adView;
                    if (AdsInstance.bannersHidden) {
                        adView.setAlpha(0.0F);
                    } else {
                        adView.setAlpha(1.0F);
                    }
                }
                adBannerView.setVisibility(View.VISIBLE);
            }
        }
        refreshFullScreenAds();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A pending restart reattaches the lesson to this activity, clears the engine's pending
        // notes, marks the lesson loaded, switches the controls to the lesson mode and restarts
        // the lesson.
        if (this.restartPending) {
            this.restartPending = false;
            LessonManager lessonManager = this.lessonsManager;
            if (lessonManager != null) {
                lessonManager.host = this;
                lessonManager.activity.engine.pendingNotes.clear();
                lessonManager.lessonLoaded = true;
                BaseLoopActivity baseLoopActivity = lessonManager.host;
                baseLoopActivity.applyRecordingMode();
                lessonManager.restartLesson();
            }
        }
        try {
            // Audio focus is requested only when settings enable it; the manager is kept so
            // onDestroy can abandon the focus, and failures are ignored.
            if (AppSettings.store.get(this).isAudioFocusRequested()) {
                Object systemService = getSystemService(Context.AUDIO_SERVICE);
                AudioManager audioManager = (AudioManager) systemService;
                this.audioManager = audioManager;
                audioManager.requestAudioFocus(this.audioFocusListener, 3, 3);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each regain of window focus runs the lesson-target check in maybeShowInterstitial again.
        if (hasFocus) {
            maybeShowInterstitial();
        }
    }

    /**
     * Called from onNewIntent after handleKitIntent has stored any kit_id extra.
     */
    public abstract void processIntent();

    public abstract void setupLayout();

    /**
     * Called from onDestroy and from onResume when the suspended-premium flag has changed.
     */
    public abstract void releaseResources();

    /**
     * Called before launching loop playback, the key-mapped menu and the premium recovery paywall.
     */
    public abstract void clearPendingIntents();

    /**
     * Called near the end of stopAll, after the edit bars are unlocked and before
     * maybeShowInterstitial.
     */
    public abstract void refreshAfterStop();
}
