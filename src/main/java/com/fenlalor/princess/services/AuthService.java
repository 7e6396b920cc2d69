package com.fenlalor.princess.services;

import com.fenlalor.princess.utils.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Signs the device in with the game server. The answer's data holds token, userId, displayName
 * and avatarUrl.
 */
public class AuthService {
    private final ApiClient apiClient = ApiClient.getInstance();

    public void registerDevice(String deviceId, String deviceModel, ApiClient.ApiCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", deviceId);
            body.put("deviceModel", deviceModel);
            apiClient.post("/auth/register", body, callback);
        } catch (JSONException e) {
            callback.onFailure(new IOException(e));
        }
    }
}
