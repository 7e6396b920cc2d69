package com.fenlalor.princess.ui.component.sticker;

import com.fenlalor.princess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame and sticker tables of StickerActivity. Category 0 is the frame list; category n
 * shows listSticker[n - 1]. Stickers _1.._3 of each set are unlocked at start (SplashActivity),
 * the rest need a rewarded ad. Frames are assets/frames/<name>.png.
 */
public class StickerStore {
    public static final int[] sticker1 = {R.drawable.sticker_1_1, R.drawable.sticker_1_2, R.drawable.sticker_1_3, R.drawable.sticker_1_4};
    private static final int[] sticker2 = {R.drawable.sticker_2_1, R.drawable.sticker_2_2, R.drawable.sticker_2_3, R.drawable.sticker_2_4};
    private static final int[] sticker3 = {R.drawable.sticker_3_1, R.drawable.sticker_3_2, R.drawable.sticker_3_3, R.drawable.sticker_3_4};
    private static final int[] sticker4 = {R.drawable.sticker_4_1, R.drawable.sticker_4_2, R.drawable.sticker_4_3, R.drawable.sticker_4_4};
    private static final int[] sticker5 = {R.drawable.sticker_5_1, R.drawable.sticker_5_2, R.drawable.sticker_5_3, R.drawable.sticker_5_4};

    public static final int[][] listSticker = {sticker1, sticker2, sticker3, sticker4, sticker5};

    /** Tab icons: frames, then one per sticker set (the fifth set has no icon of its own). */
    public static final int[] cateList = {R.drawable.frame_cate, R.drawable.sticker_cate_1, R.drawable.sticker_cate_2,
            R.drawable.sticker_cate_3, R.drawable.sticker_cate_4, R.drawable.sticker_5_1};

    public static List<FrameModel> getFrameList() {
        List<FrameModel> frames = new ArrayList<>();
        frames.add(new FrameModel("none", null, null, 0, true));
        for (int i = 1; i <= 3; i++) {
            String name = "frame_" + i;
            frames.add(new FrameModel(name, name, name, i, false));
        }
        return frames;
    }
}
