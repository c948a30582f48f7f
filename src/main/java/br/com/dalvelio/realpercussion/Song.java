package br.com.dalvelio.realpercussion;

/** A song of the device's media store, or the ".." entry (a folder) that leads back to the artists. */
public class Song {

    private final long id;
    private final String title;
    private final String artist;
    private final String path;
    private final boolean haveThumbnail;
    private final long duration;
    private final boolean folder;

    public Song(long id, String title, String artist, String path, boolean haveThumbnail, long duration, boolean folder) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.haveThumbnail = haveThumbnail;
        this.duration = duration;
        this.folder = folder;
    }

    /** The media store id; 0 for a song known only by its path. */
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public boolean isHaveThumbnail() {
        return haveThumbnail;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }
}
