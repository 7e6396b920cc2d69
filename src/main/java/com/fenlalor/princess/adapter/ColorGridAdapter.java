/*
 * Binds a list of hex color strings into a grid of tinted swatches, or, in material mode, into
 * images looked up by resource name, showing at most 14 cells and checking one of them. The
 * selected cell lives in selectedPosition, which click handlers and several external setters
 * share; each change notifies only the old and new cells so just those two rebind. The setters
 * differ in whether they fire the listener: setSelectedPositionSilent never does,
 * setSelectedPosition only for position 0, and forceSelectPosition and selectItem do for any
 * in-range position. currentEffect picks a badge on color cells and reaches bound items through an
 * "effect_update" payload that refreshes only the badge and the check mark.
 */
package com.fenlalor.princess.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;

import java.util.List;

public class ColorGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type is chosen for the whole adapter, not per position, so every cell is either a
     * color swatch or a material image.
     */
    private static final int VIEW_TYPE_COLOR = 0;
    private static final int VIEW_TYPE_MATERIAL = 1;
    
    private List<String> colors;
    private OnColorSelectedListener listener;
    /**
     * Starts at 0, so the first cell is checked until something changes it; -1 means nothing is
     * selected. Values outside 0..getItemCount()-1 show no check and are never passed to
     * notifyItemChanged.
     */
    private int selectedPosition = 0;
    /**
     * 0 hides the badge, 1 to 6 pick e1 to e6, and any other nonzero value falls back to e1.
     */
    private int currentEffect = 0;
    
    // Thêm support cho material palette
    private boolean isMaterialPalette = false;
    /**
     * Multiplied by 14 in getMaterialDrawable to offset material numbers, so index 1 starts at
     * material_15.
     */
    private int materialPaletteIndex = 0; // 0 cho palette 7, 1 cho palette 8

    public interface OnColorSelectedListener {
        /**
         * Receives the ARGB int produced by Color.parseColor, not the hex string.
         */
        void onColorSelected(int color);
        
        // Thêm callback cho material selection với index
        default void onMaterialSelected(int materialIndex) {
        }
    }

    /**
     * The list reference is stored as is, so changes made to that list later appear on the next
     * bind.
     */
    public ColorGridAdapter(List<String> colors) {
        this.colors = colors;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type depends only on isMaterialPalette, setMaterialPalette has to call
        // notifyDataSetChanged so existing holders are recreated with the new type.
        return isMaterialPalette ? VIEW_TYPE_MATERIAL : VIEW_TYPE_COLOR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MATERIAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_material, parent, false);
            return new MaterialViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_color, parent, false);
            return new ColorViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passing null payloads makes the overload below take the full bind path.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Read before branching. The material branch ignores it, but position is always below
        // colors.size() because getItemCount caps at that size.
        String colorHex = colors.get(position);
        
        // Debug log for selection state
        Log.d("ColorGridAdapter", "onBindViewHolder: pos=" + position + 
              ", selected=" + selectedPosition + ", isMaterial=" + isMaterialPalette + 
              ", itemCount=" + getItemCount() + ", payloads=" + payloads);
        
        if (holder instanceof MaterialViewHolder) {
            bindMaterialViewHolder((MaterialViewHolder) holder, position);
        } else if (holder instanceof ColorViewHolder) {
            ColorViewHolder colorHolder = (ColorViewHolder) holder;
            
            // Payload optimization: chỉ update effect nếu có payload
            if (payloads != null && !payloads.isEmpty() && "effect_update".equals(payloads.get(0))) {
                updateEffectIcon(colorHolder, position);
                
                // IMPORTANT: Vẫn cần update selection visibility khi có effect update
                boolean isSelected = position == selectedPosition;
                colorHolder.colorViewChosen.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                
                Log.d("ColorGridAdapter", "Effect update for pos=" + position + ", isSelected=" + isSelected);
                return;
            }
            
            bindColorViewHolder(colorHolder, position, colorHex);
        }
    }

    private void bindMaterialViewHolder(MaterialViewHolder holder, int position) {
        // Set material drawable based on palette type
        int drawableRes = getMaterialDrawable(position, holder.itemView.getContext());
        holder.materialImage.setImageResource(drawableRes);
        
        // Show selection state
        boolean isSelected = position == selectedPosition;
        holder.colorViewChosen.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        
        // Debug log for selection
        Log.d("ColorGridAdapter", "bindMaterial pos=" + position + ", selected=" + selectedPosition + 
              ", isSelected=" + isSelected + ", materialDrawable=" + drawableRes +
              ", visibility=" + (isSelected ? "VISIBLE" : "GONE"));
        
        // Handle material selection click
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, a click does nothing at all, and selection does not move
            // either.
            if (listener != null) {
                int previousPosition = selectedPosition;
                // position is the value captured when this holder was bound, so it is the cell's
                // position at that moment.
                selectedPosition = position;
                
                Log.d("ColorGridAdapter", "Material clicked: pos=" + position + 
                      ", oldPos=" + previousPosition + ", newSelected=" + selectedPosition);
                
                // Update old selection (clear)
                if (previousPosition >= 0 && previousPosition < getItemCount()) {
                    Log.d("ColorGridAdapter", "Updating old material position: " + previousPosition);
                    notifyItemChanged(previousPosition);
                }
                
                // Update new selection (show check mark) 
                Log.d("ColorGridAdapter", "Updating new material position: " + selectedPosition);
                // Both cells rebind, and bindMaterialViewHolder then shows or hides
                // colorViewChosen by comparing with the updated selectedPosition.
                notifyItemChanged(selectedPosition);
                
                // Notify listener with material position
                listener.onMaterialSelected(position);
            }
        });
    }

    /**
     * Color.parseColor throws IllegalArgumentException on strings it does not recognise, so every
     * entry must be a form it accepts, e.g. "#FF0000".
     */
    private void bindColorViewHolder(ColorViewHolder holder, int position, String colorHex) {
        // Set color background
        ViewCompat.setBackgroundTintList(holder.colorView, 
            ColorStateList.valueOf(Color.parseColor(colorHex)));
        
        // Show selection state
        boolean isSelected = position == selectedPosition;
        holder.colorViewChosen.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        
        // Debug log for selection
        Log.d("ColorGridAdapter", "bindColor pos=" + position + ", selected=" + selectedPosition + 
              ", isSelected=" + isSelected + ", color=" + colorHex +
              ", visibility=" + (isSelected ? "VISIBLE" : "GONE"));
        
        // Handle color selection click
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                int previousPosition = selectedPosition;
                // The old value is kept first so its cell can be notified and lose its check mark.
                selectedPosition = position;
                
                Log.d("ColorGridAdapter", "Color clicked: pos=" + position + 
                      ", oldPos=" + previousPosition + ", newSelected=" + selectedPosition + 
                      ", color=" + colorHex);
                
                // Update old selection (clear)
                if (previousPosition >= 0 && previousPosition < getItemCount()) {
                    Log.d("ColorGridAdapter", "Updating old position: " + previousPosition);
                    notifyItemChanged(previousPosition);
                }
                
                // Update new selection (show check mark) 
                Log.d("ColorGridAdapter", "Updating new position: " + selectedPosition);
                // The listener gets the parsed int; for "#FF0000" that is 0xFFFF0000.
                notifyItemChanged(selectedPosition);
                
                // Notify listener
                listener.onColorSelected(Color.parseColor(colorHex));
            }
        });
        
        // Show/hide effect icon based on currentEffect
        if (currentEffect == 0) {
            // No effect selected, hide effect icon
            holder.effectIcon.setVisibility(View.GONE);
        } else {
            // Show effect icon
            holder.effectIcon.setVisibility(View.VISIBLE);
            
            // Set effect icon based on currentEffect
            int effectDrawable;
            // This mapping must stay identical to the one in updateEffectIcon, because full binds
            // use this one and payload binds use that one.
            switch (currentEffect) {
                case 1: effectDrawable = R.drawable.e1; break;
                case 2: effectDrawable = R.drawable.e2; break;
                case 3: effectDrawable = R.drawable.e3; break;
                case 4: effectDrawable = R.drawable.e4; break;
                case 5: effectDrawable = R.drawable.e5; break;
                case 6: effectDrawable = R.drawable.e6; break;
                default: effectDrawable = R.drawable.e1; break;
            }
            
            holder.effectIcon.setImageResource(effectDrawable);
        }
    }

    @Override
    public int getItemCount() {
        // At most 14 items per page
        return Math.min(colors.size(), 14);
    }

    /**
     * Unlike the constructor's default of 0, this clears the selection to -1 and rebinds every
     * cell.
     */
    public void updateColors(List<String> newColors) {
        this.colors = newColors;
        this.selectedPosition = -1; // No color selected by default
        notifyDataSetChanged();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
    
    /**
     * Unlike selectItem, this fires the listener only when the new position is 0. For example,
     * setSelectedPosition(0) on a color page reports Color.parseColor(colors.get(0)), while
     * setSelectedPosition(3) only moves the check mark. ColorPagerAdapter calls this right after
     * attaching its listener, so page 0's default selection is reported upward.
     */
    public void setSelectedPosition(int position) {
        Log.d("ColorGridAdapter", "setSelectedPosition called: old=" + selectedPosition + ", new=" + position + ", isMaterial=" + isMaterialPalette);
        
        int previousPosition = selectedPosition;
        selectedPosition = position;
        
        // Update previous position
        if (previousPosition >= 0 && previousPosition < getItemCount()) {
            Log.d("ColorGridAdapter", "Notifying old position change: " + previousPosition);
            notifyItemChanged(previousPosition);
        }
        
        // Update new position
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            Log.d("ColorGridAdapter", "Notifying new position change: " + selectedPosition);
            notifyItemChanged(selectedPosition);
            
            // Auto-trigger the callback when position 0 is selected
            if (selectedPosition == 0 && listener != null) {
                // In material mode the index 0 is reported instead of a color, so an empty colors
                // list does not block the callback here.
                if (isMaterialPalette) {
                    Log.d("ColorGridAdapter", "Auto-triggering onMaterialSelected for position 0");
                    listener.onMaterialSelected(0);
                } else if (!colors.isEmpty()) {
                    Log.d("ColorGridAdapter", "Auto-triggering onColorSelected for position 0");
                    listener.onColorSelected(Color.parseColor(colors.get(0)));
                }
            }
        }
        
        // Log the selection state once the main thread has processed the update
        new Handler(Looper.getMainLooper()).post(() -> {
            // Runs after the main thread's queued work, so the logged state includes the
            // notifications above; it only logs.
            Log.d("ColorGridAdapter", "Post-update verification: selected=" + selectedPosition + ", itemCount=" + getItemCount());
        });
    }
                
    /**
     * Fires the matching callback for any in-range position, not just 0. The extra colors.size()
     * check below can never fail once the getItemCount() range check has passed.
     */
    public void forceSelectPosition(int position) {
        Log.d("ColorGridAdapter", "forceSelectPosition: " + position + ", isMaterial: " + isMaterialPalette + ", itemCount: " + getItemCount());
        
        // Update selectedPosition
        int oldPosition = selectedPosition;
        selectedPosition = position;
        
        // Update UI for old position (remove selection)
        if (oldPosition >= 0 && oldPosition < getItemCount()) {
            notifyItemChanged(oldPosition);
        }
        
        // Update UI for new position (add selection)
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            notifyItemChanged(selectedPosition);
            
            // Trigger listener if applicable
            if (listener != null) {
                if (isMaterialPalette) {
                    Log.d("ColorGridAdapter", "Triggering onMaterialSelected: " + selectedPosition);
                    listener.onMaterialSelected(selectedPosition);
                } else if (!colors.isEmpty() && selectedPosition < colors.size()) {
                    Log.d("ColorGridAdapter", "Triggering onColorSelected: " + colors.get(selectedPosition));
                    listener.onColorSelected(Color.parseColor(colors.get(selectedPosition)));
                }
            }
        }
    }
            
    public int getSelectedPosition() {
        return selectedPosition;
    }
    
    /**
     * The payload avoids a full rebind, which would rerun every tint and click setup. Material
     * cells are skipped because they have no badge.
     */
    public void setCurrentEffect(int effect) {
        this.currentEffect = effect;
        
        // Tránh notifyDataSetChanged để không reset selection
        // Từng item sẽ tự update effect icon khi bind
        if (!isMaterialPalette) {
            // Chỉ update nếu là color palette, không update material
            notifyItemRangeChanged(0, getItemCount(), "effect_update");
        }
    }
    
    /**
     * Changes the view type of every cell, so a full refresh is required, not per-item changes.
     */
    public void setMaterialPalette(boolean isMaterial) {
        this.isMaterialPalette = isMaterial;
        notifyDataSetChanged();
    }
    
    /**
     * Color cells do not read the index, so a refresh happens only in material mode.
     */
    public void setMaterialPaletteIndex(int index) {
        this.materialPaletteIndex = index;
        if (isMaterialPalette) {
            notifyDataSetChanged();
        }
    }

    private int getMaterialDrawable(int position, Context context) {
        // For Material palettes: palette 7 (index 0) = materials 1-14, palette 8 (index 1) = materials 15-28
        int baseIndex = materialPaletteIndex * 14; // 0 for palette 7, 14 for palette 8
        int materialNum = position + 1 + baseIndex; // +1 because materials are 1-indexed
        
        String resourceName = "material_" + materialNum;
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * Called only from the "effect_update" payload path, so the tint and click handler from the
     * last full bind stay in place.
     */
    private void updateEffectIcon(ColorViewHolder holder, int position) {
        // Show/hide effect icon based on currentEffect
        if (currentEffect == 0) {
            // No effect selected, hide effect icon
            holder.effectIcon.setVisibility(View.GONE);
        } else {
            // Show effect icon
            holder.effectIcon.setVisibility(View.VISIBLE);
            
            // Set effect icon based on currentEffect
            int effectDrawable;
            switch (currentEffect) {
                case 1: effectDrawable = R.drawable.e1; break;
                case 2: effectDrawable = R.drawable.e2; break;
                case 3: effectDrawable = R.drawable.e3; break;
                case 4: effectDrawable = R.drawable.e4; break;
                case 5: effectDrawable = R.drawable.e5; break;
                case 6: effectDrawable = R.drawable.e6; break;
                default: effectDrawable = R.drawable.e1; break;
            }
            
            holder.effectIcon.setImageResource(effectDrawable);
        }
    }
    
    // Public method for external selection control
    public void selectItem(int position) {
        Log.d("ColorGridAdapter", "selectItem called: pos=" + position + ", currentSelected=" + selectedPosition + ", isMaterial=" + isMaterialPalette);
        
        // Same flow as forceSelectPosition minus its logging; the callback fires for any in-range
        // position.
        int previousPosition = selectedPosition;
        selectedPosition = position;

        // Clear previous selection
        if (previousPosition >= 0 && previousPosition < getItemCount()) {
            notifyItemChanged(previousPosition);
        }

        // Set new selection
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            notifyItemChanged(selectedPosition);
            
            // Trigger callback
            if (listener != null) {
                if (isMaterialPalette) {
                    listener.onMaterialSelected(selectedPosition);
                } else if (!colors.isEmpty() && selectedPosition < colors.size()) {
                    listener.onColorSelected(Color.parseColor(colors.get(selectedPosition)));
                }
            }
        }
    }
    
    // Force all items to rebind their selection state
    public void forceRefreshSelection() {
        Log.d("ColorGridAdapter", "forceRefreshSelection: selected=" + selectedPosition + ", isMaterial=" + isMaterialPalette + ", itemCount=" + getItemCount());
        // Rebinds every cell, so every check mark matches selectedPosition again, whatever partial
        // notifications came before.
        notifyDataSetChanged(); // Force tất cả item reload selection state
    }
    
    // Debug method to check selection state
    public String getSelectionDebugInfo() {
        // colorsSize can exceed itemCount when the list holds more than 14 entries.
        return "selectedPosition=" + selectedPosition + ", isMaterial=" + isMaterialPalette + ", itemCount=" + getItemCount() + ", colorsSize=" + colors.size();
    }
    
    // Method để set selection mà không trigger callback
    public void setSelectedPositionSilent(int position) {
        // ColorPagerAdapter's clearOtherSelections uses this with -1 to uncheck other pages
        // without raising selection callbacks.
        Log.d("ColorGridAdapter", "setSelectedPositionSilent called: old=" + selectedPosition + ", new=" + position + ", isMaterial=" + isMaterialPalette);
        
        int previousPosition = selectedPosition;
        selectedPosition = position;
        
        // Update previous position UI (clear selection)
        if (previousPosition >= 0 && previousPosition < getItemCount()) {
            notifyItemChanged(previousPosition);
        }
        
        // Update new position UI (show selection) but KHÔNG trigger callback
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            // Only the UI is refreshed here, so a caller that needs the listener informed must use
            // selectItem or forceSelectPosition instead.
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Views are found once per holder and reused on every rebind; effectIcon is shown only for
     * nonzero currentEffect.
     */
    static class ColorViewHolder extends RecyclerView.ViewHolder {
        View colorView;
        View colorViewChosen;
        ImageView effectIcon;

        ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.colorView);
            colorViewChosen = itemView.findViewById(R.id.colorViewChosen);
            effectIcon = itemView.findViewById(R.id.effectIcon);
        }
    }

    /**
     * Uses the same colorViewChosen id as color cells, so the selection logic is identical in both
     * modes.
     */
    static class MaterialViewHolder extends RecyclerView.ViewHolder {
        ImageView materialImage;
        View colorViewChosen;

        MaterialViewHolder(@NonNull View itemView) {
            super(itemView);
            materialImage = itemView.findViewById(R.id.materialImage);
            colorViewChosen = itemView.findViewById(R.id.colorViewChosen);
        }
    }
}
