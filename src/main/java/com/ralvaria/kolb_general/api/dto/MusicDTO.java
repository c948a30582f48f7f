/*
 * Serializable holder for one music entry. Its field names and SerializedName keys set the JSON
 * mapping, and @Keep stops shrinking from renaming those fields.
 */
package com.ralvaria.kolb_general.api.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class MusicDTO implements Serializable {
    /**
     * As a boxed Integer, id can be null after deserialization, though the constructor always sets
     * it.
     */
    public Integer id;
    public String date;
    public String name;
    public String genre;
    public String link;
    public boolean isDownloaded;
    @SerializedName("count_click")
    public long count;
    @SerializedName("drum_tiles_kit_id")
    public int drumTilesId;

    public MusicDTO(int id, String date, String name, String genre, String link, boolean isDownloaded, long count, int drumTilesId) {
        this.id = id;
        this.date = date;
        this.name = name;
        this.genre = genre;
        this.link = link;
        this.isDownloaded = isDownloaded;
        this.count = count;
        this.drumTilesId = drumTilesId;
    }
}
