/*
 * Holds one selectable frame: a preview name, two asset names (one for portrait pictures, one for
 * square ones), a numeric id, and a flag for the entry that means no frame.
 * StickerActivity.applyFrame checks the flag first. When the flag is clear, it uses the square or
 * portrait name to open a PNG under frames/ in the assets.
 */
package com.fenlalor.princess.ui.component.sticker;

public class FrameModel {
    private String portraitPath;
    private String squarePath;
    private String previewPath;
    private int frameId;
    private boolean isNone;

    public FrameModel(String previewPath, String portraitPath, String squarePath, int frameId, boolean isNone) {
        this.previewPath = previewPath;
        this.portraitPath = portraitPath;
        this.squarePath = squarePath;
        this.frameId = frameId;
        this.isNone = isNone;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public String getSquarePath() {
        return squarePath;
    }

    public void setSquarePath(String squarePath) {
        this.squarePath = squarePath;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public boolean isNone() {
        return isNone;
    }

    public void setNone(boolean none) {
        isNone = none;
    }
}
