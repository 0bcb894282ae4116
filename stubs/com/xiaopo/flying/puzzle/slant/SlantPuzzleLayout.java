package com.xiaopo.flying.puzzle.slant;

import android.graphics.PointF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * Stand-in for the Puzzle library's slant layout (not served): rows whose dividing lines lean.
 */
public abstract class SlantPuzzleLayout extends PuzzleLayout {
    private static final float LEAN = 0.08f;

    // rows of the given column counts; every dividing line leans by LEAN
    protected void slantRows(int... columns) {
        for (int row = 0; row < columns.length; row++) {
            float top = (float) row / columns.length;
            float bottom = (float) (row + 1) / columns.length;
            for (int column = 0; column < columns[row]; column++) {
                float left = (float) column / columns[row];
                float right = (float) (column + 1) / columns[row];
                float leftTop = column == 0 ? 0 : left + LEAN;
                float leftBottom = column == 0 ? 0 : left - LEAN;
                float rightTop = column == columns[row] - 1 ? 1 : right + LEAN;
                float rightBottom = column == columns[row] - 1 ? 1 : right - LEAN;
                areas.add(new PointF[]{new PointF(leftTop, top), new PointF(rightTop, top), new PointF(rightBottom, bottom), new PointF(leftBottom, bottom)});
            }
        }
    }
}
