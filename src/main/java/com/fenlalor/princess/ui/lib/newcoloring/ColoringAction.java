package com.fenlalor.princess.ui.lib.newcoloring;

import java.util.Map;

/**
 * One undo step: the state from before a fill or an auto fill. The renderer hands in copies.
 */
public class ColoringAction {
    private final Map<Integer, ColorMapping> oldMappings;
    private final Map<Integer, Boolean> oldColoredRegions;
    private final Map<Integer, Integer> oldRegionColors;

    public ColoringAction(Map<Integer, ColorMapping> oldMappings, Map<Integer, Boolean> oldColoredRegions,
                          Map<Integer, Integer> oldRegionColors) {
        this.oldMappings = oldMappings;
        this.oldColoredRegions = oldColoredRegions;
        this.oldRegionColors = oldRegionColors;
    }

    public Map<Integer, ColorMapping> getOldMappings() {
        return oldMappings;
    }

    public Map<Integer, Boolean> getOldColoredRegions() {
        return oldColoredRegions;
    }

    public Map<Integer, Integer> getOldRegionColors() {
        return oldRegionColors;
    }
}
