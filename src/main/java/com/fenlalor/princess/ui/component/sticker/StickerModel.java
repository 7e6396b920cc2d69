package com.fenlalor.princess.ui.component.sticker;

/**
 * A placed sticker: its drawable and where it sits on the picture. Stored as JSON with Gson
 * (Utils.saveStickerList), so the field names are the stored keys.
 */
public class StickerModel {
    private float x;
    private float y;
    private float scale;
    private float rotate;
    private int image;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
