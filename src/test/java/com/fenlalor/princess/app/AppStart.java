/*
 * Walks the app through its start screens under Robolectric against a local GameServer and saves a
 * numbered PNG of each activity it reaches. It follows one started activity at a time; when
 * MainActivity appears, tabs 2 to 4 are opened and captured, and then the walk ends.
 */
package com.fenlalor.princess.app;

import android.app.Activity;

import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.stubserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the game server stand-in, launches the launcher activity,
 * runs the main looper through the splash, and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        // Setting the start.log system property sends Robolectric's log output to standard out.
        if (Boolean.getBoolean("start.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        GameServer server = AppDriver.startServer();
        try {
            AppDriver.freshProcess();
            Activity screen = AppDriver.launch();
            AppDriver.idle(1000);
            AppDriver.screenshot(screen, "01-" + screen.getClass().getSimpleName());
            // The walk stops when no activity starts within 30 s of virtual time, or once i
            // reaches 10, so screens 2 to 9 at most are saved and a chain of redirects cannot run
            // forever.
            for (int i = 2; (screen = AppDriver.next(30000)) != null && i < 10; i++) {
                AppDriver.idle(2000);
                AppDriver.screenshot(screen, String.format("%02d-%s", i, screen.getClass().getSimpleName()));
                System.out.println("Screen: " + screen.getClass().getName());
                if (screen instanceof MainActivity) {
                    for (int tab = 2; tab <= 4; tab++) {
                        AppDriver.clickTab(screen, tab);
                        AppDriver.idle(2000);
                        AppDriver.screenshot(screen, String.format("%02d-MainActivity-tab%d", i, tab));
                    }
                    break;
                }
            }
        } finally {
            // Stopping in finally frees the server's port even when a step throws.
            server.stop();
        }
    }
}
