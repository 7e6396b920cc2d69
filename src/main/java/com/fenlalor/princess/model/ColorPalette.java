package com.fenlalor.princess.model;

import java.util.List;

/**
 * One palette of color.json: a few preview colours for its tab and the colours of its grid, as
 * "#RRGGBB" strings.
 */
public class ColorPalette {
    private final List<String> preview;
    private final List<String> colors;

    public ColorPalette(List<String> preview, List<String> colors) {
        this.preview = preview;
        this.colors = colors;
    }

    public List<String> getPreview() {
        return preview;
    }

    public List<String> getColors() {
        return colors;
    }
}
