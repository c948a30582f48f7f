/*
 * Hosts a render engine inside an activity. onCreate runs initialize, which reads and seeds
 * preferences, publishes the main activity through static holders, builds the camera, settings and
 * ActionQueue engine, and makes the engine the renderer of the RenderSurfaceView. Lifecycle
 * callbacks then drive the shared paused and hasWindowFocus flags: the engine starts only when it
 * is paused and the window has focus, and it pauses on focus loss or onPause. The first
 * startEngine call also builds scenes, banner sizing, texture atlases and fonts, while later calls
 * only re-queue graphics resources and restart the render thread. The casts in initialize and
 * startEngine require the concrete activity to be both a BaseLoopActivity and a MainActivity.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;

import br.com.dalvelio.realpercussion.MainActivity;

import com.google.android.gms.ads.AdSize;
import com.ralvaria.kolb_general.pedals.PedalEditorActivity;
import com.ralvaria.kolb_general.sequencer.SequencerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class EngineActivity extends CompatActivity {

    /**
     * Last focus state seen by handleWindowFocus; resumeEngine starts the engine only while this
     * is true.
     */
    public boolean hasWindowFocus;
    /**
     * True from initialize until startEngine runs, and again after pauseEngine; every start and
     * pause path checks it, so neither runs twice in a row.
     */
    public boolean paused;

    public RenderSurfaceView renderSurfaceView;
    public PowerManager.WakeLock wakeLock;

    /**
     * Set at the end of the first startEngine pass, so scenes, atlases and fonts are built once
     * per activity instance.
     */
    public boolean resourcesLoaded;

    /**
     * Created in initialize; every lifecycle method dereferences it, so they all rely on
     * initialize having completed.
     */
    public ActionQueue engine;

    public EngineActivity(int layoutId) {
        super(layoutId);
    }

    /**
     * Calls super.onCreate itself, so onCreate must not call it again. paused starts true so that
     * the first resume or focus event can trigger startEngine.
     */
    public final void initialize(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.paused = true;
        BaseLoopActivity baseActivity = (BaseLoopActivity) this;

        AdsInstanceProvider provider = AdsInstance.provider;
        AdsInstance adsInstance = provider.get(baseActivity);
        SharedPreferences preferences = adsInstance.preferences;
        // Generic typed-preference read: the branch is chosen by comparing the requested type with
        // each supported type, and Boolean.FALSE is the default in every branch.
        Object defaultValue = Boolean.FALSE;
        String checkedKey = adsInstance.keyPrefix.concat(".liteversionchecked");
        ClassRef valueType = ClassRefs.of(Boolean.class);
        Class<Boolean> primitiveBoolean = boolean.class;
        Boolean liteVersionChecked;
        if (valueType.equals(ClassRefs.of(primitiveBoolean))) {
            liteVersionChecked = preferences.getBoolean(checkedKey, false);
        } else if (valueType.equals(ClassRefs.of(int.class))) {
            liteVersionChecked = (Boolean) (Object) IntPreferences.read((Integer) defaultValue, preferences, checkedKey);
        } else if (valueType.equals(ClassRefs.of(float.class))) {
            liteVersionChecked = (Boolean) (Object) PreferenceValues.getFloat((Float) defaultValue, preferences, checkedKey);
        } else if (valueType.equals(ClassRefs.of(long.class))) {
            liteVersionChecked = (Boolean) (Object) PreferenceValues.getLong((Long) defaultValue, preferences, checkedKey);
        } else {
            if (!valueType.equals(ClassRefs.of(String.class))) {
                // An unsupported type raises and then returns, so initialize ends here and leaves
                // engine and renderSurfaceView unset.
                Failures.raise(PreferenceValues.typeMessage(ClassRefs.of(Boolean.class), "Unsupported type "));
                return;
            }
            Object string = preferences.getString(checkedKey, null);
            liteVersionChecked = (Boolean) (string == null ? defaultValue : string);
        }
        // On the first run the checked flag is stored, so this block runs once. Below API 29 (Q)
        // the lite-version flag is also stored as true.
        if(!liteVersionChecked){
            AdsInstance.provider.get(baseActivity).putValue(".liteversionchecked", Boolean.TRUE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                AdsInstance.provider.get(baseActivity).putValue(".liteversion", Boolean.TRUE);
            }
        }

        // Typed read of ".liteversion"; the value itself is not used here.
        AdsInstance adsInstance2 = AdsInstance.provider.get(baseActivity);
        SharedPreferences preferences2 = adsInstance2.preferences;
        String liteKey = adsInstance2.keyPrefix.concat(".liteversion");
        ClassRef liteType = ClassRefs.of(Boolean.class);
        if (liteType.equals(ClassRefs.of(primitiveBoolean))) {
            preferences2.getBoolean(liteKey, false);
        } else if (liteType.equals(ClassRefs.of(int.class))) {
            Boolean liteVersion = (Boolean) (Object) IntPreferences.read((Integer) defaultValue, preferences2, liteKey);
        } else if (liteType.equals(ClassRefs.of(float.class))) {
            Boolean liteVersion = (Boolean) (Object) PreferenceValues.getFloat((Float) defaultValue, preferences2, liteKey);
        } else if (liteType.equals(ClassRefs.of(long.class))) {
            Boolean liteVersion = (Boolean) (Object) PreferenceValues.getLong((Long) defaultValue, preferences2, liteKey);
        } else {
            if (!liteType.equals(ClassRefs.of(String.class))) {
                Failures.raise(PreferenceValues.typeMessage(ClassRefs.of(Boolean.class), "Unsupported type "));
                return;
            }
            String string = preferences2.getString(liteKey, null);
            Boolean liteVersion = (Boolean) (string != null ? string : defaultValue);
        }
        MainActivity mainActivity = (MainActivity) baseActivity;
        // When the stored tempo list is empty, "3" is added so the list holds at least one entry.
        if (Arrays.asList(AdsInstance.provider.get(mainActivity).getTempoList()).isEmpty()) {
            AdsInstance.provider.get(mainActivity).addTempo("3");
        }
        Context applicationContext = mainActivity.getApplicationContext();
        LessonLoaderCompanion companion = LessonLoader.companion;
        // Double-checked lazy creation of the LessonLoader singleton, locked on its companion. It
        // is built from the application context rather than the activity.
        if (LessonLoader.instance == null) {
            synchronized (companion) {
                if (LessonLoader.instance == null) {
                    Context appContext = applicationContext.getApplicationContext();
                    LessonLoader.instance = new LessonLoader(Objects.requireNonNull(appContext));
                }
            }
        }
        AppInitializer.instance.initialize(mainActivity.getApplicationContext());
        // The activity is published through several static fields, which keep referring to it
        // until something overwrites them.
        ActivityHolder.activity = mainActivity;
        ActivityAnchor.activity = mainActivity;
        // The returned handlers are not kept; only the getValue calls take effect here.
        Handler mainHandler = (Handler) HandlerHolder.mainHandler.getValue();
        Handler backgroundHandler = (Handler) HandlerHolder.backgroundHandler.getValue();

        PedalEditorActivity.mainActivity = mainActivity;
        GlobalFlags.initialized = true;

        ActivityLink.activity = mainActivity;
        SequencerActivity.mainActivity = mainActivity;

        AdsInstance adsInstance3 = AdsInstance.provider.get(baseActivity);

        PreferencesContext.activity = baseActivity;
        PreferencesContext.adsInstance = adsInstance3;
        mainActivity.lessonManager = new LessonManager(mainActivity);

        // All six launchers use the same contract and differ only in the integer given to
        // MainResultCallback (3, 0, 1, 2, 4, 5).
        mainActivity.menuActivityResult = (ResultLauncher) mainActivity.registerForResult(new StartForResultContract(3), new MainResultCallback(mainActivity, 3));
        mainActivity.premiumVersionActivityResult = (ResultLauncher) mainActivity.registerForResult(new StartForResultContract(3), new MainResultCallback(mainActivity, 0));
        mainActivity.recordActivityResult = (ResultLauncher) mainActivity.registerForResult(new StartForResultContract(3), new MainResultCallback(mainActivity, 1));
        mainActivity.lessonsActivityResult = (ResultLauncher) mainActivity.registerForResult(new StartForResultContract(3), new MainResultCallback(mainActivity, 2));
        mainActivity.auxiliaryActivityResult = (ResultLauncher) mainActivity.registerForResult(new StartForResultContract(3), new MainResultCallback(mainActivity, 4));
        mainActivity.secondAuxiliaryActivityResult = (ResultLauncher) mainActivity.registerForResult(new StartForResultContract(3), new MainResultCallback(mainActivity, 5));

        baseActivity.metrics = new DisplayMetrics();
        // Real metrics include the system-bar areas, so this is the full physical screen size.
        baseActivity.getWindowManager().getDefaultDisplay().getRealMetrics(baseActivity.getMetrics());

        int origWidth = baseActivity.getMetrics().widthPixels;
        int origHeight = baseActivity.getMetrics().heightPixels;

        // The longer side becomes the width so the camera is always landscape. For example, a
        // 1080x2340 portrait reading gives width 2340 and height 1080.
        int width = Math.max(origWidth, origHeight);
        int height = Math.min(origWidth, origHeight);

        // The camera spans 0..width by 0..height in pixels, and startEngine derives banner and
        // font sizes from its width.
        SceneCamera camera = new SceneCamera();
        camera.minX = 0.0F;
        camera.maxX = width + 0.0F;
        camera.minY = 0.0F;
        camera.maxY = 0.0F + height;
        baseActivity.sceneAdapter = camera;

        baseActivity.premiumSuspendedAtStart = AdsInstance.provider.get(baseActivity).isRotationEnabled();

        // With rotation enabled the settings get 3, otherwise 1, as the orientation argument of
        // EngineSettings.
        int screenOrientation;
        if(AdsInstance.provider.get(baseActivity).isRotationEnabled()){
            screenOrientation = 3;
        } else {
            screenOrientation = 1;
        }
        ScreenResolution options = new ScreenResolution(width, height, 1);
        SceneCamera sceneCamera = baseActivity.sceneAdapter;
        // LateinitChecks.fail reports the unset field by name, and throw null ensures control can
        // never continue past it.
        if (sceneCamera == null) {
            LateinitChecks.fail("mCamera");
            throw null;
        }
        EngineSettings engineOptions = new EngineSettings(screenOrientation, options, sceneCamera);
        engineOptions.updateThreadPriority = -4;

        ActionQueue engine = new ActionQueue(engineOptions);

        try {
            if (MultiTouchSupport.isSupported(baseActivity)) {
                TouchInputController touchController = new TouchInputController(0);
                // Build.VERSION.SDK is parsed as an integer. Below 5 the throw skips the
                // assignments, so engine.touchController is set only after this check passes.
                if ((Integer.parseInt(Build.VERSION.SDK) >= 5 ? 1 : 0) == 0) {
                    throw new MultiTouchException();
                }
                engine.touchController = touchController;
                Object touchOptions = engine.options.touchOptions;
                touchController.engine = engine;
            }
        } catch (Throwable e) {
            // Multi-touch is optional; any failure leaves it disabled.
        }

        this.engine = engine;

        // Window flags and the no-title feature are set before setContentView below, because
        // requestFeature throws once content has been added.
        final Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // Maps the orientation ordinal to an activity orientation; any other ordinal leaves the
        // request unchanged. onStart later replaces it with a landscape mode either way.
        switch(EnumOrdinals.ordinal(engine.options.screenOrientation)) {
            case 0:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 1:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // This layout must contain the RenderSurfaceView that is looked up next.
        this.setContentView(2131558526);
        this.renderSurfaceView = (RenderSurfaceView) this.findViewById(2131363226);
        this.renderSurfaceView.setEGLConfigChooser(false);
        // The engine itself is the renderer, so the surface's render thread draws through
        // ActionQueue.
        this.renderSurfaceView.setRenderer(this.engine);
    }

    /**
     * onResume calls this in place of super.onResume. Starting also needs focus, so a resume
     * without focus waits for handleWindowFocus.
     */
    public final void resumeEngine() {
        super.onResume();
        if(this.paused && this.hasWindowFocus) {
            this.startEngine();
        }

    }

    /**
     * Focus gain starts a paused engine, and focus loss pauses a running one, independently of
     * onResume and onPause.
     */
    public final void handleWindowFocus(boolean pHasWindowFocus) {
        super.onWindowFocusChanged(pHasWindowFocus);
        if(pHasWindowFocus) {
            if(this.paused) {
                this.startEngine();
            }

            this.hasWindowFocus = true;
        } else {
            if(!this.paused) {
                this.pauseEngine();
            }

            this.hasWindowFocus = false;
        }

    }

    /**
     * Appends to the pending list under the queue's own monitor, so code taking the same lock sees
     * a consistent list; the runnable is not run here.
     */
    public final void runOnUpdateThread(Runnable pRunnable) {
        RunnableQueue updateHandlerList = this.engine.updateQueue;
        synchronized(updateHandlerList) {
            updateHandlerList.pending.add(pRunnable);
        }
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        // initialize runs super.onCreate and sets the content view, so the window helpers below
        // act on a window that already has content.
        this.initialize(pSavedInstanceState);
        Window window = this.getWindow();

        WindowSetup.configure(window);
        ImmersiveMode.hideSystemBars(this.getWindow());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the update thread is interrupted here; the render thread is stopped by pauseEngine,
        // reached earlier through onPause.
        this.engine.updateThread.interrupt();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!this.paused) {
            this.pauseEngine();
        }

    }

    @Override
    public void onResume() {
        // resumeEngine already calls super.onResume, so this override does not call it again.
        this.resumeEngine();
        ImmersiveMode.hideSystemBars(this.getWindow());
    }

    @Override
    public void onStart() {
        super.onStart();
        Context applicationContext = this.getApplicationContext();
        int orientation;
        // On every start: sensor landscape if rotation is enabled, fixed landscape otherwise. The
        // comparison skips setRequestedOrientation when nothing would change.
        if(AdsInstance.provider.get(applicationContext).isRotationEnabled()){
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        if( this.getRequestedOrientation() != orientation) {
            this.setRequestedOrientation(orientation);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean pHasWindowFocus) {
        this.handleWindowFocus(pHasWindowFocus);
        // System bars are hidden again whenever focus returns.
        if(pHasWindowFocus) {
            ImmersiveMode.hideSystemBars(this.getWindow());
        }

    }

    /**
     * Clears the engine's running flag, releases the wake lock and shuts down the render thread.
     * The thread is marked paused, then done, and woken. The method waits up to 4 s, then
     * interrupts and waits up to 1 s more before dropping the thread.
     */
    public final void pauseEngine() {
        this.paused = true;
        // Releasing an unheld wake lock throws, so the isHeld check covers a lock whose acquire
        // failed in startEngine.
        if(this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }

        ActionQueue engine = this.engine;
        synchronized (engine) {
            if (engine.running) {
                engine.running = false;
            }
        }
        BaseSurfaceView surfaceView = this.renderSurfaceView;
        RenderThread renderThread = surfaceView.renderThread;
        if (renderThread != null) {
            synchronized (renderThread) {
                renderThread.paused = true;
            }
            RenderThread exitingThread = surfaceView.renderThread;
            synchronized (exitingThread) {
                exitingThread.done = true;
                exitingThread.notify();
            }
            try {
                exitingThread.join(4000L);
                if (exitingThread.isAlive()) {
                    exitingThread.interrupt();
                    exitingThread.join(1000L);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Clearing the reference makes the next startEngine build a new RenderThread instead
            // of resuming this one.
            surfaceView.renderThread = null;
        }
    }

    /**
     * The first call loads all resources. Every call then takes a wake lock, re-queues textures,
     * glyphs and vertex buffers, resumes or recreates the render thread, and starts the engine
     * last.
     */
    public final void startEngine() {
        if(!this.resourcesLoaded) {
            BaseLoopActivity baseActivity = (BaseLoopActivity) this;
            // Two separate GameScene objects are made: one stays on the activity with touch-area
            // binding enabled, and the other becomes the engine's scene.
            baseActivity.scene = new GameScene();
            baseActivity.getScene().touchAreaBindingEnabled = true;
            GameScene engineScene = new GameScene();
            this.engine.scene = engineScene;
            LinearLayout adLayout = (LinearLayout) baseActivity.findViewById(2131362400);
            // The insets are null before the view is attached; in that case the listener set below
            // applies them later.
            WindowInsets rootWindowInsets = baseActivity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                BaseLoopActivity.applyWindowInsets(baseActivity, adLayout, rootWindowInsets);
            }
            SceneCamera camera = baseActivity.sceneAdapter;
            if (camera == null) {
                LateinitChecks.fail("mCamera");
                throw null;
            }
            // Requested banner width in dp is 70% of the camera width over the density, but at
            // least 1. For example, 2340 px at density 3 gives 780 dp * 0.7 = 546.
            int adaptiveWidth = Numbers.roundToInt((camera.maxX - camera.minX) / baseActivity.getMetrics().density * 0.7F);
            AdSize adaptiveSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(baseActivity,
                    adaptiveWidth < 1 ? 1 : adaptiveWidth);
            // For a valid size, the height is taken from it and the width is 6.4 times that
            // height; for example, height 50 gives width 320. An invalid size keeps the previous
            // values.
            if (!adaptiveSize.equals(AdSize.INVALID)) {
                baseActivity.bannerWidth = Numbers.roundToInt((baseActivity.bannerHeight = adaptiveSize.getHeight()) * 6.4F);
            }
            adLayout.setOnApplyWindowInsetsListener(new InsetsListener(0, baseActivity));
            adLayout.post(new LayoutRunnable(adLayout, 0));

            TextureFilter imageFilter = TextureFilter.forImages;
            // The 1024x2048 atlas holds every region below at fixed pixel offsets, and it is
            // handed to the texture manager only after all regions are added.
            AtlasTexture buttonAtlas = new AtlasTexture(1024, 2048, imageFilter);
            buttonAtlas.prepare();
            baseActivity.textureRegions = new TextureRegions();
            // Asset names below are resolved under gfx/.
            AtlasRegions.setAssetBasePath("gfx/");
            baseActivity.getTextureRegions().backButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_back.png", 0, 0);
            baseActivity.getTextureRegions().configButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_config.png", 256, 0);
            baseActivity.getTextureRegions().playButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_play.png", 512, 0);
            baseActivity.getTextureRegions().recordButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_record.png", 768, 0);
            baseActivity.getTextureRegions().next10Button = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_next10.png", 0, 256);
            baseActivity.getTextureRegions().back10Button = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_back10.png", 256, 256);
            baseActivity.getTextureRegions().pauseButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_pause.png", 512, 256);
            baseActivity.getTextureRegions().flipButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_flip.png", 768, 256);
            baseActivity.getTextureRegions().setupDrumButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_setup_drum.png", 0, 512);
            baseActivity.getTextureRegions().setupGuitarButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_setup_guitar.png", 256, 512);
            baseActivity.getTextureRegions().setupBassButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_setup_bass.png", 512, 512);
            baseActivity.getTextureRegions().chordsButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_chords.png", 768, 512);
            baseActivity.getTextureRegions().howToPlayButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_how_to_play.png", 0, 768);
            baseActivity.getTextureRegions().skipButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_skip.png", 768, 768);
            baseActivity.getTextureRegions().loopCountdown = AtlasRegions.createTiledFromAsset(buttonAtlas, baseActivity, "loop_countdown.png", 1024, 2, 2);
            baseActivity.getTextureRegions().listen = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "listen.png", 512, 1024);
            baseActivity.getTextureRegions().start = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "start.png", 512, 1280);
            baseActivity.getTextureRegions().premiumHeader = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "premium_header.png", 0, 1536);
            baseActivity.getTextureRegions().setupPercussionButton = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "bt_setup_percussion.png", 0, 1792);
            baseActivity.getTextureRegions().header = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "header.png", 257, 1792);
            AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "header_background.png", 256, 1792);
            baseActivity.getTextureRegions().logo = AtlasRegions.createFromAsset(buttonAtlas, baseActivity, "logo.png", 286, 1792);
            baseActivity.engine.textureManager.loadTexture(buttonAtlas);

            AtlasTexture controlAtlas = new AtlasTexture(1024, 1024, imageFilter);
            controlAtlas.prepare();
            baseActivity.getTextureRegions().tablaLoopButton = AtlasRegions.createFromAsset(controlAtlas, baseActivity, "bt_tabla_loop.png", 0, 0);
            baseActivity.getTextureRegions().stopButton = AtlasRegions.createFromAsset(controlAtlas, baseActivity, "bt_stop.png", 256, 0);
            baseActivity.getTextureRegions().addDrumButton = AtlasRegions.createFromAsset(controlAtlas, baseActivity, "bt_adddrum.png", 512, 0);
            baseActivity.getTextureRegions().trashButton = AtlasRegions.createFromAsset(controlAtlas, baseActivity, "bt_trash.png", 768, 0);
            baseActivity.getTextureRegions().upButton = AtlasRegions.createFromAsset(controlAtlas, baseActivity, "bt_up.png", 0, 256);
            baseActivity.getTextureRegions().editDrumButton = AtlasRegions.createFromAsset(controlAtlas, baseActivity, "bt_editdrum.png", 256, 256);
            baseActivity.getTextureRegions().removeAdsButton = AtlasRegions.createFromAsset(controlAtlas, baseActivity, "bt_remove_ads.png", 512, 256);
            baseActivity.getTextureRegions().guideIcon = AtlasRegions.createFromAsset(controlAtlas, baseActivity, "guia_icon.png", 768, 256);
            baseActivity.getTextureRegions().metronomeLesson = AtlasRegions.createTiledFromAsset(controlAtlas, baseActivity, "metronomo_lesson.png", 512, 3, 1);

            TextureFilter fontFilter = TextureFilter.forFonts;
            AtlasTexture fontAtlas = new AtlasTexture(1024, 1024, fontFilter);
            SceneCamera fontCamera = baseActivity.sceneAdapter;
            if (fontCamera == null) {
                LateinitChecks.fail("mCamera");
                throw null;
            }
            GlyphFont[] fonts = new GlyphFont[1];
            // Font size is 5% of the camera width; for example, 2340 px gives 117.
            float fontSize = (fontCamera.maxX - fontCamera.minX) * 0.05F;
            Typeface typeface = FontResources.getFont(2131296256, baseActivity);
            fonts[0] = baseActivity.font = new GlyphFont(fontAtlas, typeface, fontSize);
            FontRegistry fontRegistry = baseActivity.engine.fontRegistry;
            int fontIndex = 0;
            // Registers fonts from the last array index down; with one font the loop runs once,
            // for index 0. A null slot raises IllegalArgumentException.
            while (fontIndex >= 0) {
                GlyphFont font = fonts[fontIndex];
                synchronized (fontRegistry) {
                    if (font == null) {
                        throw new IllegalArgumentException("pFont must not be null!");
                    }
                    fontRegistry.fonts.add(font);
                    fontIndex--;
                }
            }
            // The control atlas filled above and the font atlas are loaded together.
            baseActivity.engine.textureManager.loadTextures(controlAtlas, fontAtlas);

            View adContainer = (LinearLayout) baseActivity.findViewById(2131361921);
            // These sizes come from live views, so they are 0 if layout has not happened yet.
            int containerWidth = adContainer.getWidth();
            int containerHeight = adContainer.getHeight();
            float density = baseActivity.getMetrics().density;
            TextureRegions regions = baseActivity.getTextureRegions();
            int bannerWidth = baseActivity.bannerWidth;
            int bannerHeight = baseActivity.bannerHeight;
            int insetOffset = baseActivity.insetOffset;
            GlyphFont layoutFont = baseActivity.font;
            if (layoutFont == null) {
                LateinitChecks.fail("font");
                throw null;
            }
            baseActivity.sceneLayout = new SceneLayout(containerWidth, containerHeight, density, regions, baseActivity,
                    bannerWidth, bannerHeight, insetOffset, layoutFont);
            // If the header's bottom edge in dp exceeds the banner width, the banner is widened to
            // it. For example, y 40 + height 200 - offsetY 0 = 240 px at density 2 gives 120 dp.
            float headerY = baseActivity.getSceneLayout().getHeader().y;
            float headerBottomDp = (baseActivity.getSceneLayout().getHeader().height + headerY
                    - baseActivity.getSceneLayout().offsetY) / baseActivity.getMetrics().density;
            if (headerBottomDp > baseActivity.bannerWidth) {
                baseActivity.bannerWidth = Numbers.roundToInt(headerBottomDp);
            }
            int adWidth = baseActivity.bannerWidth;
            int adHeight = baseActivity.bannerHeight;
            // The final banner size is fixed here from the possibly widened width.
            baseActivity.bannerAdSize = new AdSize(adWidth, adHeight);

            MainActivity mainActivity = (MainActivity) baseActivity;
            // The holder gets one shared 1024x512 atlas in first and twelve 512x512 atlases in
            // second, each loaded as soon as it is prepared; third starts empty.
            ValueHolder holder = new ValueHolder(18, false);
            holder.second = new ArrayList<>();
            holder.third = new ArrayList<>();
            mainActivity.instrumentTextures = holder;
            AtlasRegions.setAssetBasePath("gfx/");
            ValueHolder instrumentTextures = mainActivity.instrumentTextures;
            TextureFilter instrumentFilter = TextureFilter.forImages;
            instrumentTextures.first = new AtlasTexture(1024, 512, instrumentFilter);
            ((AtlasTexture) mainActivity.instrumentTextures.first).prepare();
            for (int atlasIndex = 0; atlasIndex < 12; atlasIndex++) {
                AtlasTexture[] singleAtlas = new AtlasTexture[1];
                TextureFilter padFilter = TextureFilter.forImages;
                AtlasTexture padAtlas = new AtlasTexture(512, 512, padFilter);
                singleAtlas[0] = padAtlas;
                padAtlas.prepare();
                ((ArrayList) mainActivity.instrumentTextures.second).add(padAtlas);
                mainActivity.engine.textureManager.loadTextures(singleAtlas);
            }
            mainActivity.engine.textureManager.loadTextures((AtlasTexture) mainActivity.instrumentTextures.first);
            // The task loads further resources asynchronously; resourcesLoaded is set right after
            // execute, before that task finishes.
            new ResourceLoadTask(0, mainActivity).execute(new Void[0]);
            this.resourcesLoaded = true;
        }

        this.paused = false;
        // A new wake lock replaces the field on every start, which is why pauseEngine releases the
        // old one first.
        this.wakeLock = ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).newWakeLock(536870922, "org.anddev.andengine:WakeLock");
        try {
            this.wakeLock.acquire();
        } catch (SecurityException e) {
            EngineLogger.error("You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !", e);
        }

        ActionQueue engine = this.engine;
        // Textures, managed glyphs and vertex buffers are all queued again so that they are
        // uploaded once more through the render thread.
        engine.textureManager.reloadTextures();
        FontRegistry fontRegistry = engine.fontRegistry;
        synchronized (fontRegistry) {
            ArrayList fonts = fontRegistry.fonts;
            int fontIndex = fonts.size() - 1;
            while (fontIndex >= 0) {
                GlyphFont font = (GlyphFont) fonts.get(fontIndex);
                synchronized (font) {
                    ArrayList pendingLetters = font.lettersPendingToBeDrawn;
                    SparseArray managedLetters = font.managedLetters;
                    // Each font's managed letters are appended to its pending list from the last
                    // index down.
                    for (int letterIndex = managedLetters.size() - 1; letterIndex >= 0; letterIndex--) {
                        pendingLetters.add((Glyph) managedLetters.valueAt(letterIndex));
                    }
                    fontIndex--;
                }
            }
        }
        // The active registry is set and locked in one step. Every loaded buffer is flagged as not
        // on hardware and moved back to the to-be-loaded list.
        synchronized (VertexBufferRegistry.activeInstance = engine.bufferRegistry) {
            ArrayList loaded = VertexBufferRegistry.loaded;
            for (int bufferIndex = loaded.size() - 1; bufferIndex >= 0; bufferIndex--) {
                ((VertexBuffer) loaded.get(bufferIndex)).loadedToHardware = false;
            }
            VertexBufferRegistry.toBeLoaded.addAll(loaded);
            loaded.clear();
        }

        BaseSurfaceView surfaceView = this.renderSurfaceView;
        RenderThread renderThread = surfaceView.renderThread;
        // An existing render thread is just unpaused. Otherwise a new one is built and given the
        // view's current surface flag and size, which were recorded while no thread existed.
        if (renderThread != null) {
            synchronized (renderThread) {
                renderThread.paused = false;
                renderThread.notify();
            }
        } else {
            if (surfaceView.configChooser == null) {
                surfaceView.configChooser = new DepthConfigChooser(true);
            }
            RendererBridge renderer = surfaceView.renderer;
            (surfaceView.renderThread = new RenderThread(surfaceView, renderer)).start();
            surfaceView.renderThread.setRenderMode(surfaceView.renderMode);
            if (surfaceView.hasSurface) {
                RenderThread surfaceThread = surfaceView.renderThread;
                synchronized (surfaceThread) {
                    surfaceThread.hasSurface = true;
                    surfaceThread.notify();
                }
            }
            int surfaceWidth = surfaceView.surfaceWidth;
            // The size is forwarded only when both dimensions are positive.
            if (surfaceWidth > 0) {
                int surfaceHeight = surfaceView.surfaceHeight;
                if (surfaceHeight > 0) {
                    RenderThread resizedThread = surfaceView.renderThread;
                    synchronized (resizedThread) {
                        resizedThread.width = surfaceWidth;
                        resizedThread.height = surfaceHeight;
                        resizedThread.sizeChanged = true;
                        resizedThread.notify();
                    }
                }
            }
            RenderThread resumedThread = surfaceView.renderThread;
            synchronized (resumedThread) {
                resumedThread.paused = false;
                resumedThread.notify();
            }
        }
        // The engine starts last, after the render thread has been resumed or created.
        this.engine.start();
    }
}
