package com.fenlalor.princess.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.fenlalor.stubserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: runs the app as a device would, against the game server stand-in. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the stand-in on a free loopback port and points the app at it. */
    public static GameServer startServer() throws Exception {
        GameServer server = GameServer.start(0);
        System.setProperty("princess.server", server.baseUrl());
        return server;
    }

    /** The app's singletons outlive each test's application: reset them as a new process would. */
    public static void freshProcess() throws Exception {
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        // Frames come only as the clock moves, as on a device: endless animations (the mystery card's
        // shake) would otherwise keep one idle call drawing frames forever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        Field field = RemoteConfigManager.class.getDeclaredField("sharedInstance");
        field.setAccessible(true);
        field.set(null, null);
        RemoteConfigManager.getInstance().loadRemote();
        Utils.sourceColor = "";
        Utils.subSourceColor = 0;
        com.fenlalor.princess.ui.bases.BaseActivity.sourceView = "";
        ShadowLooper.idleMainLooper();
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The launcher activity that the manifest names, started as the home screen would. */
    public static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Runs the main looper (and lets the network threads work) until the condition holds: the clock
     * moves up to virtualMs, then a loaded machine's network calls get up to 10 s of real time more.
     */
    public static boolean runUntil(BooleanSupplier condition, long virtualMs) throws InterruptedException {
        return run(condition, virtualMs, 10000);
    }

    private static boolean run(BooleanSupplier condition, long virtualMs, long realMs) throws InterruptedException {
        long realDeadline = System.currentTimeMillis() + realMs;
        for (long waited = 0; waited <= virtualMs || System.currentTimeMillis() < realDeadline; waited += 100) {
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
            if (waited <= virtualMs) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for the activity that the app starts next and starts it. */
    public static Activity next(long virtualMs) throws Exception {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, virtualMs);
        return started[0] == null ? null : start(started[0]);
    }

    public static void idle(long virtualMs) throws InterruptedException {
        run(() -> false, virtualMs, 0);
    }

    /** Saves what the activity shows as a PNG under target/screens. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Every view under root (depth first) that the test picks. */
    public static java.util.List<View> views(View root, java.util.function.Predicate<View> pick) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (pick.test(root)) found.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(views(group.getChildAt(i), pick));
        }
        return found;
    }

    /** Every view under root (root included) of the given type, in layout order. */
    public static <T extends View> java.util.List<T> views(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (View view : views(root, type::isInstance)) found.add(type.cast(view));
        return found;
    }

    /** A one-finger tap at (x, y) in the view's own coordinates, as its touch listener gets it. */
    public static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + 50 * action, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the bottom-bar item of Main with this id (the bar tags each item with its id) and lets the tab open. */
    public static void clickTab(Activity main, int id) throws InterruptedException {
        main.findViewById(com.fenlalor.princess.R.id.bottomNavigate).findViewWithTag(id).performClick();
        idle(300);
    }

    /** The repository's writers run on the shared write pool: wait until it has been idle twice in a row. */
    public static void drainWrites() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) com.fenlalor.princess.room.AppDatabase.databaseWriteExecutor;
        long deadline = System.currentTimeMillis() + 10_000;
        int idle = 0;
        while (idle < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle = pool.getCompletedTaskCount() == pool.getTaskCount() ? idle + 1 : 0;
        }
    }

    /** Registers a device with the stand-in, as another phone would; answers its token. */
    public static String register(GameServer server, String device) throws Exception {
        String body = http(server, "POST", "/v1/auth/register", null, "application/json", ("{\"deviceId\":\"" + device + "\"}").getBytes(StandardCharsets.UTF_8));
        return new org.json.JSONObject(body).getJSONObject("data").getString("token");
    }

    /** Shares an 8 px picture as picId for the token's user (multipart, as the app uploads). */
    public static void share(GameServer server, String token, String picId) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--b\r\nContent-Disposition: form-data; name=\"picId\"\r\n\r\n" + picId + "\r\n--b\r\n"
                + "Content-Disposition: form-data; name=\"image\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, body);
        body.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        http(server, "POST", "/v1/photos", token, "multipart/form-data; boundary=b", body.toByteArray());
    }

    public static String http(GameServer server, String method, String path, String token, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
