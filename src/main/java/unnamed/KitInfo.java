package unnamed;

/** What a downloaded kit's dto.json tells of it. */
public final class KitInfo {
    private String title;
    private String description;
    private int price;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }
}
