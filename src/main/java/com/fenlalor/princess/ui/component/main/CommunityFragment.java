/*
 * Shows a community feed of shared photos in a two-column grid, with an optional full-width "most
 * liked" photo above it, plus coin and subscription shortcuts. Each page is fetched from
 * PhotoService, parsed from JSON into SharedPictureEntity objects, stored through DataRepository,
 * and then added on the UI thread to sharedPictures, which is handed to CommunityEpoxyController.
 * Network callbacks can arrive off the main thread, so every view or list change is posted through
 * runOnUiThread. The isLoading flag keeps page requests one at a time. Like taps change the entity
 * at once and undo the change if the server call fails or reports no success.
 */
package com.fenlalor.princess.ui.component.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.event.YNMAirBridgeDefaultEvent;
import com.fenlalor.princess.R;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.services.PhotoService;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.main.epoxy.CommunityEpoxyController;
import com.fenlalor.princess.ui.component.share.ImagePostActivity;
import com.fenlalor.princess.ui.component.subscription.SubcriptionNewActivity;
import com.fenlalor.princess.ui.component.subscription.SubscriptionActivity;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.fenlalor.princess.view.PromoOfferButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the controller's click listener for both the top slot and the grid items, so the
 * controller calls back into this fragment for every navigation and like action.
 */
public class CommunityFragment extends Fragment implements CommunityEpoxyController.TopLikeClickCallbacks, CommunityEpoxyController.CommunityItemClickCallbacks {

    private static final String TAG = "CommunityFragment";

    /**
     * Page size sent with every recent-photos request; the server's pagination block decides which
     * page actually came back.
     */
    private static final int ITEMS_PER_PAGE = 14;

    private RecyclerView communityRecyclerView;
    private CommunityEpoxyController epoxyController;
    private ConstraintLayout layoutCoin;
    private TextView coinText;

    // Data and pagination variables
    private DataRepository repository;
    private PhotoService photoService;
    /**
     * Last page number the server reported; set from the response, not from the requested page, so
     * a failed request leaves it unchanged.
     */
    private int currentPage = 1;
    /**
     * Upper bound for infinite scrolling; stays at 1 until a response says otherwise, so no next
     * page is requested before the first load succeeds.
     */
    private int totalPages = 1;
    /**
     * Set before a page request starts and cleared only on the UI thread once the result or an
     * error is handled; loadRecentPhotos returns at once while it is true.
     */
    private boolean isLoading = false;
    /**
     * Grows across pages and is cleared only on a refresh; the same list object is handed to the
     * controller on every update.
     */
    private List<SharedPictureEntity> sharedPictures = new ArrayList<>();
    private SharedPictureEntity topPicture;
    /**
     * The top photo's liked flag is kept here rather than read back from topPicture, and the like
     * handlers and revert for the top slot toggle this field.
     */
    private boolean isTopPhotoLiked = false;

