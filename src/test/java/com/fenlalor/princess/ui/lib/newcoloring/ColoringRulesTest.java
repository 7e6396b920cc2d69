package com.fenlalor.princess.ui.lib.newcoloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import androidx.test.core.app.ApplicationProvider;

import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.ui.component.gl_coloring.GLColoringHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Region and progress rules on a 100x100 map: red and blue 50x50 blocks are regions; a 40x40
 * green block (under 2000 px), a near-black block and the transparent rest are not. GL calls do
 * nothing here; the renderer's region logic runs without them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringRulesTest {
    private static final int PINK = 0xFFFF80AB;
    private static final int TEAL = 0xFF009688;
    private ColoringRenderer renderer;

    @Before
    public void setUp() throws Exception {
        Bitmap map = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(map);
        fill(canvas, 0, 0, 50, 50, Color.RED);
        fill(canvas, 50, 0, 100, 50, Color.BLUE);
        fill(canvas, 0, 50, 40, 90, Color.GREEN);
        fill(canvas, 50, 50, 100, 100, Color.rgb(20, 20, 20));
        ColoringRenderer.setColoringMapBitmap(map);
        GLColoringHelper.loadAndSetNumberColoringData(step -> { });

        Context context = ApplicationProvider.getApplicationContext();
        File folder = new File(context.getFilesDir(), "bitmaps/p1");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "line.png"))) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        renderer = new ColoringRenderer(context, "p1", "regular_coloring_fragment.glsl");
        renderer.setViewSize(100, 100);
        renderer.setUseAnimationEffect(false);
    }

    private static void fill(Canvas canvas, int l, int t, int r, int b, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(l, t, r, b, paint);
    }

    @Test
    public void onlyLargeColouredAreasAreRegions() {
        assertEquals(2, renderer.getColoringMap().size());
        assertEquals(2, GLColoringHelper.getNumberRegionIdToNumber().size());
        renderer.fillColor(20, 70, PINK);  // green, under the size threshold
        renderer.fillColor(75, 75, PINK);  // near-black
        renderer.fillColor(45, 95, PINK);  // transparent
        assertTrue(renderer.getRegionColors().isEmpty());
        assertEquals(0f, renderer.getColoringProgress(), 0f);
    }

    @Test
    public void fillsRaiseProgressAndUndoTakesTheLastOneBack() {
        renderer.fillColor(25, 25, PINK);
        assertEquals(0.5f, renderer.getColoringProgress(), 0.001f);
        renderer.fillColor(75, 25, TEAL);
        assertEquals(1f, renderer.getColoringProgress(), 0.001f);

        assertTrue(renderer.undo());
        Map<Integer, Integer> colors = renderer.getRegionColors();
        assertEquals(1, colors.size());
        assertTrue(colors.containsValue(PINK));
        assertEquals(0.5f, renderer.getColoringProgress(), 0.001f);

        assertTrue(renderer.undo());
        assertEquals(0f, renderer.getColoringProgress(), 0f);
        assertFalse(renderer.undo());
    }

    /** An undo while the fill still spreads takes that fill back for good. */
    @Test
    public void undoDuringTheFillAnimationKeepsTheRegionEmpty() throws Exception {
        renderer.setUseAnimationEffect(true);
        renderer.fillColor(25, 25, PINK);
        assertTrue(renderer.undo());
        Thread.sleep(400);  // the spread is timed by the wall clock
        AppDriver.idle(500);
        assertTrue(renderer.getRegionColors().isEmpty());
        assertEquals(0f, renderer.getColoringProgress(), 0f);
    }

    /** On a view taller than the picture, a pinch keeps the picture point under the fingers, and a tap there still finds it. */
    @Test
    public void pinchKeepsThePointUnderTheFingersWhereTapsFindIt() {
        renderer.setViewSize(100, 200);
        Point before = renderer.convertTouchToBitmapCoord(75, 75);
        assertEquals(new Point(75, 25), before);
        renderer.scaleAndTranslate(2f, 75, 75);
        assertEquals(2f, renderer.getScale(), 0f);
        assertEquals(before, renderer.convertTouchToBitmapCoord(75, 75));
    }
}
