/*
 * Drives Main's community tab end to end against a local GameServer seeded with seventeen shared
 * photos, one of them liked. Each test reopens the app through openCommunity and reads the list
 * through the Epoxy models the adapter holds rather than through views. Likes are checked in three
 * places: the model and its row, the server via likes, and Room via room. The helpers build on one
 * another: models feeds top and pictures, pictures feeds ids, and ids gives itemView the adapter
 * position to scroll to.
 */
package com.fenlalor.princess.ui.component.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.ui.component.main.epoxy.CommunityItemEpoxyModel_;
import com.fenlalor.princess.ui.component.main.epoxy.TopLikeEpoxyModel_;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.stubserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private GameServer server;
    /**
     * Values returned by AppDriver.register and passed to AppDriver.http to act as that account.
     */
    private String alice, bella;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
        alice = AppDriver.register(server, "alice-phone");
        bella = AppDriver.register(server, "bella-phone");
        // Sixteen shares from the first account plus one from the second make seventeen photos,
        // three more than the 14 shown after the first load, so paging has something to fetch.
        for (int i = 1; i <= 16; i++) AppDriver.share(server, alice, "102");
        AppDriver.share(server, bella, "201");
        // The second account likes p1, giving it the only like in the seed data, which is why it
        // is expected in the top-liked header.
        AppDriver.http(server, "POST", "/v1/photos/p1/like", bella, null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsNewestFirstWithMostLikedOnTopLikesAndOpensDetail() throws Exception {
        Activity main = openCommunity();
        RecyclerView list = main.findViewById(R.id.communityRecyclerView);
        // Model 0 is the top-liked header, holding the single liked photo p1.
        assertEquals("p1", top(list).getShareId());
        assertEquals(14, pictures(list).size());
        // Newest first with 14 on the first page: p17 down to p4 are loaded, so p3 must be absent.
        assertTrue(ids(list).contains("p17") && !ids(list).contains("p3"));

        // The first picture row sits at adapter position 1, just below the header.
        View item = itemView(list, pictures(list).get(0).getShareId());
        String shareId = pictures(list).get(0).getShareId();
        item.findViewById(R.id.communityItemLikeButton).performClick();
        // The server count is polled because the like request finishes asynchronously; the
        // TextView check after it shows the row already reflects the new count.
        AppDriver.runUntil(() -> likes(shareId) == 1, 3000);
        assertEquals(1, likes(shareId));
        assertEquals("1", ((TextView) item.findViewById(R.id.communityItemLikeCount)).getText().toString());
        // The Room row is checked only after a refresh that reloads the list.
        refresh(main);
        AppDriver.runUntil(() -> room(shareId).isLiked(), 2000);
        assertTrue(room(shareId).isLiked());
        assertEquals(1, room(shareId).getLikesCount());

        // Taken again because the refresh can rebind or recycle the row view held before.
        item = itemView(list, shareId);
        item.findViewById(R.id.communityItemLikeButton).performClick();
        AppDriver.runUntil(() -> likes(shareId) == 0, 3000);
        refresh(main);
        AppDriver.runUntil(() -> !room(shareId).isLiked(), 2000);
        assertFalse(room(shareId).isLiked());

        // Liking on the detail screen must update both the server and Room, and a second tap must
        // remove the like again.
        itemView(list, shareId).findViewById(R.id.card_view).performClick();
        Activity post = AppDriver.next(1000);
        assertEquals("ImagePostActivity", post.getClass().getSimpleName());
        AppDriver.runUntil(() -> post.findViewById(R.id.like_button) != null, 3000);
        post.findViewById(R.id.like_button).performClick();
        AppDriver.runUntil(() -> room(shareId).isLiked(), 3000);
        assertEquals(1, likes(shareId));
        assertEquals(1, room(shareId).getLikesCount());
        post.findViewById(R.id.like_button).performClick();
        AppDriver.runUntil(() -> !room(shareId).isLiked(), 3000);
        assertEquals(0, likes(shareId));

        // draw_it must hand the Room row's picId to the preparation screen in the picId extra.
        post.findViewById(R.id.draw_it).performClick();
        Activity prepare = AppDriver.next(1000);
        assertEquals("DownloadAndPrepareActivity", prepare.getClass().getSimpleName());
        assertEquals(room(shareId).getPicId(), prepare.getIntent().getStringExtra("picId"));
    }

    @Test
    public void pagesStopAtTheLastAndARefusedLikeRollsBack() throws Exception {
        Activity main = openCommunity();
        RecyclerView list = main.findViewById(R.id.communityRecyclerView);
        // Each pass scrolls to the last row so the list asks for its next page; three passes are
        // more than the one extra page needs, so the later ones check that nothing is added past
        // the end.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppDriver.idle(1000);
        }
        assertEquals(17, pictures(list).size());
        // A set of the ids as large as the list shows no page was appended twice.
        assertEquals(17, new java.util.HashSet<>(ids(list)).size());

        // Back near the top so the first picture row, adapter position 1, is laid out.
        list.scrollToPosition(1);
        AppDriver.idle(300);
        String shareId = pictures(list).get(0).getShareId();
        int count = pictures(list).get(0).getLikesCount();
        // An unknown token makes the server refuse the like, so the change shown on click must be
        // undone.
        ApiClient.getInstance().setAuthToken("unknown-token");
        itemView(list, shareId).findViewById(R.id.communityItemLikeButton).performClick();
        AppDriver.idle(1000);
        // The model flag, the model count, the shown count and the server count must all keep
        // their values from before the click.
        assertFalse(pictures(list).get(0).isLiked());
        assertEquals(count, pictures(list).get(0).getLikesCount());
        assertEquals(String.valueOf(count), ((TextView) itemView(list, shareId).findViewById(R.id.communityItemLikeCount)).getText().toString());
        assertEquals(count, likes(shareId));
    }

    /**
     * Skips earlier screens until Main appears; tab 3 is the community tab, and the wait ends once
     * the header and the first 14 pictures are in the models.
     */
    private Activity openCommunity() throws Exception {
        Activity screen = AppDriver.launch();
        while (!(screen instanceof MainActivity)) screen = AppDriver.next(30000);
        AppDriver.clickTab(screen, 3);
        Activity main = screen;
        AppDriver.runUntil(() -> {
            RecyclerView list = main.findViewById(R.id.communityRecyclerView);
            return list != null && top(list) != null && pictures(list).size() == 14;
        }, 5000);
        return main;
    }

    private static List<EpoxyModel<?>> models(RecyclerView list) {
        return ((EpoxyControllerAdapter) list.getAdapter()).getCopyOfModels();
    }

    /**
     * Casts model 0, so it throws ClassCastException if the header is not first.
     */
    private static SharedPictureEntity top(RecyclerView list) {
        return ((TopLikeEpoxyModel_) models(list).get(0)).topPicture();
    }

    /**
     * Keeps only picture rows, in list order, dropping the header and any other model type.
     */
    private static List<SharedPictureEntity> pictures(RecyclerView list) {
        List<SharedPictureEntity> out = new ArrayList<>();
        for (EpoxyModel<?> m : models(list)) if (m instanceof CommunityItemEpoxyModel_) out.add(((CommunityItemEpoxyModel_) m).picture());
        return out;
    }

    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (SharedPictureEntity p : pictures(list)) out.add(p.getShareId());
        return out;
    }

    private static View itemView(RecyclerView list, String shareId) throws InterruptedException {
        // One is added for the header, so picture index 0 becomes position 1; an unknown id gives
        // index -1 and thus position 0, the header.
        int position = ids(list).indexOf(shareId) + 1;
        // Scrolling is repeated until a view holder exists at that position, since one scroll may
        // not lay it out at once.
        AppDriver.runUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void refresh(Activity main) throws Exception {
        // Waits for any refresh in progress to end, then calls the layout's private listener
        // directly, as a pull gesture would, and waits again for that refresh to finish.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        AppDriver.runUntil(() -> !swipe.isRefreshing(), 3000);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.runUntil(() -> !swipe.isRefreshing(), 3000);
    }

    private static SharedPictureEntity room(String shareId) {
        // Reads the Room row synchronously on the test thread.
        return RoomManagerProvider.getInstance(AppDriver.app()).getRepository().getSharedPictureByIdSync(shareId);
    }

    /** The photo's like count on the stand-in. */
    private int likes(String shareId) {
        try {
            // Lists up to 100 recent photos as the first account and scans for the share id,
            // returning -1 when it is absent; checked exceptions are wrapped so the method can run
            // inside runUntil conditions.
            JSONObject data = new JSONObject(AppDriver.http(server, "GET", "/v1/photos/recent?page=1&limit=100", alice, null, null)).getJSONObject("data");
        for (int i = 0; i < data.getJSONArray("photos").length(); i++) {
            JSONObject p = data.getJSONArray("photos").getJSONObject(i);
                if (p.getString("photoId").equals(shareId)) return p.getInt("likesCount");
            }
            return -1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
