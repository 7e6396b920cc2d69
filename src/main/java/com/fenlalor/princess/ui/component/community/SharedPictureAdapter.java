/*
 * Displays shared pictures as card rows in a RecyclerView, loading each row's avatar and artwork
 * with Glide and passing card taps and like taps to two callbacks supplied by the caller.
 * onCreateViewHolder inflates item_shared_picture, and the view holder looks up its six child
 * views once so that onBindViewHolder can fill them from the entity at each position. The image
 * source depends on the string value: a value starting with "http" is loaded remotely, other
 * non-empty avatar values come from the assets avatar folder, other non-empty photo values go
 * through ImageSaver, and null or empty values get a fixed drawable. updateData replaces the whole
 * list and redraws every row.
 */
package com.fenlalor.princess.ui.component.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlalor.princess.R;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.ui.lib.ImageSaver;

import java.util.List;

public class SharedPictureAdapter extends RecyclerView.Adapter<SharedPictureAdapter.SharedPictureViewHolder> {

    /**
     * Held by reference, not copied, and read directly on every bind and count; the caller keeps
     * the list, and edits to it show only after a notify call such as the one in updateData.
     */
    private List<SharedPictureEntity> sharedPictures;
    /**
     * Either listener may be null; both click handlers check for null before calling.
     */
    private final OnPictureClickListener onPictureClickListener;
    private final OnLikeClickListener onLikeClickListener;
    /**
     * Used for every Glide request and to build ImageSaver in onBindViewHolder.
     */
    private final Context context;

    public interface OnPictureClickListener {
        void onPictureClick(SharedPictureEntity picture);
    }

    public interface OnLikeClickListener {
        void onLikeClick(SharedPictureEntity picture);
    }

    public SharedPictureAdapter(List<SharedPictureEntity> sharedPictures, Context context,
                               OnPictureClickListener onPictureClickListener, OnLikeClickListener onLikeClickListener) {
        this.sharedPictures = sharedPictures;
        this.context = context;
        this.onPictureClickListener = onPictureClickListener;
        this.onLikeClickListener = onLikeClickListener;
    }

    @NonNull
    @Override
    public SharedPictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the item gets the parent's layout params but is not added to
        // it; RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shared_picture, parent, false);
        return new SharedPictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SharedPictureViewHolder holder, int position) {
        // Lấy dữ liệu cho vị trí hiện tại
        SharedPictureEntity picture = sharedPictures.get(position);

        // Hiển thị thông tin người dùng
        holder.userNameText.setText(picture.getDisplayName());

        // Tải avatar người dùng
        if (picture.getAvatarUrl() != null && !picture.getAvatarUrl().isEmpty()) {
            // Nếu avatar là URL trực tuyến
            if (picture.getAvatarUrl().startsWith("http")) {
                // Placeholder and error are both avt1, so a slow or failed download still shows
                // the default avatar, cropped to a circle.
                Glide.with(context)
                        .load(picture.getAvatarUrl())
                        .placeholder(R.drawable.avt1)
                        .error(R.drawable.avt1)
                        .circleCrop()
                        .into(holder.userAvatarImage);
            } else {
                // Nếu avatar lưu trong assets
                try {
                    Glide.with(context)
                            .load("file:///android_asset/avatar/" + picture.getAvatarUrl())
                            .placeholder(R.drawable.avt1)
                            .error(R.drawable.avt1)
                            .circleCrop()
                            .into(holder.userAvatarImage);
                } catch (Exception e) {
                    // The catch covers exceptions thrown while building the request; a load that
                    // fails later shows the error drawable.
                    holder.userAvatarImage.setImageResource(R.drawable.avt1);
                }
            }
        } else {
            // Sử dụng avatar mặc định
            Glide.with(context).clear(holder.userAvatarImage);
            // The clear call just before this line cancels any request still pending from the
            // row's earlier binding, so its late result cannot replace the default avatar in a
            // recycled row.
            holder.userAvatarImage.setImageResource(R.drawable.avt1);
        }

        // Tải hình ảnh tác phẩm
        if (picture.getPhotoUrl() != null && !picture.getPhotoUrl().isEmpty()) {
            // Nếu là URL trực tuyến
            if (picture.getPhotoUrl().startsWith("http")) {
                Glide.with(context)
                        .load(picture.getPhotoUrl())
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .centerCrop()
                        .into(holder.pictureImage);
            } else {
                // Nếu là tên file, sử dụng ImageSaver để tải
                try {
                    // A non-http photo value is treated as a file name given to ImageSaver, and
                    // Glide loads whatever setFileName returns.
                    ImageSaver imageSaver = new ImageSaver(context);
                    Glide.with(context)
                            .load(imageSaver.setFileName(picture.getPhotoUrl()))
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                            .centerCrop()
                            .into(holder.pictureImage);
                } catch (Exception e) {
                    // On failure the stack trace is logged and the row falls back to the
                    // placeholder.
                    e.printStackTrace();
                    holder.pictureImage.setImageResource(R.drawable.placeholder_image);
                }
            }
        } else {
            // Sử dụng hình ảnh placeholder mặc định
            Glide.with(context).clear(holder.pictureImage);
            // As with the avatar, clearing first stops an earlier request on this recycled holder
            // from overwriting the placeholder.
            holder.pictureImage.setImageResource(R.drawable.placeholder_image);
        }

        // Hiển thị số lượng like
        holder.likeCountText.setText(String.valueOf(picture.getLikesCount()));

        // Thiết lập trạng thái biểu tượng like dựa trên trạng thái hiện tại
        if (picture.isLiked()) {
            // The icon and count reflect the entity at bind time only; a tap does not change them
            // here, so the like callback has to update the entity and rebind, for example through
            // updateData.
            holder.likeImage.setImageResource(R.drawable.ic_like_filled);
        } else {
            holder.likeImage.setImageResource(R.drawable.ic_like_outline);
        }

        // Xử lý click vào toàn bộ card
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            // A new listener is created on each bind and captures this row's entity, so a recycled
            // row reports the item it is showing now.
            @Override
            public void onClick(View v) {
                if (onPictureClickListener != null) {
                    onPictureClickListener.onPictureClick(picture);
                }
            }
        });

        // Xử lý click vào nút like
        holder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeClickListener != null) {
                    onLikeClickListener.onLikeClick(picture);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return sharedPictures.size();
    }

    /**
     * Caches the child views once per inflated row; onBindViewHolder only reads these fields.
     */
    static class SharedPictureViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView pictureImage;
        ImageView userAvatarImage;
        TextView userNameText;
        ImageView likeImage;
        TextView likeCountText;

        SharedPictureViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            pictureImage = itemView.findViewById(R.id.picture_image);
            userAvatarImage = itemView.findViewById(R.id.user_avatar);
            userNameText = itemView.findViewById(R.id.user_name);
            likeImage = itemView.findViewById(R.id.like_button);
            likeCountText = itemView.findViewById(R.id.like_count);
        }
    }

    // Phương thức để cập nhật dữ liệu
    public void updateData(List<SharedPictureEntity> newData) {
        // Calling notifyDataSetChanged rebinds every visible row without item animations, whatever
        // changed.
        this.sharedPictures = newData;
        notifyDataSetChanged();
    }
}
