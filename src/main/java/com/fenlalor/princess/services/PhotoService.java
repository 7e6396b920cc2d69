/*
 * Turns each community photo action into one ApiClient request. Lists and the most-liked photo use
 * GET, liking is a POST and unliking a DELETE on the same path, and sharing is a multipart POST.
 * page, limit and shareId are concatenated into the path as given, and each call hands its
 * callback to ApiClient.
 */
package com.fenlalor.princess.services;

import com.fenlalor.princess.utils.ApiClient;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Community photos on the game server. Every call needs the auth token set on ApiClient; answers
 * are {success, message?, data}.
 */
public class PhotoService {
    private final ApiClient apiClient = ApiClient.getInstance();

    public void getMyPhotos(int page, int limit, ApiClient.ApiCallback callback) {
        apiClient.get("/photos/me?page=" + page + "&limit=" + limit, callback);
    }

    public void getRecentPhotos(int page, int limit, ApiClient.ApiCallback callback) {
        apiClient.get("/photos/recent?page=" + page + "&limit=" + limit, callback);
    }

    public void getMostLikedPhoto(ApiClient.ApiCallback callback) {
        apiClient.get("/photos/most-liked", callback);
    }

    public void likePhoto(String shareId, ApiClient.ApiCallback callback) {
        apiClient.post("/photos/" + shareId + "/like", new JSONObject(), callback);
    }

    public void unlikePhoto(String shareId, ApiClient.ApiCallback callback) {
        apiClient.delete("/photos/" + shareId + "/like", callback);
    }

    public void sharePhoto(String picId, File imageFile, String caption, ApiClient.ApiCallback callback) {
        // Builds a multipart form with three parts. picId and caption are text fields, and the
        // file is sent as image/png under the file's own name.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("picId", picId)
                .addFormDataPart("caption", caption)
                .addFormDataPart("image", imageFile.getName(), RequestBody.create(MediaType.parse("image/png"), imageFile))
                .build();
        apiClient.postMultipart("/photos", body, callback);
    }
}
