/*
 * Collects the device's Android ID, app version name, model, OS release and locale, packs them
 * with the given FCM token into a JSON object, and posts it to a fixed endpoint. OkHttp sends the
 * request asynchronously, so saveFcmToken returns before any reply, and the outcome is only
 * written to the log.
 */
package com.fenlalor.princess.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FcmApiClient {
    private static final String TAG = "FcmApiClient";
    private static final String API_URL = "https://device-api.example/device/api/v1/fcm/save";
    
    public static void saveFcmToken(Context context, String fcmToken) {
        // Any failure while gathering data or building the JSON, such as a missing package entry
        // from getPackageInfo, is logged and no request is sent.
        try {
            // Lấy device ID
            String deviceId = Settings.Secure.getString(context.getContentResolver(), 
                    Settings.Secure.ANDROID_ID);
            
            // Lấy version name
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            
            // Lấy thông tin ứng dụng và thiết bị
            String info = "Application Version: " + versionName + 
                         " OS: android" +
                         " Model: " + Build.MODEL +
                         " System Version: " + Build.VERSION.RELEASE;
            
            // Lấy ngôn ngữ
            String language = context.getResources().getConfiguration().locale.toString();
            
            // Tạo JSON object
            JSONObject jsonRequest = new JSONObject();
            // app_id, os, device_type and country are the same constants on every device; only the
            // other fields vary.
            jsonRequest.put("app_id", 88);
            jsonRequest.put("device_id", deviceId);
            jsonRequest.put("os", "android");
            jsonRequest.put("info", info);
            jsonRequest.put("subversion", versionName);
            jsonRequest.put("device_type", 4);
            jsonRequest.put("lang", language);
            jsonRequest.put("fcm", fcmToken);
            jsonRequest.put("country", "VN");
            
            // Gọi API
            sendPostRequest(jsonRequest);
            
        } catch (Exception e) {
            Log.e(TAG, "Error preparing request: " + e.getMessage());
        }
    }
    
    private static void sendPostRequest(JSONObject jsonRequest) {
        // A new OkHttpClient is built for every call.
        OkHttpClient client = new OkHttpClient();
        
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is the JSON object's text, sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(JSON, jsonRequest.toString());
        
        Request request = new Request.Builder()
                .url(ApiClient.link(API_URL))
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();
        
        // enqueue returns at once; the callbacks run later on an OkHttp worker thread, not on the
        // caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "API call failed: " + e.getMessage());
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d(TAG, "FCM info saved successfully: " + response.code());
                    // string() reads the whole body and closes it, which releases the response
                    // after logging.
                    String responseData = response.body().string();
                    Log.d(TAG, "Response: " + responseData);
                } else {
                    Log.e(TAG, "Error saving FCM info. Status: " + response.code());
                    String errorBody = response.body().string();
                    Log.e(TAG, "Error response: " + errorBody);
                }
            }
        });
    }
}
