/*
 * Keeps a static registry of audio players keyed by SoundId, and loads, plays and re-volumes them
 * for the main activity. loadAll fills the registry with the three metronome and stick asset
 * sounds, then the first twelve pad sounds. Each load releases any previous player for that id
 * before it creates a new one through the activity. Pad sounds come from a kit folder on disk, a
 * bundled kit asset folder, or kit0 as the fallback, depending on the selected kit. playSound
 * reads the instrument volume preference, scales it and plays the mapped player.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.audio.SoundId;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer;
import ralvaria.com.kolbaudiolib.player.OboePlayer;

public abstract class SoundManager {
    /**
     * Multiplier applied to every pad volume in playSound; at 1.0 it leaves the value unchanged.
     */
    public static final float baseVolume;

    static {
        baseVolume = 1.0f;
    }

    /**
     * A pad's first play of a count casts its value to OboePlayer, so only OboePlayer instances may
     * be stored here.
     */
    public static final HashMap<SoundId, IKolbAudioPlayer> players = new HashMap<>();
    public static final HashMap loadedKits = new HashMap<>();
    /**
     * Must be set before any pad plays, since playSound calls activity.onPadPlayed without a null
     * check.
     */
    public static MainActivity activity;
    /**
     * Every use is null-checked; LOOP plays go to this player rather than to the players map.
     */
    public static OboePlayer loopPlayer;
    /**
     * Only the first non-loop play sees a value below 1, so the PlayerRunnable thread in playSound
     * starts once.
     */
    public static int playCount;

    /**
     * Lowers only the side opposite the pan: a negative pan reduces only RIGHT and a positive pan
     * only LEFT. Example: volume 0.8, pan -25, RIGHT gives 0.8 * (1 - 0.25) = 0.6, while LEFT
     * stays 0.8.
     */
    public static double applyPan(PanSide panSide, double volume, int pan) {
        float newVolume = (float) volume;
        float panValue = pan / 100.0f; // Normalize to -1.0..1.0

        if(pan < 0 && panSide == PanSide.RIGHT) {
            //Full pan is -100 or +100
            float panRatio = Math.abs(panValue);
            newVolume *= (1 - panRatio);
        } else if(pan > 0 && panSide == PanSide.LEFT) {
            //Full pan is -100 or +100
            float panRatio = Math.abs(panValue);
            newVolume *= (1 - panRatio);
        }

        // The result passes through a float, so it carries only float precision.
        return newVolume;
    }

    /**
     * Loads sfx/<name>.mp3 from the app assets, using the same two flags as the pad loads.
     */
    public static void loadAssetSound(OboePlayer player, String soundName) {
        player.initializeFromAssets("sfx/" + soundName + ".mp3", false, true);
        Log.d("SoundInitialization", "Initializing sound from assets: " + soundName);
    }

    /**
     * Replaces the registry entry for one pad: it looks up the kit selected in AppPrefs, releases
     * the old player, creates a new one and initializes it from a file or asset path built from
     * the pad id.
     */
    public static void loadPadSound(SoundId padSoundType) {
        KitsManager manager = KitsManager.cache.getInstance(activity);
        // Lazily create the shared app preferences
        if (AppPrefs.instance == null) {
            // Created here only if it was still null; it reads the SharedPreferences file named
            // after the package, in private mode (0).
            AppPrefs.instance = new AppPrefs(5, false);
            AppPrefs.instance.packageName = activity.getPackageName();
            AppPrefs.instance.preferences = activity.getSharedPreferences(AppPrefs.instance.packageName, 0);
        }
        // findKit may return null, and that case sends the load to the kit0 assets below.
        KitConfig sound = manager.findKit(AppPrefs.instance.getKitId());

        IKolbAudioPlayer playerHandle = players.get(padSoundType);
        if (playerHandle != null) {
            // The old player is released before its replacement exists, so the map briefly holds a
            // released player.
            playerHandle.release();
        }
        OboePlayer player = MainActivity.createPlayer(activity);

        // On null, the previous entry stays in players after release() has been called on it.
        if (player == null) return;

        String soundName = StringFormatter.prefixed(padSoundType.getId(), "pad");
        try {
            // Only a kit of type 1 with a folder reads from disk; a missing file falls back to
            // kit0 assets, not to the kit's own asset folder.
            if (sound != null && sound.folder != null && sound.type == 1) {
                //from file
                String filePath = sound.folder + "/" + soundName + ".mp3";
                File soundFile = new File(filePath);
                if (soundFile.exists()) {
                    Log.d("SoundInitialization", "Initializing sound from file: " + filePath);
                    player.initialize(filePath, false, true);
                } else {
                    // Fallback to assets if file doesn't exist
                    player.initializeFromAssets("kit0/" + soundName + ".mp3", false, true);
                    Log.w("SoundInitialization", "Sound file not found: " + filePath);
                }
            } else if (sound != null) {
                // Fallback to assets if not a downloaded sound
                player.initializeFromAssets("kit" + sound.id + "/" + soundName + ".mp3", false, true);
                Log.d("SoundInitialization", "Initializing sound from assets: kit" + sound.id + "/" + soundName + ".mp3");
            } else {
                // No sound configuration found, use default kit
                player.initializeFromAssets("kit0/" + soundName + ".mp3", false, true);
                Log.d("SoundInitialization", "Initializing sound from assets: kit0/" + soundName + ".mp3");
            }

            // The player is stored even when its load failed (its id stays -1); only a throw leaves
            // the old entry in the map.

            // Put the player in the Map
            players.put(padSoundType, player);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The asset list is built from SoundGroup ordinals, so each SoundGroup constant maps by
     * position to one fixed asset. An ordinal above 2 calls SoundErrors.unexpected and returns
     * before any sound is loaded.
     */
    public static void loadAll() {
        Log.d("SoundManager", "loadAll()");
        // Metronome & stick
        SoundGroup[] groups = SoundGroup.values();
        ArrayList<SoundAsset> list = new ArrayList<>(groups.length);
        for (SoundGroup sound : groups) {
            switch (sound.ordinal()) {
                case 0: {
                    list.add(new SoundAsset(SoundId.METRO_HEAD, "metro_head"));
                    break;
                }
                case 1: {
                    list.add(new SoundAsset(SoundId.METRO_NORMAL, "metro_normal"));
                    break;
                }
                case 2: {
                    list.add(new SoundAsset(SoundId.STICK, "stick"));
                    break;
                }
                default: {
                    SoundErrors.unexpected();
                    return;
                }
            }
        }
        for (SoundAsset entry : list) {
            SoundId padSoundType = (SoundId) entry.first;
            String soundName = (String) entry.second;

            try {
                IKolbAudioPlayer playerHandle = players.get(padSoundType);
                if (playerHandle != null) {
                    playerHandle.release();
                }
                OboePlayer player = MainActivity.createPlayer(activity);

                // A null player skips this id, and the map keeps the old player that was just
                // released.
                if (player == null) continue;

                loadAssetSound(player, soundName);

                players.put(padSoundType, player);
            } catch (Exception e) {
                Log.e("SoundInitialization", "Error initializing sound " + soundName + ": " + e.getMessage(), e);
            }

        }

        // Pads
        SoundId[] pads = SoundId.allSounds();
        // Assumes SoundId.allSounds() has at least 12 entries; fewer would throw outside the try.
        for (int i = 0; i < 12; i++) {
            SoundId padSoundType = pads[i];
            try {
                // Each pad has its own try, so one failing pad does not stop the rest.
                loadPadSound(padSoundType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Play the kit sound
    public static void playSound(SoundId padSoundType, double panning) {
        // LOOP never reaches the pad map; it replays the loop player at the stored loop volume and
        // ignores panning.
        if (padSoundType == SoundId.LOOP) {
            applyLoopVolume();
            return;
        }

        if (playCount < 1) {
            IKolbAudioPlayer playerHandle = players.get(padSoundType);
            if (playerHandle != null) {
                new Thread(new PlayerRunnable(22, (OboePlayer) playerHandle)).start();
            }
            playCount++;
        }

        AdsInstance settings = AdsInstance.provider.get(activity);
        SharedPreferences preferences = settings.preferences;
        String key = settings.prefix.concat(".instrumentvolume");
        // Defaults to 90, which maps to exactly 1.0 below, and values above 90 clamp to 1.0. For
        // example, 45 gives 45 * 0.9 / 90 + 0.1 = 0.55. The clamped value is then multiplied by
        // panning, which is not clamped.
        int instrumentVolume = preferences.getInt(key, 90);
        // Map the instrument volume setting into 0.1..1.0
        double volume = Math.min(1.0, Math.max(0.0, instrumentVolume * 0.9 / 90.0 + 0.1)) * baseVolume * panning;

        IKolbAudioPlayer playerHandle = players.get(padSoundType);
        if (playerHandle != null) {
            float playerVolume = (float) volume;
            // The same volume goes to both channels, so panning here scales both sides equally.
            playerHandle.play(1.0f, playerVolume, playerVolume, -1);
        }

        // The activity is notified even when no player is mapped for this pad.
        activity.onPadPlayed(padSoundType.getId());
    }

    public static void applyLoopVolume() {
        float volume = AdsInstance.provider.get(activity).getLoopVolume();
        if (loopPlayer != null) {
            loopPlayer.play(1.0f, volume, volume, -1);
        }
    }

    /**
     * Mutes the loop player only when its id is not -1, and sets only the first twelve pads to f.
     * The metronome and stick players keep their volume.
     */
    public static void setAllVolumes(Float f) {
        if (loopPlayer != null && loopPlayer.getId() != -1) {
            loopPlayer.setVolume(0.0f);
        }
        SoundId[] pads = SoundId.allSounds();
        for (int i = 0; i < 12; i++) {
            final SoundId padSoundType = pads[i];
            final IKolbAudioPlayer playerHandle = players.get(padSoundType);
            if (playerHandle != null) {
                playerHandle.setVolume(f);
            }
        }
    }
}
