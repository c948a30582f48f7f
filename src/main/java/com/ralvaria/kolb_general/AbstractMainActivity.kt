/*
 * Runs a game engine inside an Android activity. `onCreate` and `initialize` build the engine and
 * its GL surface. `loadResources` and `pauseEngine` start and stop the GL thread as focus and the
 * lifecycle change. The `paused` and `hasWindowFocus` flags decide which of the two runs, so
 * neither runs twice in a row. Textures, HUD controls and the banner size are built only on the
 * first load. On top of that, the activity maps hardware keys through Play Games input mapping,
 * swaps HUD panels to match recording, session, loop, preview and kit playback, and starts or
 * stops recordings. It also decides when to post the daily lesson prompt, while subclasses fill in
 * abstract hooks that are called at fixed points.
 */
package com.ralvaria.kolb_general

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import ads.BannerHolder

import atlas.BitmapAtlas

import audio.KitItem
import audio.KitListener
import audio.KitManager
import audio.LoopListener
import audio.LoopPlayer
import audio.RecordStore
import audio.RecordSyncTask
import audio.RecordingListener
import audio.RecordingManager
import audio.SessionListener
import audio.SessionPlayer

import base.GameActivity

import br.com.dalvelio.realpercussion.AbstractAudioGameActivity

import camera.ScreenBounds

import capture.Recorder

import common.EngineLog
import common.RemoteFlags


import core.ActivityResultHandler
import core.ActivityTask
import core.AppPreferences
import core.AudioFocusListener
import core.ButtonTextures
import core.GameCallbacks
import core.GameControls
import core.ProgressControl
import core.StartupStep
import core.StopCallback


import com.bumptech.glide.StopInterstitial
import com.google.android.gms.ads.AdSize
import com.google.android.libraries.play.games.inputmapping.Input
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction
import com.ralvaria.kolb_general.menu.MenuActivity
import com.ralvaria.kolb_general.records.RecordActivity
import com.unity3d.services.ads.operation.show.RecordingTimeLimit

import device.DeviceFeatures

import display.CutoutHelper

import egl.ConfigChooser

import engine.Engine

import entity.BaseEntity


import filtering.TextureSettings

import font.FontRegistry

import glview.GLSurfaceViewBase
import glview.GLThread

import helpers.EngineHelpers

import hud.HudPanel
import hud.IconButton
import hud.StateButton

import imagesource.AssetImageSource

import input.InputMap

import insets.InsetsController
import insets.InsetsControllerApi26

import keyboard.KeyboardController

import keymap.InputCallbacks

import lesson.DailyLessonManager

import modifier.FadeModifier

import monitor.PlaybackMonitor

import player.PreviewPlayer

import playback.PlaybackListener

import preview.PreviewSound

import region.TiledRegion

import remap.RemapListener

import resolution.FixedResolution

import scene.GameScene

import session.SessionState

import settings.EngineSettings

import shape.RectangleShape

import sprite.ImageSprite

import support.MainHandler
import support.RecordingFolder

import touch.TouchHandler

import br.com.dalvelio.realpercussion.BillingHelper

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.function.BooleanSupplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ralvaria.com.kolbaudiolib.core.OboeAudioCore

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException
import org.anddev.andengine.opengl.view.RenderSurfaceView

/**
 * Base activity shared by the games: engine and GL thread lifecycle, banner sizing,
 * recording and playback panels, and the daily lesson prompt.
 */
