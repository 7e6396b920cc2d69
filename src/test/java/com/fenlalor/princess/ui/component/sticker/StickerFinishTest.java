/*
 * Tests sticker editing and the finish screen. colouredPicture seeds a green 300x400 PNG, its
 * thumbnail and a Room row at a given progress. The main test applies a frame, adds, drags, scales
 * and removes stickers, then finishes. It checks the composed image overwritten under the same
 * path, the saved sticker list, the MediaStore insert made by Save and the shared picture the
 * server serves after Share. Other tests check the 65% sharing threshold, a round trip of a saved
 * sticker list, and removal bookkeeping when stickers are added after earlier removals. setUp
 * gives each test a fresh process, a new server and the repository of that process.
 */
package com.fenlalor.princess.ui.component.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.ui.component.finishcoloring.FinishColoringActivity;
import com.fenlalor.princess.ui.component.main.CommunityFragment;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Stickers and frames, then the finish screen: save to the gallery and share to the community stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerFinishTest {
    /**
     * The colour filled into every seeded picture, used to recognise it in the shown bitmap.
     */
    private static final int PICTURE = 0xFF4CAF50;
    private GameServer server;
    private DataRepository repository;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
        repository = RoomManagerProvider.getInstance(AppDriver.app()).getRepository();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void stickersThenFinishSavesToGalleryAndSharesToCommunity() throws Exception {
        // Splash registers the device (the share needs its token) and unlocks the first stickers.
        AppDriver.launch();
        assertTrue(AppDriver.next(30000) instanceof MainActivity);
        // Progress 80 is at least 65, so the row is stored as finished.
        long coloredId = colouredPicture("42", 80);
        String png = repository.getColoredPictureByIdSync(coloredId).getImagePath();

        StickerActivity sticker = (StickerActivity) AppDriver.start(stickerIntent(coloredId, "42"));
        AppDriver.idle(300);
        ImageView imageFinish = sticker.findViewById(R.id.imageFinish);
        // (150, 200) is the centre of the 300x400 picture.
        assertEquals(PICTURE, shown(imageFinish).getPixel(150, 200));

        RecyclerView grid = sticker.findViewById(R.id.sticker_grid);
        // In the grid's first listing, item 1 applies a frame: the shown image's corner pixel then
        // matches the frame asset's (0, 0).
        grid.getChildAt(1).performClick();
        Bitmap frame = BitmapFactory.decodeStream(sticker.getAssets().open("frames/frame_1.png"));
        assertEquals(frame.getPixel(0, 0), shown(imageFinish).getPixel(0, 0));

        RecyclerView tabs = sticker.findViewById(R.id.cateListRecyclerView);
        // Switching to the second category tab fills the grid with stickers; the idle lets it
        // rebind.
        tabs.getChildAt(1).performClick();
        AppDriver.idle(300);
        ViewGroup bound = sticker.findViewById(R.id.image_bound);
        int before = bound.getChildCount();
        // The fourth item carries the reward-ads marker; clicking it must add no sticker and leave
        // it locked.
        View locked = grid.getChildAt(3);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.rewardAds).getVisibility());
        locked.performClick();
        AppDriver.idle(500);
        assertEquals(before, bound.getChildCount());
        assertFalse(Utils.isUnlockSticker(StickerStore.sticker1[3]));
        // Items 0 and 1 are unlocked, and each click appends one StickerController to image_bound.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        AppDriver.idle(300);
        assertEquals(before + 2, bound.getChildCount());

        // The new controllers come after the children image_bound already had, at indexes before
        // and before + 1.
        StickerController first = (StickerController) bound.getChildAt(before);
        StickerController second = (StickerController) bound.getChildAt(before + 1);
        float x = first.getX(), y = first.getY();
        // A drag from (100, 100) to (140, 130) must move the controller by 40 in x and 30 in y.
        touch(first.getSticker(), 100, 100, 140, 130);
        AppDriver.idle(100);
        assertEquals(x + 40, first.getX(), 0.5f);
        assertEquals(y + 30, first.getY(), 0.5f);
        int[] at = new int[2];
        bound.getLocationOnScreen(at);
        // The sticker's centre in screen coordinates is the bound's screen position plus the
        // controller's offset plus its pivot. Dragging the scale button from 20 px right of that
        // centre to 40 px right doubles the distance, so the scale becomes 2.
        float cx = at[0] + first.getX() + first.getPivotX(), cy = at[1] + first.getY() + first.getPivotY();
        touch(first.getScaleButton(), cx + 20, cy, cx + 40, cy);
        assertEquals(2f, first.getScaleX(), 0.01f);
        // Removing the second sticker leaves one new child.
        second.getRemoveButton().performClick();
        assertEquals(before + 1, bound.getChildCount());

        sticker.findViewById(R.id.btn_finish).performClick();
        Activity next = AppDriver.next(5000);
        assertTrue(next instanceof FinishColoringActivity);
        ColoredPictureEntity saved = repository.getColoredPictureByIdSync(coloredId);
        // The composed picture overwrites the PNG under its old path, at the width of the bound
        // view.
        assertEquals(png, saved.getImagePath());
        Bitmap composed = new ImageSaver(AppDriver.app()).setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE()).setFileName(png).load();
        assertEquals(bound.getWidth(), composed.getWidth());
        File store = AppDriver.app().getDir(AppConstants.INSTANCE.getBITMAPS_STORE(), 0);
        // Only two files start with 42_: the PNG and its m.png thumbnail. Finishing therefore
        // wrote no further file.
        assertEquals(2, store.list((dir, name) -> name.startsWith("42_")).length);
        // The sticker list is stored under the image path and keeps only the remaining sticker,
        // with its scale of 2 and its dragged x.
        List<StickerModel> stickers = Utils.loadStickerList(AppDriver.app(), png);
        assertEquals(1, stickers.size());
        assertEquals(StickerStore.sticker1[0], stickers.get(0).getImage());
        assertEquals(2f, stickers.get(0).getScale(), 0.01f);
        assertEquals(first.getX(), stickers.get(0).getX(), 0.5f);

        FinishColoringActivity finish = (FinishColoringActivity) next;
        finish.findViewById(R.id.btnSave).performClick();
        // Save makes its first content-resolver insert into MediaStore's external images, as a PNG
        // under Pictures/DollColoring.
        ShadowContentResolver.InsertStatement insert = shadowOf(finish.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/DollColoring", insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(finish.getString(R.string.save), ShadowToast.getTextOfLatestToast());

        finish.findViewById(R.id.btnShare).performClick();
        // Share returns to Main within 10 s, where a visible CommunityFragment is expected after
        // idling.
        Activity main = AppDriver.next(10000);
        assertTrue(main instanceof MainActivity);
        AppDriver.idle(500);
        assertTrue(((AppCompatActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommunityFragment && f.isVisible()));
        saved = repository.getColoredPictureByIdSync(coloredId);
        assertTrue(saved.isShare());
        // The coloured row's share id leads to the shared row, which keeps picId 42.
        SharedPictureEntity shared = repository.getSharedPictureByIdSync(saved.getShareId());
        assertEquals("42", shared.getPicId());
        // The photo is fetched from the URL the server gave; its width matching the composed
        // bitmap ties the upload to the composed image.
        try (InputStream in = new URL(shared.getPhotoUrl()).openStream()) {
            assertEquals(composed.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** Sharing needs 65% progress: below it the button is off, the guide says so and nothing is uploaded. */
    @Test
    public void pictureUnderSharingProgressIsNotShared() throws Exception {
        // Progress 64 is just under the threshold.
        long coloredId = colouredPicture("43", 64);
        Intent intent = new Intent(AppDriver.app(), FinishColoringActivity.class)
                .putExtra("last_step", true).putExtra("coloredId", coloredId);
        Activity finish = AppDriver.start(intent);
        View share = finish.findViewById(R.id.btnShare);
        assertFalse(share.isEnabled());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.textGuide).getVisibility());
        // Opening the finish screen below the threshold must not mark the row shared.
        assertFalse(repository.getColoredPictureByIdSync(coloredId).isShare());

        // Progress 65 is exactly at the threshold; the same intent is reused with only the
        // coloredId replaced.
        long atThreshold = colouredPicture("44", 65);
        finish = AppDriver.start(intent.putExtra("coloredId", atThreshold));
        assertTrue(finish.findViewById(R.id.btnShare).isEnabled());
        assertEquals(View.GONE, finish.findViewById(R.id.textGuide).getVisibility());
    }

    /** Stickers are kept per picture (by image path) and come back with image, place, scale and turn. */
    @Test
    public void stickerListIsSavedAndReadBackPerPicture() {
        StickerModel model = new StickerModel();
        model.setImage(StickerStore.sticker1[2]);
        model.setX(12.5f);
        model.setY(30f);
        model.setScale(1.75f);
        model.setRotate(45f);
        Utils.saveStickerList(AppDriver.app(), "42_1.png", List.of(model));

        List<StickerModel> back = Utils.loadStickerList(AppDriver.app(), "42_1.png");
        assertEquals(1, back.size());
        assertEquals(StickerStore.sticker1[2], back.get(0).getImage());
        assertEquals(12.5f, back.get(0).getX(), 0);
        assertEquals(30f, back.get(0).getY(), 0);
        assertEquals(1.75f, back.get(0).getScale(), 0);
        assertEquals(45f, back.get(0).getRotate(), 0);
        // A path with no saved list gives an empty list.
        assertTrue(Utils.loadStickerList(AppDriver.app(), "43_2.png").isEmpty());
    }

    /** A removed sticker stays out of the saved list, also when it was added after an earlier removal. */
    @Test
    public void removedStickersStayOutOfTheSavedList() throws Exception {
        AppDriver.launch();
        assertTrue(AppDriver.next(30000) instanceof MainActivity);
        long coloredId = colouredPicture("42", 80);
        StickerActivity sticker = (StickerActivity) AppDriver.start(stickerIntent(coloredId, "42"));
        AppDriver.idle(300);
        RecyclerView grid = sticker.findViewById(R.id.sticker_grid);
        ((RecyclerView) sticker.findViewById(R.id.cateListRecyclerView)).getChildAt(1).performClick();
        AppDriver.idle(300);
        ViewGroup bound = sticker.findViewById(R.id.image_bound);
        int before = bound.getChildCount();
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        AppDriver.idle(300);
        ((StickerController) bound.getChildAt(before)).getRemoveButton().performClick();
        grid.getChildAt(0).performClick();
        AppDriver.idle(300);
        ((StickerController) bound.getChildAt(bound.getChildCount() - 1)).getRemoveButton().performClick();
        assertEquals(before + 1, bound.getChildCount());

        sticker.findViewById(R.id.btn_finish).performClick();
        assertTrue(AppDriver.next(5000) instanceof FinishColoringActivity);
        List<StickerModel> stickers = Utils.loadStickerList(AppDriver.app(), repository.getColoredPictureByIdSync(coloredId).getImagePath());
        assertEquals(1, stickers.size());
        assertEquals(StickerStore.sticker1[1], stickers.get(0).getImage());
    }

    /** A coloured picture as a first colouring leaves it: its PNG and thumbnail, then its row in Room (GLImageSaveManager, GLDatabaseManager). */
    private long colouredPicture(String picId, int progress) {
        // The file name is picId, an underscore and the current time; the thumbnail swaps .png for
        // m.png, for example 42_123.png becomes 42_123m.png.
        String png = picId + "_" + System.currentTimeMillis() + ".png";
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE);
        ImageSaver saver = new ImageSaver(AppDriver.app()).setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE());
        saver.setFileName(png).save(bitmap);
        // The thumbnail is a quarter of each side, 75x100, scaled without filtering.
        saver.setFileName(png.replace(".png", "m.png")).save(Bitmap.createScaledBitmap(bitmap, 75, 100, false));
        ColoredPictureEntity entity = new ColoredPictureEntity();
        entity.setPicId(picId);
        entity.setCategoryId("1");
        entity.setImagePath(png);
        entity.setPreviewPath(png.replace(".png", "m.png"));
        entity.setProgress(progress);
        entity.setColoredDate(System.currentTimeMillis());
        entity.setLastUpdateTime(System.currentTimeMillis());
        // Finished exactly when progress is at least 65, the same threshold the sharing test
        // checks.
        entity.setFinished(progress >= 65);
        // The generated row id, which the tests pass on as coloredId.
        return repository.insertColoredPictureAndGetId(entity);
    }

    /** The intent GLColoringActivity.navigateToSticker builds. */
    private static Intent stickerIntent(long coloredId, String picId) {
        return new Intent(AppDriver.app(), StickerActivity.class)
                .putExtra("coloredId", coloredId).putExtra("categoryId", "1").putExtra("categoryTitle", "Princess")
                .putExtra("picId", picId).putExtra("isMystery", false);
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view shows a BitmapDrawable; any other drawable type makes the cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Sends down, one move and up over 100 ms, all sharing down time t. An obtained event carries
     * no location offset, so its raw coordinates equal the given x and y, which matters for
     * handlers that read raw positions.
     */
    private static void touch(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
