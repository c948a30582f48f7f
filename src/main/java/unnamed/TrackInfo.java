/*
 * Abstract track description; subclasses supply the artist, id, image and title.
 */
package unnamed;

public abstract class TrackInfo {
    public abstract String getArtist();

    public abstract Integer getId();

    public abstract AdCallback getImage();

    public abstract String getTitle();
}
