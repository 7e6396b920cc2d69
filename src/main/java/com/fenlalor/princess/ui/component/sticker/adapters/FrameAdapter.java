/*
 * Binds a list of FrameModel entries to item_sticker rows and loads each preview from the app's
 * assets with Glide. Taps on a row, and AdapterView item clicks, are forwarded with the tapped
 * model to an OnFrameClickListener. The reward badge on the shared row layout is always hidden, so
 * every frame shows as available.
 */
package com.fenlalor.princess.ui.component.sticker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.sticker.FrameModel;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> implements AdapterView.OnItemClickListener {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ImageView ads;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker);
            this.ads = itemView.findViewById(R.id.rewardAds);
        }
    }

    /**
     * Held by reference, so changes to the caller's list need a notify call before the rows
     * refresh.
     */
    private List<FrameModel> frames;
    private OnFrameClickListener onFrameClickListener;
    private Context context;


    public FrameAdapter(List<FrameModel> frames, OnFrameClickListener onFrameClickListener, Context context) {
        this.frames = frames;
        this.onFrameClickListener = onFrameClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FrameModel frame = frames.get(position);
        // Both catches log the error and carry on, so one bad entry leaves its row without an
        // image instead of failing the bind.
        try {
            String imagePath = frame.getPreviewPath();
            try {
                // Load ảnh từ assets bằng Glide
                String imageUrl = "file:///android_asset/frames/" + imagePath + ".png";
                Glide.with(context).load(imageUrl).into(holder.imageView);
            } catch (Exception e) {
                // In ra stack trace của lỗi
                e.printStackTrace();
            }
            holder.ads.setVisibility(View.GONE);
            // The listener captures this position's model and is replaced on every rebind of the
            // holder.
            holder.itemView.setOnClickListener(view -> {
                if (onFrameClickListener != null) {
                    onFrameClickListener.onFrameClick(frame);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onFrameClickListener != null) {
            onFrameClickListener.onFrameClick(frames.get(position));
        }
    }

    public interface OnFrameClickListener {
        void onFrameClick(FrameModel frame);
    }
}
