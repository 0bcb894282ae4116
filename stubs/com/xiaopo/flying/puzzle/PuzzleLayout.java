package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Puzzle library's layout (not served): a square divided into areas, each a
 * polygon with corners given as fractions of the side.
 */
public abstract class PuzzleLayout {
    protected final List<PointF[]> areas = new ArrayList<>();

    // the number of areas
    public int getAreaCount() {
        return areas.size();
    }

    public Path areaPath(int index, float side, float inset) {
        PointF[] corners = areas.get(index);
        RectF bounds = areaBounds(index, side);
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        Path path = new Path();
        for (int i = 0; i < corners.length; i++) {
            float x = corners[i].x * side;
            float y = corners[i].y * side;
            x += Math.signum(cx - x) * inset;
            y += Math.signum(cy - y) * inset;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    public RectF areaBounds(int index, float side) {
        RectF bounds = null;
        for (PointF corner : areas.get(index)) {
            if (bounds == null) {
                bounds = new RectF(corner.x, corner.y, corner.x, corner.y);
            } else {
                bounds.union(corner.x, corner.y);
            }
        }
        return new RectF(bounds.left * side, bounds.top * side, bounds.right * side, bounds.bottom * side);
    }

    // a row of columns from top to bottom, the columns of each row given by count
    protected void rows(int... columns) {
        for (int row = 0; row < columns.length; row++) {
            for (int column = 0; column < columns[row]; column++) {
                float left = (float) column / columns[row];
                float right = (float) (column + 1) / columns[row];
                float top = (float) row / columns.length;
                float bottom = (float) (row + 1) / columns.length;
                areas.add(new PointF[]{new PointF(left, top), new PointF(right, top), new PointF(right, bottom), new PointF(left, bottom)});
            }
        }
    }
}
