package com.fenlalor.princess.ui.lib.history;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Fill layers of the legacy CPU colouring, oldest first. When it is full, Coloring bakes the
 * oldest layer into its base bitmap (getFirstBitmapFromHistory takes it out).
 */
public class HistoryColoring {
    private static final int MAX_HISTORY = 10;
    private final ArrayList<Bitmap> history = new ArrayList<>();

    public void saveBitmapToHistory(Bitmap bitmap) {
        history.add(bitmap);
    }

    public ArrayList<Bitmap> getFullHistory() {
        return history;
    }

    public boolean isHistoryFull() {
        return history.size() >= MAX_HISTORY;
    }

    /** Removes and returns the oldest layer, or null when there is none. */
    public Bitmap getFirstBitmapFromHistory() {
        return history.isEmpty() ? null : history.remove(0);
    }

    public void removeLastBitmapFromHistory() {
        if (!history.isEmpty()) history.remove(history.size() - 1);
    }
}
