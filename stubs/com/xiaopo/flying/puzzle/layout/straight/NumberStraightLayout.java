package com.xiaopo.flying.puzzle.layout.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * Stand-in for the Puzzle library's straight templates (not served): for a number of pictures,
 * theme 0 stacks them in rows of at most three, theme 1 puts them side by side in columns.
 */
public class NumberStraightLayout extends PuzzleLayout {
    private final int theme;

    public NumberStraightLayout(int pieceCount, int theme) {
        this.theme = theme;
        int rowCount = (pieceCount + 2) / 3;
        int[] columns = new int[rowCount];
        for (int i = 0; i < pieceCount; i++) {
            columns[i % rowCount]++;
        }
        rows(columns);
        if (theme == 1) {
            for (int i = 0; i < areas.size(); i++) {
                for (android.graphics.PointF corner : areas.get(i)) {
                    corner.set(corner.y, corner.x);
                }
            }
        }
    }

    public int getTheme() {
        return theme;
    }
}
