/*
 * Builds and serves the kit catalogue. refresh rebuilds the kits list from kit folders bundled in
 * the app assets and from subfolders of downloaded_kits under the storage root, then adds pending
 * entries and re-applies their progress. The selected kit id, read from AppPrefs or
 * SelectionStore, is resolved through findKit to a kit.json document. Its kit array drives
 * loadTextures, which fills a Clock's background and twelve pad textures. Asset kits are marked by
 * KitConfig.type 0. The three lists are plain ArrayLists with no locking in this class, and the
 * threads started here are handed this manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralvaria.kolb_general.api.dto.kit.KitsDTO;
import com.ralvaria.kolb_general.kit.AbstractKitsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class KitsManager extends AbstractKitsManager {

    public KitsDTO kit;

    /**
     * Gives the application's one catalogue.
     */
    public static final KitsManagerProvider cache = new KitsManagerProvider(14);
    public static KitsManager instance;
    /**
     * Catalogue entries as KitConfig objects, rebuilt by refresh: asset kits first, then
     * downloaded kits, then pending ones not already present. findKit and updateKitInfo search it
     * by id.
     */
    public final ArrayList kits;
    /**
     * Entries still to be shown. They are cleared only when refresh is forced or the last stamped
     * refresh is older than 15 minutes. While the list is non-empty, refresh does not stamp
     * lastRefreshMillis.
     */
    public final ArrayList pendingKits;
    public Context context;
    public AdCallback textureLoader;
    /**
     * Time in ms of the last refresh that ended with no pending kits. It is 0 until then, so the
     * first non-forced refresh already counts as stale.
     */
    public long lastRefreshMillis;
    /**
     * Progress and URL values re-applied to the rebuilt kits list after each refresh that has
     * pending kits, because clearing kits discards them.
     */
    public final ArrayList updatedKits;

    public KitsManager(Context context) {
        this.context = context;
        this.kits = new ArrayList();
        this.pendingKits = new ArrayList();
        this.updatedKits = new ArrayList();
    }

    /**
     * Turns each downloaded id, in set order, into a KitConfig rooted at downloaded_kits/kit<id>.
     * The name comes from kit.json; title, description, price and the KitInfo itself come from
     * dto.json. A missing or unreadable dto.json still adds an entry, with empty title and
     * description, price 0 and null KitInfo.
     */
    public final ArrayList readKits(LinkedHashSet linkedHashSet) {
        KitInfo kitInfo;
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(linkedHashSet, 10));
        Iterator iterator = linkedHashSet.iterator();
        while (iterator.hasNext()) {
            int id = ((Number) iterator.next()).intValue();
            String str = new StorageLocator(this.context).getRootDir().toString() + "/downloaded_kits/kit" + id;
            Context context2 = this.context;
            // kit.json is read only when a context is set. If it cannot be read, kitName stays
            // null and is later replaced by an empty string.
            KitDocument kitDocument = AbstractKitsManager.parseKit(context2 != null ? readKitJson(str) : null);
            JsonField jsonField = kitDocument != null ? (JsonField) kitDocument.fields.get("name") : null;
            String kitName = jsonField != null ? jsonField.getAsString() : null;
            File file = new File(str.concat("/dto.json"));
            BufferedReader bufferedReader = null;
            try {
                // dto.json is read line by line and joined without line breaks. This is harmless
                // for JSON, since breaks there are only whitespace between tokens.
                bufferedReader = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                String sb2 = sb.toString();
                kitInfo = (KitInfo) new JsonParser().fromJson(sb2, new TypeToken<>(KitInfo.class));
            } catch (IOException e) {
                e.printStackTrace();
                kitInfo = null;
            } finally {
                // bufferedReader stays null when opening the file failed, so close is only tried
                // on a reader that was created.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            String description = kitInfo != null ? kitInfo.getDescription() : null;
            // The thumbnail path is rebuilt from the same root, so id 7 gives
            // <root>/downloaded_kits/kit7/thumbnail.png. Downloaded entries pass true and 1 where
            // asset kits pass false and 0.
            arrayList.add(kitInfo != null ? new KitConfig(id, kitName == null ? "" : kitName, new StorageLocator(this.context).getRootDir().toString() + "/downloaded_kits/kit" + id + "/thumbnail.png", true, 1, kitInfo.getTitle(), str, description == null ? "" : description, kitInfo.getPrice(), kitInfo) : new KitConfig(id, kitName == null ? "" : kitName, new StorageLocator(this.context).getRootDir().toString() + "/downloaded_kits/kit" + id + "/thumbnail.png", true, 1, "", str, "", 0, (KitInfo) null));
        }
        return arrayList;
    }

    /**
     * Appends, without clearing, one KitConfig for each top-level asset entry starting with kit
     * whose kit<id>/kit.json parses; for example, kit3 gives id 3. Asset kits use an android_asset
     * thumbnail URL, empty title and folder, price 0 and null KitInfo. Kit 0 alone gets the
     * description america.
     */
    public final void loadAssetKits() {
        String[] list;
        try {
            Context context2 = this.context;
            list = context2.getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
            // If the asset root cannot be listed, the loop sees no entries and no asset kits are
            // added.
            list = new String[0];
        }
        for (String str : list) {
            if (str != null && StringHelper.startsWith(str, "kit", false)) {
                String kitName;
                try {
                    int parseInt = Integer.parseInt(StringHelper.removePrefix(str, "kit", ""));
                    Context context2 = this.context;
                    KitDocument kitDocument = AbstractKitsManager.parseKit(context2 != null ? AbstractKitsManager.readAsset(context2, "kit" + parseInt + "/kit.json") : null);
                    if (kitDocument != null) {
                        JsonField jsonField = (JsonField) kitDocument.fields.get("name");
                        if (jsonField == null || (kitName = jsonField.getAsString()) == null) {
                            kitName = "";
                        }
                        KitConfig kitConfig = new KitConfig(parseInt, kitName, "file:///android_asset/kit" + parseInt + "/thumbnail.png", false, 0, "", "", parseInt == 0 ? "america" : "", 0, (KitInfo) null);
                        this.kits.add(kitConfig);
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves fileName inside the folder of the kit id held by SelectionStore. A TextureSource is
     * returned only when that folder is a directory; the file itself is not checked. Otherwise, or
     * if anything throws, it logs and returns null, which loadTextures treats as nothing to load.
     */
    public final TextureSource getDownloadedTexture(String fileName) {
        try {
            if (new File(new StorageLocator(this.context).getRootDir().toString() + "/downloaded_kits/kit" + SelectionStore.getInstance(this.context).getKitId()).isDirectory()) {
                return new TextureSource(new File(new StorageLocator(this.context).getRootDir().toString() + "/downloaded_kits/kit" + SelectionStore.getInstance(this.context).getKitId() + "/" + fileName));
            }
        } catch (Exception unused) {
        }
        Log.e("load_textures_error", "getDownloadedFileTexture");
        return null;
    }

    /**
     * Linear search returning the first kit with the id, or null. refresh relies on it seeing
     * entries appended moments earlier in the same list.
     */
    public final KitConfig findKit(int id) {
        for (Object next : this.kits) {
            if (((KitConfig) next).id == id) {
                return (KitConfig) next;
            }
        }
        return null;
    }

    @Override
    public final void downloadKit(Activity activity, int kitId, File folder) {
        new Thread(new RunnableTask(kitId, this, folder)).start();
    }

    /**
     * Collects ids from the subfolders of downloaded_kits by dropping the kit prefix and parsing
     * the rest, so folder kit12 gives 12. Plain files are skipped and a missing folder gives an
     * empty set. The set keeps listFiles order and folds duplicate ids. A name that does not parse
     * makes parseInt throw to the caller.
     */
    public final LinkedHashSet listDownloadedKitIds() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        File file = new File(ResourceNames.join(new StorageLocator(this.context).getRootDir().toString(), "/downloaded_kits"));
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                ArrayList arrayList = new ArrayList();
                for (File file2 : listFiles) {
                    if (file2.isDirectory()) {
                        arrayList.add(file2);
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String name = ((File) it.next()).getName();
                    String removePrefix = StringHelper.removePrefix(name, "kit", "");
                    linkedHashSet.add(Integer.valueOf(Integer.parseInt(removePrefix)));
                }
            }
        }
        return linkedHashSet;
    }

    /**
     * Reads the kit id from AppPrefs, creating the shared AppPrefs on first use with private
     * SharedPreferences named after the package. It then loads that kit's kit.json: from
     * assets/kit<id> for type 0, otherwise from the downloaded folder if it is a directory.
     * Returns the kit field, or null when the id is not in kits, the folder is missing or no
     * document parses.
     */
    public final JsonArrayValue getSelectedKit() throws IOException {
        Context context2 = this.context;
        if (AppPrefs.instance == null) {
            AppPrefs.instance = new AppPrefs(5, false);
            AppPrefs.instance.packageName = context2 != null ? context2.getPackageName() : null;
            AppPrefs prefs = AppPrefs.instance;
            SharedPreferences sharedPreferences;
            if (context2 != null) {
                sharedPreferences = context2.getSharedPreferences((String) AppPrefs.instance.packageName, 0);
            } else {
                sharedPreferences = null;
            }
            prefs.preferences = sharedPreferences;
        }
        KitDocument kitDocument = null;
        int kitId = AppPrefs.instance.getKitId();
        KitConfig findKit = findKit(kitId);
        if (findKit != null) {
            int i = findKit.id;
            File file = new File(new StorageLocator(this.context).getRootDir().toString() + "/downloaded_kits/kit" + i);
            if (findKit.type == 0) {
                Context context3 = this.context;
                kitDocument = AbstractKitsManager.parseKit(context3 != null ? AbstractKitsManager.readAsset(context3, "kit" + i + "/kit.json") : null);
            } else if (file.isDirectory()) {
                String absolutePath = file.getAbsolutePath();
                kitDocument = AbstractKitsManager.parseKit(readKitJson(absolutePath));
            }
        }
        if (kitDocument != null) {
            return (JsonArrayValue) kitDocument.fields.get("kit");
        }
        return null;
    }

    /**
     * Clears clock.bank and gives it the background, then fills 12 pad slots: pad<id>.png for each
     * kit entry, and gfx/empty.png past the end of the kit array. For example, a kit array of 9
     * entries fills slots 0 to 8 from the kit and 9 to 11 with the empty image. Slot i uses
     * padBanks.get(i), so padBanks must hold at least 12 banks.
     */
    public final void loadTextures(Clock clock) {
        ArrayList padBanks = (ArrayList) clock.padBanks;
        ArrayList padTextures = (ArrayList) clock.padTextures;
        try {
            Log.e("xxx", "loadTexturesPercussion");
            BitmapLoader.prepare("");
            JsonArrayValue selectedKit = getSelectedKit();
            int kitId = SelectionStore.getInstance(this.context).getKitId();
            // Type 0 marks a bundled asset kit. An id missing from kits is handled as a downloaded
            // kit.
            boolean isAssetKit = true;
            KitConfig findKit = findKit(kitId);
            if (findKit == null || findKit.type != 0) {
                isAssetKit = false;
            }
            if (selectedKit != null) {
                ArrayList list = selectedKit.items;
                ((TextureBank) clock.bank).clear();
                if (isAssetKit) {
                    clock.background = BitmapLoader.loadAssetTexture((TextureBank) clock.bank, this.context, "kit" + kitId + "/background.jpg", 0, 0);
                } else {
                    TextureSource downloadedTexture2 = getDownloadedTexture("background.jpg");
                    if (downloadedTexture2 != null) {
                        clock.background = BitmapLoader.loadFileTexture((TextureBank) clock.bank, downloadedTexture2, 0, 0);
                    }
                }
                for (int i = 0; i < 12; i++) {
                    if (i < list.size()) {
                        // The pad file name comes from each entry's id field, so an entry with id
                        // 4 loads pad4.png from the kit folder.
                        String str = "pad" + ((Value) list.get(i)).getObject().get("id").getAsString();
                        if (isAssetKit) {
                            BitmapLoader.prepare("");
                            // Existing slots are replaced in place and missing ones appended, so
                            // textures stay indexed by slot across reloads.
                            if (padTextures.size() > i) {
                                padTextures.set(i, BitmapLoader.loadAssetTexture((TextureBank) padBanks.get(i), this.context, "kit" + kitId + "/" + str + ".png", 0, 0));
                            } else {
                                padTextures.add(i, BitmapLoader.loadAssetTexture((TextureBank) padBanks.get(i), this.context, "kit" + kitId + "/" + str + ".png", 0, 0));
                            }
                        } else if (padTextures.size() > i) {
                            // For downloaded kits a null source leaves the slot with its previous
                            // texture.
                            TextureSource downloadedTexture3 = getDownloadedTexture(str + ".png");
                            if (downloadedTexture3 != null) {
                                padTextures.set(i, BitmapLoader.loadFileTexture((TextureBank) padBanks.get(i), downloadedTexture3, 0, 0));
                            }
                        } else {
                            TextureSource downloadedTexture = getDownloadedTexture(str + ".png");
                            if (downloadedTexture != null) {
                                padTextures.add(i, BitmapLoader.loadFileTexture((TextureBank) padBanks.get(i), downloadedTexture, 0, 0));
                            }
                        }
                    } else if (padTextures.size() > i) {
                        padTextures.set(i, BitmapLoader.loadAssetTexture((TextureBank) padBanks.get(i), this.context, "gfx/empty.png", 0, 0));
                    } else {
                        padTextures.add(i, BitmapLoader.loadAssetTexture((TextureBank) padBanks.get(i), this.context, "gfx/empty.png", 0, 0));
                    }
                }
                return;
            }
            // With no readable kit the selection falls back to kit 0 and loading restarts, unless
            // kit 0 was the one that could not be read.
            if (kitId != 0) {
                SelectionStore.getInstance(this.context).setKitId(0);
                loadTextures(clock);
            }
        } catch (Exception e) {
            // AppPrefs may not exist yet if the failure came before getSelectedKit, so it is
            // created here the same way before the stored id is read.
            Context context2 = this.context;
            if (AppPrefs.instance == null) {
                AppPrefs.instance = new AppPrefs(5, false);
                SharedPreferences preferences = null;
                AppPrefs.instance.packageName = context2 != null ? context2.getPackageName() : null;
                AppPrefs prefs = AppPrefs.instance;
                if (context2 != null) {
                    preferences = context2.getSharedPreferences((String) AppPrefs.instance.packageName, 0);
                }
                prefs.preferences = preferences;
            }
            // Any failure of another kit also resets the stored kit to 0 and reloads before logging.
            if (AppPrefs.instance.getKitId() != 0) {
                AppPrefs.instance.setKitId(0);
                loadTextures(clock);
            }
            Log.d("load_textures_error", "erro: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the text of kit.json inside folder, or null when it cannot be read.
     */
    public final String readKitJson(String folder) {
        try {
            return FileHelper.readText(new File(folder.concat("/kit.json")));
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Rebuilds kits as asset kits, then downloaded kits, then pending ones. pendingKits is cleared
     * first when force is set or more than 900000 ms (15 minutes) have passed since
     * lastRefreshMillis. If pending kits remain, the method re-applies updatedKits and returns
     * without stamping the time or starting a thread. Otherwise it stamps the time and, when a
     * context is set, starts a PlayerRunnable thread.
     */
    public final void refresh(boolean force) {
        ArrayList<KitConfig> arrayList = this.kits;
        if (force || this.lastRefreshMillis + 900000L < System.currentTimeMillis()) {
            this.pendingKits.clear();
        }
        try {
            // kits is cleared before the ids are listed, so an exception while listing or reading
            // leaves it holding only the entries added before the failure.
            arrayList.clear();
            LinkedHashSet downloadedKitIds = listDownloadedKitIds();
            loadAssetKits();
            arrayList.addAll(readKits(downloadedKitIds));
            if (this.pendingKits.size() != 0) {
                for (Object next : this.pendingKits) {
                    KitConfig pendingKit = (KitConfig) next;
                    // findKit searches this same list, so a pending kit is skipped when an
                    // installed kit or an earlier pending entry already has its id.
                    if (findKit(pendingKit.id) == null) {
                        arrayList.add(pendingKit);
                    }
                }
                for (Object next2 : this.updatedKits) {
                    KitConfig updatedKit = (KitConfig) next2;
                    // updateKitInfo ignores ids that are no longer in kits.
                    updateKitInfo(updatedKit.id, updatedKit.progress, updatedKit.imageUrl, updatedKit.textureUrl);
                }
                return;
            }
            this.lastRefreshMillis = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("xxx1", String.valueOf(e.getMessage()));
            return;
        }
        try {
            if (this.context != null) {
                Registry registry = Registry.INSTANCE;
                new Thread(new PlayerRunnable(this)).start();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Copies progress and the two URLs onto the first kit with the id, turning null URLs into
     * empty strings. An unknown id changes nothing.
     */
    public final void updateKitInfo(int id, int progress, String imageUrl, String textureUrl) {
        ArrayList<KitConfig> arrayList = this.kits;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            if (arrayList.get(index).id == id) {
                arrayList.get(index).progress = progress;
                KitConfig kitConfig = arrayList.get(index);
                if (imageUrl == null) {
                    imageUrl = "";
                }
                kitConfig.imageUrl = imageUrl;
                KitConfig kitConfig2 = arrayList.get(index);
                if (textureUrl == null) {
                    textureUrl = "";
                }
                kitConfig2.textureUrl = textureUrl;
                return;
            }
        }
    }
}
