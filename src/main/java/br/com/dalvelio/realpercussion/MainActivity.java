package br.com.dalvelio.realpercussion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ads.BannerHolder;
import audio.KitItem;
import audio.KitManager;
import audio.SessionPlayer;
import br.com.dalvelio.realpercussion.audio.LoopManager;
import br.com.dalvelio.realpercussion.audio.SoundId;
import br.com.dalvelio.realpercussion.audio.SoundManager;
import br.com.dalvelio.realpercussion.records.RecordActivity;
import capture.Recorder;
import core.StopCallback;

import com.google.android.gms.ads.AdView;
import com.ralvaria.kolb_general.DirectorySD;
import com.ralvaria.kolb_general.NoAdsActivity;
import com.ralvaria.kolb_general.lessonscore.LessonScore;
import com.ralvaria.kolb_general.sequencer.SequencerActivity;

import ralvaria.com.kolbaudiolib.core.OboeAudioCore;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;

import unnamed.KitsManager;
import unnamed.SelectionStore;

/**
 * The main screen: the percussion scene of {@link Objetos} on the game engine. It creates the audio
 * core, the sounds, the metronome, the recording and lesson player ({@link RecordManager}) and the
 * billing, and each {@link Base} method hands on to the class that holds its logic.
 */
public class MainActivity extends AbstractAudioGameActivity implements Base, NoAdsActivity.NoAdsActivityDelegate {

    private static MainActivity instance;

    /** The kit in use: the sequencer's rows are its pads. */
    public final DrumKit drumKit = new DrumKit();

    private Metronome metronome;
    Objetos objetos;
    private RecordManager recordManager;
    private BillingHelper billingHelper;
    private Recorder recorder;
    /** The pads' sprites by sound id, and the ids the lesson has lit. */
    private final Map<Integer, Sprite> pads = new HashMap<>();
    private final Set<Integer> litPads = ConcurrentHashMap.newKeySet();
    private boolean doesntReleaseSound, soundsReleased, fromYoutubeActivity;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public void initializeDependencies() {
        instance = this;
        audioCore = new OboeAudioCore(this);
        audioCore.initialize(getFilesDir().getPath());
        SoundManager.INSTANCE.initialize(this);
        SoundManager.INSTANCE.loadAll();
        LoopManager.INSTANCE.init(this);
        metronome = new Metronome(this);
        kitManager = new KitManager(this);
        NoAdsActivity.noAdsActivityDelegate = this;
        SequencerActivity.mainActivity = this;
        unnamed.SoundManager.activity = this;
        // The one banner, BillingHelper's and the screens' (ActivityTask puts it on screen).
        BannerHolder.bannerView = new AdView(this);
        billingHelper = new BillingHelper(this, this, BannerHolder.bannerView);
        adManager = billingHelper;
        billingHelper.startBilling();
    }

    /** The engine's textures and the screen's insets are ready: the scene is built. */
    @Override
    public void onBindViews() {
        float density = displayMetrics.density;
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarId > 0 ? Math.round(getResources().getDimensionPixelSize(statusBarId) / density) : 0;
        int actionBarHeight = Math.round(getResources().getDimension(R.dimen.abc_action_bar_default_height_material) / density);
        objetos = new Objetos(screenSize.right - screenSize.left, screenSize.bottom - screenSize.top, density,
                new TextureRegions(this, engine), this, statusBarHeight, actionBarHeight, this, safeInset);
        Sprite[] sprites = {objetos.getCongaCenter(), objetos.getCongaLeft(), objetos.getCongaRight(),
                objetos.getBongoLeft(), objetos.getBongoRight(), objetos.getTimbaleLeft(), objetos.getTimbaleRight(),
                objetos.getCrashLeft(), objetos.getCrashRight(), objetos.getBlock(), objetos.getCowbell(), objetos.getTambourine()};
        for (int i = 0; i < sprites.length; i++) {
            pads.put(SoundId.CONGA_CENTER.getId() + i, sprites[i]);
        }
        recordManager = new RecordManager(this, this, this, getAssets(), objetos);
        SessionPlayer.getInstance().recordManager = recordManager;
        scanAudioFiles();
        montaTela();

        MenuActivity.setSafeMargin(safeInset);
        RecordActivity.setSafeMargin(safeInset);
        LessonScoreActivity.setSafeMargin(safeInset);
        NoAdsActivity.setSafeMargin(safeInset);

        // The logo shows the premium state; BillingHelper changes it when the state changes.
        objetos.getLogo().setAlpha(Preferences.getInstance(this).isRkadl() ? 1 : 0);
        BillingHelper.setLogo(objetos.getLogo());
    }

