package com.ralvaria.kolb_general.util;

/** A knob control of a menu, as far as the menu sets its state. */
public interface Knob {
    void setState(int state);
}
