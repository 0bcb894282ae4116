package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Puzzle library's utilities (not served): the templates for 2 to 9 pictures,
 * slant (type 0) and straight (type 1), two themes each.
 */
public class PuzzleUtils {
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int pieces = 2; pieces <= 9; pieces++) {
            for (int theme = 0; theme < 2; theme++) {
                layouts.add(getPuzzleLayout(1, pieces, theme));
                layouts.add(getPuzzleLayout(0, pieces, theme));
            }
        }
        return layouts;
    }

    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        return type == 0 ? new NumberSlantLayout(pieceSize, themeId) : new NumberStraightLayout(pieceSize, themeId);
    }
}
