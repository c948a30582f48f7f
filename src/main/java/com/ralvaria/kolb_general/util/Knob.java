package com.ralvaria.kolb_general.util;

/** Library residue (a knob control of a menu): not rebuilt. */
public interface Knob {
    void setState(int state);
}
