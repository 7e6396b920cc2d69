/*
 * Holds one palette entry: its number, color and fill progress, plus a one-time flag that makes
 * the adapter play the completion heart and then remove the entry. Only justCompleted can change;
 * NumberPaletteAdapter sets it back to false once the animation starts.
 */
package com.fenlalor.princess.ui.component.number_coloring;

public class NumberPaletteItem {
    public final int number;
    public final int color;
    public final int filledCount;
    public final int totalCount;
    public boolean justCompleted; // Single animation flag, process only once

    public NumberPaletteItem(int number, int color, int filledCount, int totalCount, boolean justCompleted) {
        this.number = number;
        this.color = color;
        this.filledCount = filledCount;
        this.totalCount = totalCount;
        this.justCompleted = justCompleted;
    }

    /**
     * Makes an entry with justCompleted false, so binding it plays no animation.
     */
    public NumberPaletteItem(int number, int color, int filledCount, int totalCount) {
        this(number, color, filledCount, totalCount, false);
    }
}