    /** Puts Objetos' sprites on the engine's scene, back to front; the touchable ones later over earlier. */
    @Override
    public void montaTela() {
        attach(objetos.getFundo(), true);
        for (Sprite pad : new Sprite[]{objetos.getCrashLeft(), objetos.getCrashRight(), objetos.getTimbaleLeft(),
                objetos.getTimbaleRight(), objetos.getBlock(), objetos.getCowbell(), objetos.getTambourine(),
                objetos.getCongaLeft(), objetos.getCongaRight(), objetos.getCongaCenter(), objetos.getBongoLeft(),
                objetos.getBongoRight()}) {
            attach(pad, true);
        }
        attach(objetos.getCabecalho(), false);
        attach(objetos.getLogo(), false);
        attach(objetos.getBotaoConfig(), true);
        attach(objetos.getBotaoPlay(), true);
        attach(objetos.getBotaoStop(), true);
        attach(objetos.getBotaoRecordAtivo(), true);
        // Over the record button, which takes the touches: grey while no take is being recorded.
        attach(objetos.getBotaoRecordInativo(), false);
        attach(objetos.getBotaoYoutube(), true);
        attach(objetos.getLessonProgress(), false);
        attach(objetos.getLessonProgressHead(), false);
        attach(objetos.getStart(), false);
        attach(objetos.getListen(), false);
        attach(objetos.getSkip(), true);
        if (objetos.getBalao() != null) {
            attach(objetos.getBalao(), true);
        }
        attach(objetos.getOverlay(), true);
        // loadResources left an empty scene on the engine: the engine ticks and touches this one.
        engine.scene = scene;
        refreshCabButtons();
    }

    private void attach(Entity entity, boolean touchable) {
        scene.attachChild(entity);
        if (touchable) {
            scene.registerTouchArea(entity);
        }
    }

    /** The scans read the takes and songs into the record manager, so they wait until it exists. */
    @Override
    public void scanAudioFiles() {
        if (recordManager != null) {
            super.scanAudioFiles();
        }
    }

    @Override
    public void processIntent() {
        String kitId = getIntent().getStringExtra("kit_id");
        if (kitId != null) {
            openKit(kitId);
        }
    }

    /** A kit opened from the kits screen or a link is the kit in use from now on. */
    @Override
    public void onKitSelected(KitItem item) {
        SelectionStore.getInstance(this).setKitId(Integer.parseInt(item.getId()));
    }

    /** The kit catalogue lists the kit in use, and the pads play its sounds. */
    @Override
    public void onKitLoaded(KitItem item) {
        KitsManager.cache.getInstance(this).refresh(true);
        SoundManager.INSTANCE.releaseAll();
        SoundManager.INSTANCE.loadAll();
    }

    @Override
    public void onGameReady() {
    }

    @Override
    public void refreshPurchases() {
    }

    @Override
    public void recreateLayout() {
        SoundManager.INSTANCE.releaseAll();
    }

    @Override
    public void loadPreferences() {
    }

    @Override
    public void runDeferredInit() {
    }

    @Override
    public void onLeaveGameScreen() {
    }

    @Override
    public void resetRecordingState() {
    }

    @Override
    public void onPlaybackStopped() {
        refreshCabButtons();
    }

    /** The sounds are let go while the screen is hidden, unless a screen opened from the menu asked to keep them. */
    @Override
    protected void onStop() {
        super.onStop();
        if (!doesntReleaseSound) {
            SoundManager.INSTANCE.releaseAll();
            soundsReleased = true;
        }
    }

