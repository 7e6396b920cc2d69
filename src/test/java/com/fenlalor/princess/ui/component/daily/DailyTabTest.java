/*
 * Checks the daily tab of MainActivity: only today's painting, shown with a visible badge and no
 * grey overlay, starts colouring, and which picture is today follows from first_install_date in
 * DailyPaintingPrefs. openDaily launches the app, waits for MainActivity, switches to tab 2 and
 * waits for more than one painting cell. paintings finds the cells as direct children of
 * recyclerPaintingsRow, and dailyIds reads the expected picture ids from the tabdaily.json asset.
 */
package com.fenlalor.princess.ui.component.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.stubserver.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyTabTest {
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

    private Activity openDaily() throws Exception {
        Activity screen = AppDriver.launch();
        while (!(screen instanceof MainActivity)) screen = AppDriver.next(30000);
        AppDriver.clickTab(screen, 2);
        // Copied into a local that is never reassigned, so the lambda passed to runUntil can
        // capture it.
        Activity main = screen;
        AppDriver.runUntil(() -> paintings(main).size() > 1, 3000);
        return main;
    }

    private static List<View> paintings(Activity main) {
        return AppDriver.views(main.getWindow().getDecorView(), v -> v.getParent() instanceof View
                && ((View) v.getParent()).getId() == R.id.recyclerPaintingsRow);
    }

    private static View today(List<View> paintings) {
        // If no cell shows the badge, findFirst().get throws and the test fails.
        return paintings.stream().filter(v -> v.findViewById(R.id.todayBadge).getVisibility() == View.VISIBLE).findFirst().get();
    }

    @Test
    public void todaysPaintingOpensColouringAndOtherDaysDoNothing() throws Exception {
        Activity main = openDaily();
        List<View> paintings = paintings(main);
        View today = today(paintings);
        assertEquals(View.GONE, today.findViewById(R.id.grayOverlay).getVisibility());
        View other = paintings.stream().filter(v -> v != today).findFirst().get();
        assertEquals(View.VISIBLE, other.findViewById(R.id.grayOverlay).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.todayBadge).getVisibility());
        assertTrue(AppDriver.views(main.getWindow().getDecorView(), v -> v.getId() == R.id.txtMonthTitle).size() >= 1);

        other.performClick();
        // A click on another day's painting must start no activity at all.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        today.performClick();
        Activity prepare = AppDriver.next(1000);
        assertEquals("DownloadAndPrepareActivity", prepare.getClass().getSimpleName());
        // On a fresh install, today is the first id in tabdaily.json.
        assertEquals(dailyIds().getString(0), prepare.getIntent().getStringExtra("picId"));
        Activity colouring = AppDriver.next(30000);
        assertEquals("GLColoringActivity", colouring.getClass().getSimpleName());
    }

    @Test
    public void todaysPaintingStepsBackOneEachDaySinceFirstInstall() throws Exception {
        JSONArray ids = dailyIds();
        int n = ids.length();
        // Today's index is (n - days % n) % n. With n = 7, 3 days gives 4 and 8 days gives 1, so
        // (7 - 1) % 7 = 6; the outer modulo maps a day count that is a multiple of n back to 0.
        for (int days : new int[]{3, n + 1}) {
            AppDriver.app().getSharedPreferences("DailyPaintingPrefs", Context.MODE_PRIVATE).edit()
                    .putLong("first_install_date", System.currentTimeMillis() - days * 86_400_000L).commit();
            Activity main = openDaily();
            today(paintings(main)).performClick();
            // Takes the started intent directly, without running the download screen, since only
            // its picId is checked.
            Intent started = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertEquals(ids.getString((n - days % n) % n), started.getStringExtra("picId"));
            // The activity is finished so that the next round launches a new one that reads the
            // new date.
            main.finish();
        }
    }

    private static JSONArray dailyIds() throws Exception {
        try (InputStream in = AppDriver.app().getAssets().open("tabdaily.json")) {
            JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            JSONArray ids = new JSONArray();
            for (int i = 0; i < data.length(); i++) ids.put(data.getJSONObject(i).getString("picId"));
            return ids;
        }
    }
}
