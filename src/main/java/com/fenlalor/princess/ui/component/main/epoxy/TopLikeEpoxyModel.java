/*
 * Binds one highlighted picture card in an Epoxy list: a picture, a name, a like count and a heart
 * button. Epoxy creates a Holder, whose bindView caches the four views, and then calls bind, which
 * copies the model's fields into those views and wires the two click listeners. The heart button's
 * handler changes only the shown icon and count before calling likeClickListener. It never writes
 * the model's fields, so the next bind with fresh values sets the lasting state. When there is no
 * picture, the card shows a placeholder and drops both click handlers.
 */
package com.fenlalor.princess.ui.component.main.epoxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.fenlalor.princess.R;
import com.fenlalor.princess.room.entity.SharedPictureEntity;

public abstract class TopLikeEpoxyModel extends EpoxyModelWithHolder<TopLikeEpoxyModel.Holder> {

    /**
     * Picture shown in the card. Null sends bind into the placeholder-only branch, where both
     * click handlers are removed.
     */
    SharedPictureEntity topPicture;

    String displayName;

    /**
     * Count shown beside the heart. The tap handler derives its displayed count from this value
     * and never writes back to it.
     */
    int likesCount;

    boolean isLiked;

    View.OnClickListener imageClickListener;

    View.OnClickListener likeClickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_top_like;
    }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);

        // Null or empty names fall back to the fixed label, so a recycled view never keeps the
        // previous item's name.
        holder.nameTextView.setText(displayName != null && !displayName.isEmpty() ? displayName : "Princess");

        holder.topLikeCount.setText(String.valueOf(likesCount));
        updateLikeButtonState(holder, isLiked);

        if (topPicture != null) {
            holder.imageTop.setOnClickListener(imageClickListener);

            // Optimistically show the toggled state before notifying the listener
            holder.topLikeButton.setOnClickListener(v -> {
                if (likeClickListener != null) {
                    // Works from the model's values, not from what the view shows. With isLiked
                    // false and likesCount 5, a tap shows a filled heart and 6. With isLiked true
                    // and likesCount 0, it shows an empty heart and 0 because of the clamp.
                    boolean currentLikedState = isLiked;
                    int currentLikesCount = likesCount;
                    boolean newLikedState = !currentLikedState;
                    if (newLikedState) {
                        currentLikesCount++;
                    } else {
                        currentLikesCount--;
                        currentLikesCount = Math.max(0, currentLikesCount);
                    }
                    updateLikeButtonState(holder, newLikedState);
                    holder.topLikeCount.setText(String.valueOf(currentLikesCount));
                    likeClickListener.onClick(v);
                }
            });

            String photoUrl = topPicture.getPhotoUrl();
            // Only a non-empty URL starts a Glide load, and the placeholder image also stands in
            // when that load fails.
            if (photoUrl != null && !photoUrl.isEmpty()) {
                Glide.with(holder.imageTop.getContext())
                        .load(photoUrl)
                        .fitCenter()
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .into(holder.imageTop);
            } else {
                // Clearing first cancels any load still pending for a recycled view, so an earlier
                // picture cannot land over the placeholder.
                Glide.with(holder.imageTop.getContext()).clear(holder.imageTop);
                holder.imageTop.setImageResource(R.drawable.placeholder_image);
            }
        } else {
            Glide.with(holder.imageTop.getContext()).clear(holder.imageTop);
            holder.imageTop.setImageResource(R.drawable.placeholder_image);
            // Listeners are unset because a recycled view would otherwise keep the previous item's
            // handlers.
            holder.imageTop.setOnClickListener(null);
            holder.topLikeButton.setOnClickListener(null);
        }
    }

    /**
     * Only swaps the heart icon. Callers set the count text separately.
     */
    private void updateLikeButtonState(Holder holder, boolean isLiked) {
        if (isLiked) {
            holder.topLikeButton.setImageResource(R.drawable.ic_heart_filled);
        } else {
            holder.topLikeButton.setImageResource(R.drawable.ic_heart);
        }
    }

    /**
     * Epoxy calls bindView once per inflated view, so the findViewById lookups happen there rather
     * than on every bind.
     */
    static class Holder extends EpoxyHolder {
        ImageView imageTop;
        TextView nameTextView;
        ImageView topLikeButton;
        TextView topLikeCount;

        @Override
        protected void bindView(View itemView) {
            imageTop = itemView.findViewById(R.id.imageTop);
            nameTextView = itemView.findViewById(R.id.name);
            topLikeButton = itemView.findViewById(R.id.topLikeButton);
            topLikeCount = itemView.findViewById(R.id.topLikeCount);
        }
    }
}
