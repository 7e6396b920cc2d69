package com.fenlalor.princess.ui.lib.newcoloring;

/**
 * What one region is painted with. Immutable, so a shallow copy of a mapping table is a full
 * snapshot (used for undo).
 */
public class ColorMapping {
    private final int newColor;
    private final int effectId;
    private final int materialId;

    public ColorMapping(int newColor, int effectId, int materialId) {
        this.newColor = newColor;
        this.effectId = effectId;
        this.materialId = materialId;
    }

    public int getNewColor() {
        return newColor;
    }

    public int getEffectId() {
        return effectId;
    }

    public int getMaterialId() {
        return materialId;
    }
}
