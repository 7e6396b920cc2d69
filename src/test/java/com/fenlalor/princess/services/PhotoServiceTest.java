/*
 * Calls PhotoService, UserService and AuthService over HTTP against a GameServer that is started
 * once for the whole class. Every request goes through call, which turns ApiClient's asynchronous
 * callback into a JSONObject and waits for it. signIn registers a device and stores the returned
 * token in the ApiClient singleton, which the later requests then carry. The server and the
 * ApiClient state are shared by all tests, so a token can remain from an earlier test; the refusal
 * test clears it before its check.
 */
package com.fenlalor.princess.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.stubserver.GameServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.zip.ZipInputStream;

/** The app's services against the game server stand-in, reached through the "princess.server" setting. */
@RunWith(RobolectricTestRunner.class)
public class PhotoServiceTest {
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // The server property is cleared before the server stops, so no later test class reaches a
        // stopped server through it.
        System.clearProperty("princess.server");
        server.stop();
    }

    /** Splash, share, Community and Profile read these answers: a shared photo is listed with its owner, likes and new name. */
    @Test
    public void sharedPhotoIsListedWithItsOwnerLikesAndProfileName() throws Exception {
        JSONObject me = signIn("device-a");
        File png = File.createTempFile("photo", ".png");
        // The file starts with the PNG signature bytes followed by filler; the server must return
        // the same bytes at photoUrl.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        PhotoService photos = new PhotoService();

        JSONObject shared = call(cb -> photos.sharePhoto("42", png, "mine", cb)).getJSONObject("data");
        String photoId = shared.getString("photoId");
        assertEquals(me.getString("userId"), shared.getJSONObject("user").getString("userId"));
        assertArrayEquals(Files.readAllBytes(png.toPath()), get(shared.getString("photoUrl")));

        JSONObject mine = call(cb -> photos.getMyPhotos(1, 50, cb)).getJSONObject("data");
        // The shared photo must come first both in the user's own list and in the recent list.
        assertEquals(photoId, mine.getJSONArray("photos").getJSONObject(0).getString("photoId"));
        JSONObject recent = call(cb -> photos.getRecentPhotos(1, 14, cb)).getJSONObject("data");
        JSONObject first = recent.getJSONArray("photos").getJSONObject(0);
        assertEquals(photoId, first.getString("photoId"));
        assertEquals("42", first.getString("picId"));
        assertEquals(me.getString("displayName"), first.getJSONObject("user").getString("displayName"));
        // With a page size of 14, the single shared photo fits on one page.
        assertEquals(1, recent.getJSONObject("pagination").getInt("totalPages"));

        // A like raises the count to 1, and the most-liked photo reports isLiked for this user; an
        // unlike takes the count back to 0.
        JSONObject liked = call(cb -> photos.likePhoto(photoId, cb)).getJSONObject("data");
        assertEquals(1, liked.getInt("likesCount"));
        JSONObject top = call(photos::getMostLikedPhoto).getJSONObject("data");
        assertEquals(photoId, top.getString("photoId"));
        assertTrue(top.getBoolean("isLiked"));
        JSONObject unliked = call(cb -> photos.unlikePhoto(photoId, cb)).getJSONObject("data");
        assertEquals(0, unliked.getInt("likesCount"));
        assertFalse(unliked.getBoolean("isLiked"));

        // The profile is renamed with a null avatar; the recent list then shows the new name while
        // the avatar URL stays the one from sign-in.
        assertTrue(call(cb -> new UserService().updateProfile("Anna", null, cb)).getBoolean("success"));
        first = call(cb -> photos.getRecentPhotos(1, 14, cb)).getJSONObject("data").getJSONArray("photos").getJSONObject(0);
        assertEquals("Anna", first.getJSONObject("user").getString("displayName"));
        assertEquals(me.getString("avatarUrl"), first.getJSONObject("user").getString("avatarUrl"));
    }

    /** Callers take HTTP errors to onError: no token is 401, an unknown photo 404, both {success:false, message}. */
    @Test
    public void requestsWithoutTokenOrForUnknownPhotoAreRefused() throws Exception {
        PhotoService photos = new PhotoService();
        // Clearing the token makes the next request go out without auth, which the server answers
        // with 401.
        ApiClient.getInstance().clearAuthToken();
        JSONObject noToken = call(cb -> photos.getRecentPhotos(1, 14, cb));
        assertEquals(401, noToken.getInt("code"));
        assertFalse(noToken.getBoolean("success"));

        // Signing in first ensures that the 404 comes from the unknown photo id and not from a
        // missing token.
        signIn("device-b");
        JSONObject unknown = call(cb -> photos.likePhoto("no-such-photo", cb));
        assertEquals(404, unknown.getInt("code"));
        assertEquals("Photo not found", unknown.getString("message"));
    }

    /** A picture link of the shipped data reaches the stand-in: its zip holds line.png and color.png; a missing picture is 404. */
    @Test
    public void pictureLinksReachTheStandIn() throws Exception {
        // ApiClient.link turns the catalogue URL into one served by the test server; the zip's
        // first two entries are checked in order.
        byte[] zip = get(ApiClient.link("https://photos.example/v1/files/zips/42.zip"));
        ZipInputStream entries = new ZipInputStream(new java.io.ByteArrayInputStream(zip));
        assertEquals("line.png", entries.getNextEntry().getName());
        assertEquals("color.png", entries.getNextEntry().getName());
        // getResponseCode reports the 404 without throwing, whereas openStream, as used in get,
        // throws for an error status.
        HttpURLConnection missing = (HttpURLConnection) new URL(ApiClient.link("https://photos.example/v1/files/zips/7missing.zip")).openConnection();
        assertEquals(404, missing.getResponseCode());
    }

    private static JSONObject signIn(String deviceId) throws Exception {
        // The registration data holds the token, userId, displayName and avatarUrl that the first
        // test compares against.
        JSONObject data = call(cb -> new AuthService().registerDevice(deviceId, "Robolectric", cb)).getJSONObject("data");
        ApiClient.getInstance().setAuthToken(data.getString("token"));
        return data;
    }

    /** ApiClient answers on an OkHttp thread; an error answer gets its HTTP code as "code". */
    private static JSONObject call(Consumer<ApiClient.ApiCallback> request) throws Exception {
        CompletableFuture<JSONObject> result = new CompletableFuture<>();
        request.accept(new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    result.complete(new JSONObject(response));
                } catch (Exception e) {
                    // An answer body that is not JSON fails the future, so result.get throws
                    // instead of returning.
                    result.completeExceptionally(e);
                }
            }

            @Override
            public void onError(int code, String message) {
                try {
                    // The error body is parsed as JSON and the HTTP status is added under "code";
                    // a body that is not JSON fails the future.
                    result.complete(new JSONObject(message).put("code", code));
                } catch (Exception e) {
                    result.completeExceptionally(e);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A network failure fails the future, so result.get throws an ExecutionException
                // that wraps the IOException.
                result.completeExceptionally(e);
            }
        });
        // If no callback arrives within 10 s, get throws a TimeoutException and the test fails.
        return result.get(10, TimeUnit.SECONDS);
    }

    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
