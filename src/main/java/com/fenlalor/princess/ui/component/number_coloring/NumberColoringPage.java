/*
 * Shows the number-coloring pictures as a two-column staggered grid and opens the
 * download-and-prepare screen for whichever picture is tapped. initViews builds the grid: it sets
 * the layout manager, adds spacing converted from dp to pixels, and attaches an ArtAdapter fed by
 * DataHelper's number-coloring picture list. ArtAdapter binds each picture's preview image, price
 * badge, frame color and a brand card on the first item only. Every picture is shown whether
 * locked or not; the only difference is the badge and the frame color.
 */
package com.fenlalor.princess.ui.component.number_coloring;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivityNumberColoringPageBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.DataHelper;

import java.util.List;

public class NumberColoringPage extends BaseActivity<ActivityNumberColoringPageBinding> {

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_number_coloring_page;
    }

    @Override
    protected void initViews() {
        // Identifies this screen to the base activity, which reads this field.
        nameView = "NumberColoringPage";
        // Set up back button
        viewBinding.toolbarBack.setOnClickListener(v -> finish());
        
        RecyclerView recyclerView = viewBinding.recyclerView;
        // Two columns stacked vertically; staggered so previews of different heights pack without
        // row gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each side of every item gets 8dp, so neighbouring items end up 16dp apart and edge items
        // 8dp from the list border.
        recyclerView.addItemDecoration(new SpacingItemDecoration(dpToPx(8)));

        // The list is loaded once here and handed to the adapter as is; the adapter keeps the same
        // reference and never changes it.
        List<DataHelper.PictureData> artItems = DataHelper.getInstance(this).getNumberColoringPictures(this);
        ArtAdapter adapter = new ArtAdapter(this, artItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the system display density. For example, with density 2.75, 8dp becomes round(22.0) =
     * 22 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Adds uniform margin between items in the RecyclerView.
     */
    static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        SpacingItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Sets all four sides of the offset rectangle on every call, so no value from an earlier
         * item is left behind.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.top = space;
            outRect.bottom = space;
        }
    }

    static class ArtAdapter extends RecyclerView.Adapter<ArtAdapter.ArtViewHolder> {
        private final List<DataHelper.PictureData> items;
        private final Context context;

        ArtAdapter(Context context, List<DataHelper.PictureData> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public ArtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_preview_art, parent, false);
            return new ArtViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ArtViewHolder holder, int position) {
            DataHelper.PictureData item = items.get(position);
            holder.imageView.setAdjustViewBounds(true);

            // Recycled holders can arrive with an animation or horizontal offset left from an
            // earlier use, so both are reset before binding.
            holder.mainCardView.clearAnimation();
            holder.mainCardView.setTranslationX(0f);

            // The placeholder drawable stays visible until the preview at getLinkPreview loads.
            Glide.with(context)
                    .load(item.getLinkPreview())
                    .placeholder(R.drawable.menu_explore)
                    .into(holder.imageView);
            // The mystery overlay is never used on this screen, so it is hidden on every bind.
            holder.mystery.setVisibility(View.GONE);

            // A price of 0 means free. Free or unlocked pictures get no badge and a gray frame;
            // any other picture shows its price in the badge with an orange frame.
            boolean isFree = item.getPrice() == 0;
            boolean isPurchased = item.isUnlocked();
            if (isFree || isPurchased) {
                holder.priceContainer.setVisibility(View.GONE);
                holder.mainCardView.setStrokeColor(context.getResources().getColor(R.color.gray_frame));
            } else {
                holder.priceContainer.setVisibility(View.VISIBLE);
                holder.priceText.setText(String.valueOf(item.getPrice()));
                holder.mainCardView.setStrokeColor(context.getResources().getColor(android.R.color.holo_orange_light));
            }

            // Only the first item carries the brand card. The else branch is needed because
            // recycled holders may still show it from position 0.
            if (position == 0) {
                holder.brandCardView.setVisibility(View.VISIBLE);
            } else {
                holder.brandCardView.setVisibility(View.GONE);
            }

            // Every tap, locked or not, goes to DownloadAndPrepareActivity with the picture id and
            // a flag marking it as number coloring.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_number_coloring", true);
                bundle.putString("picId", item.getPicId());
                AppExtension.showActivity(context, DownloadAndPrepareActivity.class, bundle);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the item's child views once per holder so onBindViewHolder does not search the
         * tree each time.
         */
        static class ArtViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            MaterialCardView mainCardView;
            MaterialCardView brandCardView;
            FrameLayout priceContainer;
            TextView priceText;
            FrameLayout mystery;
            ArtViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                brandCardView = itemView.findViewById(R.id.brandCardView);
                mainCardView = itemView.findViewById(R.id.mainCardView);
                priceContainer = itemView.findViewById(R.id.priceContainer);
                priceText = itemView.findViewById(R.id.priceText);
                mystery = itemView.findViewById(R.id.mystery);
            }
        }
    }
}
