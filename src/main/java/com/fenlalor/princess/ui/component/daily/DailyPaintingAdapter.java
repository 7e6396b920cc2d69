/*
 * Binds a list of DailyPaintingModel entries into item_daily_painting cells, each showing the
 * preview image, the day number, and either a today badge or a gray overlay. Data comes in through
 * setPaintings, which swaps the list and redraws every cell. onBindViewHolder reads the model's
 * isToday and isFirstOfMonth flags to choose visibility and top margin. Only today's cell reacts
 * to taps: it goes to the registered OnPaintingClickListener when one is set, and otherwise
 * straight to DownloadAndPrepareActivity.
 */
package com.fenlalor.princess.ui.component.daily;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;

import java.util.ArrayList;
import java.util.List;

public class DailyPaintingAdapter extends RecyclerView.Adapter<DailyPaintingAdapter.DailyPaintingViewHolder> {
    /**
     * Held by reference: setPaintings stores the caller's list and getPaintings hands the same
     * list back, so outside changes to it show up on the next bind.
     */
    private List<DailyPaintingModel> paintings;
    private Context context;
    /**
     * Optional; while it is null, a tap on today's cell opens DownloadAndPrepareActivity here
     * instead of delegating.
     */
    private OnPaintingClickListener listener;
    private static final String CATEGORY_ID = "daily";

    public interface OnPaintingClickListener {
        void onPaintingClicked(DailyPaintingModel painting);
    }

    public DailyPaintingAdapter(Context context) {
        this.context = context;
        this.paintings = new ArrayList<>();
    }

    public void setPaintings(List<DailyPaintingModel> paintings) {
        // No per-item diff is computed, so every visible cell is rebound.
        this.paintings = paintings;
        notifyDataSetChanged();
    }

    public void setOnPaintingClickListener(OnPaintingClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DailyPaintingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily_painting, parent, false);
        return new DailyPaintingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyPaintingViewHolder holder, int position) {
        final DailyPaintingModel painting = paintings.get(position);

        // Load the preview image using Glide
        Glide.with(context)
                .load(painting.getLinkPreview())
                .placeholder(R.drawable.placeholder_image)
                .into(holder.paintingImageView);

        // Display the day number
        holder.dayNumberTextView.setText(String.valueOf(painting.getDay()));

        // Add "Today" badge for current day
        if (painting.isToday()) {
            // Both branches set both views because a recycled holder may still carry the
            // visibility chosen for a different day.
            holder.todayBadge.setVisibility(View.VISIBLE);
            holder.grayOverlay.setVisibility(View.GONE); // Remove gray overlay from today's image
        } else {
            holder.todayBadge.setVisibility(View.GONE);
            holder.grayOverlay.setVisibility(View.VISIBLE); // Add gray overlay to other days
        }



        // Add more space before the first item of each month
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // position > 0 keeps the very first cell at the normal margin even when it starts a month;
        // for example, a list opening on day 1 gets _4sdp at position 0, while the next month's
        // day 1 further down gets _6sdp.
        if (painting.isFirstOfMonth() && position > 0) {
            // Add more top margin for the first day of a month (except the very first day)
            params.topMargin = (int) context.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp);
        } else {
            // Normal spacing for other items
            params.topMargin = (int) context.getResources().getDimension(com.intuit.sdp.R.dimen._4sdp);
        }
        // Reassigning the params makes the view lay out again with the new margin; because the
        // else branch always runs otherwise, recycled views never keep an old larger margin.
        holder.itemView.setLayoutParams(params);

        // Handle click event
        holder.itemView.setOnClickListener(view -> {
            // Check if it's today's painting, only then allow selection
            if (painting.isToday() && listener != null) {
                listener.onPaintingClicked(painting);
            } else if (painting.isToday()) {
                // Launch the DownloadAndPrepareActivity directly
                Intent intent = new Intent(context, DownloadAndPrepareActivity.class);
                // This is the adapter position captured when the cell was bound.
                intent.putExtra("picI", position);
                // For example, picId "12" yields imageName "12.png".
                intent.putExtra("imageName", painting.getPicId() + ".png");
                intent.putExtra("previewPath", painting.getLinkPreview());
                intent.putExtra("categoryId", "2000");
                intent.putExtra("picId", painting.getPicId());
                intent.putExtra("imagePath", painting.getLinkZip());
                intent.putExtra("categoryTitle", "DailyTab");
                context.startActivity(intent);
            }
            // For non-today paintings, do nothing (gray overlay indicates they're not available)
        });
    }

    @Override
    public int getItemCount() {
        return paintings.size();
    }

    public List<DailyPaintingModel> getPaintings() {
        return paintings;
    }

    /**
     * Looks up the four child views once per inflated cell, so later binds don't search the view
     * hierarchy again.
     */
    static class DailyPaintingViewHolder extends RecyclerView.ViewHolder {
        ImageView paintingImageView;
        TextView dayNumberTextView;
        TextView todayBadge;
        View grayOverlay;

        public DailyPaintingViewHolder(@NonNull View itemView) {
            super(itemView);
            paintingImageView = itemView.findViewById(R.id.paintingImageView);
            dayNumberTextView = itemView.findViewById(R.id.dayNumberTextView);
            todayBadge = itemView.findViewById(R.id.todayBadge);
            grayOverlay = itemView.findViewById(R.id.grayOverlay);
        }
    }
}
