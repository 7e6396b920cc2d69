/*
 * Drives the number-colouring journey end to end under Robolectric against a local GameServer. The
 * main screen's highlights list is scrolled until the number button exists, then the picture page,
 * the download screen and NumberColoringActivity follow. Taps on the GL surface are checked
 * through the renderer's region colours and colouring progress, and private fields are read by
 * reflection through ColoringJobTest.field. The steps must run in this order: a wrong tap, the
 * hint, a fill and undo, a fill and reset, then filling every number, which has to end in
 * StickerActivity.
 */
package com.fenlalor.princess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.gl_coloring.GLColoringHelper;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.number_coloring.NumberColoringActivity;
import com.fenlalor.princess.ui.component.number_coloring.NumberColoringPage;
import com.fenlalor.princess.ui.component.sticker.StickerActivity;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Highlights' number row -> NumberColoringPage -> download -> NumberColoringActivity (fill, undo, reset, fill all) -> stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumberColoringJobTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so it is stopped here to let the next setUp
        // start a new one.
        server.stop();
    }

    @Test
    public void numberPictureIsFilledByNumberWithHintUndoAndResetThenGoesToStickers() throws Exception {
        Activity main = AppDriver.launch();
        // The first activity may be a splash or another screen; if it is not MainActivity, the
        // next started activity within 30 s is used instead.
        main = main instanceof MainActivity ? main : AppDriver.next(30000);
        AppDriver.idle(1000);
        RecyclerView highlights = main.findViewById(R.id.mainRecyclerView);
        // The row holding main_btn exists only once its position is bound, so the list is scrolled
        // one position at a time until the button appears or the items run out; if it never
        // appears, the click below fails the test.
        for (int i = 0; main.findViewById(R.id.main_btn) == null && i < highlights.getAdapter().getItemCount(); i++) {
            highlights.scrollToPosition(i);
            AppDriver.idle(200);
        }
        main.findViewById(R.id.main_btn).performClick();
        Activity page = AppDriver.next(5000);
        assertTrue(page instanceof NumberColoringPage);
        AppDriver.idle(500);
        RecyclerView pictures = AppDriver.views(page.getWindow().getDecorView(), RecyclerView.class).get(0);
        // The page's list must show exactly one item per picture that DataHelper returns for
        // number colouring.
        assertEquals(DataHelper.getInstance(page).getNumberColoringPictures(page).size(), pictures.getAdapter().getItemCount());
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first started activity is the download step, which is skipped; the second may take
        // up to 20 s while the picture is fetched.
        AppDriver.next(5000);
        Activity coloring = AppDriver.next(20000);
        assertTrue(coloring instanceof NumberColoringActivity);
        AppDriver.idle(1000);

        ColoringRenderer renderer = ColoringJobTest.field(coloring, "renderer");
        Map<Integer, Integer> numberToColor = GLColoringHelper.getNumberToRegionColor();
        RecyclerView palette = coloring.findViewById(R.id.number_palette_recycler_view);
        assertEquals(numberToColor.size(), palette.getAdapter().getItemCount());
        assertEquals(4, numberToColor.size());  // the stand-in's four colours

        // A view point inside each number's region (the view is sized to the picture, zoom 1).
        View surface = coloring.findViewById(R.id.gl_surface_view);
        // Converts picture pixels to view pixels, which holds only at zoom 1: a 500 px wide
        // surface over a 1000 px bitmap gives 0.5, so bitmap point (400, 200) is tapped at (200,
        // 100).
        float toView = (float) surface.getWidth() / renderer.getOutlineBitmap().getWidth();
        Map<Integer, float[]> tapFor = new HashMap<>();
        for (Map.Entry<Integer, Integer> e : numberToColor.entrySet()) {
            // Takes the first region of each number's colour and uses the middle entry of its
            // point list as that number's tap point.
            List<Point> region = GLColoringHelper.getNumberColorToRegions().get(e.getValue()).get(0);
            Point p = region.get(region.size() / 2);
            tapFor.put(e.getKey(), new float[]{p.x * toView, p.y * toView});
        }
        assertEquals(4, tapFor.size());

        selectPalette(palette, 0);
        int selected = ColoringJobTest.field(field(coloring, "numberColoringManager"), "currentSelectedNumber");
        // Picks any number other than the selected one, so tapping its region is a wrong tap that
        // must leave no region coloured and progress at 0.
        int other = tapFor.keySet().stream().filter(n -> n != selected).findFirst().get();
        AppDriver.tap(surface, tapFor.get(other)[0], tapFor.get(other)[1]);
        AppDriver.idle(1000);
        assertTrue(renderer.getRegionColors().isEmpty());
        assertEquals(0f, renderer.getColoringProgress(), 0f);

        // The hint zooms in, which the scale above 1.5 shows; zoomOut brings the zoom back to 1 so
        // the tap points computed above are valid again.
        coloring.findViewById(R.id.look_up).performClick();
        AppDriver.idle(1000);
        assertTrue(renderer.getScale() > 1.5f);
        ((NumberColoringActivity) coloring).zoomOut(null);
        AppDriver.idle(1000);

        // The fill animation is timed by the wall clock: give it real time.
        AppDriver.tap(surface, tapFor.get(selected)[0], tapFor.get(selected)[1]);
        // The fill animation runs on the wall clock, so the test polls for up to 10 s instead of
        // idling a fixed time.
        AppDriver.runUntil(() -> renderer.getRegionColors().size() == 1, 10000);
        assertEquals(1, renderer.getRegionColors().size());
        // With four numbers, one filled number is expected to give about a quarter of the
        // progress.
        assertEquals(0.25f, renderer.getColoringProgress(), 0.02f);

        // Undo empties the region again and gives its number back to the palette, so it can be filled anew.
        ((NumberColoringActivity) coloring).revert(null);
        AppDriver.idle(500);
        assertTrue(renderer.getRegionColors().isEmpty());
        // After undo the palette still lists all four numbers, so the reverted number can be
        // chosen again.
        assertEquals(4, palette.getAdapter().getItemCount());

        // Reset clears a filled region in the picture and in the model, so it can be filled again below.
        AppDriver.tap(surface, tapFor.get(selected)[0], tapFor.get(selected)[1]);
        AppDriver.runUntil(() -> renderer.getRegionColors().size() == 1, 10000);
        ((NumberColoringActivity) coloring).clean(null);
        AppDriver.idle(500);
        assertTrue(renderer.getRegionColors().isEmpty());

        // For each number, palette positions are clicked in turn until currentSelectedNumber
        // matches. The count of filled regions is taken before the tap so the wait ends only when
        // one more region is coloured.
        for (int number : tapFor.keySet()) {
            for (int i = 0; i < palette.getAdapter().getItemCount(); i++) {
                if (ColoringJobTest.<Integer>field(field(coloring, "numberColoringManager"), "currentSelectedNumber") == number) break;
                selectPalette(palette, i);
            }
            int filled = renderer.getRegionColors().size();
            AppDriver.tap(surface, tapFor.get(number)[0], tapFor.get(number)[1]);
            AppDriver.runUntil(() -> renderer.getRegionColors().size() > filled, 10000);
        }
        // Once all four numbers are filled, progress reaches 1 and the sticker screen must open
        // within 20 s.
        assertEquals(1f, renderer.getColoringProgress(), 0.02f);
        assertTrue(AppDriver.next(20000) instanceof StickerActivity);
    }

    /**
     * Returns Object so the nested calls field(field(...), ...) type-check without casts at the
     * call sites.
     */
    private static Object field(Object owner, String name) throws Exception {
        return ColoringJobTest.field(owner, name);
    }

    private static void selectPalette(RecyclerView palette, int position) throws InterruptedException {
        // A view holder exists only for bound positions, so the list is scrolled and idled before
        // the lookup, and idled again after the click so the selection is applied.
        palette.scrollToPosition(position);
        AppDriver.idle(200);
        palette.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle(200);
    }
}
