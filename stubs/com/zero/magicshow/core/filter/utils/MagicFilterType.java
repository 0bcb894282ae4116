package com.zero.magicshow.core.filter.utils;

import android.graphics.ColorMatrix;

/**
 * Stand-in for MagicShow's filter types (not served); each type
 * carries the colour matrix that the software renderers apply.
 */
public enum MagicFilterType {
    /**
     * Each type here carries a 4x5 colour matrix applied in software; MagicShow's types carry none
     * and filter through GL shaders.
     */
    NONE(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}),
    WARM(new float[]{1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0}),
    COOL(new float[]{0.85f, 0, 0, 0, 0, 0, 0.95f, 0, 0, 0, 0, 0, 1.25f, 0, 10, 0, 0, 0, 1, 0}),
    GRAY(new float[]{0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0}),
    SEPIA(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}),
    INVERT(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}),
    BRIGHT(new float[]{1.15f, 0, 0, 0, 30, 0, 1.15f, 0, 0, 30, 0, 0, 1.15f, 0, 30, 0, 0, 0, 1, 0}),
    VIVID(new float[]{1.6f, -0.3f, -0.3f, 0, 0, -0.3f, 1.6f, -0.3f, 0, 0, -0.3f, -0.3f, 1.6f, 0, 0, 0, 0, 0, 1, 0});

    private final float[] matrix;

    MagicFilterType(float[] matrix) {
        this.matrix = matrix;
    }

    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(matrix);
    }
}
