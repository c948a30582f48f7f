package com.ralvaria.kolb_general.api.dto;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;

import br.com.dalvelio.realpercussion.BuildConfig;
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO;

@Keep
public class LoopsDTO implements Serializable {

    public String status;
    public ArrayList<LoopDTO> loops;
    private boolean zeroFlag = false;

    public LoopsDTO(String status, ArrayList<LoopDTO> loops) {
        this.status = status;
        this.loops = loops;
    }

    /**
     * Filters the stored list in place, so later calls see the already-trimmed list. Below SDK
     * level O it is returned unfiltered.
     */
    public ArrayList<LoopDTO> getLoops() {
        if (loops == null) {
            return null;
        } else if (BuildConfig.DEBUG) {
            // a debug build lists every loop, future-dated ones too
            return loops;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null first entry is a placeholder; take it out while filtering and put it back afterwards
            if (!loops.isEmpty() && loops.get(0) == null) {
                loops.remove(0);
                zeroFlag = true;
            }
            // Keeps only the first three "-"-separated parts, so "a-b-c-d" becomes "a-b-c". A date
            // with fewer than three parts throws.
            for (int i = 0; i < loops.size(); i++)
                loops.get(i).setDate(loops.get(i).getDate().split("-")[0]
                        + "-" + loops.get(i).getDate().split("-")[1]
                        + "-" + loops.get(i).getDate().split("-")[2]);

            // Hide loops dated in the future
            loops.removeIf(loop -> LocalDate.parse(loop.getDate()).isAfter(LocalDate.now()));
            if (zeroFlag) {
                zeroFlag = false;
                loops.add(0, null);
            }
        }
        return loops;
    }
}
