/*
 * Shows one shared community picture, found by the "shareId" intent extra, and lets the user like
 * it or open it for colouring. initViews reads the id, and loadPictureData looks up the
 * SharedPictureEntity on a worker thread. The result goes back to the main thread through
 * updateUI, which fills in the author row and has setupImageContent inflate the detail view into
 * frameContent. Likes are optimistic: toggleLike changes the UI first, and each server callback
 * either saves the new count or calls revertLikeState. The Draw button works only when the picture
 * also exists in DataHelper's local pictures.
 */
package com.fenlalor.princess.ui.component.share;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivityImagePostBinding;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.services.PhotoService;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ImagePostActivity extends BaseActivity<ActivityImagePostBinding> {
    private static final String TAG = "ImagePostActivity";
    /**
     * Set once from the intent in initViews, and sent again as "picture_id" in the draw-click
     * event.
     */
    private String shareId;
    private DataRepository repository;
    private PhotoService photoService;
    /**
     * Null until updateUI runs on the main thread, so a Draw tap before loading finishes does
     * nothing.
     */
    private SharedPictureEntity sharedPicture;
    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_image_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        nameView = TAG;
        repository = RoomManagerProvider.getInstance(this).getRepository();
        photoService = new PhotoService();

        viewBinding.backButton.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            finish();
        });

        viewBinding.drawIt.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            onDrawButtonClicked();
        });


        if (getIntent() != null) {
            shareId = getIntent().getStringExtra("shareId");
            // A missing or empty id leaves nothing to look up, so the screen shows an error and
            // closes instead of staying blank.
            if (shareId != null && !shareId.isEmpty()) {
                loadPictureData(shareId);
            } else {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Runs the synchronous repository queries on a new thread so they don't block the UI. Every
     * view change is posted back with runOnUiThread.
     */
    private void loadPictureData(String shareId) {
        new Thread(() -> {
            SharedPictureEntity picture = repository.getSharedPictureByIdSync(shareId);

            if (picture != null) {
                Map<String, String> customCommonEventReal = new HashMap<>();
                customCommonEventReal.put("asset_parent", repository.getCategoryIdByPicIdSync(picture.getPicId()));
                customCommonEventReal.put("asset_child", picture.getPicId());
                // Logs the "view" analytics event once per successful lookup, using the data that
                // Utils.getCommonCustomDataEvent builds for this picId.
                YNMAirBridge.getInstance().logCustomEvent(new Event("community_image_detail", null, "view", 0, Utils.getCommonCustomDataEvent(this, picture.getPicId(), null)));
            }

            if (picture != null) {
                runOnUiThread(() -> updateUI(picture));
            } else {
                runOnUiThread(() -> {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        }).start();
    }

    /**
     * The Draw button is shown only when DataHelper knows a local picture with the same picId, so
     * onDrawButtonClicked can start colouring. Any exception while filling views is caught and
     * shown as a toast, and the activity stays open.
     */
    private void updateUI(SharedPictureEntity picture) {
        sharedPicture = picture;
        if(sharedPicture!=null){
            DataHelper.PictureData localPicture = DataHelper.getInstance(this).getPictureById(sharedPicture.getPicId());
            if(localPicture!=null){
                viewBinding.drawIt.setVisibility(View.VISIBLE);
            }else{
                viewBinding.drawIt.setVisibility(View.GONE);
            }
        }
        try {
            Log.d(TAG, "Loaded picture: shareId=" + picture.getShareId() + 
                  ", picId=" + picture.getPicId() + 
                  ", photoUrl=" + picture.getPhotoUrl() + 
                  ", user=" + picture.getDisplayName());

            viewBinding.usernameText.setText(picture.getDisplayName());

            // The author avatar is circle-cropped, with the avt1 drawable shown while the URL
            // loads.
            Glide.with(this)
                .load(picture.getAvatarUrl())
                .placeholder(R.drawable.avt1)
                .apply(RequestOptions.circleCropTransform())
                .into(viewBinding.avatarImage);

            setupImageContent(picture);

        } catch (Exception e) {
            Log.e(TAG, "Error updating UI: " + e.getMessage(), e);
            Toast.makeText(this, "Error loading picture: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupImageContent(SharedPictureEntity picture) {
        try {
            Log.d(TAG, "Starting to setup image content");
            // Inflating with a null root drops the layout's root params, so MATCH_PARENT params
            // are set by hand before the view is added to frameContent.
            View detailView = LayoutInflater.from(this)
                .inflate(R.layout.item_shared_picture_detail, null, false);

            ImageView pictureImage = detailView.findViewById(R.id.picture_image);
            View bottomSection = detailView.findViewById(R.id.bottom_section);
            TextView likeCount = detailView.findViewById(R.id.like_count);
            ImageView likeButton = detailView.findViewById(R.id.like_button);
            ImageView avt1 = detailView.findViewById(R.id.avt1);
            ImageView avt2 = detailView.findViewById(R.id.avt2);
            ImageView avt3 = detailView.findViewById(R.id.avt3);

            // The photo, bottom section, like count and like button are required. If any is
            // missing, setup stops before anything is added to frameContent.
            if (pictureImage == null || bottomSection == null || likeCount == null || likeButton == null) {
                Log.e(TAG, "Failed to find views in inflated layout. " +
                    "pictureImage=" + (pictureImage != null) +
                    ", bottomSection=" + (bottomSection != null) +
                    ", likeCount=" + (likeCount != null) +
                    ", likeButton=" + (likeButton != null));
                Toast.makeText(this, "Error setting up view", Toast.LENGTH_SHORT).show();
                return;
            }

            // Fills the three avatar slots from the stored like count before any like toggle.
            updateAvatarsForLikes(picture.getLikesCount(), avt1, avt2, avt3);
            detailView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ));

            Glide.with(this)
                .load(picture.getPhotoUrl())
                .placeholder(R.drawable.placeholder_image)
                .dontTransform()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, 
                            Target<Drawable> target, boolean isFirstResource) {
                        Log.e(TAG, "Failed to load image: " + 
                            (e != null ? e.getMessage() : "unknown error"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, 
                            Target<Drawable> target, DataSource dataSource, 
                            boolean isFirstResource) {
                        Log.d(TAG, "Image loaded successfully. Width: " + 
                            resource.getIntrinsicWidth() + ", Height: " + 
                            resource.getIntrinsicHeight());
                        return false;
                    }
                })
                .into(pictureImage);
            // The like text and icon start from the stored likesCount and isLiked. toggleLike
            // later changes them in place.
            setLikeCountText(likeCount, picture.getLikesCount());
            updateLikeButtonState(likeButton, picture.isLiked());

            likeButton.setOnClickListener(v -> {
                Animation.bounceAnimate(v);
                toggleLike(picture, likeButton, likeCount);
            });

            // Clearing first means that a repeated call replaces the detail view rather than
            // stacking a second copy.
            viewBinding.frameContent.removeAllViews();
            viewBinding.frameContent.addView(detailView);

            Log.d(TAG, "Image view setup completed successfully");

        } catch (Exception e) {
            Log.e(TAG, "Error setting up image content: " + e.getMessage(), e);
            Toast.makeText(this, "Error displaying picture: " + e.getMessage(), 
                Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks a wording by count. For example, 0 gives be_first_like, 1 gives one_person_likes, and
     * 7 gives multiple_people_like formatted with 7.
     */
    private void setLikeCountText(TextView likeCount, int count) {
        String countText;
        if (count == 0) {
            countText = getString(R.string.be_first_like);
        } else if (count == 1) {
            countText = getString(R.string.one_person_likes);
        } else {
            countText = getString(R.string.multiple_people_like, count);
        }
        likeCount.setText(countText);
    }

    /**
     * A liked state uses the filled icon tinted holo red. An unliked state uses the outline icon
     * and clears the tint, so no leftover red remains after unliking.
     */
    private void updateLikeButtonState(ImageView likeButton, boolean isLiked) {
        if (isLiked) {
            likeButton.setImageResource(R.drawable.ic_like_filled);
            likeButton.setColorFilter(getResources().getColor(android.R.color.holo_red_light));
        } else {
            likeButton.setImageResource(R.drawable.ic_like_outline);
            likeButton.clearColorFilter();
        }
    }

    /**
     * Shows one avatar per like, up to three, using randomly chosen PNG files from assets/avatar
     * rather than the real likers. For example, likesCount 2 shows avt1 and avt2 and hides avt3.
     * If the asset folder can't be listed, the slots are left as they were.
     */
    private void updateAvatarsForLikes(int likesCount, ImageView avt1, ImageView avt2, ImageView avt3) {
        String[] avatarFiles;
        try {
            avatarFiles = getAssets().list("avatar");
        } catch (IOException e) {
            Log.e(TAG, "Error reading avatar files: " + e.getMessage());
            return;
        }

        List<String> avatarList = new ArrayList<>();
        for (String file : avatarFiles) {
            if (file.endsWith(".png")) {
                avatarList.add(file);
            }
        }

        // The shuffle gives a new random set of faces on every call, including after each like
        // toggle.
        Collections.shuffle(avatarList);

        // All slots are hidden first, so a lower count also hides the slots left visible by an
        // earlier call.
        avt1.setVisibility(View.GONE);
        avt2.setVisibility(View.GONE);
        avt3.setVisibility(View.GONE);

        if (likesCount > 0) {
            avt1.setVisibility(View.VISIBLE);
            loadAvatarFromAssets(avt1, avatarList.get(0));

            if (likesCount > 1) {
                avt2.setVisibility(View.VISIBLE);
                // The modulo wraps the index when there are fewer than three PNG files. With 2
                // files, the third slot uses index 2 % 2 = 0.
                loadAvatarFromAssets(avt2, avatarList.get(1 % avatarList.size()));

                if (likesCount > 2) {
                    avt3.setVisibility(View.VISIBLE);
                    loadAvatarFromAssets(avt3, avatarList.get(2 % avatarList.size()));
                }
            }
        }
    }

    private void loadAvatarFromAssets(ImageView imageView, String fileName) {
        try {
            Glide.with(this)
                .load("file:///android_asset/avatar/" + fileName)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
        } catch (Exception e) {
            Log.e(TAG, "Error loading avatar: " + e.getMessage());
        }
    }

    /**
     * Flips isLiked and redraws the button, count and avatars at once, then calls the like or
     * unlike endpoint. likesCount itself changes only when a response has "success" true. Any
     * other outcome goes through revertLikeState. For example, with 3 likes, tapping like shows 4
     * and three avatars, and a successful response then stores 4.
     */
    private void toggleLike(SharedPictureEntity picture, ImageView likeButton, TextView likeCount) {
        boolean newLikeState = !picture.isLiked();
        picture.setLiked(newLikeState);
        
        // This count is taken before the request. The success callbacks compute the new stored
        // value from it rather than reading the entity again.
        int currentLikes = picture.getLikesCount();
        
        updateLikeButtonState(likeButton, newLikeState);
        setLikeCountText(likeCount, newLikeState ? currentLikes + 1 : Math.max(0, currentLikes - 1));
        
        // Reaches the avatar views by climbing two parents from the like button. This depends on
        // the nesting in item_shared_picture_detail, and changing that layout breaks this lookup.
        View parentView = (View) likeButton.getParent().getParent();
        ImageView avt1 = parentView.findViewById(R.id.avt1);
        ImageView avt2 = parentView.findViewById(R.id.avt2);
        ImageView avt3 = parentView.findViewById(R.id.avt3);
        updateAvatarsForLikes(newLikeState ? currentLikes + 1 : Math.max(0, currentLikes - 1), avt1, avt2, avt3);

        if (newLikeState) {
            photoService.likePhoto(picture.getShareId(), new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // A body without "success" counts as false and is reverted, just like a
                        // failed request.
                        boolean success = new JSONObject(response).optBoolean("success", false);
                        if (success) {
                            // The count change and the repository save are posted to the main
                            // thread together, so the entity is changed on one thread.
                            runOnUiThread(() -> {
                                picture.setLikesCount(currentLikes + 1);
                                repository.updateSharedPicture(picture);
                            });
                            // Logs the like_click event and a community_act event keyed by
                            // shareId. The category comes from a synchronous repository lookup.
                            Map<String, String> customCommonEventReal = new HashMap<>();
                            customCommonEventReal.put("asset_parent", repository.getCategoryIdByPicIdSync(picture.getPicId()));
                            customCommonEventReal.put("asset_child", picture.getPicId());
                            YNMAirBridge.getInstance().logCustomEvent(new Event("community_image_detail", null, "like_click", 0, customCommonEventReal));
                            YNMAirBridge.getInstance().logCustomEvent(new Event("community_act", null, picture.getShareId(), 0, customCommonEventReal));
                        } else {
                            revertLikeState(picture, likeButton, likeCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        revertLikeState(picture, likeButton, likeCount);
                    }
                }

                @Override
                public void onError(int statusCode, String errorResponse) {
                    revertLikeState(picture, likeButton, likeCount);
                }

                @Override
                public void onFailure(IOException e) {
                    revertLikeState(picture, likeButton, likeCount);
                }
            });
        } else {
            photoService.unlikePhoto(picture.getShareId(), new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        boolean success = new JSONObject(response).optBoolean("success", false);
                        if (success) {
                            runOnUiThread(() -> {
                                // Clamped at zero, so unliking a picture with a stored count of 0
                                // stores 0, not -1.
                                picture.setLikesCount(Math.max(0, currentLikes - 1));
                                repository.updateSharedPicture(picture);
                            });
                            YNMAirBridge.getInstance().logCustomEvent(new Event("community_image_detail", null,
                                    "unlike_click", 0, Utils.getCommonCustomDataEvent(ImagePostActivity.this,picture.getPicId(),null)));
                        } else {
                            revertLikeState(picture, likeButton, likeCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        revertLikeState(picture, likeButton, likeCount);
                    }
                }

                @Override
                public void onError(int statusCode, String errorResponse) {
                    revertLikeState(picture, likeButton, likeCount);
                }

                @Override
                public void onFailure(IOException e) {
                    revertLikeState(picture, likeButton, likeCount);
                }
            });
        }
    }

    /**
     * Flips isLiked back and redraws the count from likesCount, which toggleLike changes only on
     * success. The shown count therefore returns to its value before the tap. This is posted to
     * the main thread because it touches views and shows a toast.
     */
    private void revertLikeState(SharedPictureEntity picture, ImageView likeButton, TextView likeCount) {
        runOnUiThread(() -> {
            picture.setLiked(!picture.isLiked());
            updateLikeButtonState(likeButton, picture.isLiked());
            setLikeCountText(likeCount, picture.getLikesCount());
            Toast.makeText(this, getString(R.string.error_updating_like_status), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Starts colouring with the shared photo URL only if DataHelper still has a local picture with
     * this picId. Otherwise it hides the button. The category id is the fixed string "5000", used
     * both in the event and in startColoring.
     */
    private void onDrawButtonClicked() {
        if (sharedPicture != null) {
            DataHelper.PictureData localPicture = DataHelper.getInstance(this).getPictureById(sharedPicture.getPicId());
            String currentPicId = sharedPicture.getPicId();
            String currentCategoryId = "5000";
            if (localPicture != null) {
                Map<String, String> customCommonEventReal = new HashMap<>();
                customCommonEventReal.put("asset_parent", "5000");
                customCommonEventReal.put("asset_child", currentPicId);
                customCommonEventReal.put("picture_id", shareId);

                YNMAirBridge.getInstance().logCustomEvent(new Event("community_image_detail", null, "draw_it_click", 0, customCommonEventReal));
                Utils.startColoring(this, this, currentPicId, currentCategoryId, "community", sharedPicture.getPhotoUrl(), false);
            }else{
                viewBinding.drawIt.setVisibility(View.GONE);
            }
        }
    }
}
