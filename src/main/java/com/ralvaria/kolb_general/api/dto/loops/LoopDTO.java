package com.ralvaria.kolb_general.api.dto.loops;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A loop of the loops list (LoopsDTO): its release date ("yyyy-MM-dd", possibly followed by more
 * "-"-separated parts), genre and click count.
 */
@Keep
public class LoopDTO implements Serializable {
    public String date;
    public String genre;
    public int count_click;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
