/*
 * Drives the app from launch to Main and seeds three finished pictures, each as a saved PNG plus a
 * Room row. It then restarts Main so the rows are read, opens the share screen and checks that an
 * empty selection is refused with a toast. After picking the first two cards and sending, it
 * checks that Main reopens on the community tab, that exactly two rows are marked shared and that
 * the community list shows exactly those share ids. Each test gets its own server, started in
 * setUp and stopped in tearDown.
 */
package com.fenlalor.princess.ui.component.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.main.epoxy.CommunityItemEpoxyModel_;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharesTwoFinishedPicturesAndCommunityShowsThem() throws Exception {
        Activity main = AppDriver.launch();
        while (!(main instanceof MainActivity)) main = AppDriver.next(30000);
        DataRepository repository = RoomManagerProvider.getInstance(AppDriver.app()).getRepository();
        // The index i sets both the file name and the colour: i = 0 gives done_0.png filled with
        // red 0, and i = 2 gives done_2.png with red 120.
        String[] picIds = {"102", "201", "302"};
        for (int i = 0; i < picIds.length; i++) {
            Bitmap png = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            png.eraseColor(Color.rgb(60 * i, 120, 200));
            new ImageSaver(AppDriver.app()).setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE()).setFileName("done_" + i + ".png").save(png);
            // The row points at the PNG just saved, with the same file name in both path
            // arguments.
            ColoredPictureEntity row = new ColoredPictureEntity(picIds[i], "1", "done_" + i + ".png", "done_" + i + ".png", 100, System.currentTimeMillis());
            // All three rows are marked finished, and the share grid is then expected to list all
            // three.
            row.setFinished(true);
            repository.insertColoredPicture(row);
        }
        // Main is finished and started again from its own intent so that it is built after the
        // rows exist.
        main.finish();
        main = AppDriver.start(main.getIntent());
        Activity home = main;
        View shareButton = home.findViewById(R.id.share_button);
        // The share button becomes visible asynchronously; wait up to 3 s before clicking it.
        AppDriver.runUntil(() -> shareButton.getVisibility() == View.VISIBLE, 3000);
        shareButton.performClick();
        Activity share = AppDriver.next(1000);
        assertEquals("ShareImageActivity", share.getClass().getSimpleName());
        RecyclerView grid = share.findViewById(R.id.imageRecyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());

        View send = share.findViewById(R.id.shareButton);
        // performClick calls the listener even on a disabled view, so this click exercises the
        // empty-selection path that shows the toast.
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals(share.getString(R.string.select_at_least_one), ShadowToast.getTextOfLatestToast());

        for (int position = 0; position < 2; position++) {
            // An effectively final copy of the loop index, needed by the lambda below.
            int at = position;
            // The RecyclerView may not have laid out this position yet; wait until a holder is
            // bound before clicking its card.
            AppDriver.runUntil(() -> grid.findViewHolderForAdapterPosition(at) != null, 1000);
            grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.cardView).performClick();
        }
        assertTrue(send.isEnabled());
        send.performClick();
        Activity community = AppDriver.next(5000);
        // Sending must reopen Main with the "tab" extra set to community.
        assertEquals("community", community.getIntent().getStringExtra("tab"));
        List<String> shared = new ArrayList<>();
        // Only finished rows flagged as shared count, which makes 2 the number of cards selected
        // above.
        for (ColoredPictureEntity row : repository.getFinishedPicturesSync()) if (row.isShare()) shared.add(row.getShareId());
        assertEquals(2, shared.size());

        RecyclerView list = community.findViewById(R.id.communityRecyclerView);
        // The community list fills asynchronously, so poll up to 5 s for every shared id; the
        // exact size check next rules out extra or duplicate items.
        assertTrue(AppDriver.runUntil(() -> shown(list).containsAll(shared), 5000));
        assertEquals(2, shown(list).size());
    }

    /**
     * Collects share ids from the Epoxy adapter's models; models of any other type are skipped.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (EpoxyModel<?> m : ((EpoxyControllerAdapter) list.getAdapter()).getCopyOfModels()) {
            if (m instanceof CommunityItemEpoxyModel_) ids.add(((CommunityItemEpoxyModel_) m).picture().getShareId());
        }
        return ids;
    }
}