    private ProgressBar loadingProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button retryButton;
    private PromoOfferButton btnSub;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Resolves the shared repository and a new PhotoService before any view exists, because
        // onCreateView starts loading right away and needs both.
        super.onCreate(savedInstanceState);
        this.repository = RoomManagerProvider.getInstance(requireContext()).getRepository();
        this.photoService = new PhotoService();
        YNMAirBridgeDefaultEvent.pushEventScreenView(new YNMAirBridge.AppData("TapCommunity", ""));
        // Static fields that stay set after this fragment is gone; this marks community as the
        // current source for any code that reads them.
        Utils.sourceColor = "Community";
        BaseActivity.sourceView = "community";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);

        // Initialize views
        communityRecyclerView = view.findViewById(R.id.communityRecyclerView);
        // The bottom progress bar is used for later pages and the swipe spinner for page 1, so
        // both are looked up here.
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        retryButton = view.findViewById(R.id.retryButton);
        btnSub = view.findViewById(R.id.btn_sub);

        layoutCoin = view.findViewById(R.id.layout_coin);
        // The coin area is hidden entirely when coin rewards are disabled, though its click
        // handler is still attached below.
        layoutCoin.setVisibility(!Utils.isEnableCoinReward()?View.GONE:View.VISIBLE);
        coinText = view.findViewById(R.id.coinText);
        setupCoinLayout();
        setupSubscriptionButton();

        // Setup retry button
        retryButton.setOnClickListener(v -> {
            // Retries the page after currentPage. Since currentPage only moves on success, this
            // asks again for the page that just failed.
            retryButton.setVisibility(View.GONE);
            loadRecentPhotos(currentPage + 1, false);
        });

        // Setup SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull while a request is running is not queued; the spinner is stopped at once and
            // the gesture is dropped.
            if (!isLoading) {               
                // Load recent photos
                loadRecentPhotos(1, true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Setup controller
        epoxyController = new CommunityEpoxyController(this, this);

        // Set up GridLayoutManager to make top image span full width
        final GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        // Position 0 takes both of the 2 spans, so the top photo fills the row and the grid items
        // below pair up two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // First item (top picture) spans 2 columns (full width)
                // All other items span 1 column (half width)
                return position == 0 ? 2 : 1;
            }
        });

        communityRecyclerView.setLayoutManager(layoutManager);
        communityRecyclerView.setAdapter(epoxyController.getAdapter());

        // Setup scroll listener for infinite scrolling
        setupScrollListener();

        // Initialize data - always load fresh data since we're using API-based pagination
        currentPage = 1;
        // Always load fresh data on fragment creation
        loadRecentPhotos(1, true); // Load first page
        // Runs without a loading guard, so it also runs again from onResume; each call first
        // clears the top slot.
        loadMostLikedPhoto();

        return view;
    }


    private void setupScrollListener() {
        communityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Start loading when the end of the list is visible
                    if (!isLoading && currentPage < totalPages) {
                        // True once the last item is on screen. For example, with 15 items, first
                        // visible position 9 and 6 children, 9 + 6 = 15 >= 15, so the next page is
                        // requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Load next page
                            loadRecentPhotos(currentPage + 1, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCoinDisplay();
        updateSubscriptionButton();
        
        // If we already have data loaded, just refresh it
        // Otherwise, load fresh data
        currentPage = 1;
        // Both branches request page 1 as a refresh, so each resume replaces the list with a fresh
        // first page. Right after onCreateView this call returns early if the first request is
        // still in flight.
        if (sharedPictures.isEmpty()) {
            loadRecentPhotos(1, true);
        } else {
            // Refresh the first page data
            loadRecentPhotos(1, true);
        }
        loadMostLikedPhoto();
    }


    /**
     * Requests one page and, on success, either replaces the list (isRefresh) or appends to it.
     * Every outcome, including a server reply with success false, a parse exception, an HTTP error
     * and an I/O failure, ends either in the UI runnable or in handleError, both of which clear
     * isLoading and hide the spinners.
     */
    private void loadRecentPhotos(int page, boolean isRefresh) {
        if (isLoading) return;

        // Set before the UI post and the network call, so a scroll event in between cannot start a
        // second request.
        isLoading = true;

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Page 1 shows the pull-to-refresh spinner; any later page shows the bottom
                // progress bar instead.
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(true);
                } else {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                }
            });
        }

        // Make API call directly with pagination
        photoService.getRecentPhotos(page, ITEMS_PER_PAGE, new ApiClient.ApiCallback() {
            // This callback may run off the main thread, which is why the parsing and repository
            // writes happen here and the list and view changes are posted afterwards.
            @Override
            public void onSuccess(String response) {
                try {
                    Log.d(TAG, "API Response: " + response);

                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.optBoolean("success", false)) {
                        JSONObject data = jsonResponse.getJSONObject("data");
                        JSONObject pagination = data.getJSONObject("pagination");

                        // Update pagination info from API response
                        currentPage = pagination.optInt("currentPage", 1);
                        // Missing fields fall back to 1, which stops infinite scrolling after this
                        // page.
                        totalPages = pagination.optInt("totalPages", 1);

                        // Parse the current page's photos
                        JSONArray photosArray = data.getJSONArray("photos");
                        // Throws if any photo lacks a user object, which sends the whole page to
                        // the catch block and handleError.
                        List<SharedPictureEntity> newPictures = parsePhotosArray(photosArray);

                        // Save to repository
                        for (SharedPictureEntity picture : newPictures) {
                            // Each parsed picture is written to the repository on the callback
                            // thread before the UI sees it.
                            repository.insertSharedPicture(picture);
                        }

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // Clear existing data on a fresh load
                                if (isRefresh) {
                                    // Clearing happens inside the UI runnable, so the old list
                                    // stays on screen until the new page is ready.
                                    sharedPictures.clear();
                                }

                                // Add new pictures to current list
                                if (!newPictures.isEmpty()) {
                                    // Only this page is shuffled before it is appended, so items
                                    // already shown keep their positions. For example, page 2's 14
                                    // items land in random order after page 1's.
                                    Collections.shuffle(newPictures);
                                    sharedPictures.addAll(newPictures);
                                    epoxyController.setCommunityPictures(sharedPictures);
                                } else if (sharedPictures.isEmpty()) {
                                    // Reached only when this response is empty and nothing is left
                                    // in the list, which happens on a refresh that returns no
                                    // photos; the controller gets the empty list and a toast
                                    // explains why. An empty later page leaves the list and
                                    // controller unchanged.
                                    epoxyController.setCommunityPictures(sharedPictures);
                                    Toast.makeText(loadingProgressBar.getContext(), R.string.no_shared_pictures_found, Toast.LENGTH_SHORT).show();
                                }

                                isLoading = false;
                                loadingProgressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                            });
                        }
                    } else {
                        // Uses the server's message when there is one, otherwise the localized
                        // default.
                        String errorMessage = jsonResponse.optString("message", getString(R.string.error_loading_photos));
                        handleError(errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleError("Load fail, try again");
                }
            }

            @Override
            public void onError(int statusCode, String errorResponse) {
                Log.e(TAG, "API Error: " + statusCode + " - " + errorResponse);
                handleError("Load fail, try again");
            }

            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "API Failure: " + e.getMessage());
                handleError("Load fail, try again");
            }
        });
    }

    /**
     * Turns each element of the photos array into an entity. Missing string fields become empty
     * strings, a missing displayName becomes "User", a missing like count becomes 0 and isLiked
     * becomes false, but a missing user object throws to the caller.
     */
    private List<SharedPictureEntity> parsePhotosArray(JSONArray photosArray) throws Exception {
        List<SharedPictureEntity> pictures = new ArrayList<>();

        for (int i = 0; i < photosArray.length(); i++) {
            JSONObject photoObject = photosArray.getJSONObject(i);

            String photoId = photoObject.optString("photoId", "");
            String photoUrl = photoObject.optString("photoUrl", "");
            String caption = photoObject.optString("caption", "");
            String picId = photoObject.optString("picId", "");

            // The server timestamp is not parsed; the local time is used instead
            long createdAt = System.currentTimeMillis();

            // Parse user info - photos embed user info directly
            JSONObject userObject = photoObject.getJSONObject("user");
            // User fields come from the nested user object, not from the photo object itself.
            String userId = userObject.optString("userId", "");
            String displayName = userObject.optString("displayName", "User");
            String avatarUrl = userObject.optString("avatarUrl", "");

            boolean isLiked = photoObject.optBoolean("isLiked", false);
            int likesCount = photoObject.optInt("likesCount", 0);

            // Build picture entity
            SharedPictureEntity picture = new SharedPictureEntity(photoId, picId, photoUrl, avatarUrl, displayName,
                                                                userId, likesCount, isLiked);
            // The like count and creation time are set on the entity after it is built.
            picture.setLikesCount(likesCount);
            picture.setCreatedAt(createdAt);

            Log.d(TAG, "Parsed photo: id=" + photoId + ", url=" + photoUrl + ", user=" + displayName);

            pictures.add(picture);
        }

        return pictures;
    }

    /**
     * Ends any page request that did not succeed: clears isLoading, hides both spinners and shows
     * the message. Nothing happens if the fragment has no activity.
     */
    private void handleError(String error) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                isLoading = false;
                loadingProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                // Show retry button for pagination errors
                if (currentPage > 1) {
                    // Shown only when the last page loaded was above 1. With only page 1 loaded, a
                    // failed page 2 gives a toast and no retry button; scrolling again can still
                    // retry it.
                    retryButton.setVisibility(View.VISIBLE);
                }

                Toast.makeText(loadingProgressBar.getContext(), error, Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Opens the post screen for a grid item; the share id is the only thing passed on.
     */
    @Override
    public void onCommunityItemClick(SharedPictureEntity picture) {
        // Navigate to ImagePostActivity with the share ID
        Intent intent = new Intent(requireContext(), ImagePostActivity.class);
        intent.putExtra("shareId", picture.getShareId());
        startActivity(intent);
    }

    /**
     * Toggles the like on a grid item, changing the entity's flag and count before the request and
     * undoing them if the server does not confirm. Likes go to likePhoto and unlikes to
     * unlikePhoto.
     */
    @Override
    public void onCommunityLikeClick(SharedPictureEntity picture) {
        // Get original state before changes
        boolean wasLiked = picture.isLiked();
        // The original count is captured before any change, because the revert restores this exact
        // number rather than recomputing it.
        boolean newIsLiked = !wasLiked;
        int originalLikesCount = picture.getLikesCount();

        // Optimistically update UI
        picture.setLiked(newIsLiked);
        // Unliking never takes the count below zero. For example, a count of 0 stays 0 instead of
        // becoming -1.
        if (newIsLiked) {
            picture.setLikesCount(originalLikesCount + 1);
        } else {
            picture.setLikesCount(Math.max(0, originalLikesCount - 1));
        }

        // The click event is logged before the request, so it is recorded whether or not the
        // server accepts the like.
        if (newIsLiked) {
            YNMAirBridge.getInstance().logCustomEvent(new Event("profile_act", null, "like_click"));
            // Like the photo
            photoService.likePhoto(picture.getShareId(), new ApiClient.ApiCallback() {
                // A 2xx reply can still mean failure: only a true "success" field keeps the
                // change, and anything else, including unparseable JSON, reverts it.
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (!jsonResponse.optBoolean("success", false)) {
                            // If API call fails, revert UI changes
                            revertCommunityLikeState(picture, originalLikesCount);
                        } else {
                            // Push Airbridge Event
                            Map<String, Object> overrideJson = new HashMap<>();
                            // Logged only on a confirmed like; unlikes log no second event.
                            overrideJson.put("asset_parent", picture.getPicId());
                            // A synchronous repository lookup run on the callback thread to attach
                            // the category of the liked picture.
                            overrideJson.put("asset_child", repository.getCategoryIdByPicIdSync(picture.getPicId()));
                            YNMAirBridge.getInstance().logCustomEvent(
                                    new Event("community_act",
                                            null, picture.getShareId(), 0, overrideJson)
                            );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing fails, revert UI changes
                        revertCommunityLikeState(picture, originalLikesCount);
                    }
                }

                @Override
                public void onError(int statusCode, String errorResponse) {
                    // If API call fails, revert UI changes
                    revertCommunityLikeState(picture, originalLikesCount);
                }

                @Override
                public void onFailure(IOException e) {
                    // If API call fails, revert UI changes
                    revertCommunityLikeState(picture, originalLikesCount);
                }
            });
        } else {
            // Unlike the photo
            YNMAirBridge.getInstance().logCustomEvent(new Event("profile_act", null, "unlike_click"));
            photoService.unlikePhoto(picture.getShareId(), new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (!jsonResponse.optBoolean("success", false)) {
                            // If API call fails, revert UI changes
                            revertCommunityLikeState(picture, originalLikesCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing fails, revert UI changes
                        revertCommunityLikeState(picture, originalLikesCount);
                    }
                }

                @Override
                public void onError(int statusCode, String errorResponse) {
                    // If API call fails, revert UI changes
                    revertCommunityLikeState(picture, originalLikesCount);
                }

                @Override
                public void onFailure(IOException e) {
                    // If API call fails, revert UI changes
                    revertCommunityLikeState(picture, originalLikesCount);
                }
            });
        }
    }

    /**
     * Revert community like state when API call fails
     */
    private void revertCommunityLikeState(SharedPictureEntity picture, int originalLikesCount) {
        // Flips the entity's current liked flag rather than setting a stored value, so it restores
        // the original only if nothing else toggled it in between. The count is set back to the
        // number captured before the tap.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Revert the optimistic UI update
                picture.setLiked(!picture.isLiked());
                picture.setLikesCount(originalLikesCount);
                epoxyController.setCommunityPictures(sharedPictures);
                // The +1 skips position 0, the top slot in the grid. If the picture is no longer
                // in sharedPictures, for example after a refresh, indexOf gives -1 and position 0
                // is notified.
                epoxyController.notifyModelChanged(sharedPictures.indexOf(picture) + 1);

                Toast.makeText(requireContext(), getString(R.string.error_updating_like_status), Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Does nothing when the controller passes null for an empty top slot.
     */
    @Override
    public void onTopImageClick(SharedPictureEntity picture) {
        if (picture == null) return;

        // Navigate to ImagePostActivity with the share ID
        Intent intent = new Intent(requireContext(), ImagePostActivity.class);
        intent.putExtra("shareId", picture.getShareId());
        startActivity(intent);
    }

    /**
     * Same optimistic toggle as for grid items, but the liked flag lives in isTopPhotoLiked
     * instead of on the entity, and no analytics events are logged.
     */
    @Override
    public void onTopLikeClick(SharedPictureEntity picture) {
        if (picture == null) return;

        // Get original state before changes
        int originalLikesCount = picture.getLikesCount();
        // Derived from the fragment field, not from picture.isLiked(), so the entity's own liked
        // flag stays unchanged here.
        boolean newIsLiked = !isTopPhotoLiked;

        // Optimistically update UI
        isTopPhotoLiked = newIsLiked;
        if (newIsLiked) {
            picture.setLikesCount(originalLikesCount + 1);
        } else {
            picture.setLikesCount(Math.max(0, originalLikesCount - 1));
        }

        // Only the liked flag is pushed to the controller here; the new count is stored on the
        // entity alone.
        epoxyController.updateTopLikeStatus(isTopPhotoLiked);

        // Chooses the endpoint from the new state: true calls likePhoto, false calls unlikePhoto.
        if (newIsLiked) {
            // Like the photo
            photoService.likePhoto(picture.getShareId(), new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (!jsonResponse.optBoolean("success", false)) {
                            // If API call fails, revert UI changes
                            revertTopPhotoLikeState(picture, originalLikesCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing fails, revert UI changes
                        revertTopPhotoLikeState(picture, originalLikesCount);
                    }
                }

                @Override
                public void onError(int statusCode, String errorResponse) {
                    // If API call fails, revert UI changes
                    revertTopPhotoLikeState(picture, originalLikesCount);
                }

                @Override
                public void onFailure(IOException e) {
                    // If API call fails, revert UI changes
                    revertTopPhotoLikeState(picture, originalLikesCount);
                }
            });
        } else {
            // Unlike the photo
            photoService.unlikePhoto(picture.getShareId(), new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (!jsonResponse.optBoolean("success", false)) {
                            // If API call fails, revert UI changes
                            revertTopPhotoLikeState(picture, originalLikesCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing fails, revert UI changes
                        revertTopPhotoLikeState(picture, originalLikesCount);
                    }
                }

                @Override
                public void onError(int statusCode, String errorResponse) {
                    // If API call fails, revert UI changes
                    revertTopPhotoLikeState(picture, originalLikesCount);
                }

                @Override
                public void onFailure(IOException e) {
                    // If API call fails, revert UI changes
                    revertTopPhotoLikeState(picture, originalLikesCount);
                }
            });
        }
    }

    /**
     * Revert UI changes when an API call fails
     */
    private void revertTopPhotoLikeState(SharedPictureEntity picture, int originalLikesCount) {
        // Unlike the grid revert, this sends both the restored count and the flipped flag to the
        // controller, so the top slot is redrawn from these two values.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Revert the optimistic UI update
                isTopPhotoLiked = !isTopPhotoLiked;
                // Restores the exact count captured before the tap, whatever the optimistic step
                // changed it to.
                picture.setLikesCount(originalLikesCount);
                epoxyController.updateTopLikesCount(originalLikesCount);
                epoxyController.updateTopLikeStatus(isTopPhotoLiked);

                Toast.makeText(requireContext(), getString(R.string.error_updating_like_status), Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Load the most liked photo from the API
     */
    private void loadMostLikedPhoto() {
        // First ensure we show no top picture (which creates our 2-column layout)
        epoxyController.setTopPicture(null, false);

        // Fills the full-width top slot. Any failure, including a missing field, ends with the
        // slot cleared.
        photoService.getMostLikedPhoto(new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.optBoolean("success", false)) {
                        // Uses strict getters, so any missing photo or user field throws and falls
                        // to the catch block, which clears the top slot.
                        JSONObject dataObject = jsonResponse.getJSONObject("data");

                        // Get user object
                        JSONObject userObject = dataObject.getJSONObject("user");

                        // Create entity with the updated structure
                        SharedPictureEntity mostLikedPhoto = new SharedPictureEntity(
                                dataObject.getString("photoId"),
                                dataObject.getString("picId"),
                                dataObject.getString("photoUrl"),
                                userObject.getString("avatarUrl"),
                                userObject.getString("displayName"),
                                userObject.getString("userId"),
                                dataObject.getInt("likesCount"),
                                dataObject.getBoolean("isLiked")
                        );

                        // The fragment can be detached while the request runs, so attachment is
                        // checked before posting and again inside the posted runnable.
                        if (!isAdded() || getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            // The second check covers a detach that happens between posting and
                            // running.
                            if (isAdded() && getActivity() != null) {
                                topPicture = mostLikedPhoto;
                                isTopPhotoLiked = mostLikedPhoto.isLiked();
                                epoxyController.setTopPicture(topPicture, isTopPhotoLiked);
                            }
                        });
                    } else {
                        // No photos found, ensure we remain with 2-column layout
                        if (getActivity() != null) {
                            // A reply without success clears the top slot the same way an error
                            // does.
                            getActivity().runOnUiThread(() -> {
                                epoxyController.setTopPicture(null, false);
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Error parsing most liked photo response: " + e.getMessage());

                    // Show no top picture on error (2-column layout)
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            epoxyController.setTopPicture(null, false);
                        });
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorResponse) {
                Log.e(TAG, "Error loading most liked photo: " + statusCode + " - " + errorResponse);

                // Show no top picture on error (2-column layout)
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        epoxyController.setTopPicture(null, false);
                    });
                }
            }

            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "Failed to load most liked photo: " + e.getMessage());

                // Show no top picture on error (2-column layout)
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        epoxyController.setTopPicture(null, false);
                    });
                }
            }
        });
    }

    /**
     * Tapping the coin area plays a bounce and opens the reward dialog.
     */
    private void setupCoinLayout() {
        layoutCoin.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            showMoreCoinsDialog();
        });
    }

    /**
     * Called from onResume so the balance shown reflects changes made on other screens.
     */
    private void updateCoinDisplay() {
        Utils.CoinManager.updateCoinText(requireContext(), coinText);
    }

    /**
     * The dialog reports the reward amount through the callback, which then animates and adds
     * coins using the coin view as the anchor.
     */
    private void showMoreCoinsDialog() {
        Utils.CoinManager.showMoreCoinsDialog(requireContext(), requireActivity(), rewardAmount -> {
            Utils.CoinManager.showCoinAnimationAndAddCoins(requireContext(), layoutCoin, rewardAmount, coinText);
        });
    }

    /**
     * Opens the subscription screen tagged with "from" = "community".
     */
    private void setupSubscriptionButton() {
        btnSub.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            Bundle bundle = new Bundle();
            bundle.putString("from", "community");
            // The remote config value picks the screen: exactly "iap" opens SubscriptionActivity,
            // any other value opens SubcriptionNewActivity.
            if(RemoteConfigManager.getInstance().getIapType().equals("iap")){
                AppExtension.showActivity(requireContext(), SubscriptionActivity.class, bundle);
            }else{
                AppExtension.showActivity(requireContext(), SubcriptionNewActivity.class, bundle);
            }
        });

        // Sets the initial visibility at once; onResume repeats this so the button hides after a
        // purchase made elsewhere.
        updateSubscriptionButton();
    }

    /**
     * Hides the promo button for users whose purchase is recorded and shows it otherwise.
     */
    private void updateSubscriptionButton() {
        if (PurchaseManagerInApp.getInstance().isPurchased()) {
            btnSub.setVisibility(View.GONE);
        } else {
            btnSub.setVisibility(View.VISIBLE);
        }
    }
}
