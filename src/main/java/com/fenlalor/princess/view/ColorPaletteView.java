/*
 * A custom LinearLayout that builds a color picker from a strip of palette previews, a paged grid
 * of colors per palette, a brightness slider drawn over a gradient, and a list of effects.
 * Palettes come from the color.json asset, and two material palettes are appended after them. The
 * preview strip and the pager stay in step through their callbacks, with selectedPaletteIndex as
 * the shared state. A grid pick sets selectedColor, the slider sets brightness, and
 * notifyColorChanged combines the two and sends the result to the one registered listener.
 * Material palettes hide the slider and effects and report material indices instead of colors.
 */
package com.fenlalor.princess.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenlalor.princess.R;
import com.fenlalor.princess.adapter.ColorGridAdapter;
import com.fenlalor.princess.adapter.ColorPagerAdapter;
import com.fenlalor.princess.adapter.EffectsAdapter;
import com.fenlalor.princess.adapter.PreviewPaletteAdapter;
import com.fenlalor.princess.model.ColorPalette;
import com.fenlalor.princess.utils.Utils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorPaletteView extends LinearLayout {
    
    /**
     * Views looked up from the inflated layout in init; every later method uses them without a
     * null check, so init must have run first.
     */
    private RecyclerView previewPaletteRecyclerView;
    private ViewPager2 colorGridViewPager;
    private View brightnessBackground;
    private SeekBar brightnessSeekBar;
    private RecyclerView effectsRecyclerView;
    
    /**
     * Created in setupRecyclerViews; the public methods below check them for null before use.
     */
    private PreviewPaletteAdapter previewAdapter;
    private ColorPagerAdapter colorPagerAdapter;
    private EffectsAdapter effectsAdapter;
    
    /**
     * Filled by loadPalettes, and both adapters take this same list, so index i is both preview
     * position i and pager page i.
     */
    private List<ColorPalette> palettes;
    /**
     * Set by preview clicks and by onPageSelected; it chooses the palette that is searched for a
     * picked color and decides whether material indices are offset by 14.
     */
    private int selectedPaletteIndex = 0;
    /**
     * Index of the matching grid entry after a color pick, or the grid position after a material
     * pick; it is only read by debugSelectionState.
     */
    private int selectedColorPositionInPalette = 0;
    /**
     * Base color before brightness is applied; it starts as white and selectFirstColor replaces it
     * with the first color of palette 0.
     */
    private int selectedColor = Color.WHITE;
    private float brightness = 0.5f; // 0.0 (black) to 1.0 (white), 0.5 is natural
    
    // Constants for material palette indices
    private static final int MATERIAL_PALETTE_INDEX = 6;      // Leather
    /**
     * These pages are material palettes by position alone, so they line up with the two palettes
     * from addMaterialPalette only when color.json supplies exactly six palettes.
     */
    private static final int MATERIAL_PALETTE_INDEX_2 = 7;    // Skin
    
    // Callback interface for color selection
    public interface OnColorSelectedListener {
        /**
         * Receives the color after brightness has been applied, not the raw grid color.
         */
        void onColorSelected(int color);
        void onEffectSelected(int effectType);
        
        // Called for locked palette clicks
        default void onLockedPaletteSelected(int paletteIndex) {}
        
        // Called for locked effect clicks
        default void onLockedEffectSelected(int effectIndex) {}

        // Called for material selection
        default void onMaterialSelected(int materialIndex) {}
    }
    
    /**
     * Only one listener is held, and it stays null until setOnColorSelectedListener, so events
     * raised during init are dropped.
     */
    private OnColorSelectedListener colorSelectedListener;
    
    public ColorPaletteView(Context context) {
        super(context);
        // Both constructors run the same setup, so the view is built the same way whether it is
        // created in code or inflated from XML.
        init(context);
    }
    
    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        // attachToRoot is true, so the layout's children are added directly to this view, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.color_palette_view, this, true);
        
        previewPaletteRecyclerView = findViewById(R.id.previewPaletteRecyclerView);
        colorGridViewPager = findViewById(R.id.colorGridViewPager);
        brightnessBackground = findViewById(R.id.brightnessBackground);
        brightnessSeekBar = findViewById(R.id.brightnessSeekBar);
        effectsRecyclerView = findViewById(R.id.effectsRecyclerView);
        
        // The order matters: the slider is set up while selectedColor is still white, and
        // loadPalettes must come before setupRecyclerViews because the adapters and
        // selectFirstColor read the palettes list.
        setupSlider();
        loadPalettes();
        setupRecyclerViews();
    }
    
    private void setupSlider() {
        // The fromUser flag is ignored, so setProgress calls made elsewhere in this class also
        // update brightness and notify; for example, progress 25 gives brightness 0.25.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Convert progress (0-100) to brightness (0.0-1.0)
                brightness = progress / 100f;
                notifyColorChanged();
            }
            
            // Touch start and stop need no handling because every progress step already sends a
            // color.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        
        // Set initial background
        updateBrightnessBackground(selectedColor);
    }
    
    /**
     * Expects a top-level object whose "palette" array holds objects with "preview" and "colors"
     * string arrays.
     */
    private void loadPalettes() {
        palettes = new ArrayList<>();
        
        try {
            InputStream is = getContext().getAssets().open("color.json");
            // The buffer is sized from available() and filled by a single read before the stream
            // is closed.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            
            // The bytes are decoded as UTF-8 before JSON parsing.
            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(json);
            JSONArray paletteArray = jsonObject.getJSONArray("palette");
            
            // Palettes keep their JSON order, which fixes their page positions.
            for (int i = 0; i < paletteArray.length(); i++) {
                JSONObject paletteObj = paletteArray.getJSONObject(i);
                List<String> preview = new ArrayList<>();
                List<String> colors = new ArrayList<>();
                
                JSONArray previewArray = paletteObj.getJSONArray("preview");
                for (int j = 0; j < previewArray.length(); j++) {
                    preview.add(previewArray.getString(j));
                }
                
                JSONArray colorsArray = paletteObj.getJSONArray("colors");
                for (int j = 0; j < colorsArray.length(); j++) {
                    colors.add(colorsArray.getString(j));
                }
                
                // Preview and color strings are kept as text and are only parsed to ints when a
                // color is picked or chosen first.
                palettes.add(new ColorPalette(preview, colors));
            }
            
            // Add 2 material palettes (Leather and Skin with 14 materials each)
            addMaterialPalette();
            
        } catch (Exception e) {
            // Any failure, such as a missing asset or key, lands here; palettes parsed before the
            // failure stay in the list because it is not cleared, the fallback palette is appended
            // after them, and the material palettes are not added on this path.
            e.printStackTrace();
            // Fallback to some default colors
            List<String> preview = new ArrayList<>();
            preview.add("#FFFFFF");
            
            List<String> colors = new ArrayList<>();
            colors.add("#FFFFFF");
            colors.add("#000000");
            colors.add("#FF0000");
            colors.add("#00FF00");
            colors.add("#0000FF");
            
            palettes.add(new ColorPalette(preview, colors));
        }
    }
    
    /**
     * Adds two palettes of 14 identical entries each; only the count matters, because
     * onMaterialSelected and selectMaterial both assume 14 materials per palette.
     */
    private void addMaterialPalette() {
        // Leather palette: index 6, preview with #8B4513
        List<String> previewLeather = new ArrayList<>();
        previewLeather.add("#8B4513"); // Brown preview
        
        List<String> colorsLeather = new ArrayList<>();
        // Add white placeholders for 14 materials
        for (int j = 0; j < 14; j++) {
            colorsLeather.add("#FFFFFF");
        }
        palettes.add(new ColorPalette(previewLeather, colorsLeather));
        
        // Skin palette: index 7, preview with #8B4513
        List<String> previewSkin = new ArrayList<>();
        previewSkin.add("#8B4513"); // Brown preview
        
        List<String> colorsSkin = new ArrayList<>();
        // Add white placeholders for 14 materials
        for (int j = 0; j < 14; j++) {
            colorsSkin.add("#FFFFFF");
        }
        palettes.add(new ColorPalette(previewSkin, colorsSkin));
    }
    
    private void setupRecyclerViews() {
        // Setup preview palette RecyclerView
        previewAdapter = new PreviewPaletteAdapter(palettes);
        previewPaletteRecyclerView.setAdapter(previewAdapter);
        // The preview strip scrolls horizontally; the pager has no layout manager to set.
        previewPaletteRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        
        previewAdapter.setOnPreviewSelectedListener(new PreviewPaletteAdapter.OnPreviewSelectedListener() {
            @Override
            public void onPreviewSelected(int position) {
                // The pager moves with animation, and its page callback later updates the preview
                // highlight and the panel visibility.
                colorGridViewPager.setCurrentItem(position, true);
                // Set here as well so the index is already current before the page callback fires.
                selectedPaletteIndex = position;
            }

            @Override
            public void onLockedPaletteSelected(int position) {
                // Handle locked palette click
                if (colorSelectedListener != null) {
                    // A tap on a locked preview only forwards the index outward; the pager does
                    // not move.
                    colorSelectedListener.onLockedPaletteSelected(position);
                }
            }
        });
        
        // Setup color grid ViewPager
        colorPagerAdapter = new ColorPagerAdapter(palettes);
        // The pager shares the preview adapter's list, so their positions match one to one.
        colorGridViewPager.setAdapter(colorPagerAdapter);
        // Set the listener for locked palettes
        colorPagerAdapter.setOnLockedPaletteClickListener(position -> {
            if (colorSelectedListener != null) {
                colorSelectedListener.onLockedPaletteSelected(position);
            }
        });
        
        colorGridViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The old index is read before it is overwritten so that a switch between regular
                // and material pages can be detected.
                int previousIndex = selectedPaletteIndex;
                selectedPaletteIndex = position;
                previewAdapter.setSelectedPosition(position);
                
                // Check if we switched between regular and material palettes
                boolean newIsMaterial = (position == MATERIAL_PALETTE_INDEX || position == MATERIAL_PALETTE_INDEX_2);
                boolean previousIsMaterial = (previousIndex == MATERIAL_PALETTE_INDEX || previousIndex == MATERIAL_PALETTE_INDEX_2);
                
                // Update UI visibility based on palette type
                updateUIForPaletteType(newIsMaterial);
                
                // If palette is unlocked, notify the pager adapter
                if (Utils.isPaletteUnlocked(position)) {
                    colorPagerAdapter.onPageSelected(position);
                    
                    // If we switched between regular and material palettes, refresh both pages
                    if (newIsMaterial != previousIsMaterial) {
                        colorPagerAdapter.notifyItemChanged(position);
                        // The previous index is bounds-checked before it is passed to
                        // notifyItemChanged.
                        if (previousIndex >= 0 && previousIndex < palettes.size()) {
                            colorPagerAdapter.notifyItemChanged(previousIndex);
                        }
                    }
                }
            }
        });
        
        // Setup effects RecyclerView
        effectsAdapter = new EffectsAdapter();
        effectsRecyclerView.setAdapter(effectsAdapter);
        
        // Add item decoration for spacing
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_spacing);
        // The spacing comes from the grid_spacing dimension.
        effectsRecyclerView.addItemDecoration(new EffectsAdapter.ItemSpacingDecoration(spacing));
        
        effectsAdapter.setOnEffectSelectedListener(new EffectsAdapter.OnEffectSelectedListener() {
            @Override
            public void onEffectSelected(int effectType) {
                // The pager adapter gets the effect first, then the outer listener, and then the
                // current color is sent again.
                colorPagerAdapter.setCurrentEffect(effectType);
                
                if (colorSelectedListener != null) {
                    colorSelectedListener.onEffectSelected(effectType);
                }
                
                notifyColorChanged();
            }
            
            @Override
            public void onLockedEffectSelected(int effectIndex) {
                // Handle locked effect click
                if (colorSelectedListener != null) {
                    colorSelectedListener.onLockedEffectSelected(effectIndex);
                }
            }
        });
        
        // Setup color selection listener
        colorPagerAdapter.setOnColorSelectedListener(new ColorGridAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // This is the raw grid color; brightness is applied only in notifyColorChanged.
                selectedColor = color;
                
                updateBrightnessBackground(color);
                
                // Records the first entry whose parsed value equals the picked color; if none
                // matches, the old position stays, and a malformed string makes Color.parseColor
                // throw.
                if (!palettes.isEmpty() && selectedPaletteIndex < palettes.size()) {
                    ColorPalette currentPalette = palettes.get(selectedPaletteIndex);
                    List<String> colors = currentPalette.getColors();
                    
                    for (int i = 0; i < colors.size(); i++) {
                        int colorInt = Color.parseColor(colors.get(i));
                        if (colorInt == color) {
                            selectedColorPositionInPalette = i;
                            break;
                        }
                    }
                }
                
                // Each new pick starts at natural brightness, and moving the slider to 50 also
                // runs onProgressChanged when the progress was not already 50.
                brightness = 0.5f;
                brightnessSeekBar.setProgress(50);
                
                notifyColorChanged();
            }

            @Override
            public void onMaterialSelected(int materialIndex) {
                // Store the material selection within the current palette
                selectedColorPositionInPalette = materialIndex;

                // Calculate the actual material index (0-13 for Leather, 14-27 for Skin)
                int actualMaterialIndex = materialIndex;
                // For example, grid position 3 gives 3 in Leather and 17 in Skin, and the log
                // shows 18 because it adds one.
                if (selectedPaletteIndex == MATERIAL_PALETTE_INDEX_2) {
                    actualMaterialIndex = materialIndex + 14; // Skin materials start from index 14
                }

                // Material selection doesn't need brightness adjustment
                Log.d("ColorPaletteView", "Material selected: index=" + materialIndex +
                        ", paletteIndex=" + selectedPaletteIndex +
                        ", actualMaterialId=" + (actualMaterialIndex + 1));

                // Notify material selection
                if (colorSelectedListener != null) {
                    // The listener gets the combined 0 to 27 index, the same range that
                    // selectMaterial accepts.
                    colorSelectedListener.onMaterialSelected(actualMaterialIndex);
                }
            }
        });
        
        // Select first color of the first palette by default
        selectFirstColor();
    }
    
    /**
     * Nothing happens when there are no palettes or palette 0 has no colors.
     */
    private void selectFirstColor() {
        if (!palettes.isEmpty() && !palettes.get(0).getColors().isEmpty()) {
            selectedColor = Color.parseColor(palettes.get(0).getColors().get(0));
            updateBrightnessBackground(selectedColor);
            // Only notify color change if palette is unlocked
            if (Utils.isPaletteUnlocked(0)) {
                notifyColorChanged();
            }
            // Update UI for first palette (regular palette)
            updateUIForPaletteType(false);
            // The pager adapter marks the same first cell, keeping the grid highlight in step with
            // selectedColor.
            colorPagerAdapter.selectFirstColor();
        }
    }
    
    /**
     * Maps brightness piecewise: below 0.5 the color scales toward black, and above it blends
     * toward white. For example, base (200,100,0) at 0.25 gives factor 0.5 and (100,50,0), and at
     * 0.75 it gives (228,178,128) after rounding. Color.rgb always returns an opaque color, so any
     * alpha in the base is dropped.
     */
    private int applyBrightnessToColor(int baseColor, float brightness) {
        // If brightness is 0, return black
        if (brightness <= 0f) {
            return Color.BLACK;
        }
        
        // If brightness is 1, return white
        if (brightness >= 1f) {
            return Color.WHITE;
        }
        
        // Extract RGB components from the base color
        int r = Color.red(baseColor);
        int g = Color.green(baseColor);
        int b = Color.blue(baseColor);
        
        // Calculate the new RGB values based on brightness
        if (brightness < 0.5f) {
            // Darken: interpolate between black and the original color
            float factor = brightness * 2f; // 0 to 1 range
            r = Math.round(r * factor);
            g = Math.round(g * factor);
            b = Math.round(b * factor);
        } else {
            // Lighten: interpolate between original color and white
            float factor = (brightness - 0.5f) * 2f; // 0 to 1 range
            r = Math.round(r + (255 - r) * factor);
            g = Math.round(g + (255 - g) * factor);
            b = Math.round(b + (255 - b) * factor);
        }
        
        return Color.rgb(r, g, b);
    }
    
    /**
     * The black, color, white stops mirror applyBrightnessToColor, so the middle of the slider
     * shows the unchanged color at brightness 0.5.
     */
    private void updateBrightnessBackground(int color) {
        // Create gradient from black -> base color -> white
        int[] colors = new int[] {
            Color.BLACK,      // 0% brightness
            color,            // 50% brightness (natural)
            Color.WHITE       // 100% brightness
        };
        
        // Create a gradient drawable with rounded corners
        android.graphics.drawable.GradientDrawable gradientDrawable = new android.graphics.drawable.GradientDrawable(
            android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, colors);
        
        // Set corner radius from dimens
        gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.brightness_slider_corner_radius));
        
        // The gradient is rebuilt each time the base color changes, using the
        // brightness_slider_corner_radius dimension.
        brightnessBackground.setBackground(gradientDrawable);
    }
    
    /**
     * Every color sent outward passes through here, and it is recomputed from selectedColor and
     * brightness each time rather than cached.
     */
    private void notifyColorChanged() {
        if (colorSelectedListener != null) {
            // Apply brightness to the selected color
            int finalColor = applyBrightnessToColor(selectedColor, brightness);
            colorSelectedListener.onColorSelected(finalColor);
        }
    }
    
    private void updateUIForPaletteType(boolean isMaterialPalette) {
        // INVISIBLE keeps the hidden views' space in the layout, so the grid does not shift when
        // switching to material pages.
        if (isMaterialPalette) {// Hide brightness slider and effects for material palettes
            brightnessSeekBar.setVisibility(View.INVISIBLE);
            brightnessBackground.setVisibility(View.INVISIBLE);
            effectsRecyclerView.setVisibility(View.INVISIBLE);
            
            // Brightness is reset to natural so that leaving a material page starts from 0.5.
            brightness = 0.5f;
            brightnessSeekBar.setProgress(50);
        } else {
            // Show brightness slider and effects for regular palettes
            brightnessSeekBar.setVisibility(View.VISIBLE);
            brightnessBackground.setVisibility(View.VISIBLE);
            effectsRecyclerView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The current color is pushed as soon as a listener is set; a selectedColor of 0 skips this
     * immediate send.
     */
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorSelectedListener = listener;
        // Notify with current color immediately
        if (selectedColor != 0) {
            notifyColorChanged();
        }
    }

    /**
     * Rafraîchit les effets.
     */
    public void refreshEffects() {
        // Rebinds every effect cell, for example after the lock state changes.
        if (effectsAdapter != null) {
            effectsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rafraîchit les palettes.
     */
    public void refreshPalettes() {
        if (previewAdapter != null) {
            // Both palette views are refreshed so that lock state in the preview strip and the
            // pages stays consistent.
            previewAdapter.refreshPalettes();
        }
        if (colorPagerAdapter != null) {
            colorPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sélectionne un effet programmatiquement.
     */
    public void selectEffect(int effectType) {
        // Follows the same path as an effect tap and also moves the effects highlight, using
        // effectType as the list position.
        if (effectsAdapter != null) {
            colorPagerAdapter.setCurrentEffect(effectType);
            effectsAdapter.setSelectedPosition(effectType);

            if (colorSelectedListener != null) {
                colorSelectedListener.onEffectSelected(effectType);
            }

            // Notifier le changement de couleur
            notifyColorChanged();
        }
    }

    /**
     * Sélectionne une palette programmatiquement.
     */
    public void selectPalette(int paletteIndex) {
        // This moves the preview highlight and the pager, and locked indices are ignored.
        // selectedPaletteIndex is updated through the page callback.
        if (previewAdapter != null && Utils.isPaletteUnlocked(paletteIndex)) {
            previewAdapter.setSelectedPosition(paletteIndex);
            colorGridViewPager.setCurrentItem(paletteIndex, false);
        }
    }

    /**
     * Sélectionne un matériau programmatiquement.
     */
    public void selectMaterial(int materialIndex) {
        // For example, 20 goes to page 7 with grid position 6, while negative values or values of
        // 28 and above are ignored.
        if (materialIndex >= 0 && materialIndex < 28) { // 14 Leather + 14 Skin = 28 total
            int targetPaletteIndex;
            int selectionIndex;

            if (materialIndex < 14) {
                // Leather materials (0-13)
                targetPaletteIndex = MATERIAL_PALETTE_INDEX;
                selectionIndex = materialIndex;
            } else {
                // Skin materials (14-27)
                targetPaletteIndex = MATERIAL_PALETTE_INDEX_2;
                selectionIndex = materialIndex - 14;
            }

            // Switch to the correct palette if needed
            if (selectedPaletteIndex != targetPaletteIndex) {
                // selectPalette does nothing for a locked page, but the grid selection below is
                // still applied to the target page's adapter.
                selectPalette(targetPaletteIndex);
            }

            // Get the adapter for this palette and set selection
            if (colorPagerAdapter != null) {
                // If no adapter is returned for that page, nothing is selected and no material
                // callback fires.
                ColorGridAdapter adapter = colorPagerAdapter.getAdapterAt(targetPaletteIndex);
                if (adapter != null) {
                    adapter.forceSelectPosition(selectionIndex);

                    // Trigger the selection callback
                    if (colorSelectedListener != null) {
                        // Passes the combined 0 to 27 index, matching what the grid path reports.
                        colorSelectedListener.onMaterialSelected(materialIndex);
                    }
                }
            }
        }
    }

    /**
     * Sélectionne une couleur à une position donnée.
     */
    public void selectColorAtPosition(int position) {
        if (colorPagerAdapter != null) {
            // Works on whichever page selectedPaletteIndex currently names.
            ColorGridAdapter adapter = colorPagerAdapter.getAdapterAt(selectedPaletteIndex);
            if (adapter != null) {
                adapter.selectItem(position);
            }
        }
    }

    /**
     * Retourne la position actuellement sélectionnée.
     */
    public int getCurrentSelectedPosition() {
        if (colorPagerAdapter != null) {
            ColorGridAdapter adapter = colorPagerAdapter.getAdapterAt(selectedPaletteIndex);
            if (adapter != null) {
                return adapter.getSelectedPosition();
            }
        }
        // Returns -1 when there is no pager adapter or no adapter for the current page.
        return -1;
    }

    /**
     * Utilitaire de debug pour vérifier l'état de sélection.
     */
    public void debugSelectionState() {
        // Logs the view's own selection fields, then each page adapter's own report.
        Log.d("ColorPaletteView", "=== DEBUG SELECTION STATE ===");
        Log.d("ColorPaletteView", "selectedPaletteIndex: " + selectedPaletteIndex);
        Log.d("ColorPaletteView", "selectedColorPositionInPalette: " + selectedColorPositionInPalette);
        Log.d("ColorPaletteView", "selectedColor: " + Integer.toHexString(selectedColor));

        if (colorPagerAdapter != null) {
            // Pages with no adapter are skipped.
            for (int i = 0; i < palettes.size(); i++) {
                ColorGridAdapter adapter = colorPagerAdapter.getAdapterAt(i);
                if (adapter != null) {
                    Log.d("ColorPaletteView", "Adapter " + i + ": " + adapter.getSelectionDebugInfo());
                }
            }
        }
        Log.d("ColorPaletteView", "=== END DEBUG ===");
    }

    /**
     * Force la mise à jour de toutes les sélections visuelles.
     */
    public void forceRefreshAllSelections() {
        Log.d("ColorPaletteView", "forceRefreshAllSelections called");

        if (colorPagerAdapter != null) {
            // Asks each page adapter that exists to redraw its selection.
            for (int i = 0; i < palettes.size(); i++) {
                ColorGridAdapter adapter = colorPagerAdapter.getAdapterAt(i);
                if (adapter != null) {
                    adapter.forceRefreshSelection();
                }
            }
        }
    }

    /**
     * Teste la sélection d'une position spécifique.
     */
    public void testSelection(int position) {
        Log.d("ColorPaletteView", "testSelection called for position: " + position);
        selectColorAtPosition(position);

        // Après un délai, vérifier l'état
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            debugSelectionState();
        }, 100);
    }
}
