package unnamed;

/**
 * A kit of the kit catalogue (KitsManager): type 0 is a kit of the app's assets, type 1 a downloaded
 * kit whose files are in folder.
 */
public final class KitConfig {
    public int id;
    public String name;
    public String imageUrl;
    public boolean unlocked;
    public int type;
    public String title;
    public String folder;
    public String description;
    public int price;
    public KitInfo info;
    public int progress;
    public String textureUrl;

    public KitConfig() {
    }

    public KitConfig(int id, String name, String imageUrl, boolean unlocked, int type, String title, String folder,
                     String description, int price, KitInfo info) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.unlocked = unlocked;
        this.type = type;
        this.title = title;
        this.folder = folder;
        this.description = description;
        this.price = price;
        this.info = info;
    }
}
