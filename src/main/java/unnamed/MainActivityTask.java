/*
 * Runs one of several main-screen jobs for a MainActivity, picked by an integer code. Codes 0 and
 * 1 refresh the UI. Code 2 builds the whole game scene once: bars, pad panel, pads, header,
 * buttons, tip, overlay and touch areas, then sorts the scene and applies the saved selection.
 * Code 3 starts push setup and the lesson and loop loaders, swallowing their exceptions. Any other
 * code shows the footer banner, may start an interstitial load, and prepares the subscription
 * prompt and terms text.
 */
package unnamed;

import android.widget.LinearLayout;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ralvaria.kolb_general.pns.FCMGeneral;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MainActivityTask implements Runnable {

    /**
     * Chooses the branch in run: 0 and 1 update the UI, 2 builds the scene, 3 starts loaders, and
     * any other value sets up ads and prompts.
     */
    public final int task;
    public final MainActivity context;

    public MainActivityTask(MainActivity context, int task) {
        this.task = task;
        this.context = context;

    }

    @Override
    public final void run() {
        switch (this.task) {
            case 0:
                context.updateUi();
                return;
            case 1:
                context.updateUi();
                return;
            case 2: {
                MainActivity activity = this.context;
                int mode = MainActivity.currentMode;
                // Used later in this branch through getInstance(activity) to ask shouldShowTip.
                PreferenceStore settings = SettingsRepository.companion;
                PadPanel currentPanel = activity.padArea.panel;
                // The scene is built only when no pad panel exists or the panel is not in the
                // scene (indexOf gives -1). Otherwise the task does nothing, so a second run does
                // not attach everything again.
                if (currentPanel == null || activity.scene.indexOf(currentPanel) <= -1) {
                    ScreenLayout layout = activity.layout;
                    float unit = layout.unit;
                    // Each bar sits at region(0) and layout.top, with sizes in layout units. With
                    // a unit of 20, the control and mixer bars get 120 as their third argument and
                    // the slider bar gets 100.
                    layout.controlBar = new ControlBar(layout.region(0), layout.top, unit * 6.0F, unit, 7, layout.atlas, layout.listener);
                    ScreenLayout mixerLayout = activity.layout;
                    float mixerUnit = mixerLayout.unit;
                    mixerLayout.mixerBar = new MixerBar(mixerLayout.region(0), mixerLayout.top, mixerUnit * 6.0F, mixerUnit, 9, mixerLayout.atlas, mixerLayout.listener);
                    ScreenLayout sliderLayout = activity.layout;
                    float sliderUnit = sliderLayout.unit;
                    sliderLayout.sliderBar = new DualControlBar(sliderLayout.region(0), sliderLayout.top, sliderUnit * 5.0F, sliderUnit, sliderLayout.atlas, sliderLayout.listener, Boolean.TRUE);
                    // Runs after the three bars exist and before anything is attached, because the
                    // attach steps below reach these bars through the layout getters.
                    activity.prepareScene();
                    PadArea padArea = activity.padArea;
                    // The panel runs from padArea.top down to bottom minus padding. With bottom
                    // 700 and padding 10, that is 690.
                    float padding = padArea.padding;
                    (padArea.panel = new PadPanel(padArea, padding, padArea.top, padArea.bottom - padding, (TextureRegion) padArea.theme.panelTexture, activity)).visible = true;
                    activity.scene.attach(activity.padArea.panel);
                    // Extra button only on devices that report the HPE feature
                    if (activity.getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
                        ScreenLayout screen = activity.layout;
                        // The null check creates the button only once, even if the feature check
                        // passes again.
                        if (screen.pcButton == null) {
                            float width = screen.width;
                            float height = screen.height;
                            // Size and position are fractions of the screen. On a 1280 by 720
                            // screen: height ≈ 97.5, margin ≈ 29.95, width ≈ 83.97, and y = 720 −
                            // 97.5 − 29.95 ≈ 592.6.
                            float buttonHeight = height * 0.1354F;
                            float margin = width * 0.0234F;
                            TextureRegion pcIcon = screen.atlas.pcIcon;
                            (screen.pcButton = new IconButton(margin, height - buttonHeight - margin, width * 0.0656F, buttonHeight, screen, pcIcon)).visible = true;
                            activity.scene.attach(activity.layout.pcButton);
                            activity.scene.registerTouch(activity.layout.pcButton);
                            SceneNode pcButton = activity.layout.pcButton;
                            if (pcButton != null) {
                                // Set before the scene is sorted at the end of this branch.
                                pcButton.zIndex = 100;
                            }
                        }
                    }
                    // Runs setup and then applyState before the pads list is read, and each pad's
                    // view is attached in list order.
                    activity.padArea.setup(activity, Boolean.FALSE);
                    activity.padArea.applyState(Boolean.TRUE);
                    ArrayList pads = activity.padArea.pads;
                    int size = pads.size();
                    int index = 0;
                    while (index < size) {
                        Object pad = pads.get(index);
                        index++;
                        activity.scene.attach(((PadHolder) pad).view);
                    }
                    SceneNode root = activity.scene;
                    HeaderBar header = activity.layout.header;
                    if (header == null) {
                        // If throwUninitialized returns, throw null raises a NullPointerException,
                        // so the branch always stops here when the header is missing.
                        KotlinChecks.throwUninitialized("header");
                        throw null;
                    }
                    root.attach(header);
                    activity.scene.attach(activity.layout.getMenuButton());
                    activity.scene.attach(activity.layout.getRecordButton());
                    activity.scene.attach(activity.layout.getPlayButton());
                    activity.scene.attach(activity.layout.getStopButton());
                    activity.scene.attach(activity.layout.getLoopButton());
                    activity.scene.attach(activity.layout.getMetronomeButton());
                    activity.scene.attach(activity.layout.getControlBar());
                    activity.scene.attach(activity.layout.getSliderBar());
                    activity.scene.attach(activity.layout.getVolumeBar());
                    activity.scene.attach(activity.layout.getKitBar());
                    // Loads the tip image for the current language from gfx/; for example, a lang
                    // string of fr gives tip_fr.png. If that lookup throws, tip_en.png is used
                    // instead.
                    if (settings.getInstance(activity).shouldShowTip()) {
                        AssetRegions.setBasePath("gfx/");
                        AtlasTexture tipAtlas = new AtlasTexture(512, 256, TextureMode.standard);
                        tipAtlas.load();
                        try {
                            activity.getTextures().tipTexture = AssetRegions.fromAsset(tipAtlas, activity, "tip_" + activity.getString(R.string.lang) + ".png", 0, 0);
                        } catch (Exception e) {
                            activity.getTextures().tipTexture = AssetRegions.fromAsset(tipAtlas, activity, "tip_en.png", 0, 0);
                        }
                        // The atlas goes to the engine's texture manager after its region has been
                        // taken from the asset.
                        activity.engine.textureManager.loadTexture(tipAtlas);
                        ScreenLayout screen = activity.requireLayout();
                        float tipUnit = screen.unit;
                        // The button goes to the control bar's tip column. With tipColumn 10, unit
                        // 20 and left 0, x = 200 and y = top + 20.
                        float x = screen.getControlBar().tipColumn * tipUnit + screen.left;
                        float y = screen.top + tipUnit;
                        TextureRegion tipIcon = screen.atlas.tipIcon;
                        IconButton tipButton = new IconButton(screen, x, y, tipUnit * 5.0F, tipUnit * 2.5F, tipIcon, 2);
                        tipButton.visible = true;
                        screen.tipButton = tipButton;
                        activity.scene.attach(activity.layout.tipButton);
                    }
                    // The overlay gets zIndex 2000, above the 100 given to the PC and tip buttons
                    // in this branch.
                    activity.scene.attach(activity.layout.getOverlay());
                    activity.scene.registerTouch(activity.layout.getOverlay());
                    activity.layout.getOverlay().zIndex = 2000;
                    // When not unlocked, the stop, play, record and loop buttons are disabled and
                    // setEnabled(false) is called on the metronome button.
                    if (!activity.settings.unlocked) {
                        activity.layout.getStopButton().enabled = false;
                        activity.layout.getPlayButton().enabled = false;
                        activity.layout.getRecordButton().enabled = false;
                        activity.layout.getLoopButton().enabled = false;
                        activity.layout.getMetronomeButton().setEnabled(false);
                    }
                    ControlBar controlBar = activity.layout.getControlBar();
                    ScreenScene scene = activity.scene;
                    // Each child control of the bars is attached separately, in addition to the
                    // bars themselves.
                    SceneHelper.attach(controlBar.firstButton, scene);
                    SceneHelper.attach(controlBar.fourthButton, scene);
                    SceneHelper.attach(controlBar.fifthButton, scene);
                    SceneHelper.attach(controlBar.sixthButton, scene);
                    SceneHelper.attach(controlBar.seventhButton, scene);
                    SceneHelper.attach(controlBar.eighthButton, scene);
                    SceneHelper.attach(controlBar.thirdButton, scene);
                    SceneHelper.attach(controlBar.secondButton, scene);
                    SceneHelper.attach(controlBar.ninthButton, scene);
                    SceneHelper.attach(controlBar.tenthButton, scene);
                    KitBar kitBar = activity.layout.getKitBar();
                    ScreenScene kitScene = activity.scene;
                    SceneHelper.attach(kitBar.thirdButton, kitScene);
                    SceneHelper.attach(kitBar.fourthButton, kitScene);
                    SceneHelper.attach(kitBar.firstButton, kitScene);
                    SceneHelper.attach(kitBar.sixthButton, kitScene);
                    SceneHelper.attach(kitBar.secondButton, kitScene);
                    SceneHelper.attach(kitBar.fifthButton, kitScene);
                    DualControlBar sliderBar = activity.layout.getSliderBar();
                    ScreenScene sliderScene = activity.scene;
                    SceneHelper.attach((SliderControl) sliderBar.mainControl, sliderScene);
                    SceneHelper.attach((SliderControl) sliderBar.extraControl, sliderScene);
                    SceneHelper.attach((SliderControl) sliderBar.mainControl, sliderScene);
                    DualControlBar volumeBar = activity.layout.getVolumeBar();
                    ScreenScene volumeScene = activity.scene;
                    SceneHelper.attach((KnobControl) volumeBar.mainControl, volumeScene);
                    SceneHelper.attach((KnobControl) volumeBar.extraControl, volumeScene);
                    // Touch and zIndex for the tip button use the same shouldShowTip check that
                    // decided whether the button was created.
                    if (settings.getInstance(activity).shouldShowTip()) {
                        activity.scene.registerTouch(activity.layout.tipButton);
                    }
                    activity.scene.registerTouch(activity.layout.getRecordButton());
                    activity.scene.registerTouch(activity.layout.getLoopButton());
                    if (settings.getInstance(activity).shouldShowTip()) {
                        SceneNode tipNode = activity.layout.tipButton;
                        if (tipNode != null) {
                            tipNode.zIndex = 100;
                        }
                    }
                    // Touch areas are registered from the last pad back to the first
                    int padIndex = activity.padArea.pads.size() - 1;
                    ScreenScene touchScene;
                    PadArea touchArea;
                    // touchScene and touchArea are reassigned before the index test, so after the
                    // break they hold the current scene and pad area for the panel registration.
                    // With three pads, indexes 2, 1 and 0 are registered, then the panel.
                    while (true) {
                        touchScene = activity.scene;
                        touchArea = activity.padArea;
                        if (padIndex < 0) {
                            break;
                        }
                        touchScene.registerTouch(((PadHolder) touchArea.pads.get(padIndex)).view);
                        padIndex--;
                    }
                    touchScene.registerTouch(touchArea.panel);
                    // Sorting comes after every attach and zIndex change above.
                    activity.scene.sortNodes();
                    // If the saved selection is 0, tips are on and the tip button exists, the
                    // control bar also shows its tip.
                    activity.applySelection(SceneHelper.selectedIndex);
                    if (SceneHelper.selectedIndex == 0 && settings.getInstance(activity).shouldShowTip()) {
                        ScreenLayout screen = activity.layout;
                        if (screen.tipButton != null) {
                            screen.getControlBar().showTip();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 3: {
                MainActivity activity = this.context;
                int mode = MainActivity.currentMode;
                // A failure here is ignored, so the lesson and loop loading below still runs.
                try {
                    FCMGeneral.initialize(activity);
                } catch (Exception ignored) {
                }

                try {
                    // The loader gets its app name and callback before the background coroutine
                    // starts. If LoopsManager was never initialized, the thrown exception lands in
                    // the catch below, skipping the loop load after the lesson launch has already
                    // begun.
                    LessonLoader loader = LessonLoader.companion.getInstance(activity);
                    SimpleCallback callback = new SimpleCallback(8);
                    loader.appName = "real_percussion";
                    loader.callback = callback;
                    LessonRequest request = new LessonRequest("real_percussion", callback);
                    CoroutineDispatcherImpl dispatcher = DefaultDispatchers.shared;
                    LaunchUtils.launch(Scopes.create(DispatcherPool.background), null, null, new LoaderCoroutine(request, loader, activity, null, 19), 3);
                    LoopsManager loopsManager = LoopsManager.instance;
                    if (loopsManager == null) {
                        throw new IllegalStateException("LoopsManager not initialized. Call LoopsManager.init(appContext) first.");
                    }
                    loopsManager.load(new SimpleCallback(8), activity);
                } catch (Exception ignored) {
                }
                return;
            }
            default: {
                MainActivity activity = this.context;
                int mode = MainActivity.currentMode;
                LinkedHashMap cache = BannerAdCache.cache;
                // Fills the adView container with the footer banner unit. Two ActivityCallback
                // objects (kinds 0 and 1) are passed, with the tag "main".
                BannerAdCache.show(activity, (LinearLayout) activity.findViewById(R.id.adView), activity.getString(R.string.ad_main_footer), activity.bannerState,
                        new ActivityCallback(activity, 0), new ActivityCallback(activity, 1), "main");

                String adUnitId = activity.getString(R.string.ad_interstitial);
                InterstitialAdReloader.adUnitId = adUnitId;
                // Loads only for non-premium users, with a non-empty unit id, no stored ad and no
                // load in progress. The loading flag is set before the request, so another run
                // meanwhile does not start a second one.
                if (!SettingsRepository.companion.getInstance(activity).isPremium() && !InterstitialAdReloader.adUnitId.equals("")
                        && InterstitialAdReloader.interstitialAd == null && !InterstitialAdReloader.loading) {
                    InterstitialAdReloader.loading = true;
                    InterstitialAd.load(activity, InterstitialAdReloader.adUnitId, AdRequestFactory.create(), new InterstitialLoadCallback(0));
                }

                String title = activity.getString(R.string.subscribe_title);
                String action = activity.getString(R.string.subscribe_action);
                // The prompt's title and action are stored in static fields before prepare, and
                // the terms text before RecycleRow.init.
                SubscriptionPrompt.title = title;
                SubscriptionPrompt.action = action;
                SubscriptionPrompt.prepare(activity);
                String terms = activity.getString(R.string.terms);
                RecycleRow.text = terms;
                RecycleRow.init(activity);
                return;
            }
        }
    }
}
