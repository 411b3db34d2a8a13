/*
 * Cubic ease-out: moves from start toward start plus end over duration.
 */
package com.zennetor.android.library.widgets.images.zoom;

public class Cubic {

    public static float easeOut(float time, float start, float end, float duration) {
        return end * ((time = time / duration - 1) * time * time + 1) + start;
    }
}
