package com.fenlalor.princess.services;

import com.fenlalor.princess.utils.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Profile of the signed-in user. A null argument is left out of the request, so the server keeps
 * that value.
 */
public class UserService {
    private final ApiClient apiClient = ApiClient.getInstance();

    public void updateProfile(String displayName, String avatarAssetName, ApiClient.ApiCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("displayName", displayName);
            body.put("avatarUrl", avatarAssetName);
            apiClient.put("/users/me", body, callback);
        } catch (JSONException e) {
            callback.onFailure(new IOException(e));
        }
    }
}
