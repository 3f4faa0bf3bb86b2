package xyz.zendenor.happytribe.puzzle.model;

import android.graphics.Bitmap;

/**
 * One piece of the puzzle picture. Ids count from 1 in reading order, so a piece is in place when
 * it sits at list index id - 1.
 */
public class PuzzleImageDebrisInfo {
    public final int id;
    public final int total;
    public final Bitmap bitmap;

    public PuzzleImageDebrisInfo(int id, int total, Bitmap bitmap) {
        this.id = id;
        this.total = total;
        this.bitmap = bitmap;
    }

    public boolean isCorrectPosition(int position) {
        return id == position + 1;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
