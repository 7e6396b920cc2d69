/*
 * Covers the app's first start through the launcher. The first test checks that a normal start
 * reaches Main on Explore, with its categories, the avatar on the profile button and four working
 * tabs. The second points the app at a closed port through the princess.server system property,
 * retries twice while the port is still down, then starts the server and checks that Main is
 * started exactly once. The third registers this device and shares three pictures on the server
 * before launch, then checks that Room holds all three afterwards. The @After method undoes
 * whichever of the server and the property a test set up.
 */
package com.fenlalor.princess.ui.component.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.ui.component.daily.DailyFragment;
import com.fenlalor.princess.ui.component.explore.ExploreFragment;
import com.fenlalor.princess.ui.component.homelist.CategoryItem.CategoryModel;
import com.fenlalor.princess.ui.component.main.CommunityFragment;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.setting.SettingFragment;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.stubserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The start: the launcher's splash registers the device with the server and opens Main; without a server it offers Retry, and opens Main once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashToMainTest {
    /**
     * The six ARGB colours the avatar's centre pixel may take.
     */
    private static final Integer[] AVATAR_COLOURS = {0xFFFF8AAB, 0xFF64B5F6, 0xFF81C784, 0xFFFFD54F, 0xFFB39DDB, 0xFFFFAB91};
    private GameServer server;

    @After
    public void stopServer() {
        // In the no-server test the server exists only once its retry phase starts it, so it may
        // still be null here.
        if (server != null) server.stop();
        // Cleared so later tests in the same JVM do not keep the closed-port address.
        System.clearProperty("princess.server");
    }

    @Test
    public void splashOpensMainWithFourTabsAndExploreCategories() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
        // The first activity a launch returns must be the splash, before any server reply.
        assertTrue(AppDriver.launch() instanceof SplashActivity);

        Activity main = AppDriver.next(30000);
        assertTrue(main instanceof MainActivity);
        // Idling lets the fragment transaction commit before the container's current fragment is
        // read.
        AppDriver.idle(500);
        assertTrue(current(main) instanceof ExploreFragment);
        ViewGroup categories = main.findViewById(R.id.categoryContainer);
        // The container holds one child more than the category list; for example, 5 categories
        // give 6 children.
        assertEquals(1 + CategoryModel.getAllCategory(main).size(), categories.getChildCount());
        // More than two children means at least two categories were added.
        assertTrue(categories.getChildCount() > 2);
        // The stand-in hands out an avatar under assets/avatar: Main shows it on the profile button.
        Bitmap avatar = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.profile_button)).getDrawable()).getBitmap();
        // A 48 px wide bitmap, whose centre pixel is sampled at (24, 24).
        assertEquals(48, avatar.getWidth());
        assertTrue(Arrays.asList(AVATAR_COLOURS).contains(avatar.getPixel(24, 24)));

        ViewGroup nav = main.findViewById(R.id.bottomNavigate);
        assertEquals(4, nav.getChildCount());
        Class<?>[] tabs = {ExploreFragment.class, DailyFragment.class, CommunityFragment.class, SettingFragment.class};
        // Bar ids 2, 3 and 4, then 1, so Explore is also reached by a click and not only as the
        // default; tabs[id - 1] maps each bar id to its fragment class.
        for (int id : new int[]{2, 3, 4, 1}) {
            AppDriver.clickTab(main, id);
            assertEquals(tabs[id - 1], current(main).getClass());
        }
    }

    @Test
    public void noServerShowsNoInternetAndRetryGoesOnToMain() throws Exception {
        String closed;
        // Port 0 binds a free loopback port; try-with-resources closes it again, so the URL built
        // from it refuses connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort();
        }
        System.setProperty("princess.server", closed);
        AppDriver.freshProcess();
        AppDriver.launch();
        // The dialog appears after the failed request, so poll up to 5 s for it.
        assertTrue(AppDriver.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", Shadows.shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());

        // Two Retries while the server is still down show the dialog again; each Retry asks the server anew.
        for (int i = 0; i < 2; i++) {
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Each Retry must bring up a new dialog, compared by identity, which shows a fresh
            // request failed again.
            assertTrue(AppDriver.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != shown, 5000));
        }

        // The server is up before the third Retry, so this one should succeed.
        server = AppDriver.startServer();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<String> started = new ArrayList<>();
        BooleanSupplier mainStarted = () -> {
            // Each call drains every started intent into the list, so no start is missed between
            // polls.
            for (Intent i; (i = Shadows.shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
            return !started.isEmpty();
        };
        assertTrue(AppDriver.runUntil(mainStarted, 30000));
        // After Main starts, idle 3 s and drain once more, so a second start would show up in the
        // list and fail the single-entry check.
        AppDriver.idle(3000);
        mainStarted.getAsBoolean();
        assertEquals(List.of(MainActivity.class.getName()), started);
    }

    @Test
    public void startKeepsEveryPhotoThatThisDeviceShared() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
        // The app's ANDROID_ID is used as the device id, so the server already holds three shares
        // for this device when the splash registers it.
        String device = Settings.Secure.getString(AppDriver.app().getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = AppDriver.register(server, device);
        for (String picId : new String[]{"101", "102", "201"}) AppDriver.share(server, token, picId);
        AppDriver.launch();
        assertTrue(AppDriver.next(30000) instanceof MainActivity);
        // Pending writes are drained before Room is read.
        AppDriver.drainWrites();
        List<String> picIds = new ArrayList<>();
        for (SharedPictureEntity p : RoomManagerProvider.getInstance(AppDriver.app()).getRepository().getAllSharedPicturesSync()) picIds.add(p.getPicId());
        // Sorted because the order Room returns is not part of the check.
        Collections.sort(picIds);
        assertEquals(List.of("101", "102", "201"), picIds);
    }

    /**
     * Returns the fragment currently in the main container; the cast assumes a FragmentActivity.
     */
    private static Fragment current(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
