package com.xiaopo.flying.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

/**
 * Stand-in for the Puzzle library's slant templates (not served): for a number of pictures, theme
 * 0 puts them in one row, theme 1 in two rows.
 */
public class NumberSlantLayout extends SlantPuzzleLayout {
    private final int theme;

    public NumberSlantLayout(int pieceCount, int theme) {
        this.theme = theme;
        if (theme == 0 || pieceCount < 4) {
            slantRows(pieceCount);
        } else {
            slantRows(pieceCount / 2, pieceCount - pieceCount / 2);
        }
    }

    public int getTheme() {
        return theme;
    }
}
