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
    private static final int[] ICONS = {R.drawable.pattern_none, R.drawable.pattern1, R.drawable.pattern2,
            R.drawable.pattern3, R.drawable.pattern4, R.drawable.pattern5, R.drawable.pattern6};

    public interface OnEffectSelectedListener {
        void onEffectSelected(int effectType);

        void onLockedEffectSelected(int effectIndex);
    }

    private OnEffectSelectedListener listener;
    private int selectedPosition = 0;

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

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
        holder.binding.effectIcon.setImageResource(ICONS[position]);
        holder.binding.adIndicator.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        holder.binding.getRoot().setBackgroundResource(position == selectedPosition
                ? R.drawable.effect_background_selected : R.drawable.effect_background_normal);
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

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
