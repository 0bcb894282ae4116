package com.xiaopo.flying.puzzle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Puzzle library's view (not served): draws each picture cropped into its area of
 * the layout, with lines, outer line, rounded corners and the background colour; a tap selects a
 * piece, which can then be rotated, mirrored, flipped or replaced.
 */
public class PuzzleView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint handlingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Piece> pieces = new ArrayList<>();
    private PuzzleLayout layout;
    private int lineSize = 4;
    private float pieceRadian;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private Piece handlingPiece;

    public static class Piece {
        Bitmap bitmap;
        float rotation;
        boolean flipHorizontally;
        boolean flipVertically;
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        handlingPaint.setStyle(Paint.Style.STROKE);
        handlingPaint.setStrokeWidth(6);
        handlingPaint.setColor(Color.parseColor("#FFEC44"));
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        invalidate();
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int size) {
        lineSize = size;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    // adds a piece for each picture, filling the areas in order
    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (layout != null && pieces.size() < layout.getAreaCount()) {
                Piece piece = new Piece();
                piece.bitmap = bitmap;
                pieces.add(piece);
            }
        }
        invalidate();
    }

    public Piece getHandlingPiece() {
        return handlingPiece;
    }

    // rotates the selected piece by the degrees
    public void rotate(float degrees) {
        handlingPiece.rotation = (handlingPiece.rotation + degrees) % 360;
        invalidate();
    }

    // mirrors the selected piece left to right
    public void flipHorizontally() {
        handlingPiece.flipHorizontally = !handlingPiece.flipHorizontally;
        invalidate();
    }

    // flips the selected piece upside down
    public void flipVertically() {
        handlingPiece.flipVertically = !handlingPiece.flipVertically;
        invalidate();
    }

    // puts a new picture in the selected piece
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece != null) {
            handlingPiece.bitmap = bitmap;
            invalidate();
        }
    }

    // drops the selection
    public void clearHandling() {
        handlingPiece = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        float side = Math.min(getWidth(), getHeight());
        float inset = needDrawLine ? lineSize / 2f : 0;
        piecePaint.setPathEffect(pieceRadian > 0 ? new CornerPathEffect(pieceRadian) : null);
        for (int i = 0; i < layout.getAreaCount(); i++) {
            Path area = layout.areaPath(i, side, inset);
            if (i < pieces.size()) {
                drawPiece(canvas, pieces.get(i), area, layout.areaBounds(i, side));
            }
            if (pieces.size() > i && pieces.get(i) == handlingPiece) {
                canvas.drawPath(area, handlingPaint);
            }
        }
        if (needDrawLine) {
            linePaint.setStrokeWidth(lineSize);
            for (int i = 0; i < layout.getAreaCount(); i++) {
                canvas.drawPath(layout.areaPath(i, side, 0), linePaint);
            }
        }
        if (needDrawOuterLine) {
            linePaint.setStrokeWidth(lineSize * 2);
            canvas.drawRect(0, 0, side, side, linePaint);
        }
    }

    // the picture scaled to cover the area's bounds, turned as set, drawn inside the area only,
    // whose corners are rounded when a radius is set
    private void drawPiece(Canvas canvas, Piece piece, Path area, RectF bounds) {
        Bitmap bitmap = piece.bitmap;
        boolean turned = piece.rotation % 180 != 0;
        float width = turned ? bitmap.getHeight() : bitmap.getWidth();
        float height = turned ? bitmap.getWidth() : bitmap.getHeight();
        float scale = Math.max(bounds.width() / width, bounds.height() / height);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(piece.flipHorizontally ? -scale : scale, piece.flipVertically ? -scale : scale);
        matrix.postRotate(piece.rotation);
        matrix.postTranslate(bounds.centerX(), bounds.centerY());
        Path clip = new Path();
        piecePaint.getFillPath(area, clip); // the area with its corners rounded by the paint's effect
        int save = canvas.save();
        canvas.clipPath(clip);
        canvas.drawBitmap(bitmap, matrix, piecePaint);
        canvas.restoreToCount(save);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || layout == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float side = Math.min(getWidth(), getHeight());
            handlingPiece = null;
            for (int i = 0; i < pieces.size(); i++) {
                RectF bounds = new RectF();
                Path area = layout.areaPath(i, side, 0);
                area.computeBounds(bounds, true);
                android.graphics.Region region = new android.graphics.Region();
                region.setPath(area, new android.graphics.Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                if (region.contains((int) event.getX(), (int) event.getY())) {
                    handlingPiece = pieces.get(i);
                }
            }
            invalidate();
        }
        return true;
    }
}
