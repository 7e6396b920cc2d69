/*
 * Drives the palette strip of numbered color swatches: it marks one selected swatch and removes a
 * swatch once its color is finished. setSelectedPosition redraws only the old and new selected
 * rows, and only the selected row shows its progress ring. When a bound item has justCompleted
 * set, the holder hides the number and plays a heart animation. After 500 ms a callback takes the
 * item out of the shared list and moves selectedPosition so it still points at the same item. The
 * holder's animating flag stops later rebinds from showing the number over a heart that is still
 * playing.
 */
package com.fenlalor.princess.ui.component.number_coloring;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fenlalor.princess.R;

import java.util.List;

public class NumberPaletteAdapter extends RecyclerView.Adapter<NumberPaletteAdapter.NumberPaletteViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<NumberPaletteItem> items;
    private final OnItemClickListener listener;
    /**
     * Index into items of the swatch that shows its progress ring, or NO_POSITION when none is
     * selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public NumberPaletteAdapter(List<NumberPaletteItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Checks each index against the current size before notifying, since an earlier removal
        // may have made an index stale.
        if (selectedPosition == position) return;
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition != RecyclerView.NO_POSITION && oldPosition < getItemCount()) {
            notifyItemChanged(oldPosition);
        }
        if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition < getItemCount()) {
            notifyItemChanged(selectedPosition);
        }
    }

    @NonNull
    @Override
    public NumberPaletteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_circular_progress, parent, false);
        return new NumberPaletteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberPaletteViewHolder holder, int position) {
        NumberPaletteItem item = items.get(position);
        holder.bind(item, position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position when the click happens, not the one captured at bind time,
            // because removals after completion shift later items.
            int pos = holder.getBindingAdapterPosition();
            Log.d("NumberPaletteAdapter", "Item clicked at position: " + pos + ", item number: " + item.number);
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(pos);
            } else {
                Log.e("NumberPaletteAdapter", "Click ignored: listener is null or position is NO_POSITION");
            }
        });
        // Only play completion animation and remove if justCompleted is true
        if (item.justCompleted) {
            // Finds the item again when the delay ends, because its index may have changed.
            // NumberPaletteItem does not override equals, so indexOf matches this exact instance.
            // A selection after the removed row moves down by one; for example, if selected is 4
            // and index 2 is removed, selected becomes 3.
            holder.showCompletionAnimation(() -> {
                int idx = items.indexOf(item);
                if (idx != -1 && idx < items.size()) {
                    items.remove(idx);
                    notifyItemRemoved(idx);
                    if (selectedPosition == idx) {
                        selectedPosition = RecyclerView.NO_POSITION;
                    } else if (selectedPosition > idx) {
                        selectedPosition--;
                    }
                }
            });
            // Only remove once
            item.justCompleted = false;
        } else if (!holder.animating || item.filledCount < item.totalCount) {
            // Not completed, or no heart playing for a completed item: show number
            holder.hideCompletionAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class NumberPaletteViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout numberBgLayout;
        private final TextView numberTextView;
        private final CircularProgressIndicator progressIndicator;
        private final LottieAnimationView lottiePaletteHeart;
        private boolean animating = false;

        public NumberPaletteViewHolder(@NonNull View itemView) {
            super(itemView);
            numberBgLayout = itemView.findViewById(R.id.numberBgLayout);
            numberTextView = itemView.findViewById(R.id.numberTextView);
            progressIndicator = itemView.findViewById(R.id.circular_progress_indicator);
            lottiePaletteHeart = itemView.findViewById(R.id.tap_burst);
        }

        /**
         * Chooses whichever of opaque white or black has the higher contrast ratio against the
         * swatch; on a tie it returns black.
         */
        private static int getTextColorForBackground(int backgroundColor) {
            int white = 0xFFFFFFFF;
            int black = 0xFF000000;
            double contrastWithWhite = ColorUtils.calculateContrast(white, backgroundColor);
            double contrastWithBlack = ColorUtils.calculateContrast(black, backgroundColor);
            if (contrastWithWhite > contrastWithBlack) {
                return white;
            } else {
                return black;
            }
        }

        public void bind(final NumberPaletteItem item, final boolean showProgress) {
            numberTextView.setText(String.valueOf(item.number));
            numberBgLayout.setBackgroundTintList(ColorStateList.valueOf(item.color));
            
            // Set optimal text color based on background contrast
            int bestTextColor = getTextColorForBackground(item.color);
            numberTextView.setTextColor(bestTextColor);

            // Integer percentage, truncated; for example, 3 of 8 filled gives 37. A total of 0
            // shows 0 instead of dividing by zero.
            int progress = (item.totalCount > 0) ? (int) (100f * item.filledCount / item.totalCount) : 0;
            progressIndicator.setProgress(progress);
            // INVISIBLE rather than GONE, so swatches keep the same size whether or not they are
            // selected.
            progressIndicator.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);

            // While the heart is playing, the number and background stay hidden; only a
            // non-animating holder gets its number shown again.
            if (!animating) {
                numberBgLayout.setVisibility(View.VISIBLE);
                numberTextView.setVisibility(View.VISIBLE);
                lottiePaletteHeart.setVisibility(View.GONE);
            }
        }

        public void showCompletionAnimation(Runnable onEnd) {
            // Returns early if this holder is already animating, so a second call cannot post a
            // second delayed callback.
            if (animating) return;
            animating = true;
            numberBgLayout.setVisibility(View.INVISIBLE);
            numberTextView.setVisibility(View.INVISIBLE);
            lottiePaletteHeart.setVisibility(View.VISIBLE);
            lottiePaletteHeart.setProgress(0f);
            lottiePaletteHeart.playAnimation();
            lottiePaletteHeart.removeCallbacks(null);
            // The 500 ms delay is fixed and does not depend on how long the animation runs.
            // Clearing animating before onEnd lets the next bind show the number again.
            lottiePaletteHeart.postDelayed(() -> {
                animating = false;
                if (onEnd != null) onEnd.run();
            }, 500L);
        }

        /**
         * Also clears the animating flag, so later binds go back to showing the number and
         * background.
         */
        public void hideCompletionAnimation() {
            lottiePaletteHeart.cancelAnimation();
            lottiePaletteHeart.setVisibility(View.GONE);
            numberBgLayout.setVisibility(View.VISIBLE);
            numberTextView.setVisibility(View.VISIBLE);
            animating = false;
        }
    }
}
