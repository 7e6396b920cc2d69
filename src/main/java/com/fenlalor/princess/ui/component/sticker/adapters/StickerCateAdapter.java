/*
 * Shows category thumbnails and keeps one highlighted by swapping the background of each row's
 * bound view. selectedPosition decides the highlight when rows bind, and previousView remembers
 * the last highlighted row so that choosing another one reverts it. A row tap reports its position
 * to the listener and then highlights that row. setSelectedPosition does the same from code, but
 * only for a row currently laid out in the given RecyclerView.
 */
package com.fenlalor.princess.ui.component.sticker.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;

public class StickerCateAdapter extends RecyclerView.Adapter<StickerCateAdapter.ViewHolder> implements AdapterView.OnItemClickListener {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout imageBound;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_cate_thumb);
            imageBound = itemView.findViewById(R.id.sticker_cate_bound);
        }
    }

    private int[] images;
    private OnItemClickListener onItemClickListener;
    /**
     * Last row view given the chosen background; it is reverted when a different view is
     * activated.
     */
    private View previousView;
    private RecyclerView recyclerView;
    private int selectedPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public StickerCateAdapter(int[] images, OnItemClickListener onItemClickListener, RecyclerView recyclerView) {
        this.images = images;
        this.onItemClickListener = onItemClickListener;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker_cate, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageView.setImageResource(images[position]);
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
                // With no listener set, a tap neither selects nor highlights anything.
                selectedPosition = position;
                setActiveButton(view);
            }
        });

        // The selected category is highlighted whenever its row is bound; category 0 starts selected.
        if (position == selectedPosition) {
            setActiveButton(holder.itemView);
        } else {
            // Rows are reused, so unselected rows are reset explicitly in case the reused view
            // still carries the chosen background.
            setDeactiveButton(holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike row taps, this reports the thumbnail resource at the position, not the position
        // itself.
        onItemClickListener.onItemClick(images[position]);
        selectedPosition = position;
        setActiveButton(view);
    }

    private void setDeactiveButton(View previousView) {
        View mBCate = previousView.findViewById(R.id.sticker_cate_bound);
        mBCate.setBackground(AppCompatResources.getDrawable(previousView.getContext(), R.drawable.sticker_cate_bg));
    }

    private void setActiveButton(View view) {
        View mBCate = view.findViewById(R.id.sticker_cate_bound);
        mBCate.setBackground(AppCompatResources.getDrawable(view.getContext(), R.drawable.chosen_sticker_cate_bg));
        // Activating the same view again skips the revert, so its highlight stays.
        if (previousView != null && previousView != view) setDeactiveButton(previousView);
        previousView = view;
    }

    public void setSelectedPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Returns null for a row that is not currently laid out; then nothing changes and the
            // listener is not called, e.g. position 7 while only rows 0 to 5 are on screen.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                selectedPosition = position;
                setActiveButton(holder.itemView);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        }
    }
}