    /** AbstractAudioGameActivity's onPause pauses the audio thread; it plays again as the screen comes back. */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        resumeAudioThread();
    }

    @Override
    protected void onStart() {
        super.onStart();
        doesntReleaseSound = false;
        reloadSounds();
    }

    /** Loads again the sounds that onStop let go. */
    private void reloadSounds() {
        if (soundsReleased) {
            SoundManager.INSTANCE.loadAll();
            soundsReleased = false;
        }
    }

    /* Base */

    @Override
    public MainActivity getContext() {
        return this;
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Play or stop, whichever applies: stop while anything plays or records. The record button is
     * grey while no take is recorded; in a lesson the how-to-play button takes its place.
     */
    @Override
    public void refreshCabButtons() {
        if (objetos == null || recordManager == null) {
            return;
        }
        boolean recording = recordManager.isRecording();
        boolean lesson = recordManager.isPlayingLesson();
        boolean busy = recording || lesson || recordManager.isPlaying() || recordManager.isPlayingSong()
                || LoopManager.INSTANCE.isPlaying() || metronome.isPlaying();
        objetos.getBotaoPlay().setVisible(!busy);
        objetos.getBotaoStop().setVisible(busy);
        objetos.getBotaoRecordAtivo().setVisible(!lesson);
        objetos.getBotaoRecordInativo().setVisible(!lesson && !recording);
        objetos.getBotaoYoutube().setVisible(lesson);
    }

    /* Objetos' buttons call stop, rec, play, youtubeHowToPlay and config on the engine's update thread: what they start runs on the UI thread. */

    @Override
    public void stop(boolean force) {
        runOnUiThread(this::stopPlaying);
    }

    private void stopPlaying() {
        recordManager.stop();
        if (LoopManager.INSTANCE.isPlaying()) {
            LoopManager.INSTANCE.stop();
        }
        if (metronome.isPlaying()) {
            metronome.stop();
        }
        resetAllPadLesson();
        for (Sprite sprite : new Sprite[]{objetos.getListen(), objetos.getStart(), objetos.getSkip(),
                objetos.getLessonProgress(), objetos.getLessonProgressHead()}) {
            sprite.setVisible(false);
        }
        refreshCabButtons();
    }

    @Override
    public void rec() {
        runOnUiThread(() -> {
            if (!recordManager.isRecording()) {
                recordManager.rec();
            }
        });
    }

    @Override
    public void play() {
        Preferences.getInstance(this).setPlayTouched(true);
        if (objetos.getBalao() != null) {
            objetos.getBalao().setVisible(false);
            scene.touchAreas.remove(objetos.getBalao());
        }
        runOnUiThread(recordManager::play);
    }

    @Override
    public void playLesson(String lesson) {
        stopPlaying();
        recordManager.playLesson(lesson);
    }

    @Override
    public void playLessonRewarded() {
    }

    @Override
    public void buyPremiumVersion() {
        startActivity(new Intent(this, PremiumVersionActivity.class));
    }

    @Override
    public void setNextLesson(String[] lessons, String unlockedYoutube) {
        recordManager.setNextLesson(lessons, unlockedYoutube);
    }

    /** In a lesson, its video (the third field of its name); otherwise the channel. */
    @Override
    public void youtubeHowToPlay() {
        runOnUiThread(() -> {
            try {
                recordManager.showYoutube(recordManager.getLastLessonFileName());
            } catch (Exception e) {
                MenuActivity.showYoutube(this);
            }
        });
    }

    @Override
    public void doBuyPremiumVersion() {
        billingHelper.buyPremium();
    }

    @Override
    public boolean mp3Start(String name) {
        try {
            recorder = new Recorder();
            recorder.start(this, new DirectorySD(this).getDirectoryRecords().getAbsolutePath(), name);
            return true;
        } catch (Exception e) {
            recorder = null;
            return false;
        }
    }

    @Override
    public void mp3Finish() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    @Override
    public void mp3Cancel() {
        if (recorder != null) {
            recorder.cancel();
            recorder = null;
        }
    }

    @Override
    public void addLessonUnlocked() {
    }

    @Override
    public void addLoopUnlocked() {
    }

    @Override
    public boolean isRecording() {
        return recordManager != null && recordManager.isRecording();
    }

    @Override
    public void setFromYoutubeActivity(boolean fromYoutubeActivity) {
        this.fromYoutubeActivity = fromYoutubeActivity;
    }

    @Override
    public void animateEntity(Entity entity) {
    }

    /** True fades the entity out, false in, in 0.3 s. */
    @Override
    public void animateEntityFade(Entity entity, boolean fadeOut) {
        entity.registerEntityModifier(fadeOut ? new AlphaModifier(0.3f, 1, 0) : new AlphaModifier(0.3f, 0, 1));
    }

    @Override
    public void playLoop(int loop) {
        if (LoopManager.INSTANCE.isPlaying()) {
            LoopManager.INSTANCE.stop();
        }
        LoopManager.INSTANCE.loadLoop(loop);
        LoopManager.INSTANCE.playLoop();
    }

    @Override
    public void playLoopRewarded() {
    }

    /**
     * Every sound played comes here (SoundManager, LoopManager): it makes the take worth keeping and,
     * in a lesson, a lit pad advances it while any other pad counts as an error.
     */
    @Override
    public void gravarNota(int pad) {
        if (recordManager == null) {
            return;
        }
        if (recordManager.isRecording()) {
            recordManager.emptyRecording = false;
        }
        if (recordManager.isPlayingLesson() && pad != SoundId.LOOP.getId()) {
            if (litPads.contains(pad)) {
                recordManager.playPadLesson(pad);
            } else if (!litPads.isEmpty()) {
                LessonScore.errorCounter++;
            }
        }
    }

    /** unnamed.SoundManager's name for {@link #gravarNota}. */
    public void onPadPlayed(int soundId) {
        gravarNota(soundId);
    }

    /** A note of a lesson's demo: the pad sounds and flashes. */
    @Override
    public void playNota(int pad, boolean volumeMax) {
        SoundId sound = SoundId.fromId(pad);
        if (sound != null) {
            SoundManager.INSTANCE.play(sound);
        }
        Sprite sprite = pads.get(pad);
        if (sprite != null) {
            runOnUpdateThread(() -> animateEntityFade(sprite, false));
        }
    }

    @Override
    public RecordManager getRecordManager() {
        return recordManager;
    }

    @Override
    public void config() {
        runOnUiThread(() -> startActivity(new Intent(this, MenuActivity.class)));
    }

    /** Offers the file to the apps that take an image. */
    @Override
    public void share(File file) {
        runOnUiThread(() -> {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, null));
        });
    }

    @Override
    public void setDoesntReleaseSound(boolean doesntReleaseSound) {
        this.doesntReleaseSound = doesntReleaseSound;
    }

    @Override
    public void startMetronome() {
        if (metronome.isPlaying()) {
            metronome.stop();
        }
        reloadSounds(); // the records screen starts it while this screen is hidden: the first beat sounds
        metronome.start();
        refreshCabButtons();
    }

    /** Lights the pad of the sound id: it pulses until the lesson clears it. */
    @Override
    public void setPadLesson(int index) {
        Sprite sprite = pads.get(index);
        if (sprite == null) {
            return;
        }
        litPads.add(index);
        runOnUpdateThread(() -> {
            sprite.clearEntityModifiers();
            sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                    new AlphaModifier(0.25f, 1, 0.4f), new AlphaModifier(0.25f, 0.4f, 1))));
        });
    }

    @Override
    public void resetAllPadLesson() {
        litPads.clear();
        runOnUpdateThread(() -> {
            for (Sprite sprite : pads.values()) {
                sprite.clearEntityModifiers();
                sprite.setAlpha(1);
            }
        });
    }

    @Override
    public void skipLesson() {
        recordManager.skipLesson();
    }

    /** The interstitial hook after a stop, for a user without premium and not right after a reward. */
    @Override
    public void maybeShowInterstitial() {
        if (fromYoutubeActivity) {
            fromYoutubeActivity = false;
        } else if (!Preferences.getInstance(this).isRkadl()) {
            com.bumptech.glide.StopInterstitial.show(this, new StopCallback(0));
        }
    }

    /** The records need the device's audio files: true when they may be read, else the permission is asked. */
    @Override
    public boolean requestRecordPermission(int requestCode) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    /* NoAdsActivity's delegate */

    @Override
    public void noAdsActivityBuyPremium() {
        doBuyPremiumVersion();
    }

    @Override
    public void noAdsActivityDismiss() {
    }
}
