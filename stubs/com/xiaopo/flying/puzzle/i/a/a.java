package com.xiaopo.flying.puzzle.i.a;

import com.xiaopo.flying.puzzle.j.d_2;

/**
 * Stand-in for the Puzzle library's slant templates (not served): for a number of pictures, theme
 * 0 puts them in one row, theme 1 in two rows.
 */
public class a extends d_2 {
    private final int theme;

    public a(int pieceCount, int theme) {
        this.theme = theme;
        if (theme == 0 || pieceCount < 4) {
            slantRows(pieceCount);
        } else {
            slantRows(pieceCount / 2, pieceCount - pieceCount / 2);
        }
    }

    public int v() {
        return theme;
    }
}
