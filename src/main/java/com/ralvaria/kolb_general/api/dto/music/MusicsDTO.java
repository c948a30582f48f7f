/*
 * Holds a play-along songs response: the status string and the MusicDTO list, set together by its
 * single constructor and kept in public fields so the whole object can be serialized.
 */
package com.ralvaria.kolb_general.api.dto.music;

import androidx.annotation.Keep;

import com.ralvaria.kolb_general.api.dto.MusicDTO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The play-along songs list, alongside the response's status.
 */
@Keep
public class MusicsDTO implements Serializable {

    public String status;
    public ArrayList<MusicDTO> musics;

    public MusicsDTO(String status, ArrayList<MusicDTO> musics) {
        this.status = status;
        this.musics = musics;
    }
}
