/*
 * Runs the profile screen against a local GameServer, with the app's Room repository as the store.
 * Each test starts from a fresh process and Main, opens the profile through openProfile, and
 * compares the screen with the repository and with what onServer returns. Rows are seeded through
 * picture, which also writes the PNG the colouring screen would have saved, and tab lists are read
 * through listed, which reaches into each page's PictureAdapter. Native graphics mode gives
 * bitmaps real pixels, which the avatar and colouring checks rely on.
 */
package com.fenlalor.princess.ui.component.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.stubserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Profile from Main's profile button: name and avatar to the stand-in and Room; In progress / Completed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private GameServer server;
    private Activity main;
    private DataRepository repository;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
        AppDriver.launch();
        // The first activity started must be Main; its context supplies the repository used by
        // every check.
        main = AppDriver.next(30000);
        assertTrue(main instanceof MainActivity);
        repository = RoomManagerProvider.getInstance(main).getRepository();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nameAndAvatarAreSentToTheServerAndRoomAndShownAgain() throws Exception {
        UserEntity user = repository.getCurrentUser();
        ProfileActivity profile = openProfile();
        TextView name = profile.findViewById(R.id.username_text);
        // Waits for the name to load, then compares the centre pixel of the shown avatar with that
        // of the asset named by the stored avatar URL.
        assertTrue(AppDriver.runUntil(() -> user.getDisplayName().contentEquals(name.getText()), 2000));
        assertEquals(avatarColor(user.getAvatarUrl()), shownColor(profile.findViewById(R.id.avatar_image)));

        profile.findViewById(R.id.edit_button).performClick();
        ((TextView) profile.findViewById(R.id.username_edit)).setText("  Anna  ");
        profile.findViewById(R.id.save_button).performClick();
        assertTrue(AppDriver.runUntil(() -> "Anna".equals(repository.getCurrentUser().getDisplayName()), 5000));
        assertEquals("Anna", onServer().getString("displayName"));

        profile.findViewById(R.id.btn_change).performClick();
        AppDriver.idle(200);
        // The dialog is found by its fragment tag once the click has been processed; picking the
        // third avatar must store avt3.webp.
        AvatarSelectionDialog dialog = (AvatarSelectionDialog) profile.getSupportFragmentManager().findFragmentByTag("avatar_selection");
        dialog.requireView().findViewById(R.id.avatar3).performClick();
        assertTrue(AppDriver.runUntil(() -> "avt3.webp".equals(repository.getCurrentUser().getAvatarUrl()), 5000));
        assertEquals("avt3.webp", onServer().getString("avatarUrl"));
        // Changing the avatar must leave the earlier name edit in place.
        assertEquals("Anna", repository.getCurrentUser().getDisplayName());

        // Back finishes this profile; a new one must read the saved name and avatar again.
        profile.findViewById(R.id.backButton).performClick();
        assertTrue(profile.isFinishing());
        ProfileActivity again = openProfile();
        TextView shown = again.findViewById(R.id.username_text);
        assertTrue(AppDriver.runUntil(() -> "Anna".contentEquals(shown.getText()), 2000));
        assertEquals(avatarColor("avt3.webp"), shownColor(again.findViewById(R.id.avatar_image)));
    }

    /** Below 70 and not finished is In progress; 70 and above, or finished, is Completed. Counts and likes come from Room. */
    @Test
    public void progressAndFinishedSplitInProgressFromCompleted() throws Exception {
        // Seeded rows: 101 and 102 are In progress; 103 is Completed by progress 70, 104 by its
        // finished flag, and 105 by both.
        long started = picture("101", 25, false);
        picture("102", 69, false);
        picture("103", 70, false);
        picture("104", 40, true);
        // 105 is also marked shared as s1, and its shared row carries 4 likes, the total the
        // profile must show.
        long shared = picture("105", 100, true);
        ColoredPictureEntity row = repository.getColoredPictureByIdSync(shared);
        row.setShare(true);
        row.setShareId("s1");
        repository.updateColoredPicture(row);
        repository.insertSharedPicture(new SharedPictureEntity("s1", "105", "", "avt1.webp", "Me", "u1", 4, false));

        ProfileActivity profile = openProfile();
        // All five rows count, started or finished.
        assertTrue(AppDriver.runUntil(() -> "5".contentEquals(((TextView) profile.findViewById(R.id.img_count)).getText()), 2000));
        assertEquals("4", ((TextView) profile.findViewById(R.id.likeCount)).getText().toString());

        // Each list is newest first: coloredDate adds the numeric picId to the current time, so
        // 102 is newer than 101 and 105 is newest of all.
        assertEquals(List.of("102", "101"), listed(profile, 0));
        assertEquals(List.of("105", "104", "103"), listed(profile, 1));

        // A tap on an In progress picture resumes it: download, then colouring with the saved row.
        ((ViewPager2) profile.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        AppDriver.idle(300);
        RecyclerView list = recycler(profile, 0);
        // Position 1 of the In progress list is 101, the older row, so its picId and its Room id
        // must travel in the intent.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent resume = shadowOf(profile).getNextStartedActivity();
        assertEquals("101", resume.getStringExtra("picId"));
        assertEquals(started, resume.getLongExtra("coloredId", -1));
        AppDriver.start(resume);
        Activity coloring = AppDriver.next(30000);
        assertEquals("GLColoringActivity", coloring.getClass().getSimpleName());
        // The renderer is private, so reflection is used to query its progress.
        Field field = coloring.getClass().getDeclaredField("renderer");
        field.setAccessible(true);
        com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer renderer =
                (com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer) field.get(coloring);
        // No GL thread here: run the surface creation that would load the saved colouring.
        renderer.onSurfaceCreated(null, null);
        // The saved PNG fills 128 by 128 of 256 by 256 pixels, a quarter, matching the row's
        // progress of 25.
        assertEquals(25, Math.round(renderer.getColoringProgress() * 100));
    }

    private ProfileActivity openProfile() throws Exception {
        main.findViewById(R.id.profile_button).performClick();
        // Waits for the started activity and lets it settle before the cast.
        Activity next = AppDriver.next(3000);
        AppDriver.idle(500);
        return (ProfileActivity) next;
    }

    /** A row and its PNG as the colouring screen saves them; the saved image has the top-left quarter filled. */
    private long picture(String picId, int progress, boolean finished) throws Exception {
        Bitmap saved = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(saved);
        canvas.drawColor(Color.WHITE);
        // The clip limits the pink fill to the top-left quarter; the rest stays white.
        canvas.clipRect(0, 0, 128, 128);
        canvas.drawColor(0xFFFF80AB);
        // The file name is derived from picId and serves as both image and preview path.
        String image = picId + "_image.png";
        new ImageSaver(main).setFileName(image).setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE()).save(saved);
        ColoredPictureEntity row = new ColoredPictureEntity();
        row.setPicId(picId);
        row.setCategoryId("1");
        row.setImagePath(image);
        row.setPreviewPath(image);
        row.setProgress(progress);
        row.setFinished(finished);
        // Adding the numeric picId gives each row a distinct date ordered by id: 101 oldest, 105
        // newest.
        row.setColoredDate(System.currentTimeMillis() + Integer.parseInt(picId));
        row.setLastUpdateTime(row.getColoredDate());
        // The Room id returned here is what the resume intent must carry as coloredId.
        return repository.insertColoredPictureAndGetId(row);
    }

    private static RecyclerView recycler(FragmentActivity activity, int tab) {
        // Finds a page fragment by the f-plus-position tag ViewPager2 gives its fragments by
        // default; the page must have been shown for its fragment to exist.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + tab);
        return page.requireView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<String> listed(FragmentActivity activity, int tab) throws Exception {
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        AppDriver.idle(300);
        RecyclerView list = recycler(activity, tab);
        AppDriver.runUntil(() -> list.getAdapter().getItemCount() > 0, 2000);
        // The adapter's private pictures list is read by reflection to get rows in display order.
        Field field = PictureAdapter.class.getDeclaredField("pictures");
        field.setAccessible(true);
        List<String> ids = new ArrayList<>();
        for (ColoredPictureEntity p : (List<ColoredPictureEntity>) field.get(list.getAdapter())) ids.add(p.getPicId());
        return ids;
    }

    /** What the stand-in holds for this device: registering again answers with the stored user. */
    private JSONObject onServer() throws Exception {
        // The device's ANDROID_ID is sent as deviceId with no auth token; the user fields sit
        // under data.
        String device = android.provider.Settings.Secure.getString(main.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String body = AppDriver.http(server, "POST", "/v1/auth/register", null, "application/json",
                new JSONObject().put("deviceId", device).toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(body).getJSONObject("data");
    }

    private int avatarColor(String name) throws Exception {
        // Opens avatar/ plus the stored name from the assets and returns its centre pixel.
        try (InputStream in = main.getAssets().open("avatar/" + name)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
    }

    private static int shownColor(ImageView view) {
        // Fails if no image is shown; expects a BitmapDrawable and reads only the centre pixel, so
        // a scaled copy of the asset still matches.
        assertNotNull(view.getDrawable());
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
