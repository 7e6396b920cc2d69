/*
 * Shows seven effect cells. Each cell's lock state comes from Utils.isEffectUnlocked at bind time,
 * and its highlight follows selectedPosition. A tap on an unlocked cell moves the highlight, then
 * calls onEffectSelected with the position. A tap on a locked cell only calls
 * onLockedEffectSelected and leaves the selection unchanged.
 */
package com.fenlalor.princess.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ItemEffectBinding;
import com.fenlalor.princess.utils.Utils;

/**
 * The effects row: position 0 is "no effect", positions 1..6 are effects 1..6, so a position is
 * also the effect type. Locked effects show the ad badge and report a click as locked.
 */
public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.ViewHolder> {
    /** Position 0 ("no effect") has no icon. */
    private static final int[] ICONS = {0, R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4, R.drawable.e5, R.drawable.e6};

    public interface OnEffectSelectedListener {
        void onEffectSelected(int effectType);

        void onLockedEffectSelected(int effectIndex);
    }

    private OnEffectSelectedListener listener;
    /**
     * Starts at 0, so "no effect" is highlighted until another cell is chosen.
     */
    private int selectedPosition = 0;

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds just the old and new cells. Example: with 2 selected, setSelectedPosition(4) rebinds
     * cell 2 without the background and cell 4 with it.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemEffectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean unlocked = Utils.isEffectUnlocked(position);
        // ICONS[0] is 0, and setImageResource(0) leaves the no-effect cell without an image.
        holder.binding.effectIcon.setImageResource(ICONS[position]);
        holder.binding.adIndicator.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        // Background resource 0 removes the highlight, so a recycled holder never keeps an old
        // selection.
        holder.binding.getRoot().setBackgroundResource(position == selectedPosition ? R.drawable.chosen_sticker_cate_bg : 0);
        // With no listener set, a tap does nothing, not even moving the highlight. The lock is
        // read again at tap time, so an effect unlocked after binding is accepted.
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            if (Utils.isEffectUnlocked(position)) {
                setSelectedPosition(position);
                listener.onEffectSelected(position);
            } else {
                listener.onLockedEffectSelected(position);
            }
        });
    }

    /**
     * The count comes from ICONS, which onBindViewHolder also indexes by position, so the two stay
     * in step.
     */
    @Override
    public int getItemCount() {
        return ICONS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemEffectBinding binding;

        ViewHolder(ItemEffectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** Even horizontal gaps between the effect cells. */
    public static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Each side gets half the spacing, so neighbours sit spacing apart and the row ends get
         * half. Odd values lose a pixel: 15 gives 7 per side and gaps of 14.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