abstract class AbstractMainActivity : GameActivity(1),
    GameCallbacks,
    RecordingListener,
    SessionListener,
    LoopListener,
    KitListener,
    PlaybackListener,
    LifecycleObserver {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Returns the [InputAction] whose key codes contain [keyCode],
         * or null if no mapped action uses it.
         */
        @kotlin.jvm.JvmStatic
        fun findInputActionForKeyCode(keyCode: Int): InputAction? {
            // Walks every group and every action in the provider's order and returns on the first
            // match, so when two actions share a key code the earlier one wins.
            for (group in InputMap.provider.onProvideInputMap().inputGroups()) {
                for (action in group.inputActions()) {
                    if (action.inputControls().keycodes().contains(keyCode)) return action
                }
            }
            return null
        }
    }


    // ── Audio ─────────────────────────────────────────────────────────
    @kotlin.jvm.JvmField var audioManager: AudioManager? = null
    /**
     * The same listener object is passed to requestAudioFocus in onStart and to abandonAudioFocus
     * in onDestroy; AudioManager matches the release to the request by this object, so it must not
     * be replaced.
     */
    @kotlin.jvm.JvmField val audioFocusListener = AudioFocusListener()

    // ── Activity launchers ────────────────────────────────────────────
    @kotlin.jvm.JvmField var menuLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * All launchers are filled by registerActivityLaunchers during initialize, inside onCreate;
     * the activity result API only accepts registration before the activity is started, and
     * callers use them with !!.
     */
    @kotlin.jvm.JvmField var configLauncher: ActivityResultLauncher<Intent>? = null
    @kotlin.jvm.JvmField var recordLauncher: ActivityResultLauncher<Intent>? = null
    @kotlin.jvm.JvmField var importLauncher: ActivityResultLauncher<Intent>? = null

    // ── AndEngine ─────────────────────────────────────────────────────
    lateinit var engine: Engine
    /**
     * A new lock is created on every loadResources call and released in pauseEngine; it stays null
     * until the first load.
     */
    @kotlin.jvm.JvmField var wakeLock: android.os.PowerManager.WakeLock? = null
    /**
     * Found in the layout during initialize; its glThread is dropped by pauseEngine and replaced
     * by a new one in each loadResources call.
     */
    lateinit var renderSurfaceView: RenderSurfaceView
    /**
     * Written only by handleWindowFocus; resumeAll reloads only when this is true and the engine
     * is paused.
     */
    @kotlin.jvm.JvmField var hasWindowFocus = false
    /**
     * True from initialize until the first loadResources, then set again by pauseEngine; it keeps
     * the focus and lifecycle paths from loading or pausing twice in a row.
     */
    @kotlin.jvm.JvmField var paused = false
    /**
     * Once true, loadResources skips building the scenes, atlases and controls and only restarts
     * the wake lock, the engine and the GL thread.
     */
    @kotlin.jvm.JvmField var loadComplete = false

    /**
     * Always holds the longer side as width whatever the current rotation; for example, 1080x2400
     * metrics give bounds 2400 wide and 1080 high.
     */
    lateinit var screenSize: ScreenBounds
    /**
     * Filled with getRealMetrics, so it covers the whole display, including areas under the system
     * bars.
     */
    lateinit var displayMetrics: DisplayMetrics

    /**
     * Kept apart from engine.scene; removeHighlight looks up children and touch areas in this
     * scene only.
     */
    @kotlin.jvm.JvmField var scene: GameScene? = null

    // ── Ad state ──────────────────────────────────────────────────────
    @kotlin.jvm.JvmField var safeInset = 0
    /**
     * In dp. It starts at 6.4 times bannerMinHeight and is raised to the ad area's width when that
     * is wider.
     */
    @kotlin.jvm.JvmField var bannerMinWidth = 0
    @kotlin.jvm.JvmField var bannerMinHeight = 0
    /**
     * Built near the end of the first loadResources call, just before onBindViews runs.
     */
    @kotlin.jvm.JvmField var adSize: AdSize? = null
    @kotlin.jvm.JvmField var adManager: BillingHelper? = null

    // ── UI ────────────────────────────────────────────────────────────
    @kotlin.jvm.JvmField var uiControls: GameControls? = null
    lateinit var buttonTextures: ButtonTextures
    /**
     * Landscape preference captured in initialize; onResume compares it with the current
     * preference.
     */
    @kotlin.jvm.JvmField var orientationFlag = false
    /**
     * Set on the first onResume only, which also limits the delayed task scheduled there to a
     * single run.
     */
    @kotlin.jvm.JvmField var bannerContainer: LinearLayout? = null

    // ── Recording state ───────────────────────────────────────────────
    @kotlin.jvm.JvmField var kitManager: KitManager? = null
    /**
     * Read in onPause with launchingRecord to decide whether a further stopRecording(true) is
     * needed.
     */
    @kotlin.jvm.JvmField var wasRecording = false
    /**
     * Set by launchRecordActivity and cleared at the end of every onPause, so the pause caused by
     * opening the record screen skips the extra stopRecording(true).
     */
    @kotlin.jvm.JvmField var launchingRecord = false
    /**
     * When true, the next onStart clears it and reattaches kitManager to this activity.
     */
    @kotlin.jvm.JvmField var pendingStart = false

    // ── Player ────────────────────────────────────────────────────────
    @kotlin.jvm.JvmField var mediaPlayer: MediaPlayer? = null


    // ── Lifecycle flags ───────────────────────────────────────────────
    @kotlin.jvm.JvmField var resumedOnce: Boolean? = false
    /**
     * True only when the device reports the feature checked in onCreate; dispatchKeyEvent looks up
     * mapped actions only then.
     */
    @kotlin.jvm.JvmField var hasInputMapping = false
    /**
     * Makes initDailyOfferManager run its startup steps once per activity instance, while the
     * remove-ads button is refreshed on every call.
     */
    @kotlin.jvm.JvmField var lateInitDone = false

    // ── Abstract hooks for subclasses ─────────────────────────────────

    /** Called from [onNewIntent] after the intent has been replaced.  */
    abstract fun processIntent()

    /** Called from [initialize] before the activity launchers are registered.  */
    abstract fun initializeDependencies()

    abstract fun onGameReady()

    /** Called from [loadResources] once [uiControls] and [adSize] are ready.  */
    abstract fun onBindViews()

    abstract fun refreshPurchases()

    /** Called from [onResume] when the orientation preference has changed.  */
    abstract fun recreateLayout()

    /** Called from [initialize] right after the lite version check.  */
    abstract fun loadPreferences()

    abstract fun runDeferredInit()

    /** Called before the menu or the record screen is opened.  */
    abstract fun onLeaveGameScreen()

    abstract fun resetRecordingState()

    /** Called at the end of [stopRecording].  */
    abstract fun onPlaybackStopped()

    // ── Shared methods ────────────────────────────────────────────────

    /**
     * Releases the wake lock, stops the engine and shuts down the GL thread.
     */
    fun pauseEngine() {
        // Marked paused before the teardown; loadResources clears the flag again, and the
        // handlePause and handleWindowFocus paths test it to avoid pausing twice.
        paused = true
        val lock = wakeLock
        // Checking isHeld avoids releasing a lock that was never acquired, which happens when
        // acquire threw SecurityException in loadResources; releasing an unheld wake lock throws
        // at runtime.
        if (lock != null && lock.isHeld) {
            lock.release()
        }
        val gameEngine = engine
        // Same monitor that loadResources uses when it sets running and lastTick, so the engine
        // never sees a half-updated state.
        synchronized(gameEngine) {
            if (gameEngine.running) {
                gameEngine.running = false
            }
        }
        val surfaceView: GLSurfaceViewBase = renderSurfaceView
        if (surfaceView.glThread != null) {
            Log.e("XXX", "requestExitAndWait")
            // The thread is marked paused under its own monitor first, and is then told to exit in
            // a separate synchronized block.
            val pausingThread = surfaceView.glThread!!
            synchronized(pausingThread) {
                pausingThread.paused = true
            }
            val exitingThread = surfaceView.glThread!!
            synchronized(exitingThread) {
                // Setting shouldExit and then notifying wakes the thread if it is waiting on its
                // monitor, so it can see the flag and leave its loop.
                exitingThread.shouldExit = true
                (exitingThread as java.lang.Object).notify()
            }
            try {
                // Waits at most 4000 ms for the GL thread to end; if it is still alive after that,
                // the method goes on and drops the reference anyway.
                exitingThread.join(4000L)
            } catch (e: Exception) {
                // An interrupted wait restores the interrupt status instead of swallowing it.
                Thread.currentThread().interrupt()
            }
            // Cleared so that the next loadResources creates and starts a fresh GLThread, because
            // a Java thread cannot be started twice.
            surfaceView.glThread = null
        }
    }

    /**
     * Loads scenes, textures and controls on the first call, then takes the wake lock,
     * restarts the engine and starts a new GL thread.
     */
    fun loadResources() {
        // Everything inside this block runs on the first successful call only; later calls after a
        // pause go straight to the restart part below.
        if (!loadComplete) {
            // only happens once
            engine.scene = GameScene()
            Log.e("xxxyyy", "onLoadComplete")
            // A second scene with touch binding on action down, kept in the scene field;
            // engine.scene got its own instance on the line above.
            scene = GameScene().also { it.bindTouchOnActionDown = true }

            // Same layoutMain view that the later code and onResume look up.
            val bannerContainer = findViewById<LinearLayout>(R.id.layoutMain)

            // calc Safe Inset to show the bannerContainer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The root window insets are null before the decor view is attached, and
                // displayCutout is null when there is no cutout; the !! then throws and the empty
                // catch leaves safeInset at its old value.
                try {
                    val cutout = window.decorView.rootWindowInsets.displayCutout!!
                    // Keeps the larger side inset; for example, left 0 and right 88 give 88, which
                    // is then applied only as the banner container's right margin.
                    if (cutout.safeInsetLeft > safeInset) safeInset = cutout.safeInsetLeft
                    if (cutout.safeInsetRight > safeInset) safeInset = cutout.safeInsetRight
                    if (safeInset > 0) {
                        val appPref = AppPreferences.getInstance(this)
                        // Stored under the preference prefix plus ".safemargin".
                        appPref.preferences.edit()
                            .putInt(appPref.prefix + ".safemargin", safeInset).apply()
                        // fix adview container
                        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params.setMargins(0, 0, safeInset, 0)
                        bannerContainer.layoutParams = params // causes layout update
                    }
                } catch (_: Exception) {}
            }

            val bounds = screenSize
            // Asks for the adaptive landscape banner height for 70 percent of the screen's long
            // side in dp; for example, 2400 px at density 3.0 is 800 dp, so 560 dp is requested.
            bannerMinHeight = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(
                this,
                Math.round((bounds.right - bounds.left) / displayMetrics.density * 0.7f)
            ).height
            // Width kept at 6.4 times the height; for example, a 50 dp height gives 320 dp.
            bannerMinWidth = Math.round(bannerMinHeight * 6.4f)

            Log.e("xxx", "banner minimun size w:$bannerMinWidth h:$bannerMinHeight")

            val textureSettings = TextureSettings.DEFAULT
            // A 1024x2048 atlas; the two numbers after each file name below are pixel offsets
            // inside it, mostly on a 256-pixel grid, so a new image needs a free region that
            // overlaps nothing.
            val bTextureAtlas = BitmapAtlas(
                1024,
                2048,
                textureSettings
            )

            bTextureAtlas.prepare()
            buttonTextures = ButtonTextures().apply {
                // Base path for every asset name below, and read back directly when the countdown
                // image is built.
                EngineHelpers.setAssetBasePath("gfx/")
                buttonBack      = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_back.png",          0,   0)
                buttonConfig    = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_config.png",        256, 0)
                buttonPlay      = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_play.png",          512, 0)
                buttonRec       = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_record.png",        768, 0)
                buttonPlus      = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_next10.png",        0,   256)
                buttonAdvance   = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_back10.png",        256, 256)
                buttonPause     = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_pause.png",         512, 256)
                tracks          = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_flip.png",          768, 256)
                drumSetup       = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_setup_drum.png",    0,   512)
                guitarSetup     = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_setup_guitar.png",  256, 512)
                bassSetup       = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_setup_bass.png",    512, 512)
                chordsView      = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_chords.png",        768, 512)
                buttonHowToPlay = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_how_to_play.png",   0,   768)
                buttonSkip      = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_skip.png",          768, 768)

                // Animated countdown
                val countdownImage = AssetImageSource(
                    this@AbstractMainActivity,
                    EngineHelpers.assetBasePath + "loop_countdown.png"
                )
                // Tiled region sized by the image's own column and row cell counts; its pixels are
                // added to the atlas at 0,1024 on the next line.
                val countdown = TiledRegion(
                    bTextureAtlas,
                    countdownImage.widthCellCount,
                    countdownImage.heightCellCount
                )
                bTextureAtlas.addSource(countdownImage, 0, 1024)
                // The countdown animation is not looped.
                countdown.animation.looped = false
                // The countdown region is stored in the buttonCountry slot.
                buttonCountry = countdown
                buttonListen    = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "listen.png",              512, 1024)
                buttonStart     = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "start.png",               512, 1280)
                premiumHeader   = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "premium_header.png",      0,   1536)
                percSetup       = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "bt_setup_percussion.png", 0,   1792)
                header          = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "header.png",              257, 1792)
                // The result is not stored, but the image is still placed in the atlas at
                // 256,1792.
                EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "header_background.png", 256, 1792)
                logo            = EngineHelpers.createFromAsset(bTextureAtlas, this@AbstractMainActivity, "logo.png",                286, 1792)
            }
            // Loaded into the texture manager; the reloadAll call in the restart part brings it
            // back after each pause.
            engine.textureManager.load(bTextureAtlas)

            // A second 1024x512 atlas holds eight more buttons in two rows of 256-pixel cells.
            val bTextureAtlas2 = BitmapAtlas(
                1024,
                512,
                textureSettings
            )
            bTextureAtlas2.prepare()
            buttonTextures.apply {
                loopSetup   = EngineHelpers.createFromAsset(bTextureAtlas2, this@AbstractMainActivity, "bt_tabla_loop.png",    0,   0)
                buttonStop  = EngineHelpers.createFromAsset(bTextureAtlas2, this@AbstractMainActivity, "bt_stop.png",         256, 0)
                buttonAddGH = EngineHelpers.createFromAsset(bTextureAtlas2, this@AbstractMainActivity, "bt_adddrum.png",      512, 0)
                buttonTrash = EngineHelpers.createFromAsset(bTextureAtlas2, this@AbstractMainActivity, "bt_trash.png",        768, 0)
                buttonSetup = EngineHelpers.createFromAsset(bTextureAtlas2, this@AbstractMainActivity, "bt_up.png",           0,   256)
                buttonEdit  = EngineHelpers.createFromAsset(bTextureAtlas2, this@AbstractMainActivity, "bt_editdrum.png",     256, 256)
                adsSetup    = EngineHelpers.createFromAsset(bTextureAtlas2, this@AbstractMainActivity, "bt_remove_ads.png",   512, 256)
                guitarGuide = EngineHelpers.createFromAsset(bTextureAtlas2, this@AbstractMainActivity, "guia_icon.png",       768, 256)
            }
            engine.textureManager.load(bTextureAtlas2)

            // Banner Container
            val layout: LinearLayout = findViewById(R.id.layoutMain)
            // Sized from the layout's measured width and height, so the layout must already have
            // been laid out when this runs.
            val controls = GameControls(
                layout.width, layout.height, displayMetrics.density,
                buttonTextures, this, bannerMinWidth, bannerMinHeight, safeInset
            )
            uiControls = controls
            val adControl = controls.adArea
            // Banner width in dp, taken from the right edge of the ad area minus the controls'
            // offset; for example, left 600 px plus width 900 px minus offset 60 px at density 3.0
            // gives 480 dp, which replaces a 320 dp minimum.
            val bannerWidth = (adControl.left + adControl.width - controls.offset) / displayMetrics.density
            if (bannerWidth > bannerMinWidth) bannerMinWidth = Math.round(bannerWidth)

            // Both values are in dp: a width of at least 6.4 times the height, widened to the ad
            // area when that is larger.
            adSize = AdSize(bannerMinWidth, bannerMinHeight)

            // onBindViews runs before loadComplete is set, so if it throws, the next call builds
            // everything again.
            onBindViews()
            loadComplete = true
        }
        // Restart part, which runs on every call.
        paused = false
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, and ON_AFTER_RELEASE
        // keeps it lit briefly after the release in pauseEngine.
        val lock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "AndEngine"
        )
        wakeLock = lock
        // Without the WAKE_LOCK permission, acquire throws SecurityException; the error is only
        // logged and the engine still starts.
        try {
            lock.acquire()
        } catch (e: SecurityException) {
            EngineLog.error("You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !", e)
        }
        val gameEngine = engine
        // Reloads every texture the manager holds, including both atlases, for the GL thread
        // started below.
        gameEngine.textureManager.reloadAll()
        val bufferManager = gameEngine.bufferManager
        synchronized(bufferManager) {
            val buffers = bufferManager.buffers
            val last = buffers.size - 1
            // A pending buffer entry is rejected here.
            if (last >= 0) {
                if (buffers[last] == null) {
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
        }
        // The font registry shares the engine's font lock. Each loaded font is flagged as not
        // loaded and moved to the reload list, so it is uploaded again.
        FontRegistry.lock = gameEngine.fontLock
        synchronized(FontRegistry.lock) {
            val loadedFonts = FontRegistry.loadedFonts
            for (i in loadedFonts.size - 1 downTo 0) {
                loadedFonts[i].isLoaded = false
            }
            FontRegistry.fontsToReload.addAll(loadedFonts)
            loadedFonts.clear()
        }
        val surfaceView: GLSurfaceViewBase = renderSurfaceView
        // The default config chooser is installed only when none has been set yet.
        if (surfaceView.configChooser == null) {
            surfaceView.configChooser = ConfigChooser(true)
        }
        // A new thread on every call, because pauseEngine dropped the previous one.
        val glThread = GLThread(surfaceView, surfaceView.renderer)
        surfaceView.glThread = glThread
        glThread.start()
        glThread.setRenderMode(surfaceView.renderMode)
        // The new thread did not see the surface being created, so it is told directly that a
        // surface exists.
        if (surfaceView.surfaceCreated) {
            synchronized(glThread) {
                glThread.hasSurface = true
                (glThread as java.lang.Object).notify()
            }
        }
        val surfaceWidth = surfaceView.surfaceWidth
        // The size is passed on only when both sides are positive; a zero means the surface has
        // not been measured yet.
        if (surfaceWidth > 0) {
            val surfaceHeight = surfaceView.surfaceHeight
            if (surfaceHeight > 0) {
                synchronized(glThread) {
                    glThread.width = surfaceWidth
                    glThread.height = surfaceHeight
                    glThread.sizeChanged = true
                    (glThread as java.lang.Object).notify()
                }
            }
        }
        // Unpaused last, after the surface and size state are in place, then woken.
        synchronized(glThread) {
            glThread.paused = false
            (glThread as java.lang.Object).notify()
        }
        // lastTick is reset to now so that the first update after a pause does not count the
        // paused time; this only happens when the engine is not already running.
        synchronized(gameEngine) {
            if (!gameEngine.running) {
                gameEngine.lastTick = System.nanoTime()
                gameEngine.running = true
            }
        }
    }

    /** Copies the kit id of a "kit" deep link into the "kit_id" extra.  */
    fun readKitFromIntent() {
        try {
            val data = intent.data
            // Only a URI whose host is "kit" is read; for example, a link with host kit and query
            // id=42 yields "42".
            val queryParameter = if (data != null && "kit" == data.host) {
                data.getQueryParameter("id")
            } else {
                null
            }
            // Copied only when the id is all digits: "42" passes, "4a2" does not.
            if (queryParameter != null && queryParameter.matches("\\d+".toRegex())) {
                // Stored as a String extra; maybeShowDailyLesson checks this extra and skips the
                // prompt while it is present.
                intent.putExtra("kit_id", queryParameter)
                setIntent(intent)
            }
        } catch (_: Exception) {}
    }

    /**
     * Shows the loading overlay, if the controls exist, before launching; onResume hides it again
     * when the user returns.
     */
    fun launchActivity(intent: Intent, launcher: ActivityResultLauncher<Intent>) {
        val controls = uiControls
        if (controls != null) {
            val overlay = controls.loadingOverlay
            if (overlay != null) {
                overlay.visible = true
            }
        }
        launcher.launch(intent)
    }

    fun launchRecordActivity() {
        // Tells the following onPause that this pause is for the record screen.
        launchingRecord = true
        val intent = Intent(this, RecordActivity::class.java)
        // Tab ids handed to the record screen; 1 is included only when a kit manager exists, so
        // the list is either 0,1,2,3,5 or 0,2,3,5.
        val list = ArrayList<Int>()
        list.add(0)
        if (kitManager != null) {
            list.add(1)
        }
        list.add(2)
        list.add(3)
        list.add(5)
        val size = list.size
        // Copied into an IntArray so that the extra is stored as an int array.
        val tabs = IntArray(size)
        for (i in 0 until size) {
            tabs[i] = list[i]
        }
        intent.putExtra("PARAM_TABS", tabs)
        // Throws if the launchers were never registered.
        launchActivity(intent, recordLauncher!!)
    }

    /**
     * Starts the background scans; the second one only runs when audio can be read.
     */
    open fun scanAudioFiles() {
        // The first task always starts on a new thread, whatever the permission state.
        Thread(ActivityTask(this, 2)).start()
        try {
            // Android 13 and later check READ_MEDIA_AUDIO; older versions check
            // READ_EXTERNAL_STORAGE.
            val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
            }
            // The second task also waits until the session player is loaded; any exception here
            // just skips it.
            if (granted && !SessionPlayer.getInstance().isLoaded) {
                Thread(ActivityTask(this, 4)).start()
            }
        } catch (_: Exception) {
        }
    }

    override fun onCreate(pSavedInstanceState: Bundle?) {
        try {
            // One handler per process on the main looper, reused by later activity instances.
            if (MainHandler.instance == null) {
                MainHandler.instance = MainHandler(Looper.getMainLooper())
            }
            MainHandler.start()
        } catch (e: Exception) {
        }
        // initialize calls super.onCreate itself, so the base class's onCreate runs inside this
        // call.
        initialize(pSavedInstanceState)

        val window = getWindow()
        if (window != null) {
            try {
                EngineHelpers.setDecorFitsSystemWindows(window, false)
                val keyboardController = KeyboardController(window.getDecorView())
                // Picks the insets controller by API level: R and later wrap the window's own
                // controller, O to Q use the API 26 variant, and older versions wrap the window.
                val insetsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    InsetsController(window.getInsetsController(), keyboardController).also { it.window = window }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    InsetsControllerApi26(window, keyboardController)
                } else {
                    InsetsController(window, keyboardController)
                }
                insetsController.hide(3)
                insetsController.applyTransientBarsBehavior()
                // On Android P and later, the window is drawn into the short-edge cutout area and
                // without layout limits.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    CutoutHelper.setShortEdges(window.getAttributes())
                    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                }
            } catch (_: Exception) {
            }
        }

        // Process lifecycle events, so onMoveToForeground runs when the whole app comes to the
        // foreground, not on every activity start.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        EngineHelpers.activity = this
        // The same feature check runs in onDestroy to unregister what is registered here.
        if (packageManager.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
            hasInputMapping = true
            Input
                .getInputMappingClient(this)
                .apply {
                    registerRemappingListener(RemapListener())
                    // Callbacks are set on InputMap before the provider is handed to the client.
                    InputMap.callbacks = InputCallbacks.instance
                    setInputMappingProvider(InputMap.provider)
                }
        }
        try {
            // Any failure in this preferences task is swallowed, and onCreate still completes.
            val appPref = AppPreferences(this, 13)
            appPref.prepare()
            appPref.run()
        } catch (e: Exception) {}
    }

    fun initialize(pSavedInstanceState: Bundle?) {
        // Called here rather than in onCreate, so everything below runs after the base class's
        // onCreate.
        super.onCreate(pSavedInstanceState)
        // Starts paused so that the first focus gain, or a resume with focus, calls loadResources.
        paused = true
        val appPref = AppPreferences.getInstance(this)
        // One-time check: on the first run the checked flag is set, and on API levels below 29 the
        // ".liteversion" flag is also turned on.
        if (!(appPref.preferences as SharedPreferences).getBoolean((appPref.prefix as String) + ".liteversionchecked", false)) {
            val checkedPref = AppPreferences.getInstance(this)
            (checkedPref.preferences as SharedPreferences).edit()
                .putBoolean((checkedPref.prefix as String) + ".liteversionchecked", true).apply()
            if (Build.VERSION.SDK_INT < 29) {
                val litePref = AppPreferences.getInstance(this)
                (litePref.preferences as SharedPreferences).edit()
                    .putBoolean((litePref.prefix as String) + ".liteversion", true).apply()
            }
        }
        val liteVersionPref = AppPreferences.getInstance(this)
        (liteVersionPref.preferences as SharedPreferences).getBoolean((liteVersionPref.prefix as String) + ".liteversion", false)
        // loadPreferences runs before the preview player gets its delegate and before
        // initializeDependencies, and the engine does not exist yet.
        loadPreferences()
        val previewPref = AppPreferences.getInstance(this)
        PreviewPlayer.delegate = this
        PreviewPlayer.preferences = previewPref
        // Runs before the launchers are registered and before engine is assigned, so this hook
        // must not touch engine.
        initializeDependencies()
        registerActivityLaunchers()
        displayMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        display.getRealMetrics(displayMetrics)
        // The longer side is always used as width; for example, 1080x2400 portrait metrics become
        // 2400x1080.
        screenSize = if (displayMetrics.widthPixels > displayMetrics.heightPixels)
            ScreenBounds(displayMetrics.widthPixels, displayMetrics.heightPixels)
        else
            ScreenBounds(displayMetrics.heightPixels, displayMetrics.widthPixels)

        orientationFlag = AppPreferences.getInstance(this).getIsLandscape()
        val myOrientation = if (AppPreferences.getInstance(this).getIsLandscape()) 3 else 1
        // The resolution is long side by short side, rounded from the bounds.
        val screenwidth = Math.round(screenSize.right - screenSize.left)
        val screenheight = Math.round(screenSize.bottom - screenSize.top)
        val resolution = FixedResolution()
        resolution.width = screenwidth
        resolution.height = screenheight
        val settings = EngineSettings(myOrientation, resolution, screenSize)
        settings.needsSound = true
        settings.soundFlags = -19
        val newEngine = Engine(settings)
        val engineOptions = newEngine.options
        try {
            // A multi-touch handler is installed only when the device supports it; the exception
            // from the version check is swallowed, leaving the engine's default touch handling.
            if (DeviceFeatures.supportsMultiTouch(this)) {
                val mMultiTouch = TouchHandler(0)
                val mMultiTouchSupported = Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR
                if (!mMultiTouchSupported) throw MultiTouchException()
                newEngine.touchController = mMultiTouch
                mMultiTouch.engine = newEngine
            }
        } catch (_: Exception) {}
        // Assigned after touch setup; engine is lateinit, so reading it before this line throws.
        engine = newEngine

        val window = getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        // requestFeature must come before setContentView, which runs further down.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        if (engineOptions.needsSound) {
            volumeControlStream = AudioManager.STREAM_MUSIC
        }
        // Maps the orientation ordinal: 0 is landscape, 1 portrait, 2 sensor landscape; any other
        // ordinal leaves the requested orientation unchanged.
        when (engineOptions.orientation.ordinal) {
            0 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            1 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            2 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        setContentView(R.layout.mainmenu2)
        renderSurfaceView = findViewById(R.id.rendersurfaceview)
        // The config chooser is set before setRenderer, matching the GLSurfaceView rule that it
        // cannot be changed after a renderer is attached.
        renderSurfaceView.setEGLConfigChooser(false)
        renderSurfaceView.setRenderer(engine)
    }

    /** Registers the activity result launchers for menu, config, record and import.  */
    open fun registerActivityLaunchers() {
        // All four use StartActivityForResult and differ only in the number passed to
        // ActivityResultHandler.
        menuLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))
        configLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 3))
        recordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 4))
        importLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    }

    /**
     * Does not run the runnable right away: it appends it to the engine's runnable queue under the
     * queue's own lock, and it runs when the engine next drains that queue.
     */
    fun runOnAudioThread(pRunnable: Runnable) {
        val queue = engine.runnableQueue
        synchronized(queue) {
            queue.runnables.add(pRunnable)
        }
    }

    override fun onResume() {
        // resumeAll calls super.onResume and reloads the engine when it is paused and focused.
        resumeAll()
        // The audio scan runs on the first resume only.
        if (!resumedOnce!!) {
            resumedOnce = true
            scanAudioFiles()
        }
        // When the landscape preference has changed since startup, recreateLayout runs and this
        // method returns early.
        if (orientationFlag != AppPreferences.getInstance(this).getIsLandscape()) {
            recreateLayout()
            System.exit(0)
            startActivity(intent)
            return
        }
        val controls = uiControls
        if (controls != null) {
            // Hides the overlay that launchActivity showed before opening another screen.
            val overlay = controls.loadingOverlay
            if (overlay != null) {
                overlay.visible = false
            }
        }

        // First resume only: a task is scheduled 1500 ms later on a one-thread executor; shutdown
        // lets that delayed task still run, then ends the thread.
        if (bannerContainer == null) {
            bannerContainer = findViewById(R.id.layoutMain)
            val executor = Executors.newSingleThreadScheduledExecutor()
            executor.schedule(ActivityTask(this, 8), 1500L, TimeUnit.MILLISECONDS)
            executor.shutdown()
        }

        // The banner is resumed for every user, but made visible only for users without a
        // subscription or ad removal.
        BannerHolder.bannerView?.resume()
        if (!AppPreferences.getInstance(this).hasActiveSubscriptionOrAdRemoval() && BannerHolder.bannerView != null) {
            Log.e("XXX", "BANNER - refreshBanner")
            val ad = BannerHolder.bannerView
            if (ad != null) {
                // Alpha 0 while PlaybackMonitor.stopped is set, so the banner keeps its place in
                // the layout but cannot be seen.
                if (PlaybackMonitor.stopped) ad.setAlpha(0f) else ad.setAlpha(1f)
            }
            BannerHolder.bannerView!!.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Reattaches the kit manager: sets listener and activity to this, clears queued engine
        // events, marks the manager active, refreshes the panel, then signals that visibility is
        // restored.
        if (pendingStart) {
            pendingStart = false
            val manager = kitManager!!
            manager.listener = this
            manager.activity = this
            engine.queuedEvents.clear()
            manager.isActive = true
            // Goes through manager.activity, which the lines above just set to this activity.
            manager.activity!!.updateControlPanel()
            manager.signalVisibilityRestored()
        }
        try {
            val appPref = AppPreferences.getInstance(this)
            // Audio focus is requested only when the ".decreasevolumeotherapps" preference is
            // true; GAIN_TRANSIENT_MAY_DUCK asks other apps to lower their volume rather than
            // stop.
            if (appPref.preferences.getBoolean(appPref.prefix + ".decreasevolumeotherapps", false)) {
                val manager = getSystemService(AUDIO_SERVICE) as AudioManager
                audioManager = manager
                manager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Updates the remove-ads button, then runs the startup steps in order until one returns true.
     */
    open fun initDailyOfferManager() {
        updateRemoveAdsButton()
        if (!lateInitDone) {
            lateInitDone = true
            // The steps run in list order and the loop stops at the first that returns true; for
            // example, if step 0 returns true, step 1 never runs.
            val steps = listOf<BooleanSupplier>(
                StartupStep(this, 0),
                StartupStep(this, 1)
            )
            for (step in steps) {
                if (step.asBoolean) break
            }
        }
    }

    /** Pauses the engine unless it is already paused.  */
    fun handlePause() {
        // Calls super.onPause here; onPause reaches this method at its end.
        super.onPause()
        // Skipped when focus loss has already paused the engine.
        if (!paused) {
            pauseEngine()
        }
    }

    /** Reloads resources when the activity resumes while paused and focused.  */
    fun resumeAll() {
        super.onResume()
        // Needs both flags; if focus has not arrived yet, handleWindowFocus(true) does the loading
        // later.
        if (paused && hasWindowFocus) {
            loadResources()
        }
    }

    /** Loads resources on focus gain and pauses the engine on focus loss.  */
    fun handleWindowFocus(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus gain loads only when the engine is paused, and focus loss pauses only when it is
        // running, so mixed focus and lifecycle calls never load or pause twice.
        if (hasFocus) {
            if (paused) {
                loadResources()
            }
            hasWindowFocus = true
        } else {
            if (!paused) {
                pauseEngine()
            }
            hasWindowFocus = false
        }
    }

    fun openKit(kitId: String?) {
        try {
            val manager = kitManager
            val launcher = importLauncher
            val controls = uiControls
            // Needs both kitManager and uiControls; if either is null, the !! throws and the catch
            // silently ignores the call.
            manager!!.openKit(this, launcher, this, kitId, controls!!.readyIcon, controls.progressIcon, controls.loadingIcon)
        } catch (_: Exception) {}
    }

    fun openKits(kitId: String?, list: ArrayList<*>?) {
        try {
            val manager = kitManager
            val launcher = importLauncher
            val controls = uiControls
            // Same as openKit, but with a list; with a null manager or controls, the call is
            // silently ignored.
            manager!!.openKits(this, launcher, this, kitId, list, controls!!.readyIcon, controls.progressIcon, controls.loadingIcon)
        } catch (_: Exception) {}
    }

    final override fun onRecordingSaved(finalFile: File?, newIndex: Int) {}

    override fun onRecordingStarted() {}

    /**
     * Works out which panel matches the current playback state and swaps the panels
     * when it differs from [HudPanel.state].
     */
    fun updateControlPanel() {
        try {
            val newState: Int
            // Priority order: a playing session gives 1; otherwise an active kit gives 3;
            // otherwise 0 when nothing is recording, previewing or looping, else 2. For example, a
            // preview playing with no session and no kit gives 2.
            if (SessionPlayer.getInstance().isPlaying) {
                newState = 1
            } else {
                val manager = kitManager
                newState = if (manager != null && manager.isActive) {
                    3
                } else if (!RecordingManager.getInstance().isRecording && !PreviewPlayer.isPlaying && !LoopPlayer.getInstance().isPlaying) {
                    0
                } else {
                    2
                }
            }
            // HudPanel.state is shared static state. The hide branch is chosen by the old value
            // and the show branch by the new one; newState here is always between 0 and 3.
            val currentState = HudPanel.state
            if (newState != currentState) {
                when (currentState) {
                    0 -> uiControls!!.mainPanel.hidePanel(true)
                    1 -> uiControls!!.lessonPanel.hidePanel(true)
                    2 -> {
                        val group = uiControls!!.recordPanel
                        (group.third as ImageSprite).clearModifiers()
                        HudPanel.hide(group.first as IconButton, true)
                        HudPanel.hide(group.second as IconButton, true)
                        HudPanel.hide(group.third as ImageSprite, false)
                    }
                    3 -> {
                        val group = uiControls!!.kitPanel
                        HudPanel.hide(group.first as StateButton, true)
                        HudPanel.hide(group.second as StateButton, true)
                        HudPanel.hide(group.third as ProgressControl, true)
                        // The progress control's track is hidden separately from the control
                        // itself.
                        HudPanel.hide((group.third as ProgressControl).track as RectangleShape, true)
                    }
                    4 -> HudPanel.hide(uiControls!!.messagePanel.button, true)
                    5 -> {
                        val panel = uiControls!!.editPanel
                        HudPanel.hide(panel.frame, true)
                        HudPanel.hide(panel.titleItem, false)
                        HudPanel.hide(panel.listItem, false)
                        HudPanel.hide(panel.detailItem, false)
                        HudPanel.hide(panel.footerItem, false)
                    }
                    6 -> {
                        val panel = uiControls!!.setupPanel
                        HudPanel.hide(panel.leftButton, true)
                        HudPanel.hide(panel.rightButton, true)
                        HudPanel.hide(panel.upButton, true)
                        HudPanel.hide(panel.downButton, true)
                    }
                    else -> {}
                }
                when (newState) {
                    0 -> uiControls!!.mainPanel.showPanel(true)
                    1 -> uiControls!!.lessonPanel.showPanel(true)
                    2 -> {
                        val group = uiControls!!.recordPanel
                        // For states 2, 4 and 6 this method writes HudPanel.state itself before
                        // showing the items.
                        HudPanel.state = 2
                        HudPanel.show(group.first as IconButton, true)
                        HudPanel.show(group.second as IconButton, true)
                    }
                    3 -> uiControls!!.kitPanel.showPanel(true)
                    4 -> {
                        val panel = uiControls!!.messagePanel
                        HudPanel.state = 4
                        HudPanel.show(panel.button, true)
                    }
                    5 -> uiControls!!.editPanel.showPanel(true)
                    6 -> {
                        val panel = uiControls!!.setupPanel
                        HudPanel.state = 6
                        HudPanel.show(panel.leftButton, true)
                        HudPanel.show(panel.rightButton, true)
                        HudPanel.show(panel.upButton, true)
                        HudPanel.show(panel.downButton, true)
                    }
                    else -> {}
                }
            }
            // The pulse is applied on every call while recording, not only when the panel changes.
            if (HudPanel.state == 2 && RecordingManager.getInstance().isRecording) {
                HudPanel.pulse(uiControls!!.recordPanel.third as ImageSprite)
            }
            if (HudPanel.state == 1 && RecordingManager.getInstance().isRecording) {
                HudPanel.pulse(uiControls!!.lessonPanel.recordIndicator)
            }
        } catch (_: Exception) {}
    }

    override fun onRecordingStateChanged(recording: Boolean) {}

    override fun onSessionStarted() {}

    /** Hides every panel without animation, then shows the one for [state].  */
    fun switchPanel(state: Int) {
        try {
            // Every panel is hidden with false whatever the current state, then only the requested
            // one is shown; a value outside 0 to 6 leaves them all hidden.
            uiControls!!.mainPanel.hidePanel(false)
            val setup = uiControls!!.setupPanel
            HudPanel.hide(setup.leftButton, false)
            HudPanel.hide(setup.rightButton, false)
            HudPanel.hide(setup.upButton, false)
            HudPanel.hide(setup.downButton, false)
            uiControls!!.lessonPanel.hidePanel(false)
            val record = uiControls!!.recordPanel
            (record.third as ImageSprite).clearModifiers()
            HudPanel.hide(record.first as IconButton, false)
            HudPanel.hide(record.second as IconButton, false)
            HudPanel.hide(record.third as ImageSprite, false)
            val kit = uiControls!!.kitPanel
            HudPanel.hide(kit.first as StateButton, false)
            HudPanel.hide(kit.second as StateButton, false)
            HudPanel.hide(kit.third as ProgressControl, false)
            HudPanel.hide((kit.third as ProgressControl).track as RectangleShape, false)
            HudPanel.hide(uiControls!!.messagePanel.button, false)
            val edit = uiControls!!.editPanel
            HudPanel.hide(edit.frame, false)
            HudPanel.hide(edit.titleItem, false)
            HudPanel.hide(edit.listItem, false)
            HudPanel.hide(edit.detailItem, false)
            HudPanel.hide(edit.footerItem, false)
            when (state) {
                0 -> uiControls!!.mainPanel.showPanel(false)
                1 -> {
                    uiControls!!.lessonPanel.showPanel(false)
                    return
                }
                2 -> {
                    val group = uiControls!!.recordPanel
                    // State 2 shows only the two record buttons; the indicator stays hidden until
                    // updateControlPanel pulses it.
                    HudPanel.state = 2
                    HudPanel.show(group.first as IconButton, false)
                    HudPanel.show(group.second as IconButton, false)
                    return
                }
                3 -> {
                    uiControls!!.kitPanel.showPanel(false)
                    return
                }
                4 -> {
                    val panel = uiControls!!.messagePanel
                    HudPanel.state = 4
                    HudPanel.show(panel.button, false)
                    return
                }
                5 -> {
                    uiControls!!.editPanel.showPanel(false)
                    return
                }
                6 -> {
                    val panel = uiControls!!.setupPanel
                    HudPanel.state = 6
                    HudPanel.show(panel.leftButton, false)
                    HudPanel.show(panel.rightButton, false)
                    HudPanel.show(panel.upButton, false)
                    HudPanel.show(panel.downButton, false)
                    return
                }
                else -> {}
            }
        } catch (_: Exception) {}
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are matched, and only when input mapping is available.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            if (hasInputMapping) {
                val action = findInputActionForKeyCode(keyCode)
                if (action != null) {
                    // Action ids: 0 opens the menu, 2 toggles recording, 1 opens the records, and
                    // 3 shows remove-ads only for users without a subscription or ad removal.
                    val uniqueId = action.inputActionId().uniqueId()
                    if (uniqueId == 0L) {
                        onLeaveGameScreen()
                        launchActivity(Intent(this, MenuActivity::class.java), menuLauncher!!)
                    } else if (uniqueId == 2L) {
                        toggleRecording()
                    } else if (uniqueId == 1L) {
                        openRecords()
                    } else if (uniqueId == 3L && !AppPreferences.getInstance(this).hasActiveSubscriptionOrAdRemoval()) {
                        showRemoveAds()
                    }
                }
            }
        }
        // The event always goes on to super, whether or not it matched an action.
        return super.dispatchKeyEvent(event)
    }

    override fun onSessionFinished() {}

    override fun onKitLoaded(item: KitItem) {}

    /**
     * Stops recording and every player.
     *
     * @return false when stopping failed or the recording manager reported a stop, true otherwise.
     */
    fun stopRecording(cancelRecording: Boolean): Boolean {
        if (cancelRecording) {
            Log.e("XXX", "stop(cancelRecording = TRUE")
        }
        // Holds the value returned by RecordingManager.stop; it stays false if that call throws.
        var stopped = false
        try {
            // Stop order: recording, session, loop, kit visibility, then the preview.
            stopped = RecordingManager.getInstance().stop(this, this, cancelRecording)
            SessionPlayer.getInstance().stop(this)
            LoopPlayer.getInstance().stop()
            kitManager?.signalVisibilityLost()
            if (PreviewPlayer.isPlaying) {
                PreviewPlayer.isPlaying = false
                val previewDelegate = PreviewPlayer.delegate
                val previewPlayer = PreviewSound.player
                // Volume is zeroed only when the player has a stream id other than -1.
                if (previewPlayer != null && previewPlayer.streamId != -1) {
                    previewPlayer.setVolume(0.0f)
                }
                // The delegate is set to this activity in initialize, so this refreshes this
                // activity's panel.
                previewDelegate.updateControlPanel()
            }
            val player = PreviewSound.player
            // Zeroed again whether or not the preview was flagged as playing.
            if (player != null && player.streamId != -1) {
                player.setVolume(0.0f)
            }
            val controls = uiControls!!
            controls.loadingIcon?.visible = false
            controls.progressIcon?.visible = false
            controls.readyIcon?.visible = false
            onPlaybackStopped()
        } catch (e: Exception) {
            // Any exception returns false and skips onPlaybackStopped and the icon reset.
            return false
        }
        // Returns the inverse of the manager's result; for example, a true from stop gives false,
        // and stopAll then does nothing.
        return !stopped
    }

    override fun onKitSelected(item: KitItem) {}

    /** Removes the highlight from the scene and resets the highlighted button's scale.  */
    fun removeHighlight() {
        val highlight = uiControls!!.highlight
        if (highlight != null) {
            val currentScene = scene!!
            val children = currentScene.children
            // The index is looked up only when the highlight's parent is this scene; otherwise -1,
            // and nothing is removed.
            if ((if (children != null && highlight.parent === currentScene) children.indexOf(highlight) else -1) > -1) {
                val item = uiControls!!.highlight!!
                item.visible = false
                scene!!.touchAreas.remove(item)
                // The highlighted button's modifiers are cleared and its scale set back to 1, and
                // the changed flags are set so the transform is recomputed.
                val button: BaseEntity = uiControls!!.mainPanel.highlightedButton
                try {
                    button.clearModifiers()
                    button.scaleX = 1.0f
                    button.scaleY = 1.0f
                    button.scaleChanged = true
                    button.transformChanged = true
                } catch (_: Exception) {}
            }
        }
    }

    override fun onKitRemoved(item: KitItem) {}

    fun updateProgress(progress: Float) {
        val manager = kitManager
        // The same value drives the kit bar, with true, and the lesson bar, with false, depending
        // on which is active.
        if (manager != null && manager.isActive) {
            (uiControls!!.kitPanel.third as ProgressControl).setProgress(progress, true)
        }
        if (SessionPlayer.getInstance().isPlaying) {
            uiControls!!.lessonPanel.progress.setProgress(progress, false)
        }
    }

    override fun onLoopStarted() {}

    override fun onLoopStopped() {
        // Clears the shared showing flag each time a loop stops.
        StopInterstitial.showing = false
    }

    override fun onPlaybackChanged() {}

    override fun onDestroy() {
        // Clears the static activity reference first.
        EngineHelpers.activity = null
        if (packageManager.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
            Input
                .getInputMappingClient(this).apply {
                    clearInputMappingProvider()
                    clearRemappingListener()
                }
        }
        // Sets the flag that onResume reads to make the banner transparent.
        PlaybackMonitor.stopped = true
        // Release audio focus so other apps can play audio after we are gone.
        val manager = audioManager
        if (manager != null) {
            manager.abandonAudioFocus(audioFocusListener)
        }
        // shutdownEngine also calls super.onDestroy.
        shutdownEngine()
        try {
            val billing = adManager
            if (billing != null) {
                val connection = billing.connection
                // The billing connection is ended only when it reports ready.
                if (connection.isReady()) {
                    connection.endConnection()
                }
            }
            BannerHolder.bannerView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The process is ended after cleanup, so nothing placed after these calls runs; any new
        // cleanup must go above them.
        System.gc()
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onMoveToForeground() {
        // Posts the task 100 ms after the app comes to the foreground, on a handler bound to the
        // current thread's looper.
        Handler().postDelayed(ActivityTask(this, 10), 100L)
    }

    override fun onNewIntent(intent: Intent) {
        Log.e("xxx", "onNewIntent")
        super.onNewIntent(intent)
        // setIntent comes before readKitFromIntent and processIntent, since both read getIntent().
        setIntent(intent)
        readKitFromIntent()
        processIntent()
        // The force extra also makes maybeShowDailyLesson skip its once-a-day check.
        if (getIntent().getBooleanExtra("force_open_daily_lesson_dialog", false)) {
            maybeShowDailyLesson()
        }
    }

    /**
     * Stops the preview and the kit, then stops the players unless the pause is flagged
     * to be ignored, and pauses the engine.
     */
    override fun onPause() {
        try {
            // The preview is stopped and muted on every pause, before the ignore check.
            PreviewPlayer.isPlaying = false
            val previewDelegate = PreviewPlayer.delegate
            val previewPlayer = PreviewSound.player
            if (previewPlayer != null && previewPlayer.streamId != -1) {
                previewPlayer.setVolume(0.0f)
            }
            previewDelegate.updateControlPanel()
            kitManager?.signalVisibilityLost()
            when {
                // A flagged pause is consumed once: the counter is reset, the flag cleared, and
                // the players keep running.
                SessionState.ignoreNextPause -> {
                    SessionState.pauseCounter = 0
                    SessionState.ignoreNextPause = false
                }
                else -> {
                    // Otherwise the recording is stopped with cancel true, and the session and
                    // loop players are stopped.
                    RecordingManager.getInstance().stop(this, this, true)
                    SessionPlayer.getInstance().stop(this)
                    LoopPlayer.getInstance().stop()

                    // A further stopRecording(true) runs only when a recording was flagged and
                    // this pause is not for the record screen.
                    if (!launchingRecord && wasRecording && !SessionState.ignoreNextPause)
                        stopRecording(true)
                }
            }
            // Cleared on every pause, so it covers only the pause that follows
            // launchRecordActivity.
            launchingRecord = false
            BannerHolder.bannerView?.pause()
        } catch (e: Exception) {}

        // Outside the try, so the engine pauses even when the steps above throw.
        handlePause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Engine handling comes first; on focus gain, the same bar and cutout setup as in onCreate
        // is applied again.
        handleWindowFocus(hasFocus)
        if (hasFocus) {
            val window = getWindow()
            if (window != null) {
                try {
                    EngineHelpers.setDecorFitsSystemWindows(window, false)
                    val keyboardController = KeyboardController(window.getDecorView())
                    val insetsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        InsetsController(window.getInsetsController(), keyboardController).also { it.window = window }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        InsetsControllerApi26(window, keyboardController)
                    } else {
                        InsetsController(window, keyboardController)
                    }
                    insetsController.hide(3)
                    insetsController.applyTransientBarsBehavior()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CutoutHelper.setShortEdges(window.getAttributes())
                        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Shuts down the engine's update thread and releases the sound pool when sound is enabled.
     */
    fun shutdownEngine() {
        // super.onDestroy runs here, inside onDestroy's call.
        super.onDestroy()
        // The engine's update thread is interrupted.
        engine.updateThread.interrupt()
        val gameEngine = engine
        // With sound enabled, a missing sound manager throws IllegalStateException.
        if (gameEngine.options.needsSound) {
            val soundManager = gameEngine.soundManager
                ?: throw IllegalStateException("To enable the SoundManager, check the EngineOptions!")
            val sounds = soundManager.sounds
            val last = sounds.size - 1
            // A remaining sound entry is rejected here.
            if (last >= 0) {
                sounds[last]!!.javaClass
                throw ClassCastException()
            }
            // Releases the sound pool when no sound entries remain.
            soundManager.soundPool.release()
        }
    }

    /** Stops everything and, when that succeeds, hands over to the stop callback.  */
    fun stopAll() {
        // The stop callback is shown only when stopRecording returns true.
        if (stopRecording(false)) {
            StopInterstitial.show(this, StopCallback(0))
        }
    }

    fun openRecords() {
        // Order: remove the highlight, run the subclass hook, turn off the startup tip preference,
        // start the sync, then open the record screen.
        removeHighlight()
        onLeaveGameScreen()
        val appPref = AppPreferences.getInstance(this)
        appPref.preferences.edit()
            .putBoolean(appPref.prefix + ".showstartuptip", false).apply()
        val store = RecordStore.holder.getInstance()
        // The sync runs on the IO dispatcher and is not awaited, so the record screen may open
        // before it finishes.
        CoroutineScope(Dispatchers.IO).launch(block = RecordSyncTask(store, null, null))
        launchRecordActivity()
        StopInterstitial.showing = false
    }

    /** Starts a new recording, or stops the current one. Does nothing without a recorder.  */
    fun toggleRecording() {
        val core: OboeAudioCore? = AbstractAudioGameActivity.audioCore
        // Does nothing unless the audio core exists and its recorder value is not null.
        if ((if (core == null) null else core.recorder.value) != null) {
            StopInterstitial.showing = false
            removeHighlight()
            if (!RecordingManager.getInstance().isRecording) {
                val manager = RecordingManager.getInstance()
                // The flags and start time are set before the recorder starts; if starting throws,
                // isRecording is set back to false and the panel is refreshed.
                manager.isRecording = true
                manager.started = true
                manager.startTime = Calendar.getInstance().timeInMillis
                // Any earlier time-limit callback is removed, so only one limit is pending at a
                // time.
                val oldHandler = manager.stopHandler
                if (oldHandler != null) {
                    oldHandler.removeCallbacksAndMessages(null)
                }
                val handler = Handler()
                manager.stopHandler = handler
                // The limit fires 600000 ms, ten minutes, after the recording starts, unless the
                // handler is cleared first.
                handler.postDelayed(RecordingTimeLimit(17, manager, this), 600000L)
                updateControlPanel()
                try {
                    val takeLabel = resources.getString(R.string.record_recording)
                    // Name is the localized label, a space, and a timestamp whose time part uses
                    // dashes instead of colons.
                    val name = takeLabel + " " + SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault())
                        .format(Calendar.getInstance().time)
                    val recorder = Recorder()
                    manager.recorder = recorder
                    // The file goes into the folder given by RecordingFolder, under the name built
                    // above.
                    recorder.start(this, RecordingFolder(this).getFolder().absolutePath, name)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    manager.isRecording = false
                    updateControlPanel()
                    return
                }
            }
            // Already recording: stops the recording without cancelling it.
            stopRecording(false)
            return
        }
    }

    @Synchronized
    fun fade(entity: BaseEntity, fromOpaque: Boolean) {
        try {
            // Registers a fade from alpha 1 to 0 when fromOpaque is true, otherwise from 0 to 1;
            // errors are swallowed.
            entity.registerModifier(if (fromOpaque) FadeModifier(0.3f, 1.0f, 0.0f) else FadeModifier(0.3f, 0.0f, 1.0f))
        } catch (_: Exception) {}
    }

    fun showRemoveAds() {
        // Runs the task on the UI thread, whichever thread calls this method.
        runOnUiThread(ActivityTask(this, 3))
    }

    /** Hides the remove-ads button for premium users and shows it otherwise.  */
    fun updateRemoveAdsButton() {
        try {
            // Both the HudPanel call and the visible flag are set, so the button is fully hidden
            // or fully shown.
            if (AppPreferences.getInstance(this).hasActiveSubscriptionOrAdRemoval()) {
                val panel = uiControls!!.mainPanel
                HudPanel.hide(panel.removeAdsButton, false)
                panel.removeAdsButton.visible = false
                return
            }
            val panel = uiControls!!.mainPanel
            HudPanel.show(panel.removeAdsButton, false)
            panel.removeAdsButton.visible = true
        } catch (_: Exception) {}
    }


    /**
     * Handles the daily lesson/challenger notification logic.
     * Shows the prompt if:
     * 1. It is enabled remotely and the daily lesson manager is initialized.
     * 2. The notification is enabled in the preferences and no kit notification is pending.
     * 3. Today's lesson is not completed.
     * 4. The notification was not already shown today (unless forced via intent).
     *
     * @return true if it started showing the notification flow (asynchronously), false otherwise.
     */
    fun maybeShowDailyLesson(): Boolean {
        Log.e("xxx", "onMaybeShowLessonChallenger")
        if (!RemoteFlags.lessonChallengerEnabled) {
            Log.e("xxx", "onMaybeShowLessonChallenger DISABLED IN FIREBASE")
            return false
        }
        if (!DailyLessonManager.initialized) {
            Log.e("xxx", "onMaybeShowLessonChallenger DailyLessonManager.initialized = false")
            return false
        }
        val appPref = AppPreferences.getInstance(this)
        // If no date has been stored yet (-1), the last date is set to three days ago (259200000
        // ms), so the once-a-day check below lets the prompt through.
        if (appPref.preferences
                .getLong(appPref.prefix + ".lessonchallengernotificationlastdate", -1L) == -1L) {
            AppPreferences.getInstance(this).setLessonChallengerNotificationLastDate(System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L)
        }
        if (!AppPreferences.getInstance(this).isLessonNotificationEnabled()) {
            Log.e("xxx", "onMaybeShowLessonChallenger ignored by user checkbox")
            return false
        }
        // The "kit_id" extra from readKitFromIntent suppresses the prompt.
        if (getIntent().getStringExtra("kit_id") != null) {
            Log.e("xxx", "onMaybeShowLessonChallenger ignored by kit notification")
            return false
        }
        if (DailyLessonManager.isTodayCompleted()) {
            Log.e("xxx", "onMaybeShowLessonChallenger DailyLessonManager.isTodayCompleted = true")
            return false
        }
        // The force extra skips only the once-a-day check; the checks above still apply.
        if (!getIntent().getBooleanExtra("force_open_daily_lesson_dialog", false)) {
            // Both times are cut to local midnight; for example, a prompt stored yesterday at
            // 23:00 becomes yesterday's midnight, which is before today's, so the prompt can show.
            val todayMark = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            val lastDatePref = AppPreferences.getInstance(this)
            val notifCal = Calendar.getInstance().apply {
                timeInMillis = lastDatePref.preferences
                    .getLong(lastDatePref.prefix + ".lessonchallengernotificationlastdate", -1L)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            // A stored date on or after today's midnight means the prompt was already shown today.
            if (notifCal >= todayMark) {
                Log.e("xxx", "onMaybeShowLessonChallenger - Notificação já foi mostrada hoje.")
                return false
            }
        }
        Log.e("xxx", "onMaybeShowLessonChallenger SHOW")
        // The prompt task is posted 800 ms later; a true return means it was scheduled, not that
        // it has been shown.
        Handler().postDelayed(ActivityTask(this, 7), 800L)
        return true
    }

}
