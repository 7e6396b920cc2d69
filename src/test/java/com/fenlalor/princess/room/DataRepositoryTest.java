/*
 * Checks DataRepository against a real Room database: the catalogue seeded from assets, the daily
 * and trending picks, coin spending, likes on shared pictures, and the progress of coloured
 * pictures. Several repository writes are asynchronous, so a test drains them with
 * AppDriver.drainWrites before reading back through the Sync methods. seed builds the repository
 * through RoomManagerProvider, and dropSingletons closes the database and nulls three static
 * instance fields by reflection, so that the next test's getInstance builds a new database.
 */
package com.fenlalor.princess.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.room.entity.CategoryEntity;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.PictureEntity;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.SharedPref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private Context context;
    private DataRepository repository;

    @Before
    public void seed() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        SharedPref.init(context);
        repository = RoomManagerProvider.getInstance(context).getRepository();
        // Lets the writes started on first open, such as seeding the catalogue, finish before any
        // test reads.
        AppDriver.drainWrites();
    }

    /**
     * Each test gets a fresh database: the three singletons are dropped once the writes are done.
     * The main looper is run too, so the app start's remote config load finishes for later tests.
     */
    @After
    public void dropSingletons() throws Exception {
        AppDriver.drainWrites();
        ShadowLooper.idleMainLooper();
        // The database is closed before its singletons are dropped, so its open connection is not
        // left behind unreferenced.
        RoomManagerProvider.getInstance(context).getDatabase().close();
        // Each pair names a class and one of its static fields; because the fields are static,
        // Field.set takes null as the owner.
        for (String[] f : new String[][]{{"com.fenlalor.princess.utils.RoomManagerProvider", "instance"},
                {"com.fenlalor.princess.room.repository.DataRepository", "INSTANCE"},
                {"com.fenlalor.princess.room.AppDatabase", "INSTANCE"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void startSeedsTheCatalogueFromTheShippedAssets() throws Exception {
        List<CategoryEntity> categories = repository.getAllCategoriesSync();
        // Five categories are expected from the assets, ordered so that id "1" comes first with
        // its asset thumbnail URL.
        assertEquals(5, categories.size());
        assertEquals("1", categories.get(0).getCategoryId());
        assertEquals("file:///android_asset/selectIcon1.png", categories.get(0).getThumbnail());
        for (CategoryEntity category : categories) {
            assertTrue(repository.getPicturesByCategorySync(category.getCategoryId()).size() >= 5);
            // AssetManager.open throws IOException when an asset is missing, so this loop proves
            // that each category has its icon file.
            context.getAssets().open("selectIcon" + category.getCategoryId() + ".png").close();
        }
        context.getAssets().open("selectIcon5.png").close();
        PictureEntity pic192 = repository.getPictureByIdSync("192");
        assertTrue(pic192.isPortrait());
        assertEquals("https://photos.example/v1/files/zips/192.zip", pic192.getLinkZip());
        assertEquals("2", repository.getCategoryIdByPicIdSync("42"));
        // Daily-tab and number-colouring pictures open through Room, so each must be a catalogue row.
        String daily = new JSONObject(read("tabdaily.json")).getJSONArray("data").toString();
        // Daily ids come from the data array of tabdaily.json through the static parser, and
        // number-colouring ids come from numbercoloring.json. Each list needs at least two ids,
        // and every id must match a stored picture row.
        for (String[] ids : new String[][]{DataRepository.getPicIdsFromJsonString(daily),
                repository.getPicIdsFromJsonFile(context, "numbercoloring.json")}) {
            assertTrue(ids.length >= 2);
            assertEquals(ids.length, repository.getNumberColorPicturesSync(ids).size());
        }
    }

    @Test
    public void dailyPicksAreEightPortraitsWith192AndTrendingIsEighteenWith42() throws Exception {
        // The second round runs after resetAndUpdateDailyAndTrending, so the sizes and the
        // required pictures must still hold after the picks are regenerated.
        for (int round = 0; round < 2; round++) {
            List<PictureEntity> daily = repository.getDailyPicturesSync();
            assertEquals(8, daily.size());
            assertTrue(daily.contains(repository.getPictureByIdSync("192")));
            for (PictureEntity picture : daily) assertTrue(picture.isPortrait());
            List<PictureEntity> trending = repository.getTrendingPicturesSync();
            assertEquals(18, trending.size());
            assertTrue(trending.contains(repository.getPictureByIdSync("42")));
            repository.resetAndUpdateDailyAndTrending();
            AppDriver.drainWrites();
        }
    }

    @Test
    public void spendingCoinsNeverGoesBelowZeroAndSyncKeepsTheBalance() throws Exception {
        repository.insertOrUpdateUser(new UserEntity("u1", "Ann", "avt1.png", "t1"));
        AppDriver.drainWrites();
        repository.addUserCoins("u1", 30);
        AppDriver.drainWrites();
        // spendUserCoins answers synchronously: spending 31 of 30 is refused and leaves 30,
        // spending exactly 30 leaves 0, and one more coin is then refused.
        assertFalse(repository.spendUserCoins("u1", 31));
        assertEquals(30, repository.getUserCoins("u1"));
        assertTrue(repository.spendUserCoins("u1", 30));
        assertFalse(repository.spendUserCoins("u1", 1));
        assertEquals(0, repository.getUserCoins("u1"));
        repository.addUserCoins("u1", 5);
        AppDriver.drainWrites();
        // The sync takes the new name from the incoming entity but keeps the stored balance of 5.
        repository.syncUserPreservingCoins(new UserEntity("u1", "Bea", "avt2.png", "t2"));
        AppDriver.drainWrites();
        UserEntity user = repository.getCurrentUser();
        assertEquals("Bea", user.getDisplayName());
        assertEquals(5, user.getCoin());
    }

    @Test
    public void likeCountGoesUpAndDownAndTopLikedComesFirst() throws Exception {
        repository.insertSharedPicture(new SharedPictureEntity("s1", "101", "https://photos.example/v1/p/s1.png", "avt1.png", "Ann", "u1", 2, false));
        repository.insertSharedPicture(new SharedPictureEntity("s2", "201", "https://photos.example/v1/p/s2.png", "avt2.png", "Bea", "u2", 3, false));
        AppDriver.drainWrites();
        // Each like call adds one, so two calls take s1 from 2 to 4 likes, above s2's 3, which
        // makes s1 the top pick for a limit of 1. The unlike below brings it back to 3.
        repository.updateSharedPictureLikeStatus("s1", true);
        repository.updateSharedPictureLikeStatus("s1", true);
        AppDriver.drainWrites();
        SharedPictureEntity liked = repository.getSharedPictureByIdSync("s1");
        assertTrue(liked.isLiked());
        assertEquals(4, liked.getLikesCount());
        assertEquals("s1", repository.getTopLikedPicturesSync(1).get(0).getShareId());
        repository.updateSharedPictureLikeStatus("s1", false);
        AppDriver.drainWrites();
        assertFalse(repository.getSharedPictureByIdSync("s1").isLiked());
        assertEquals(3, repository.getSharedPictureByIdSync("s1").getLikesCount());
        // Each user owns one shared picture, so the two lists together hold two rows.
        assertEquals(2, repository.getSharedPicturesByUserSync("u1").size() + repository.getSharedPicturesByUserSync("u2").size());
    }

    @Test
    public void colouredPictureIsInProgressThenFinished() throws Exception {
        ColoredPictureEntity coloring = new ColoredPictureEntity();
        coloring.setPicId("101");
        coloring.setCategoryId("1");
        coloring.setImagePath("101.png");
        coloring.setProgress(30);
        coloring.setColoredDate(1000L);
        // The insert returns the new row id synchronously, which a stored row must have above 0.
        long id = repository.insertColoredPictureAndGetId(coloring);
        assertTrue(id > 0);
        // Progress 30 without the finished flag puts the row in the in-progress list and keeps the
        // finished list empty.
        assertEquals(id, repository.getInProgressPicturesSync().get(0).getId());
        assertTrue(repository.getFinishedPicturesSync().isEmpty());

        ColoredPictureEntity saved = repository.getColoredPictureByIdSync(id);
        saved.setProgress(100);
        saved.setFinished(true);
        saved.setFinishedTime(2000L);
        repository.updateColoredPicture(saved);
        // The update is asynchronous, so the writes are drained before the lists are read again.
        AppDriver.drainWrites();
        assertTrue(repository.getInProgressPicturesSync().isEmpty());
        assertEquals(id, repository.getFinishedPicturesSync().get(0).getId());
        assertNotNull(repository.getColoredPictureByPicIdSync("101").get(0));
    }

    private String read(String asset) throws Exception {
        // Reads the whole asset as UTF-8 text, and try-with-resources closes the stream.
        try (InputStream in = context.getAssets().open(asset)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
