package com.fenlalor.princess.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.model.ColorPalette;
import com.fenlalor.princess.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per palette, each with its own ColorGridAdapter. clearOtherSelections keeps the
 * selection on one page at a time.
 */
public class ColorPagerAdapter extends RecyclerView.Adapter<ColorPagerAdapter.ColorPageViewHolder> {

    private List<ColorPalette> palettes;
    private List<ColorGridAdapter> adapters;
    private ColorGridAdapter.OnColorSelectedListener onColorSelectedListener;
    private OnLockedPaletteClickListener lockedPaletteClickListener;
    private int selectedPaletteIndex = 0;
    private int currentEffect = 0;
    
    // Material palette indices (7th and 8th palette)
    private static final int MATERIAL_PALETTE_INDEX = 6; // 7th palette (0-indexed)
    /**
     * Pages at these two indices get material mode, and every other page shows color swatches.
     */
    private static final int MATERIAL_PALETTE_INDEX_2 = 7; // 8th palette (0-indexed)

    // Interface for locked palette click events
    public interface OnLockedPaletteClickListener {
        void onLockedPaletteClicked(int position);
    }

    public ColorPagerAdapter(List<ColorPalette> palettes) {
        this.palettes = palettes;
        this.adapters = new ArrayList<>();
        
        // Initialize with null adapters - will create them on demand
        for (int i = 0; i < palettes.size(); i++) {
            adapters.add(null);
        }
    }

