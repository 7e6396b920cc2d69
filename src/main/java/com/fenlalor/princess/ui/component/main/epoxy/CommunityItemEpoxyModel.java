/*
 * Binds one SharedPictureEntity to the item_community layout: user name, round avatar, photo,
 * likes count and a filled or outlined like icon. Avatars and photos whose text starts with "http"
 * load through Glide. Any other non-empty avatar is read from the assets avatar folder, and any
 * other photo is resolved through ImageSaver. Empty values fall back to bundled drawables. The
 * card click goes straight to itemClickListener. The like button first flips the icon and count on
 * screen and then calls likeClickListener. The fields are package-private so the concrete
 * subclass's setters can fill them before bind runs.
 */
package com.fenlalor.princess.ui.component.main.epoxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.fenlalor.princess.R;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.ui.lib.ImageSaver;

/**
 * Epoxy Model for community_item layout
 * Used to display SharedPictureEntity in community list with CardView
 * 
 * Data bindings:
 * - avatar: avatarUrl (String, URL or asset file name)
 * - username: displayName
 * - image: photoUrl (String)
 * - likes: likesCount (Integer)
 * - like button: like status indicator
 */
public abstract class CommunityItemEpoxyModel extends EpoxyModelWithHolder<CommunityItemEpoxyModel.Holder> {

    /**
     * When null, bind changes no view and sets no listener, so the holder keeps whatever its last
     * binding put there.
     */
    SharedPictureEntity picture;

    /**
     * Set on the card view as is, so a null value leaves the card with no click listener.
     */
    View.OnClickListener itemClickListener;

    /**
     * Never set on a view directly; the like button's own listener reads this field at click time
     * and does nothing while it is null.
     */
    View.OnClickListener likeClickListener;

    @Override
    protected int getDefaultLayout() {
        // Holder.bindView looks up its view ids in this layout, so both must change together.
        return R.layout.item_community;
    }

    @Override
    public void bind(final Holder holder) {
        // Runs the base model's bind before any view of the holder is touched.
        super.bind(holder);

        if (picture != null) {
            // Bind username (displayName)
            holder.userNameTextView.setText(picture.getDisplayName());

            // Bind avatar - String avatarUrl, load from URL or assets, else use placeholder
            if (picture.getAvatarUrl() != null && !picture.getAvatarUrl().isEmpty()) {
                // Check if it's a URL or asset path
                if (picture.getAvatarUrl().startsWith("http")) {
                    // The prefix check also matches "https". The same avatar drawable serves as
                    // placeholder while loading and as the image shown on failure.
                    Glide.with(holder.avatarView.getContext())
                            .load(picture.getAvatarUrl())
                            .placeholder(R.drawable.avt1)
                            .error(R.drawable.avt1)
                            .circleCrop()
                            .into(holder.avatarView);
                } else {
                    // Try loading from assets folder
                    try {
                        Glide.with(holder.avatarView.getContext())
                                .load("file:///android_asset/avatar/" + picture.getAvatarUrl())
                                .placeholder(R.drawable.avt1)
                                .error(R.drawable.avt1)
                                .circleCrop()
                                .into(holder.avatarView);
                    } catch (Exception e) {
                        holder.avatarView.setImageResource(R.drawable.avt1);
                    }
                }
            } else {
                // A null or empty avatar value goes straight to the default avatar without Glide.
                holder.avatarView.setImageResource(R.drawable.avt1);
            }

            // Bind photo - String photoUrl
            if (picture.getPhotoUrl() != null && !picture.getPhotoUrl().isEmpty()) {
                // Check if it's a URL or internal storage path
                if (picture.getPhotoUrl().startsWith("http")) {
                    // Remote photos are center-cropped to fill the image view, with the same
                    // placeholder used while loading and on error.
                    Glide.with(holder.imageView.getContext())
                            .load(picture.getPhotoUrl())
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                            .centerCrop()
                            .into(holder.imageView);
                } else {
                    // Load from internal storage using ImageSaver
                    try {
                        // A new ImageSaver is created on every bind. The value setFileName returns
                        // for the stored photo path is what Glide loads.
                        ImageSaver imageSaver = new ImageSaver(holder.imageView.getContext());
                        Glide.with(holder.imageView.getContext())
                                .load(imageSaver.setFileName(picture.getPhotoUrl()))
                                .placeholder(R.drawable.placeholder_image)
                                .error(R.drawable.placeholder_image)
                                .centerCrop()
                                .into(holder.imageView);
                    } catch (Exception e) {
                        // The stack trace is printed and the placeholder is shown instead of a
                        // photo.
                        e.printStackTrace();
                        holder.imageView.setImageResource(R.drawable.placeholder_image);
                    }
                }
            } else {
                // A null or empty photo value shows the placeholder without a Glide request.
                holder.imageView.setImageResource(R.drawable.placeholder_image);
            }

            // Bind likes count
            holder.likeCountTextView.setText(String.valueOf(picture.getLikesCount()));

            // Bind like button state
            updateLikeButtonState(holder, picture.isLiked());

            // Click listeners
            holder.cardView.setOnClickListener(itemClickListener);
            
            // Replaced on every bind, so only the latest binding's listener fires. It reads
            // picture and likeClickListener when clicked, not when bound.
            holder.likeButton.setOnClickListener(v -> {
                if (likeClickListener != null) {
                    // Toggle like locally
                    boolean newLikeStatus = !picture.isLiked();
                    int currentLikes = picture.getLikesCount();
                    // Worked example: a picture that is not liked and has 5 likes shows liked with
                    // 6. A liked picture at 0 shows not liked with 0, because max stops the count
                    // going to -1. Only the views change here; the entity keeps its values, so the
                    // next bind shows whatever the entity then holds.
                    int newLikesCount = newLikeStatus ? currentLikes + 1 : Math.max(0, currentLikes - 1);
                    
                    // Update UI immediately
                    updateLikeButtonState(holder, newLikeStatus);
                    // The screen is updated before the callback runs, so the icon and count change
                    // even if the callback does nothing.
                    holder.likeCountTextView.setText(String.valueOf(newLikesCount));
                    
                    // Notify controller to update entity
                    likeClickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Update like button appearance based on like status
     */
    private void updateLikeButtonState(Holder holder, boolean isLiked) {
        // The icon is the only visual sign of the like state; the count text is set separately.
        holder.likeButton.setImageResource(isLiked ? R.drawable.ic_like_filled : R.drawable.ic_like_outline);
    }

    /**
     * Looks up the item's views once per created view, and each later bind reuses those
     * references.
     */
    static class Holder extends EpoxyHolder {
        CardView cardView;
        ImageView imageView;
        ImageView avatarView;
        TextView userNameTextView;
        ImageView likeButton;
        TextView likeCountTextView;

        @Override
        protected void bindView(View itemView) {
            // findViewById returns null for an id missing from item_community, which would make
            // bind fail when it uses that field.
            cardView = itemView.findViewById(R.id.card_view);
            imageView = itemView.findViewById(R.id.communityItemImage);
            avatarView = itemView.findViewById(R.id.communityItemAvatar);
            userNameTextView = itemView.findViewById(R.id.communityItemUserName);
            likeButton = itemView.findViewById(R.id.communityItemLikeButton);
            likeCountTextView = itemView.findViewById(R.id.communityItemLikeCount);
        }
    }
}
