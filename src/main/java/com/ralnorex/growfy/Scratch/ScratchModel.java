/*
 * Holds one scratch card: its id, point value, drawable resource id and a scratched flag of 0 or
 * 1. compareTo orders cards by that flag, so sorting puts unscratched cards first.
 */
package com.ralnorex.growfy.Scratch;

import androidx.annotation.Keep;

@Keep
public class ScratchModel  implements Comparable<ScratchModel> {

    public String id;
    private int points;
    private int bitmap;
    public int isAlreadyScratched;

    public ScratchModel() {
    }

    public int getBitmap() {
        return bitmap;
    }

    public String getId() {
        return id;
    }

    public int getPoints() {
        return points;
    }

    public int isAlreadyScratched() {
        return isAlreadyScratched;
    }

    public void setAlreadyScratched(int alreadyScratched) {
        isAlreadyScratched = alreadyScratched;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public ScratchModel(String id, int points, int bitmap, int isAlreadyScratched) {
        this.id = id;
        this.points = points;
        this.bitmap = bitmap;
        this.isAlreadyScratched = isAlreadyScratched;
    }

    @Override
    public int compareTo(ScratchModel o) {
        // With flags of 0 and 1, this returns -1, 0 or 1; for example, 0 compared with 1 gives -1.
        return this.isAlreadyScratched - o.isAlreadyScratched;
    }
}
