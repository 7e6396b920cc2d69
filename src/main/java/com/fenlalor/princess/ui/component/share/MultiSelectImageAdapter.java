/*
 * Lists colored pictures as selectable cards and numbers each selection in tap order, starting at
 * 1. selectedItems maps picture id to order, and every bind and tap reads it, so the state
 * survives view recycling. Deselecting shifts the later numbers down by one. After each tap, a
 * ShareImageActivity host is told whether anything is selected. getSelectedPictures returns the
 * picked entities, and updateData clears the selection.
 */
package com.fenlalor.princess.ui.component.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.ui.lib.ImageSaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectImageAdapter extends RecyclerView.Adapter<MultiSelectImageAdapter.ImageViewHolder> {

    /**
     * Used for inflating and loading bitmaps. Only when it is a ShareImageActivity does it also
     * get share-button updates.
     */
    private final Context context;
    /**
     * Copied on construction, so later changes to the caller's list don't reach the adapter until
     * updateData.
     */
    private List<ColoredPictureEntity> pictures;
    /**
     * Maps picture id to a 1-based selection order. The orders stay contiguous from 1 to size().
     */
    private final LinkedHashMap<Long, Integer> selectedItems = new LinkedHashMap<>();
    /**
     * The next order to assign. It is always size() + 1 after each toggle.
     */
    private int selectionCounter = 1;
    public MultiSelectImageAdapter(Context context, List<ColoredPictureEntity> pictures) {
        this.context = context;
        this.pictures = new ArrayList<>(pictures);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectable_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ColoredPictureEntity pictureEntity = pictures.get(position);

        // Clears the drawable for an empty path, so a recycled card doesn't keep the previous
        // item's bitmap.
        if (pictureEntity.getImagePath() != null && !pictureEntity.getImagePath().isEmpty()) {
            loadBitMapImage(holder.imageView, pictureEntity.getImagePath(), AppConstants.INSTANCE.getBITMAPS_STORE());
        } else {
            holder.imageView.setImageDrawable(null);
        }

        boolean isSelected = selectedItems.containsKey(pictureEntity.getId());
        holder.whiteCircle.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        holder.selectionCircle.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.darkOverlay.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        if (isSelected) {
            int order = selectedItems.get(pictureEntity.getId());
            holder.selectionCounter.setText(String.valueOf(order));
            holder.cardView.setStrokeWidth(4);
        } else {
            holder.cardView.setStrokeWidth(1);
        }
        holder.cardView.setOnClickListener(v -> toggleSelection(pictureEntity.getId(), holder));
    }

    /**
     * Updates the tapped card directly, then rebinds all rows so the other selected cards show
     * their new numbers.
     */
    private void toggleSelection(long pictureId, ImageViewHolder holder) {
        boolean isSelected = selectedItems.containsKey(pictureId);

        if (isSelected) {
            int removedOrder = selectedItems.get(pictureId);
            selectedItems.remove(pictureId);

            // Close the gap left by the removed item in the selection order
            for (Map.Entry<Long, Integer> entry : selectedItems.entrySet()) {
                if (entry.getValue() > removedOrder) {
                    selectedItems.put(entry.getKey(), entry.getValue() - 1);
                }
            }

            // For example, selecting A, B and C gives 1, 2 and 3. Removing B changes C to 2 and
            // sets the counter to 3. Putting new values on existing keys changes only values, not
            // the map's structure, so the loop above can update entries while iterating.
            selectionCounter = selectedItems.size() + 1;

            holder.whiteCircle.setVisibility(View.VISIBLE);
            holder.selectionCircle.setVisibility(View.GONE);
            holder.darkOverlay.setVisibility(View.GONE);
        } else {
            selectedItems.put(pictureId, selectionCounter++);

            holder.whiteCircle.setVisibility(View.GONE);
            holder.selectionCircle.setVisibility(View.VISIBLE);
            holder.darkOverlay.setVisibility(View.VISIBLE);
            holder.selectionCounter.setText(String.valueOf(selectedItems.get(pictureId)));
        }

        // isSelected is the state before the tap: a card that was selected loses the thick stroke,
        // and a newly selected card gets it.
        holder.cardView.setStrokeWidth(isSelected ? 1 : 4);

        updateShareButtonState();

        // A full rebind is needed because deselecting can renumber cards other than the one
        // tapped.
        notifyDataSetChanged();
    }

    private void updateShareButtonState() {
        if (context instanceof ShareImageActivity) {
            ((ShareImageActivity) context).updateShareButtonState(selectedItems.size() > 0);
        }
    }

    /**
     * Reads the file synchronously from the BITMAPS_STORE folder through ImageSaver, on the thread
     * that binds the row.
     */
    private void loadBitMapImage(ImageView imageView, String imageName, String folder){
        ImageSaver imageSaver = new ImageSaver(context);
        Bitmap bitmap = imageSaver.setFileName(imageName).setDirectoryName(folder).load();
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Clears the selection with the data, because the id-to-order entries belonged to the old
     * list.
     */
    public void updateData(List<ColoredPictureEntity> newPictures) {
        pictures.clear();
        pictures.addAll(newPictures);
        selectedItems.clear();
        selectionCounter = 1;
        notifyDataSetChanged();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        ImageView imageView;
        View selectionCircle;
        View whiteCircle;
        View darkOverlay;
        TextView selectionCounter;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            imageView = itemView.findViewById(R.id.imageView);
            selectionCircle = itemView.findViewById(R.id.selectionCircle);
            whiteCircle = itemView.findViewById(R.id.whiteCircle);
            darkOverlay = itemView.findViewById(R.id.darkOverlay);
            selectionCounter = itemView.findViewById(R.id.selectionCounter);
        }
    }

    /**
     * Results follow the adapter's list order, not tap order, and the order numbers are not
     * included.
     */
    public List<ColoredPictureEntity> getSelectedPictures() {
        List<ColoredPictureEntity> selected = new ArrayList<>();
        for (ColoredPictureEntity pic : pictures) {
            if (selectedItems.containsKey(pic.getId())) {
                selected.add(pic);
            }
        }
        return selected;
    }
}