    @NonNull
    @Override
    public ColorPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_grid_page, parent, false);
        return new ColorPageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorPageViewHolder holder, int position) {
        ColorPalette palette = palettes.get(position);
        
        // Create adapter for this position if it doesn't exist
        ColorGridAdapter adapter = adapters.get(position);
        if (adapter == null) {
            adapter = new ColorGridAdapter(palette.getColors());
            adapters.set(position, adapter);
            
            // Configure material palette for 7th and 8th palettes
            boolean isMaterialPalette = (position == MATERIAL_PALETTE_INDEX || position == MATERIAL_PALETTE_INDEX_2);
            // This must come before setMaterialPaletteIndex, which only refreshes when material
            // mode is already on.
            adapter.setMaterialPalette(isMaterialPalette);
            if (isMaterialPalette) {
                // Set material palette index: 0 for 7th palette, 1 for 8th palette
                adapter.setMaterialPaletteIndex(position == MATERIAL_PALETTE_INDEX ? 0 : 1);
            }
            
            // Page index of this grid adapter, used in the listener
            final int currentPosition = position;
            
            adapter.setOnColorSelectedListener(new ColorGridAdapter.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                    // Each grid adapter belongs to one page, so its index is fixed.
                    selectedPaletteIndex = currentPosition;
                    // Clear selections từ tất cả adapters khác
                    clearOtherSelections(selectedPaletteIndex);
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(color);
                    }
                }
                
                @Override
                public void onMaterialSelected(int materialIndex) {
                    selectedPaletteIndex = currentPosition;
                    // Clear selections từ tất cả adapters khác
                    clearOtherSelections(selectedPaletteIndex);
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onMaterialSelected(materialIndex);
                    }
                }
            });
            
            // Set current effect to the adapter
            adapter.setCurrentEffect(currentEffect);
            
            // First item is selected by default for the first palette only
            adapter.setSelectedPosition(position == 0 ? 0 : -1);
        }
        
        // Set the adapter to RecyclerView
        holder.recyclerView.setAdapter(adapter);
        
        // Show/hide lock overlay based on unlock status
        boolean isUnlocked = Utils.isPaletteUnlocked(position);
        if (isUnlocked) {
            holder.lockedOverlay.setVisibility(View.GONE);
        } else {
            holder.lockedOverlay.setVisibility(View.VISIBLE);
            // Once the palette is unlocked the overlay is GONE, so a listener left on it receives
            // no clicks.
            holder.lockedOverlay.setOnClickListener(v -> {
                if (lockedPaletteClickListener != null) {
                    lockedPaletteClickListener.onLockedPaletteClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return palettes.size();
    }

    public void setOnColorSelectedListener(ColorGridAdapter.OnColorSelectedListener listener) {
        this.onColorSelectedListener = listener;
    }

    public void selectFirstColor() {
        // Select first color from the first palette
        selectedPaletteIndex = 0;
        if (adapters.size() > 0) {
            ColorGridAdapter firstAdapter = adapters.get(0);
            if (firstAdapter != null) {
                // selectItem fires the grid listener, which clears the other pages. If page 0 was
                // never bound or opened, nothing is selected.
                firstAdapter.selectItem(0);
            }
        }
        // Rebinding page 0 reattaches the same grid adapter and refreshes its lock overlay.
        notifyItemChanged(0);
    }

    public void clearSelections() {
        for (ColorGridAdapter adapter : adapters) {
            if (adapter != null) {
                // -1 is out of range, so setSelectedPosition fires no callbacks here.
                adapter.setSelectedPosition(-1);
            }
        }
    }
    
    public void onPageSelected(int position) {
        if (position >= 0 && position < adapters.size()) {
            selectedPaletteIndex = position;
            
            // Lazy load adapter cho position này nếu chưa có
            ColorGridAdapter adapter = adapters.get(position);
            if (adapter == null) {
                ColorPalette palette = palettes.get(position);
                adapter = new ColorGridAdapter(palette.getColors());
                adapters.set(position, adapter);
                
                // Configure material palette
                boolean isMaterialPalette = (position == MATERIAL_PALETTE_INDEX || position == MATERIAL_PALETTE_INDEX_2);
                adapter.setMaterialPalette(isMaterialPalette);
                if (isMaterialPalette) {
                    adapter.setMaterialPaletteIndex(position == MATERIAL_PALETTE_INDEX ? 0 : 1);
                }
                
                // Setup listener
                final int currentPosition = position;
                adapter.setOnColorSelectedListener(new ColorGridAdapter.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        selectedPaletteIndex = currentPosition;
                        clearOtherSelections(currentPosition);
                        if (onColorSelectedListener != null) {
                            onColorSelectedListener.onColorSelected(color);
                        }
                    }
                    
                    @Override
                    public void onMaterialSelected(int materialIndex) {
                        selectedPaletteIndex = currentPosition;
                        clearOtherSelections(currentPosition);
                        if (onColorSelectedListener != null) {
                            onColorSelectedListener.onMaterialSelected(materialIndex);
                        }
                    }
                });
                
                // Set current effect
                adapter.setCurrentEffect(currentEffect);
                
                // Same selection logic as in onBindViewHolder
                adapter.setSelectedPosition(position == 0 ? 0 : -1);
            }
            
            // Clear selections từ các adapters khác
            clearOtherSelections(position);
        }
    }
    
    private void clearOtherSelections(int currentPosition) {
        Log.d("ColorPagerAdapter", "clearOtherSelections: currentPos=" + currentPosition + ", totalAdapters=" + adapters.size());
        
        for (int i = 0; i < adapters.size(); i++) {
            if (i != currentPosition) {
                ColorGridAdapter adapter = adapters.get(i);
                if (adapter != null) {
                    Log.d("ColorPagerAdapter", "Clearing selection for adapter at position: " + i);
                    // Sử dụng setSelectedPositionSilent để không trigger callbacks nhưng vẫn update UI
                    adapter.setSelectedPositionSilent(-1);
                }
            }
        }
    }
    
    public void setCurrentEffect(int effect) {
        this.currentEffect = effect;
        
        // Update effect cho tất cả adapters
        for (ColorGridAdapter adapter : adapters) {
            if (adapter != null) {
                adapter.setCurrentEffect(effect);
            }
        }
    }
    
    public int getCurrentSelectedPosition() {
        // Returns -1 when that page's grid was never created or nothing in it is selected.
        if (selectedPaletteIndex >= 0 && selectedPaletteIndex < adapters.size()) {
            ColorGridAdapter adapter = adapters.get(selectedPaletteIndex);
            if (adapter != null) {
                return adapter.getSelectedPosition();
            }
        }
        return -1;
    }
    
    public void setOnLockedPaletteClickListener(OnLockedPaletteClickListener listener) {
        this.lockedPaletteClickListener = listener;
    }

    static class ColorPageViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        View lockedOverlay;

        ColorPageViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.colorGridRecyclerView);
            lockedOverlay = itemView.findViewById(R.id.lockedOverlay);
            
            // Set fixed layout manager with exactly 7 columns for consistent 7x2 layout
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 7);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            
            // Improve scrolling and performance
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
    
    // Lấy adapter tại position cụ thể
    public ColorGridAdapter getAdapterAt(int position) {
        if (position >= 0 && position < adapters.size()) {
            return adapters.get(position);
        }
        return null;
    }
    
    // Refresh adapter tại position cụ thể
    public void refreshAdapterAt(int position) {
        if (position >= 0 && position < adapters.size()) {
            ColorGridAdapter adapter = adapters.get(position);
            if (adapter != null) {
                // Force set first position as selected
                adapter.forceSelectPosition(0);
                // Force refresh layout
                adapter.notifyDataSetChanged();
                
                // Notify the outer listener about the first item
                if (position == MATERIAL_PALETTE_INDEX || position == MATERIAL_PALETTE_INDEX_2) {
                    // Material selection - trigger material selection callback
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onMaterialSelected(0);
                    }
                } else {
                    // Regular color selection - trigger color callback if colors exist
                    if (!palettes.get(position).getColors().isEmpty()) {
                        String firstColor = palettes.get(position).getColors().get(0);
                        if (onColorSelectedListener != null) {
                            onColorSelectedListener.onColorSelected(Color.parseColor(firstColor));
                        }
                    }
                }
            }
        }
    }
}
