package com.fenlalor.princess.ui.component.homelist.ArtItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.ui.component.finishcoloring.FinishColoringActivity;
import com.fenlalor.princess.ui.component.profile.ProfileActivity;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;

import java.io.File;
import java.util.List;

public class ArtItemAdapter extends RecyclerView.Adapter<ArtItemAdapter.ViewHolder> {

    private Context context;
    private List<ArtItemModel> data; // Data sẽ chứa dữ liệu hình ảnh
    private String viewName;
    private boolean loadFromSaved = false;

    public ArtItemAdapter(Context context, List<ArtItemModel> data) {
        this.context = context;
        this.data = data;
        // The mode is fixed once, from the hosting context. Inside ProfileActivity every row is a
        // file already saved on the device; anywhere else it is a catalogue entry with a price.
        this.loadFromSaved = context instanceof ProfileActivity;
    }


    @NonNull
    @Override
    public ArtItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_preview_art, parent, false);


        return new ViewHolder(itemView);
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }


    @Override
    public void onBindViewHolder(@NonNull ArtItemAdapter.ViewHolder holder, int position) {

        ArtItemModel dataItem = data.get(position);

        if (loadFromSaved) {
            // Sử dụng Glide để tải hình ảnh từ đường dẫn trực tiếp
            Log.d("ArtItemAdapter", "Loading saved image: " + dataItem.getPreviewPath());

            // Load từ thư mục lưu trữ của Context.getDir()
            File imageFile = new File(dataItem.getPreviewPath());
            // The fallback order is the preview file, then the full image at getPath(), then the
            // placeholder. The early return also skips the price and the stroke, and clears the
            // click listener for this bind.
            if (!imageFile.exists() || !imageFile.canRead()) {
                Log.w("ArtItemAdapter", "Preview file does not exist or cannot be read: " + dataItem.getPreviewPath());
                // Thử dùng full image thay vì preview nếu không tìm thấy
                imageFile = new File(dataItem.getPath());
                if (!imageFile.exists() || !imageFile.canRead()) {
                    Log.e("ArtItemAdapter", "Full image file does not exist or cannot be read: " + dataItem.getPath());
                    // Fallback to placeholder
                    holder.imageView.setImageResource(R.drawable.test);
                    holder.brandCardView.setVisibility(View.INVISIBLE);
                    holder.itemView.setOnClickListener(null);
                    return;
                }
            }

            // Both caches are bypassed, so every bind decodes the file as it is now on disk. An
            // image rewritten at the same path is never shown from a stale cache entry.
            Glide.with(context)
                    .load(imageFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.test)
                    .error(R.drawable.test)
                    .into(holder.imageView);

            // Ẩn brandCardView cho ảnh đã lưu
            holder.brandCardView.setVisibility(View.INVISIBLE);
            
            // Ẩn giá và stroke đặc biệt cho ảnh đã lưu
            holder.priceContainer.setVisibility(View.GONE);
            // Every branch sets both the price visibility and the stroke colour because holders
            // are recycled. A value left unset would carry over from the row the holder showed
            // before.
            holder.mainCardView.setStrokeColor(context.getResources().getColor(R.color.gray_frame));
        } else {
            // Tải ảnh từ asset hoặc server, ẩn brandCardView khi thành công
            setImageResourceByAssetPath(holder, dataItem.getPreviewPath(), dataItem.getFileName(), context);
            
            // An item is free when its price is 0 or it is unlocked. For example, price 10 and
            // unlocked gives a grey frame and no price; price 10 and locked gives an orange frame
            // and "10".
            boolean isFree = dataItem.getPrice() == 0 || dataItem.isUnlocked();
            if (isFree) {
                // Ẩn container giá nếu miễn phí hoặc đã mở khóa
                holder.priceContainer.setVisibility(View.GONE);
                
                // Sử dụng stroke màu xám cho ảnh miễn phí hoặc đã mở khóa
                holder.mainCardView.setStrokeColor(context.getResources().getColor(R.color.gray_frame));
            } else {
                // Hiển thị giá nếu không miễn phí và chưa mở khóa
                holder.priceContainer.setVisibility(View.VISIBLE);
                holder.priceText.setText(String.valueOf(dataItem.getPrice()));
                
                // Sử dụng stroke màu cam cho ảnh trả phí
                holder.mainCardView.setStrokeColor(context.getResources().getColor(android.R.color.holo_orange_light));
            }
        }

        // Each bind replaces the listener with one capturing this position's item, so a recycled
        // holder never opens the previous row's picture.
        holder.itemView.setOnClickListener(v -> {

            // Play sound effect
            AppAudioManager.getInstance().playSound("click");

            if (loadFromSaved) {
                // Khi click vào ảnh đã lưu, luôn mở FinishColoringActivity
                Intent intent = new Intent(this.context, FinishColoringActivity.class);
                // For saved items the file name is the one found in the bitmap store, for example
                // "abc.png". Both extras carry it rather than the full path.
                intent.putExtra("imagePath", dataItem.getFileName());
                intent.putExtra("imageName", dataItem.getFileName());
                this.context.startActivity(intent);
            } else {
                // This casts the context to AppCompatActivity, so in catalogue mode the adapter
                // must be built with such an activity. Otherwise the click throws
                // ClassCastException.
                Utils.startColoring(
                    this.context,
                    (AppCompatActivity) this.context,
                    dataItem.getPicId(),
                    dataItem.getCategoryId(),
                    getCategoryTitle(dataItem.getCategoryId()),
                    dataItem.getPreviewPath(), // Thumbnail tải nhanh
                    false
                );
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // Tải bitmap đã lưu, nếu không có thì tải ảnh preview bằng Glide
    private void setImageResourceByAssetPath(ArtItemAdapter.ViewHolder viewHolder, String path, String fileName, Context context) {
        // A stored bitmap is tried first. The brand badge is hidden when one is found and shown
        // only when falling back to the remote preview.
        loadBitMapImage(viewHolder.imageView, fileName, AppConstants.INSTANCE.getBITMAPS_STORE(), new LoadBitMapListener() {
            @Override
            public void onLoaded() {
                viewHolder.brandCardView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailToLoad() {
                viewHolder.brandCardView.setVisibility(View.VISIBLE);
                try {
                    // Unlike saved files, remote previews are cached on disk, so scrolling back
                    // does not fetch them again.
                    Glide.with(context)
                            .load(path)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.test)
                            .error(R.drawable.test)
                            .into(viewHolder.imageView);
                } catch (Exception e) {
                    // Only exceptions thrown while building the request reach this block. Failed
                    // loads show the error drawable instead.
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.error_loading_images), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * The bitmap is read synchronously on the calling thread, which is the UI thread during
     * binding. The listener fires before this method returns.
     */
    private void loadBitMapImage(ImageView imageView, String fileName, String dirPath, LoadBitMapListener loadBitMapListener) {
        // The colouring screens save "<picId>_<coloredId>m.png" (ColoredPictureEntity.previewPath); the newest row wins.
        List<ColoredPictureEntity> saved = RoomManagerProvider.getInstance(context).getRepository().getColoredPictureByPicIdSync(fileName.replace(".png", ""));
        Bitmap bitmap = new ImageSaver(context)
                .setFileName(saved.isEmpty() ? AppExtension.addMBeforeExtension(fileName) : saved.get(0).getPreviewPath())
                .setDirectoryName(dirPath)
                .load();
        if (bitmap != null) {
            Glide.with(context).clear(imageView);
            imageView.setImageBitmap(bitmap);
            loadBitMapListener.onLoaded();
        } else {
            loadBitMapListener.onFailToLoad();
        }
    }

    private interface LoadBitMapListener {
        void onLoaded();
        void onFailToLoad();
    }

    /**
     * The views are looked up once per inflated row and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView mainCardView;
        MaterialCardView brandCardView;
        ImageView imageView;
        FrameLayout priceContainer;
        TextView priceText;

        ViewHolder(View itemView) {
            super(itemView);
            mainCardView = itemView.findViewById(R.id.mainCardView);
            brandCardView = itemView.findViewById(R.id.brandCardView);
            imageView = itemView.findViewById(R.id.imageView);

            priceContainer = itemView.findViewById(R.id.priceContainer);
            priceText = itemView.findViewById(R.id.priceText);
        }
    }

    /**
     * Lấy tiêu đề của danh mục dựa trên ID
     */
    private String getCategoryTitle(String categoryId) {
        DataHelper.Category category =
                DataHelper.getInstance(context).getCategoryById(categoryId);
        if (category != null) {
            return category.getName();
        }
        // Falls back to the raw ID when the category lookup finds nothing.
        return categoryId; // Fallback nếu không tìm thấy
    }
    
    /**
     * Bắt đầu hoạt động tô màu với các tham số phù hợp
     */
    private void startColoringActivity(ArtItemModel dataItem) {
        launchColoringActivity(dataItem);
    }

    /**
     * Khởi chạy DownloadAndPrepareActivity với các tham số phù hợp
     */
    private void launchColoringActivity(ArtItemModel dataItem) {
        Intent intent = new Intent(context, DownloadAndPrepareActivity.class);

        // Gửi đường dẫn đầy đủ zip file
        intent.putExtra("imagePath", dataItem.getPath());
        intent.putExtra("imageName", dataItem.getFileName());

        // Gửi đường dẫn ảnh preview để hiển thị nhanh trong DownloadAndPrepareActivity
        intent.putExtra("previewPath", dataItem.getPreviewPath());

        // Gửi ID danh mục và ID ảnh
        intent.putExtra("categoryId", dataItem.getCategoryId());
        intent.putExtra("picId", dataItem.getPicId());
        intent.putExtra("picI", 0);

        // Lấy và gửi tiêu đề của danh mục từ DataHelper
        DataHelper.Category category =
                DataHelper.getInstance(context).getCategoryById(dataItem.getCategoryId());
        // Uses the same fallback as getCategoryTitle: the category ID stands in for a missing
        // name.
        if (category != null) {
            intent.putExtra("categoryTitle", category.getName());
        } else {
            // Fallback nếu không tìm thấy tên danh mục
            intent.putExtra("categoryTitle", dataItem.getCategoryId());
        }

        context.startActivity(intent);
    }
}
