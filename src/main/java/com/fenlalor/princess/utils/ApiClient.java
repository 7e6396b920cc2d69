/*
 * Sends JSON and multipart REST requests through one shared OkHttp client and hands results back
 * through ApiCallback. Callers get the lazily created singleton, optionally set a bearer token,
 * then call a verb method. Each verb joins BASE_URL with the endpoint, adds the Authorization
 * header while a token is held, and passes the request to executeRequest. There the call is logged
 * as an analytics event and enqueued, and its outcome is both tracked and routed to onSuccess,
 * onError or onFailure. A separate static path posts device and push-token details with its own
 * client.
 */
package com.fenlalor.princess.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiClient {
    private static final String TAG = "ApiClient";
    private static final String BASE_URL = "https://photos.example/v1";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    
    private static ApiClient instance;
    /**
     * Shared client; its interceptor rewrites every request URL through link(), so a set
     * princess.server override applies to all verb methods.
     */
    private final OkHttpClient client;
    /**
     * Read when each request is built, so changing it doesn't affect requests already enqueued.
     */
    private String authToken;

    private ApiClient() {
        // Connect, read and write timeouts are 30 s each; the interceptor rebuilds each request
        // with the URL from link() before it proceeds.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(link(chain.request().url().toString())).build()))
                .build();
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The system property "princess.server" (an origin such as the local stand-in's) replaces the
     * default server hosts in a link; without it the link is returned as it is.
     */
    public static String link(String url) {
        String server = System.getProperty("princess.server");
        // Only a match at the very start is replaced, so the path and query stay; a URL on any
        // other host, or a null URL, comes back unchanged.
        return server == null || url == null ? url : url.replaceFirst("^https://(photos|device-api)\\.example", server);
    }

    public void setAuthToken(String token) {
        this.authToken = token;
        Log.d(TAG, "Auth token set: " + (token != null ? "Token length: " + token.length() : "null"));
    }

    public String getAuthToken() {
        return authToken;
    }

    public void clearAuthToken() {
        this.authToken = null;
        Log.d(TAG, "Auth token cleared");
    }

    /**
     * The endpoint is appended verbatim, so it needs a leading slash: "/users" gives the path
     * /v1/users.
     */
    public void get(String endpoint, ApiCallback callback) {
        String url = BASE_URL + endpoint;
        Log.d(TAG, "GET Request: " + url);

        Request.Builder builder = new Request.Builder().url(url).get();

        // Without a token the request is still sent, unauthenticated.
        if (authToken != null) {
            builder.addHeader("Authorization", "Bearer " + authToken);
            Log.d(TAG, "Adding Authorization header");
        }

        executeRequest(builder.build(), callback);
    }

    /**
     * jsonBody must be non-null; its toString() is both logged and sent as UTF-8 JSON.
     */
    public void post(String endpoint, JSONObject jsonBody, ApiCallback callback) {
        String url = BASE_URL + endpoint;
        Log.d(TAG, "POST Request: " + url);
        Log.d(TAG, "Request Body: " + jsonBody.toString());
        
        RequestBody body = RequestBody.create(JSON, jsonBody.toString());
        Request.Builder builder = new Request.Builder().url(url).post(body);

        if (authToken != null) {
            builder.addHeader("Authorization", "Bearer " + authToken);
            Log.d(TAG, "Adding Authorization header");
        }

        executeRequest(builder.build(), callback);
    }

    public void put(String endpoint, JSONObject jsonBody, ApiCallback callback) {
        String url = BASE_URL + endpoint;
        Log.d(TAG, "PUT Request: " + url);
        Log.d(TAG, "Request Body: " + jsonBody.toString());

        RequestBody body = RequestBody.create(JSON, jsonBody.toString());
        Request.Builder builder = new Request.Builder().url(url).put(body);

        if (authToken != null) {
            builder.addHeader("Authorization", "Bearer " + authToken);
            Log.d(TAG, "Adding Authorization header");
        }

        executeRequest(builder.build(), callback);
    }

    public void delete(String endpoint, ApiCallback callback) {
        String url = BASE_URL + endpoint;
        Log.d(TAG, "DELETE Request: " + url);

        Request.Builder builder = new Request.Builder().url(url).delete();

        if (authToken != null) {
            builder.addHeader("Authorization", "Bearer " + authToken);
            Log.d(TAG, "Adding Authorization header");
        }

        executeRequest(builder.build(), callback);
    }

    /**
     * The caller supplies a ready body carrying its own content type, such as multipart with a
     * boundary; only a JSON accept header is added.
     */
    public void putMultipart(String endpoint, RequestBody body, ApiCallback callback) {
        String url = BASE_URL + endpoint;
        Log.d(TAG, "PUT Multipart Request: " + url);
        Log.d(TAG, "Content-Type: " + body.contentType());
        
        Request.Builder builder = new Request.Builder()
                .url(url)
                .put(body)
                .addHeader("accept", "application/json");

        if (authToken != null) {
            builder.addHeader("Authorization", "Bearer " + authToken);
            Log.d(TAG, "Adding Authorization header");
        }

        executeRequest(builder.build(), callback);
    }

    public void postMultipart(String endpoint, RequestBody body, ApiCallback callback) {
        String url = BASE_URL + endpoint;
        Log.d(TAG, "POST Multipart Request: " + url);
        Log.d(TAG, "Request body content type: " + body.contentType());
        
        // Unlike the other verbs, build errors such as an unparsable URL, which Request.Builder
        // reports as IllegalArgumentException, are passed to callback.onFailure instead of
        // reaching the caller.
        try {
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("accept", "application/json");

            if (authToken != null) {
                builder.addHeader("Authorization", "Bearer " + authToken);
                Log.d(TAG, "Adding Authorization header");
            } else {
                // The request is still sent without the header.
                Log.e(TAG, "Auth token is null! Authorization header will not be added.");
            }

            Request request = builder.build();
            Log.d(TAG, "Request method: " + request.method());
            Log.d(TAG, "Request URL: " + request.url());
            Log.d(TAG, "Request headers: " + request.headers().names());

            executeRequest(request, callback);
        } catch (Exception e) {
            Log.e(TAG, "Error creating request: " + e.getMessage());
            e.printStackTrace();
            callback.onFailure(new IOException("Error creating request: " + e.getMessage()));
        }
    }

    /**
     * Runs asynchronously: enqueue returns at once and OkHttp invokes the callback on a background
     * thread, so callers must switch threads before touching views. Each tracking call has its own
     * try, so an analytics error never stops the request or the callback.
     */
    private void executeRequest(Request request, ApiCallback callback) {
        Log.d(TAG, "Executing request: " + request.method() + " " + request.url());
        Log.d(TAG, "Request Headers: " + request.headers().names());
        
        // Track API request start
        String endpoint = request.url().encodedPath();
        String method = request.method();
        try {
            YNMAirBridge.getInstance().logCustomEvent(new Event("api_request",null,method + " " + endpoint + " request"));
        } catch (Exception e) {
            Log.e(TAG, "Error tracking API event: " + e.getMessage());
        }
        
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as no connection, a timeout or a cancelled call end here,
                // with no response code.
                Log.e(TAG, "Request failed: " + e.getMessage());
                Log.e(TAG, "Request URL: " + call.request().url());
                
                // Track API request failure
                try {
                    String endpoint = call.request().url().encodedPath();
                    String method = call.request().method();
                    YNMAirBridge.getInstance().logCustomEvent(new Event("api_request",null,method + " " + endpoint + " - " + e.getMessage() + " fail"));
                } catch (Exception ex) {
                    Log.e(TAG, "Error tracking API fail event: " + ex.getMessage());
                }
                
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody;
                try {
                    // string() reads the whole body and closes it, so the body can't be read
                    // again; on a read error the response is closed here and reported as
                    // onFailure.
                    responseBody = response.body().string();
                } catch (IOException e) {
                    Log.e(TAG, "Error reading response body: " + e.getMessage());
                    response.close();
                    callback.onFailure(e);
                    return;
                }
                Log.d(TAG, "Response Code: " + response.code());
                Log.d(TAG, "Response Headers: " + response.headers());
                Log.d(TAG, "Response Body: " + responseBody);
                
                // Track API response
                String endpoint = call.request().url().encodedPath();
                String method = call.request().method();
                
                // isSuccessful means a 2xx code; a 404 or 500 goes to onError with the body text,
                // not to onFailure.
                if (response.isSuccessful()) {
                    try {
                        YNMAirBridge.getInstance().logCustomEvent(new Event("api_request",null,method + " " + endpoint + " - " + response.code() + " success"));
                    } catch (Exception e) {
                        Log.e(TAG, "Error tracking API success event: " + e.getMessage());
                    }
                    callback.onSuccess(responseBody);
                } else {
                    try {
                        YNMAirBridge.getInstance().logCustomEvent(new Event("api_request",null,method + " " + endpoint + " - " + response.code() + " fail"));
                    } catch (Exception e) {
                        Log.e(TAG, "Error tracking API error event: " + e.getMessage());
                    }
                    callback.onError(response.code(), responseBody);
                }
            }
        });
    }

    /**
     * One of these is called per request: onSuccess with the body, onError with the status code
     * and body, or onFailure for I/O and build errors.
     */
    public interface ApiCallback {
        void onSuccess(String response);

        void onError(int code, String message);

        void onFailure(IOException e);
    }

    /**
     * Fire-and-forget: collects device details, builds the JSON payload and posts it. Any failure
     * while preparing, such as missing package info, is only logged, and the caller learns nothing
     * of the outcome.
     */
    public static void saveFcmToken(Context context, String fcmToken) {
        try {
            // Lấy thông tin thiết bị
            String device_id = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String version_name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            String info = "Application Version: " + version_name + " " + "OS: android " + "Model: "
                    + Build.MODEL + " " + "System Version: " + Build.VERSION.RELEASE;

            // Locale.toString gives forms such as en_US.
            String lang = context.getResources().getConfiguration().locale.toString();
            int device_type = 4;

            // Tạo JSON Object
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("app_id", 88);
            jsonRequest.put("device_id", device_id);
            jsonRequest.put("os", "android");
            jsonRequest.put("info", info);
            jsonRequest.put("subversion", version_name);
            jsonRequest.put("device_type", device_type);
            jsonRequest.put("lang", lang);
            jsonRequest.put("fcm", fcmToken);
            jsonRequest.put("country", "VN");

            // Send the POST request
            sendPostRequest(jsonRequest);

        } catch (Exception e) {
            Log.e(TAG, "Error preparing request: " + e.getMessage());
        }
    }

    /**
     * Builds a fresh OkHttpClient with default settings on each call. It lacks the shared client's
     * interceptor, so link() is applied to the URL directly. The payload goes to BASE_URL itself
     * with no endpoint, and the result is only logged.
     */
    private static void sendPostRequest(JSONObject jsonRequest) {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonRequest.toString()
        );

        Request request = new Request.Builder()
                .url(link(BASE_URL))
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "API call failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Either branch reads the body with string(), which also closes the response.
                if (response.isSuccessful()) {
                    Log.d(TAG, "FCM info saved successfully: " + response.code());
                    Log.d(TAG, "Response: " + response.body().string());
                } else {
                    Log.e(TAG, "Error saving FCM info. Status: " + response.code());
                    Log.e(TAG, "Error response: " + response.body().string());
                }
            }
        });
    }
}
