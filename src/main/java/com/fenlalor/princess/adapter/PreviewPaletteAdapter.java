/*
 * Shows one tab per ColorPalette, drawn as a row of narrow colour swatches. Each tab is dimmed by
 * Utils.isPaletteUnlocked and highlighted when it matches selectedPosition. Positions are list
 * indices and double as palette indices for the lock check. A tap on an unlocked tab moves the
 * highlight and then calls onPreviewSelected; a tap on a locked one only calls
 * onLockedPaletteSelected.
 */
package com.fenlalor.princess.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ItemPreviewPaletteBinding;
import com.fenlalor.princess.model.ColorPalette;
import com.fenlalor.princess.utils.Utils;

import java.util.List;

/**
 * Palette tabs, each a strip of its preview colours. A locked palette is dimmed and reports a
 * click as locked.
 */
public class PreviewPaletteAdapter extends RecyclerView.Adapter<PreviewPaletteAdapter.ViewHolder> {

    public interface OnPreviewSelectedListener {
        void onPreviewSelected(int position);

        void onLockedPaletteSelected(int position);
    }

    /**
     * Kept by reference rather than copied; changes to it show only after refreshPalettes or
     * another notify call.
     */
    private final List<ColorPalette> palettes;
    private OnPreviewSelectedListener listener;
    private int selectedPosition = 0;

    public PreviewPaletteAdapter(List<ColorPalette> palettes) {
        this.palettes = palettes;
    }

    public void setOnPreviewSelectedListener(OnPreviewSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies only the previous and new tabs, so just those two rebind.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    /** Lock states may have changed (a palette was unlocked). */
    public void refreshPalettes() {
        // Every tab rebinds, which also redraws its swatches and its alpha.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPreviewPaletteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LinearLayout container = holder.binding.previewContainer;
        // Holders are reused, so old swatches must be removed before new ones are added, or they
        // would pile up.
        container.removeAllViews();
        container.setOrientation(LinearLayout.HORIZONTAL);
        // 10dp in pixels, rounded. For example, density 2.75 gives 27.5, so swatches are 28 px
        // wide and 56 px tall.
        int width = Math.round(10 * container.getResources().getDisplayMetrics().density);
        for (String color : palettes.get(position).getPreview()) {
            View swatch = new View(container.getContext());
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // each preview entry must be a colour it accepts, such as "#RRGGBB".
            swatch.setBackgroundColor(Color.parseColor(color));
            container.addView(swatch, new LinearLayout.LayoutParams(width, width * 2));
        }
        // Locked tabs are drawn at 40% opacity; only the swatch strip is dimmed, not the tab
        // background.
        container.setAlpha(Utils.isPaletteUnlocked(position) ? 1f : 0.4f);
        holder.binding.getRoot().setBackgroundResource(position == selectedPosition ? R.drawable.chosen_sticker_cate_bg : 0);
        // With no listener, the tab ignores taps. The lock is checked again when the tab is
        // tapped, not taken from bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            if (Utils.isPaletteUnlocked(position)) {
                setSelectedPosition(position);
                listener.onPreviewSelected(position);
            } else {
                listener.onLockedPaletteSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return palettes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemPreviewPaletteBinding binding;

        ViewHolder(ItemPreviewPaletteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
