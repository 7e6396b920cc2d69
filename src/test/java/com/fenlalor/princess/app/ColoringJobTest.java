/*
 * Robolectric tests of the colouring path: a picture is picked in Explore, fetched through
 * DownloadAndPrepareActivity from a local GameServer, coloured in GLColoringActivity and saved on
 * Back. Each test starts its own server and resets process state first. The stubserver.missing
 * property names a picture whose download the test expects to fail, and tearDown clears it so no
 * later test inherits it. Private state is read through reflection.
 */
package com.fenlalor.princess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlalor.princess.R;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.ui.component.gl_coloring.GLColoringActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Explore -> download -> GL colouring -> Back, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringJobTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also sets the princess.server property, so the app talks to this test's
        // server.
        server = AppDriver.startServer();
        AppDriver.freshProcess();
    }

    @After
    public void tearDown() {
        // Cleared before stopping, so a test that failed after setting it cannot break the next
        // test's download.
        System.clearProperty("stubserver.missing");
        server.stop();
    }

    /** Starts the app, opens the first category page of Explore and taps the picture at the given row. */
    static Intent tapPictureInExplore(int list) throws Exception {
        Activity main = AppDriver.launch();
        // The launcher may be a different screen; if so, wait up to 30 s of virtual time for it to
        // start Main.
        main = main instanceof MainActivity ? main : AppDriver.next(30000);
        assertTrue(main instanceof MainActivity);
        return tapPicture(main, list);
    }

    /** Taps the first picture of the current category page's first (0) or second (1) column. */
    private static Intent tapPicture(Activity main, int list) throws Exception {
        ViewGroup categories = main.findViewById(R.id.categoryContainer);
        categories.getChildAt(1).performClick();
        // The idle lets the pager move and the lists bind; without it
        // findViewHolderForAdapterPosition(0) may find no holder.
        AppDriver.idle(1000);
        pictureList(main, list).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Under Robolectric the click only records the start; the caller gets the intent and
        // starts it itself, so it can change the setup in between.
        Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(DownloadAndPrepareActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static RecyclerView pictureList(Activity main, int list) {
        ViewPager pager = main.findViewById(R.id.pager);
        // A ViewPager keeps neighbouring pages as children too; the current one is the child whose
        // left edge equals scrollX, e.g. left 960 when scrollX is 960 on a 480-wide pager.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page.findViewById(list == 0 ? R.id.itemRecyclerView : R.id.itemRecyclerView2);
        }
        throw new AssertionError("no current page");
    }

    /**
     * Renders the view offscreen and samples its middle pixel, e.g. (30, 30) for a 60 x 60 colour
     * cell, which is the colour the cell shows.
     */
    private static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField does not search superclasses, so the field must be declared in the
        // owner's runtime class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void pictureFromExploreIsColouredUndoneAndSavedAsInProgress() throws Exception {
        Intent download = tapPictureInExplore(0);
        String picId = download.getStringExtra("picId");
        AppDriver.start(download);
        Activity coloring = AppDriver.next(20000);
        assertTrue(coloring instanceof GLColoringActivity);
        // The short idle lets the surface lay out, so its width and height are known before tap
        // points are computed.
        AppDriver.idle(500);

        ColoringRenderer renderer = field(coloring, "renderer");
        View surface = coloring.findViewById(R.id.gl_surface_view);
        List<RecyclerView> grids = AppDriver.views(coloring.findViewById(R.id.colorPaletteView), RecyclerView.class);
        RecyclerView colors = grids.stream().filter(g -> g.getId() == R.id.colorGridRecyclerView).findFirst().get();
        int w = surface.getWidth(), h = surface.getHeight();

        // Colour 0 is tapped at the top-left quarter point and colour 1 at the top-right one,
        // points the test expects to lie in different regions.
        colors.getChildAt(0).performClick();
        AppDriver.tap(surface, w / 4f, h / 4f);
        float one = renderer.getColoringProgress();
        colors.getChildAt(1).performClick();
        AppDriver.tap(surface, w * 3 / 4f, h / 4f);
        float two = renderer.getColoringProgress();
        Map<Integer, Integer> filled = renderer.getRegionColors();
        // Two regions with distinct colours show that both taps filled and that the second
        // selection changed the fill colour.
        assertEquals(2, filled.size());
        assertNotEquals(filled.values().toArray()[0], filled.values().toArray()[1]);
        // Each colour cell shows the colour that it fills with.
        assertEquals(new HashSet<>(filled.values()), Set.of(centre(colors.getChildAt(0)), centre(colors.getChildAt(1))));
        // Progress must grow with each fill, so the second reading is strictly larger than the
        // first.
        assertTrue(one > 0 && two > one);

        ((GLColoringActivity) coloring).revert(null);  // the undo button's XML onClick
        // Only the last fill is undone: one region remains and progress is back to its value after
        // the first tap, within 0.001.
        assertEquals(1, renderer.getRegionColors().size());
        assertEquals(one, renderer.getColoringProgress(), 0.001f);

        // Back saves off the main thread (the outline alone: no GL surface here), then opens Main.
        coloring.onBackPressed();
        DataRepository repository = RoomManagerProvider.getInstance(coloring).getRepository();
        // The row is written on a background pool, so it is polled for up to 5 s of virtual time
        // instead of being read at once.
        assertTrue(AppDriver.runUntil(() -> !repository.getColoredPictureByPicIdSync(picId).isEmpty(), 5000));
        List<ColoredPictureEntity> rows = repository.getColoredPictureByPicIdSync(picId);
        Activity main = AppDriver.next(20000);
        assertTrue(main instanceof MainActivity);
        // Exactly one row means the save added no duplicate; progress above zero and not finished
        // marks it in progress.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getProgress() > 0 && !rows.get(0).isFinished());

        AppDriver.idle(1000);
        View card = pictureList(main, 0).findViewHolderForAdapterPosition(0).itemView;
        // The test expects the first card's brandCardView hidden once the picture has a saved
        // colouring.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.brandCardView).getVisibility());
        AppDriver.screenshot(main, "coloring-job-in-progress");
    }

    /** A second auto fill tap while the first fill runs is refused and costs no free attempt. */
    @Test
    public void autoFillTappedTwiceFillsOnceAndSpendsOneFreeAttempt() throws Exception {
        AppDriver.start(tapPictureInExplore(0));
        Activity coloring = AppDriver.next(20000);
        AppDriver.idle(500);
        ColoringRenderer renderer = field(coloring, "renderer");
        View button = coloring.findViewById(R.id.auto_fill_container);
        // No idle between the clicks, so the second one arrives while the first fill is still
        // running.
        button.performClick();
        button.performClick();
        // Waits until every region is filled (progress 1) and the fill has stopped; the counter
        // must then show 1, the value the test expects when only one attempt was charged.
        assertTrue(AppDriver.runUntil(() -> renderer.getColoringProgress() >= 1f && !renderer.isAutoFilling(), 10000));
        assertEquals("1", ((TextView) coloring.findViewById(R.id.auto_fill_count)).getText().toString());
    }

    @Test
    public void missingZipShowsTheDownloadErrorWithItsRetry() throws Exception {
        Intent download = tapPictureInExplore(1);
        // Set after the intent exists but before the download starts, so only this picture is
        // named.
        System.setProperty("stubserver.missing", download.getStringExtra("picId"));
        AppDriver.start(download);
        // The runUntil result is not asserted; the null and isShowing checks below report a
        // timeout.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertTrue(error.isShowing());

        // Cleared before Retry, so the second attempt succeeds and the colouring screen opens.
        System.clearProperty("stubserver.missing");
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.next(20000) instanceof GLColoringActivity);
    }

    /** A picture whose colour map holds no colour leads back to Main instead of a retry. */
    @Test
    public void pictureWithoutColoursShowsTheMapErrorAndGoesBackToMain() throws Exception {
        Intent download = tapPictureInExplore(1);
        // Solid black line.png and color.png are placed in the picture's folder first; the test
        // expects preparation to read them and find no colour region.
        File folder = new File(AppDriver.app().getFilesDir(), AppConstants.INSTANCE.getBITMAPS_STORE() + "/" + download.getStringExtra("picId"));
        folder.mkdirs();
        Bitmap black = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);  // outlines only: no region
        for (String name : new String[]{"line.png", "color.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                black.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        AppDriver.start(download);
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // An OK button, not a retry, marks the map error; clicking it must lead to Main within 5
        // s.
        assertEquals(AppDriver.app().getString(R.string.ok), error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.next(5000) instanceof MainActivity);
    }
}
