/*
 * Shows a row of daily paintings, each with a preview loaded through Glide, its day number, and
 * either a "today" badge or a gray overlay. Only today's painting reacts to taps. The tap goes to
 * a registered listener if there is one; otherwise it starts DownloadAndPrepareActivity, passing
 * the painting's id and links as extras. The adapter works on its own copy of the list, and
 * updatePaintings replaces its contents wholesale.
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

public class PaintingsRowAdapter extends RecyclerView.Adapter<PaintingsRowAdapter.PaintingViewHolder> {
    private static final String CATEGORY_ID = "daily";
    private Context context;
    private List<DailyPaintingModel> paintings;
    private DailyPaintingAdapter.OnPaintingClickListener listener;

    public PaintingsRowAdapter(Context context, List<DailyPaintingModel> paintings) {
        this.context = context;
        // Copying keeps later changes to the caller's list out of the adapter. A null argument
        // throws here.
        this.paintings = new ArrayList<>(paintings);
    }

    @NonNull
    @Override
    public PaintingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily_painting, parent, false);
        return new PaintingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaintingViewHolder holder, int position) {
        if (position >= paintings.size()) return;

        DailyPaintingModel painting = paintings.get(position);

        // The placeholder shows while the preview loads, and Glide ties the request to this
        // context's lifecycle.
        Glide.with(context)
                .load(painting.getLinkPreview())
                .placeholder(R.drawable.placeholder_image)
                .into(holder.paintingImageView);

        holder.dayNumberTextView.setText(String.valueOf(painting.getDay()));

        if (painting.isToday()) {
            holder.todayBadge.setVisibility(View.VISIBLE);
            holder.grayOverlay.setVisibility(View.GONE);
        } else {
            holder.todayBadge.setVisibility(View.GONE);
            holder.grayOverlay.setVisibility(View.VISIBLE);
        }

        // Both branches assign a margin, so a recycled row never keeps the other case's gap. A
        // first-of-month painting gets the larger 6sdp gap unless it is row 0; every other row
        // gets 4sdp.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (painting.isFirstOfMonth() && position > 0) {
            params.topMargin = (int) context.getResources().getDimension(com.intuit.sdp.R.dimen._6sdp);
        } else {
            params.topMargin = (int) context.getResources().getDimension(com.intuit.sdp.R.dimen._4sdp);
        }
        holder.itemView.setLayoutParams(params);

        holder.itemView.setOnClickListener(v -> {
            // isToday is checked at tap time, so past days' rows ignore taps even though they have
            // a listener.
            if (!painting.isToday()) {
                return;
            }

            if (listener != null) {
                listener.onPaintingClicked(painting);
            } else {
                // The extras are the bind-time position as "picI", the file name built from the id
                // (id 123 gives "123.png"), the preview and zip links, and the fixed category
                // strings "2000" and "DailyTab".
                Intent intent = new Intent(context, DownloadAndPrepareActivity.class);

                intent.putExtra("picI", position);
                intent.putExtra("imageName", painting.getPicId() + ".png");
                intent.putExtra("previewPath", painting.getLinkPreview());
                intent.putExtra("categoryId", "2000");
                intent.putExtra("picId", painting.getPicId());
                intent.putExtra("imagePath", painting.getLinkZip());
                intent.putExtra("categoryTitle", "DailyTab");

                // When context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK for
                // this call.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paintings.size();
    }

    /**
     * Throws on a null argument; otherwise every row is rebound.
     */
    public void updatePaintings(List<DailyPaintingModel> newPaintings) {
        paintings.clear();
        paintings.addAll(newPaintings);
        notifyDataSetChanged();
    }

    /**
     * Passing null restores the default behaviour of launching the activity on tap.
     */
    public void setOnPaintingClickListener(DailyPaintingAdapter.OnPaintingClickListener listener) {
        this.listener = listener;
    }

    static class PaintingViewHolder extends RecyclerView.ViewHolder {
        ImageView paintingImageView;
        TextView dayNumberTextView;
        TextView todayBadge;
        View grayOverlay;

        PaintingViewHolder(View itemView) {
            super(itemView);
            paintingImageView = itemView.findViewById(R.id.paintingImageView);
            dayNumberTextView = itemView.findViewById(R.id.dayNumberTextView);
            todayBadge = itemView.findViewById(R.id.todayBadge);
            grayOverlay = itemView.findViewById(R.id.grayOverlay);
        }
    }
}
