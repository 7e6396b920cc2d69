/*
 * A RecyclerView adapter that lists colored pictures and switches each row between three layouts
 * based on whether the picture is finished and shared. Shared rows show the current user's name
 * and avatar plus a like toggle backed by the locally stored shared-picture record. A like click
 * updates the row at once and calls PhotoService. A successful reply writes the new state to the
 * database; a failed one restores the stored values on the main thread. The pendingLikes set,
 * keyed by share id, ignores further clicks on a picture while its request is in flight.
 */
package com.fenlalor.princess.ui.component.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.services.PhotoService;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.RoomManagerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {

    /**
     * Private copy of the list, filled in the constructor and replaced only through updateData, so
     * later changes to the caller's list do not reach the adapter.
     */
    private List<ColoredPictureEntity> pictures;
    private Context context;
    private OnPictureSelectedListener listener;
    private OnShareClickListener shareListener;
    private PhotoService photoService;
    /**
     * Share ids whose like or unlike request has not answered yet. Click handlers add to it and
     * API callbacks remove from it; those callbacks may run on another thread, so the set is
     * synchronized.
     */
    private final Set<Object> pendingLikes = Collections.synchronizedSet(new HashSet<>());

    public interface OnPictureSelectedListener {
        void onPictureSelected(ColoredPictureEntity picture);
    }

    public interface OnShareClickListener {
        void onShareClick(ColoredPictureEntity picture);
    }

    public PictureAdapter(List<ColoredPictureEntity> pictures, Context context, OnPictureSelectedListener listener, OnShareClickListener shareListener) {
        // Copies the list, so updateData can clear and refill it without touching the caller's
        // list.
        this.pictures = new ArrayList<>(pictures);
        this.context = context;
        this.listener = listener;
        this.shareListener = shareListener;
        this.photoService = new PhotoService();
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_colored_picture, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        ColoredPictureEntity picture = pictures.get(position);

        // Load picture bitmap from storage
        if (picture.getImagePath() != null && !picture.getImagePath().isEmpty()) {
            // Decodes the stored bitmap synchronously during the bind, from the BITMAPS_STORE
            // directory through ImageSaver.
            loadBitMapImage(holder.imageView, picture.getImagePath(), AppConstants.INSTANCE.getBITMAPS_STORE());
        } else {
            // Holders are recycled, so the image must be cleared here or the previous row's bitmap
            // would stay visible.
            holder.imageView.setImageDrawable(null);
        }

        // Set up visibility based on picture state
        if (picture.isFinished()) {
            // Finished and shared shows the info frame with user and likes. Finished but not
            // shared shows the share frame. Unfinished hides both.
            if(picture.isShare()) {
                //Share state
                holder.shareFrame.setVisibility(View.GONE);
                holder.infoFrame.setVisibility(View.VISIBLE);

                // The current user is looked up on every bind, and the info frame shows that
                // user's name and avatar for every shared row. Any exception is printed and the
                // row keeps whatever its views held before.
                try {
                    // Get the current user
                    UserEntity currentUser = RoomManagerProvider.getInstance(context)
                            .getRepository()
                            .getCurrentUser();

                    if (currentUser != null) {
                        // Set display name
                        holder.userNameText.setText(currentUser.getDisplayName());

                        // Load avatar image if available
                        String avatarPath = currentUser.getAvatarUrl();
                        if (avatarPath != null && !avatarPath.isEmpty()) {
                            // Load from assets folder
                            try {
                                // Avatar names are resolved as files under the assets folder
                                // "avatar/"; if the file cannot be opened, the avt1 drawable is
                                // used instead.
                                InputStream inputStream = context.getAssets().open("avatar/" + avatarPath);
                                Bitmap avatarBitmap = BitmapFactory.decodeStream(inputStream);
                                holder.userAvatar.setImageBitmap(avatarBitmap);
                                inputStream.close();
                            } catch (IOException e) {
                                // Handle the case when avatar file doesn't exist
                                // Set a default image instead
                                holder.userAvatar.setImageResource(R.drawable.avt1);
                            }
                        } else {
                            // Set default avatar if no avatar path is stored
                            holder.userAvatar.setImageResource(R.drawable.avt1);
                        }

                        // Fetch shared picture and handle like state
                        try {
                            // Like data comes from the local shared picture record matched by the
                            // picture's share id. If there is no record, the like views are
                            // cleared and the listener is removed in this bind.
                            SharedPictureEntity sharedPicture = RoomManagerProvider.getInstance(context)
                                    .getRepository()
                                    .getSharedPictureByIdSync(picture.getShareId());

                            if (sharedPicture != null) {
                                // The tag records which entity instance this holder is currently
                                // bound to. revertLikeAction compares against it by reference, so
                                // a late callback cannot overwrite a row that has been rebound.
                                holder.likeImage.setTag(sharedPicture);
                                // Set initial like count text
                                holder.likeCountText.setText(String.valueOf(sharedPicture.getLikesCount()));

                                // Set initial like icon state
                                updateLikeIcon(holder.likeImage, sharedPicture.isLiked());

                                // Set click listener for like button
                                holder.likeImage.setOnClickListener(v -> {
                                    // The lambda captures this exact entity instance, and the
                                    // success callbacks later mutate and save that same instance.
                                    handleLikeClick(sharedPicture, holder);
                                });
                            } else {
                                // Clearing the tag makes any revert still pending for this holder
                                // return without touching the views.
                                holder.likeImage.setTag(null);
                                holder.likeCountText.setText("");
                                updateLikeIcon(holder.likeImage, false);
                                holder.likeImage.setOnClickListener(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                //share me state
                holder.shareFrame.setVisibility(View.VISIBLE);
                holder.infoFrame.setVisibility(View.GONE);

                // Rebound on every bind, so the listener always receives the picture currently
                // shown in this row.
                holder.shareButton.setOnClickListener((v) -> {
                    if (shareListener != null) {
                        shareListener.onShareClick(picture);
                    }
                });
            }
        } else {
            //default state
            holder.shareFrame.setVisibility(View.GONE);
            // The like listener from an earlier shared bind is not cleared here, but it sits
            // inside the hidden info frame.
            holder.infoFrame.setVisibility(View.GONE);
        }

        // Set up container click listener
        holder.container.setOnClickListener(v -> {
            // Set on every bind, so the selection reports the current picture rather than one from
            // a recycled bind.
            if (listener != null) {
                listener.onPictureSelected(picture);
            }
        });
    }

    /**
     * Optimistic toggle. If the share id is already pending, the click is dropped; this guard is
     * per share id, not per holder. Example: liked false with count 4 shows the liked icon and 5
     * at once. On success the entity becomes liked with 5 and is saved. On error the entity is
     * untouched, so the revert shows 4 again.
     */
    private void handleLikeClick(SharedPictureEntity sharedPicture, PictureViewHolder holder) {
        if (!pendingLikes.add(sharedPicture.getShareId())) return;
        boolean newLikeState = !sharedPicture.isLiked();

        // Update UI immediately, before the request completes
        updateLikeIcon(holder.likeImage, newLikeState);
        // The new count comes from the entity's stored count, not from the text on screen, so
        // repeated binds cannot drift it.
        int newLikeCount = sharedPicture.getLikesCount() + ((newLikeState) ? 1 : -1);
        holder.likeCountText.setText(String.valueOf(newLikeCount));

        if (newLikeState) {
            // Like the photo
            photoService.likePhoto(sharedPicture.getShareId(), new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String responseData) {
                    // The share id is released before the database write, so a later click can
                    // start even if the update throws.
                    pendingLikes.remove(sharedPicture.getShareId());
                    try {
                        // Update the liked state in the entity

                        sharedPicture.setLiked(true);
                        // newLikeCount was computed at click time, so the saved count is the
                        // stored count plus one.
                        sharedPicture.setLikesCount(newLikeCount);
                        // Update database
                        RoomManagerProvider.getInstance(context)
                                .getRepository()
                                .updateSharedPicture(sharedPicture);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Revert UI changes if database update fails
                        revertLikeAction(sharedPicture, holder);
                    }
                }

                @Override
                public void onError(int statusCode, String errorMessage) {
                    // A non-success status from the server; the entity still holds its pre-click
                    // values, so the revert restores them.
                    pendingLikes.remove(sharedPicture.getShareId());
                    // Revert UI changes if API call fails
                    revertLikeAction(sharedPicture, holder);
                    showToast("Failed to like photo. Please try again.");
                }

                @Override
                public void onFailure(IOException e) {
                    // A network-level failure, handled the same way as an error status: release
                    // the id, restore the view, show a toast.
                    e.printStackTrace();
                    pendingLikes.remove(sharedPicture.getShareId());
                    // Revert UI changes if network error occurs
                    revertLikeAction(sharedPicture, holder);
                    showToast("Failed to like photo. Please try again.");
                }
            });
        } else {
            // Unlike the photo
            photoService.unlikePhoto(sharedPicture.getShareId(), new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String responseData) {
                    // Mirrors the like branch with the sign flipped: a stored count of 5 is
                    // displayed and saved as 4.
                    pendingLikes.remove(sharedPicture.getShareId());
                    try {
                        // Update the liked state in the entity
                        sharedPicture.setLiked(false);
                        sharedPicture.setLikesCount(newLikeCount);
                        // Update database
                        RoomManagerProvider.getInstance(context)
                                .getRepository()
                                .updateSharedPicture(sharedPicture);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Revert UI changes if database update fails
                        revertLikeAction(sharedPicture, holder);
                    }
                }

                @Override
                public void onError(int statusCode, String errorMessage) {
                    // Server refusal of the unlike; the view returns to the liked icon and the
                    // stored count.
                    pendingLikes.remove(sharedPicture.getShareId());
                    // Revert UI changes if API call fails
                    revertLikeAction(sharedPicture, holder);
                    showToast("Failed to unlike photo. Please try again.");
                }

                @Override
                public void onFailure(IOException e) {
                    e.printStackTrace();
                    // The id is released before reverting, so the user can try again right away.
                    pendingLikes.remove(sharedPicture.getShareId());
                    // Revert UI changes if network error occurs
                    revertLikeAction(sharedPicture, holder);
                    showToast("Failed to unlike photo. Please try again.");
                }
            });
        }
    }

    /**
     * Restores the row from the entity's stored state. The update is posted to the main looper
     * because callbacks may arrive on another thread and views must be touched on the main thread.
     * The reference check skips the update when the holder has been rebound to another entity or
     * to none.
     */
    private void revertLikeAction(SharedPictureEntity sharedPicture, PictureViewHolder holder) {
        // Revert UI changes on the main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            if (holder.likeImage.getTag() != sharedPicture) return;
            updateLikeIcon(holder.likeImage, sharedPicture.isLiked());
            holder.likeCountText.setText(String.valueOf(sharedPicture.getLikesCount()));
        });
    }

    private void updateLikeIcon(ImageView likeImage, boolean isLiked) {
        // liked is the filled icon and like the empty one; the count text is set separately by
        // each caller.
        likeImage.setImageResource(isLiked ? R.drawable.liked : R.drawable.like );
    }

    private void showToast(String message) {
        // Posted to the main looper so callbacks can call it from any thread; it uses the
        // adapter's context.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        });
    }

    private void loadBitMapImage(ImageView imageView, String imagePath, String dirName) {
        // ImageSaver is configured with the file name and directory, then loads the bitmap from
        // them.
        Bitmap bitmap = new ImageSaver(context).setFileName(imagePath).setDirectoryName(dirName).load();
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list; otherwise the size of the adapter's own copy.
        return pictures != null ? pictures.size() : 0;
    }

    public void updateData(List<ColoredPictureEntity> newData) {
        // Clears the list and copies in newData; a null newData leaves the list empty.
        pictures.clear();
        if (newData != null) {
            pictures.addAll(newData);
        }
        // A full refresh rebinds every visible row, and each bind repeats the database lookups
        // above.
        notifyDataSetChanged();
    }

    /**
     * Holds the views looked up once per inflated row, so binds do not repeat findViewById.
     */
    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView imageView;
        FrameLayout shareFrame;
        ConstraintLayout infoFrame;
        TextView shareButton;
        ImageView userAvatar;
        TextView userNameText;
        TextView likeCountText;
        ImageView likeImage;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            imageView = itemView.findViewById(R.id.imageView);
            shareFrame = itemView.findViewById(R.id.shareFrame);
            infoFrame = itemView.findViewById(R.id.infoFrame);
            // The share button is the view whose id is shareText.
            shareButton = itemView.findViewById(R.id.shareText);
            userAvatar = itemView.findViewById(R.id.avt);
            userNameText = itemView.findViewById(R.id.userName);
            likeCountText = itemView.findViewById(R.id.likeCount);
            likeImage = itemView.findViewById(R.id.like_image);
        }
    }
}
