package br.com.dalvelio.realpercussion;

/** An artist of the song list: its songs are the ones from index on, songs of them in a row. */
public class SongArtist {

    private String artist;
    private int songs;
    private int index;
    private String thumbnailPath = "";

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getSongs() {
        return songs;
    }

    public void setSongs(int songs) {
        this.songs = songs;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The file whose embedded picture shows the artist; "" for none. */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
