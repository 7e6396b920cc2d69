/*
 * Paints a 100x100 colour map by hand, gives it to ColoringRenderer as the colouring map, runs
 * GLColoringHelper.loadAndSetNumberColoringData, and then reads the helper's static maps to see
 * which regions received numbers.
 */
package com.fenlalor.princess.ui.component.gl_coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Map;

/**
 * Number rules on a 100x100 map: two separate red 50x50 blocks and a blue one are regions; a 40x40
 * green block (under 2000 px), near-black lines and the transparent rest are not. One number per
 * distinct colour, so both red regions carry the same number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumberRulesTest {

    @Test
    public void oneNumberPerColourOverTheRegionsThatCount() {
        Bitmap map = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(map);
        // The two red blocks meet only at the corner point (50, 50), so the helper is expected to
        // treat them as two regions.
        fill(canvas, 0, 0, 50, 50, Color.RED);
        fill(canvas, 50, 50, 100, 100, Color.RED);
        fill(canvas, 50, 0, 100, 50, Color.BLUE);
        fill(canvas, 0, 60, 40, 100, Color.GREEN);
        // This dark strip is drawn after the blocks, over rows 50 and 51 of the left half; it
        // covers none of the other blocks.
        fill(canvas, 0, 50, 50, 52, Color.rgb(20, 20, 20));
        ColoringRenderer.setColoringMapBitmap(map);
        // The progress callback is ignored; the results are read from the helper's getters
        // afterwards.
        GLColoringHelper.loadAndSetNumberColoringData(step -> { });

        Map<Integer, Integer> numberToColor = GLColoringHelper.getNumberToRegionColor();
        assertEquals(2, numberToColor.size());
        assertTrue(numberToColor.containsValue(Color.RED) && numberToColor.containsValue(Color.BLUE));
        assertEquals(2, GLColoringHelper.getNumberColorToRegions().get(Color.RED).size());
        assertEquals(1, GLColoringHelper.getNumberColorToRegions().get(Color.BLUE).size());

        Map<Integer, Integer> regionToNumber = GLColoringHelper.getNumberRegionIdToNumber();
        // Three regions (two red, one blue) map to only two distinct numbers.
        assertEquals(3, regionToNumber.size());
        assertEquals(2, new HashSet<>(regionToNumber.values()).size());
        // Indexes 0 and 1 of the red regions must resolve to the same number.
        int red1 = GLColoringHelper.getRegionIdForColorAndIdx(Color.RED, 0), red2 = GLColoringHelper.getRegionIdForColorAndIdx(Color.RED, 1);
        assertEquals(regionToNumber.get(red1), regionToNumber.get(red2));
    }

    private static void fill(Canvas canvas, int l, int t, int r, int b, int color) {
        // A new Paint has anti-aliasing off, so drawRect covers columns l to r-1 and rows t to b-1
        // exactly; 0,0,50,50 fills 2500 px and the green 40x40 block fills 1600 px.
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(l, t, r, b, paint);
    }
}
