package com.lanrovia.app;

/**
 * The custom attributes of the app's widgets, in the order the widgets read them.
 */
public final class Styleable {
    /** 0: the active dot's drawable, 1: the inactive dot's drawable, 2: the spacing. */
    public static final int[] PageIndicator = R.styleable.PageIndicator;
}
