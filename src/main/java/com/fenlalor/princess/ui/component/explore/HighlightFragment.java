/*
 * Builds a vertical home feed of picture sections: a Daily Picks strip, a Number Coloring row, a
 * trending row and one row per category. loadData assembles HighlightItem rows, and
 * HighlightAdapter maps each row to one of three holder types, each of which builds its own inner
 * adapter. Taps either start coloring through Utils.startColoring or hand off to the parent
 * ExploreFragment, which also receives overscroll and category navigation. State shared across the
 * pieces includes a main-thread Handler that drives periodic native-ad reloads, a preference step
 * that moves two listed pictures through a mystery reveal, and shake AnimatorSets stored as view
 * tags, which the lifecycle callbacks cancel.
 */
package com.fenlalor.princess.ui.component.explore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.nomyek_admob.ads_components.ads_native.YNMNativeAdView;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsNativePreload;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.utils.AdvancedScrollListener;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.princess.utils.HighlightDataHelper;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.fenlalor.princess.view.ItemNumberColorPreview;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Works as a child of ExploreFragment; overscroll and category-title taps are forwarded only when
 * the parent fragment is that type.
 */
public class HighlightFragment extends Fragment {
    private static final String TAG = "HighlightFragment";
    
    // View Types
    private static final int VIEW_TYPE_DAILY = 0;
    private static final int VIEW_TYPE_CATEGORY = 1;
    /**
     * Number Coloring row type; onCreateViewHolder treats any type other than daily and this one
     * as a category row.
     */
    private static final int VIEW_TYPE_NUMBER_COLOR = 2;
    
    private RecyclerView mainRecyclerView;
    private HighlightAdapter highlightAdapter;
    private HighlightDataHelper highlightDataHelper;
    private DataHelper dataHelper;
    /**
     * Stays null when the host is not an ExploreFragment, and then overscroll and category-title
     * taps do nothing.
     */
    private ExploreFragment parentFragment;
    
    // Các biến liên quan đến native ads refresh
    private Handler adRefreshHandler;
    /**
     * Holds the refresh loop most recently set up by a category row; the lifecycle methods use it
     * only as a sign that something was scheduled before they clear the whole handler queue.
     */
    private Runnable adRefreshRunnable;
    
    public static HighlightFragment newInstance() {
        return new HighlightFragment();
    }
    
    /**
     * Builds the view, then creates the main-thread handler before any category row can schedule
     * ad reloads; loadData needs both helpers and the recycler ready, so it runs last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highlight, container, false);
        
        // Khởi tạo Handler
        adRefreshHandler = new Handler(Looper.getMainLooper());
        
        // Khởi tạo data helpers
        highlightDataHelper = HighlightDataHelper.getInstance(requireContext());
        dataHelper = DataHelper.getInstance(requireContext());
        
        // Set parent fragment if available
        if (getParentFragment() instanceof ExploreFragment) {
            parentFragment = (ExploreFragment) getParentFragment();
        }
        
        // Initialize RecyclerView
        mainRecyclerView = view.findViewById(R.id.mainRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mainRecyclerView.setLayoutManager(layoutManager);
        
        // Setup overscroll listener for main recycler view
        setupMainRecyclerViewOverscroll();
        
        // Load data
        loadData();
        
        return view;
    }
    
    /**
     * Rebuilds every row on each resume from current helper and preference data; loadData ends in
     * notifyDataSetChanged, so bound category rows run setupAdRefresh again and the ad loop
     * cleared in onPause starts over.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reload data when fragment becomes visible again
        loadData();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Dừng lên lịch refresh quảng cáo khi fragment không còn hiển thị
        if (adRefreshHandler != null && adRefreshRunnable != null) {
            // Passing null clears every pending post on this handler, covering the refresh loops
            // of all category rows and not just the one in the field.
            adRefreshHandler.removeCallbacksAndMessages(null);
        }
        
        // Hủy tất cả các animation
        if (mainRecyclerView != null) {
            // Stops shake loops on the visible cards; cancelling sets each loop's cancelled flag,
            // so it does not restart.
            cleanupAnimations(mainRecyclerView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dọn dẹp handler và runnable khi view bị hủy
        if (adRefreshHandler != null && adRefreshRunnable != null) {
            adRefreshHandler.removeCallbacksAndMessages(null);
            // With the field null, later pause and destroy-view checks skip the handler until a
            // row schedules a loop again.
            adRefreshRunnable = null;
        }
        
        // Hủy tất cả các animation
        if (mainRecyclerView != null) {
            cleanupAnimations(mainRecyclerView);
        }
        
        // Nulling the adapter makes the next onCreateView's loadData create a fresh adapter and
        // attach it to the new recycler, rather than updating the old one.
        mainRecyclerView = null;
        highlightAdapter = null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Đảm bảo dọn dẹp handler
        if (adRefreshHandler != null) {
            adRefreshHandler.removeCallbacksAndMessages(null);
            // The handler is null only after onDestroy; onCreateView recreates it if the view is
            // built again.
            adRefreshHandler = null;
        }
    }
    
    /**
     * Setup advanced overscroll detection for the main recycler view
     */
    private void setupMainRecyclerViewOverscroll() {
        // Forwards top and bottom overscroll of the vertical list to the parent;
        // AdvancedScrollListener decides when an overscroll has happened.
        if (mainRecyclerView != null) {
            mainRecyclerView.addOnScrollListener(new AdvancedScrollListener(mainRecyclerView, new AdvancedScrollListener.OnOverScrollListener() {
                @Override
                public void onOverScrolledTop() {
                    if (parentFragment != null) {
                        parentFragment.onOverScrolledTop();
                    }
                }
                
                @Override
                public void onOverScrolledBottom() {
                    if (parentFragment != null) {
                        parentFragment.onOverScrolledBottom();
                    }
                }
            }));
        }
    }
    
    /**
     * Row order is Daily Picks if any, then Number Coloring always, then trending if any, then one
     * row per category in the order getAllCategories returns. For example, categories holding 25,
     * 0 and 7 pictures add rows of 10 and 7, and the empty one is dropped.
     */
    private void loadData() {
        List<HighlightItem> highlightItems = new ArrayList<>();
        
        // Get daily user picks
        List<DataHelper.PictureData> dailyPicks = highlightDataHelper.getDailyPicks();
        
        // Add daily picks section at the top if available
        if (!dailyPicks.isEmpty()) {
            highlightItems.add(new HighlightItem(VIEW_TYPE_DAILY, dailyPicks, "Daily Picks"));
        }
        
        // Add Number Color section (always shown)
        highlightItems.add(new HighlightItem(VIEW_TYPE_NUMBER_COLOR, null, "Number Coloring"));
        
        // Get trending art data
        List<DataHelper.PictureData> trendingArt = highlightDataHelper.getTrendingArt();
        if (!trendingArt.isEmpty()) {
            highlightItems.add(new HighlightItem(VIEW_TYPE_CATEGORY, trendingArt, getString(R.string.trending_art_title)));
        }
        
        // Get all available categories
        List<DataHelper.Category> categories = dataHelper.getAllCategories();
        
        // Add one section for each category, with first 10 items from each category
        for (int i = 0; i < categories.size(); i++) {
            DataHelper.Category category = categories.get(i);
            String categoryId = category.getCategoryId();
            String categoryName = category.getName();
            
            // Get all data from this category
            List<DataHelper.PictureData> categoryItems = category.getData();
            
            // Take only the first 10 items if available
            List<DataHelper.PictureData> limitedItems;
            if (categoryItems.size() <= 10) {
                limitedItems = categoryItems;
            } else {
                // subList returns a view backed by the category's own list, not a copy, holding
                // its first ten entries.
                limitedItems = categoryItems.subList(0, 10);
            }
            
            // Only add this category row if it has items
            if (!limitedItems.isEmpty()) {
                // Only category rows carry a categoryId; the trending row has none, so its title
                // is not clickable.
                highlightItems.add(new HighlightItem(VIEW_TYPE_CATEGORY, limitedItems, categoryName, categoryId));
            }
        }
        
        updateAdapter(highlightItems);
    }
    
    private void updateAdapter(List<HighlightItem> highlightItems) {
        // The first call creates and attaches the adapter; later calls swap in the new list and
        // redraw all rows, which rebinds each visible section.
        if (highlightAdapter == null) {
            highlightAdapter = new HighlightAdapter(requireContext(), highlightItems);
            mainRecyclerView.setAdapter(highlightAdapter);
        } else {
            highlightAdapter.updateItems(highlightItems);
        }
    }
    
    /**
     * The picture's own category name takes priority over the row's name, but the category ID
     * always comes from the caller, so Daily cards pass a fixed ID.
     */
    private void openColoringPage(DataHelper.PictureData pictureData, String categoryName, String categoryId, boolean isMyStery) {
        String pictureId = pictureData.getPicId();
        String effectiveCategoryId = categoryId;
        String effectiveCategoryName;
        if (pictureData.getCategoryName() != null) {
            effectiveCategoryName = pictureData.getCategoryName();
        } else {
            effectiveCategoryName = categoryName;
        }
        String imageUrl = pictureData.getLinkPreview();
        
        Utils.startColoring(requireContext(),requireActivity(),pictureId, effectiveCategoryId, effectiveCategoryName, imageUrl,isMyStery);

    }
    
    private void navigateToCategory(String categoryId) {
        // Navigate to category fragment using parent's method
        if (parentFragment != null) {
            parentFragment.navigateToCategory(categoryId);
        }
    }
    
    private Context getSafeContext() {
        if (getContext() == null || !isAdded()) {
            return null;
        }
        return getContext();
    }
    
    /**
     * Shows no dialog: it starts coloring right away with the picture's own category ID and name
     * and with mystery off, and only while the fragment is attached.
     */
    private void showUnlockDialog(DataHelper.PictureData pictureData) {
        // Start coloring directly
        if (isAdded() && getContext() != null) {
            Utils.startColoring(
                requireContext(),
                requireActivity(),
                pictureData.getPicId(),
                pictureData.getCateId(),
                pictureData.getCategoryName(),
                pictureData.getLinkPreview(),
                false
            );
        }
    }
    
    /**
     * Adapter for the main RecyclerView with different view types
     */
    private class HighlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list is replaced as a whole by updateItems; CategorySectionViewHolder also reads it
         * by adapter position to find its row's category ID.
         */
        private List<HighlightItem> items;
        /**
         * Comes from requireContext when the adapter is created; the inner adapters and holders
         * build their layout managers and read resources from it.
         */
        private Context context;
        
        public HighlightAdapter(Context context, List<HighlightItem> items) {
            this.context = context;
            this.items = items;
        }
        
        public void updateItems(List<HighlightItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }
        
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }
        
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row type inflates its own layout; any view type other than daily or number
            // color falls through to the category layout.
            if (viewType == VIEW_TYPE_DAILY) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_daily_section, parent, false);
                return new DailySectionViewHolder(view);
            } else if (viewType == VIEW_TYPE_NUMBER_COLOR) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_number_color_section, parent, false);
                return new NumberColorSectionViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category_section, parent, false);
                return new CategorySectionViewHolder(view);
            }
        }
        
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's class rather than the view type; the number color row
            // ignores the item's data because its holder loads its own pictures.
            HighlightItem item = items.get(position);
            
            if (holder instanceof DailySectionViewHolder) {
                DailySectionViewHolder dailyHolder = (DailySectionViewHolder) holder;
                dailyHolder.bind(item.getData());
            } else if (holder instanceof NumberColorSectionViewHolder) {
                NumberColorSectionViewHolder numberHolder = (NumberColorSectionViewHolder) holder;
                numberHolder.bind();
            } else if (holder instanceof CategorySectionViewHolder) {
                CategorySectionViewHolder categoryHolder = (CategorySectionViewHolder) holder;
                categoryHolder.bind(item.getData(), item.getTitle());
            }
        }
        
        @Override
        public int getItemCount() {
            return items.size();
        }
        
        /**
         * ViewHolder for Daily Section
         */
        class DailySectionViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView rvDailyItems;
            private TextView tvDailyTitle;
            
            private DailyPicksAdapter dailyAdapter;
            
            public DailySectionViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDailyTitle = itemView.findViewById(R.id.tvDailyTitle);
                rvDailyItems = itemView.findViewById(R.id.rvDailyItems);
                
                // Setup RecyclerView for daily items
                rvDailyItems.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                
                // Remove all existing item decorations to prevent duplicates
                while (rvDailyItems.getItemDecorationCount() > 0) {
                    rvDailyItems.removeItemDecorationAt(0);
                }
                
                // Add spacing between items
                final int spacing = (int) getResources().getDimension(com.intuit.sdp.R.dimen._7sdp);
                rvDailyItems.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Spacing example with spacing 10px: the first card gets left 0 and right
                        // 10, and every other card gets left 10 and right 10, so neighbouring
                        // cards sit 20px apart with a 10px gap after the last card.
                        int position = parent.getChildAdapterPosition(view);
                        if (position > 0) {
                            outRect.left = spacing;
                        }
                        outRect.right = spacing;
                    }
                });
                
                // Add overscroll listener
                rvDailyItems.addOnScrollListener(new AdvancedScrollListener(rvDailyItems, new AdvancedScrollListener.OnOverScrollListener() {
                    @Override
                    public void onOverScrolledTop() {
                        // The horizontal strip reports through the same parent callbacks as the
                        // main list.
                        if (parentFragment != null) {
                            parentFragment.onOverScrolledTop();
                        }
                    }
                    
                    @Override
                    public void onOverScrolledBottom() {
                        if (parentFragment != null) {
                            parentFragment.onOverScrolledBottom();
                        }
                    }
                }));
                
            }
            
            /**
             * A new DailyPicksAdapter replaces the old one on every bind, so the strip starts at
             * its first card; the posted scrollBy runs after layout and shifts it 200px right, or
             * as far as the content allows.
             */
            public void bind(List<DataHelper.PictureData> data) {
                // Bind data to daily section
                dailyAdapter = new DailyPicksAdapter(data, context);
                rvDailyItems.setAdapter(dailyAdapter);
                
                // Scroll slightly once the list has been laid out
                rvDailyItems.post(() -> {
                    if (rvDailyItems.getLayoutManager() != null && rvDailyItems.getAdapter() != null) {
                        rvDailyItems.scrollBy(200, 0);
                    }
                });
            }
        }
        
        /**
         * ViewHolder for Number Color Section
         */
        class NumberColorSectionViewHolder extends RecyclerView.ViewHolder {
            /**
             * Loaded once per holder with a count of 2; bind indexes entries 0 and 1, so the list
             * must hold at least two pictures.
             */
            private List<DataHelper.PictureData> items;
            public NumberColorSectionViewHolder(@NonNull View itemView) {
                super(itemView);
                items = dataHelper.getNumberColoringPictures(context,2);
            }
            
            public void bind() {
                View mMain = itemView.findViewById(R.id.main_btn);
                ItemNumberColorPreview[] itemNumberColorPreviews = new ItemNumberColorPreview[]{
                        itemView.findViewById(R.id.item1),
                        itemView.findViewById(R.id.item2)
                };
                
                HorizontalScrollView mScrollView = itemView.findViewById(R.id.main_scroll);
                if (mScrollView != null && itemNumberColorPreviews[1] != null) {
                    mScrollView.post(() -> {
                        // Scrolls to half of the second preview's left edge, so a left of 600px
                        // gives 300px; the call is posted so that getLeft is read after layout.
                        int maxScroll = itemNumberColorPreviews[1].getLeft() / 2;
                        mScrollView.smoothScrollTo(maxScroll, 0);
                    });
                }
                
                for (int l = 0;l<itemNumberColorPreviews.length;l++){
                    // Each preview loads its picture's preview image; requireNonNull fails at once
                    // if the preview exposes no image view.
                    Glide.with(itemView.getContext())
                            .load(items.get(l).getLinkPreview())
                            .into(Objects.requireNonNull(itemNumberColorPreviews[l].getContentImageView()));
                    // Copies the loop index into an effectively final local so the lambda can use
                    // it.
                    int temp = l;
                    itemNumberColorPreviews[l].setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        // Opens the download step, flagged as number coloring, with the tapped
                        // picture's ID.
                        bundle.putBoolean("is_number_coloring",true);
                        bundle.putString("picId",items.get(temp).getPicId());
                        AppExtension.showActivity(context, DownloadAndPrepareActivity.class,bundle);
                    });
                }
                
                if (mMain != null) {
                    mMain.setOnClickListener(view -> {
                        Context mContext = itemView.getContext();
                        try {
                            // Open the number coloring page by class name
                            Class<?> targetActivityClass = Class.forName("com.fenlalor.princess.ui.component.number_coloring.NumberColoringPage");
                            Intent intent = new Intent(mContext, targetActivityClass);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        }
        
        /**
         * ViewHolder for Category Section
         */
        class CategorySectionViewHolder extends RecyclerView.ViewHolder {
            /**
             * Two vertical lists that receive alternating pictures of the row.
             */
            private RecyclerView rvCategoryItems1;
            private RecyclerView rvCategoryItems2;
            
            private TextView tvCategoryTitle;
            
            /**
             * Shadows the fragment's field of the same name and holds this row's own loop, so a
             * rebind can remove it.
             */
            private Runnable adRefreshRunnable;
            private YNMNativeAdView nativeAd;
            private java.util.ArrayList<String> adIds;
            
            public CategorySectionViewHolder(@NonNull View itemView) {
                super(itemView);
                nativeAd = itemView.findViewById(R.id.nativeAd);
                tvCategoryTitle = itemView.findViewById(R.id.tvCategoryTitle);
                rvCategoryItems1 = itemView.findViewById(R.id.rvCategoryItems1);
                rvCategoryItems2 = itemView.findViewById(R.id.rvCategoryItems2);
                
                // Setup RecyclerView for category items with LinearLayoutManager (vertical)
                rvCategoryItems1.setLayoutManager(new LinearLayoutManager(context));
                rvCategoryItems2.setLayoutManager(new LinearLayoutManager(context));
                // With one span and edges included, each card gets spacing on the left, right and
                // bottom, and the first card also gets it on top.
                int spacingInPixels = (int) getResources().getDimension(com.intuit.sdp.R.dimen._8sdp);
                rvCategoryItems1.addItemDecoration(new GridSpacingItemDecoration(1,spacingInPixels,true));
                rvCategoryItems2.addItemDecoration(new GridSpacingItemDecoration(1,spacingInPixels,true));
            }
            
            public void bind(List<DataHelper.PictureData> data, String categoryTitle) {
                // Get the category ID from the current item
                HighlightItem currentItem = items.get(getAdapterPosition());
                String categoryId = currentItem.getCategoryId();
                
                // Set title if available
                if (categoryTitle != null) {
                    tvCategoryTitle.setText(categoryTitle);
                }
                
                // Make title clickable - navigate to category when clicked
                if (categoryId != null) {
                    tvCategoryTitle.setOnClickListener(v -> navigateToCategory(categoryId));
                } else {
                    tvCategoryTitle.setOnClickListener(null);
                }
                
                // Người dùng chưa mua gói thì hiển thị quảng cáo
                if (!PurchaseManagerInApp.getInstance().isPurchased() && !RemoteConfigManager.getInstance().getDisableNativeAd() && RemoteConfigManager.getInstance().getNativeHome()) {
                    adIds = new ArrayList<>();
                    // When the remote ID is non-empty, it is placed in the list ahead of the fixed
                    // ID.
                    if(!RemoteConfigManager.getInstance().getNativeHigh().isEmpty()){
                        adIds.add(RemoteConfigManager.getInstance().getNativeHigh());
                    }
                    adIds.add("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    // Loads an ad immediately; setupAdRefresh then schedules reloads at the remote
                    // interval.
                    loadNativeAd(); // Tải quảng cáo lần đầu
                    setupAdRefresh(); // Thiết lập tải quảng cáo định kỳ
                    nativeAd.setVisibility(View.VISIBLE);
                } else {
                    nativeAd.setVisibility(View.GONE);
                }

                // Split items alternately between the two columns
                List<DataHelper.PictureData> finalRvXDatas1 = new ArrayList<>();
                List<DataHelper.PictureData> finalRvXDatas2 = new ArrayList<>();

                // Even indices go to column 1 and odd ones to column 2, so 7 pictures split into 4
                // (0, 2, 4, 6) and 3 (1, 3, 5), and a single picture leaves column 2 empty.
                for (int i =0;i<data.size();i++){
                    if(i % 2 == 0){
                        finalRvXDatas1.add(data.get(i));
                    }else{
                        finalRvXDatas2.add(data.get(i));
                    }
                }

                // Create a new adapter for each column on every bind
                CategoryItemsAdapter adapter1 = new CategoryItemsAdapter(finalRvXDatas1, categoryTitle, categoryId);
                rvCategoryItems1.setAdapter(adapter1);

                CategoryItemsAdapter adapter2 = new CategoryItemsAdapter(finalRvXDatas2, categoryTitle, categoryId);
                rvCategoryItems2.setAdapter(adapter2);
            }
            
            /**
             * Tải và hiển thị quảng cáo native
             */
            private void loadNativeAd() {
                // Skips loading when no IDs were collected.
                if (adIds != null && adIds.size() > 0) {
                    AdsNativePreload.loadAndShowNativeAds(
                            context,
                            nativeAd,
                            adIds,
                            R.layout.custom_native_admob_medium,
                            R.layout.custom_native_admob_large_home,
                            new YNMAirBridge.AppData("hightlight", "native_home")
                    );
                }
            }

            /**
             * Thiết lập tải quảng cáo định kỳ
             */
            private void setupAdRefresh() {
                // Xóa bỏ handler cũ nếu có
                if (adRefreshHandler != null && adRefreshRunnable != null) {
                    // Removes only this holder's previous loop, so rebinding the same row does not
                    // start a second one; at the end the new runnable is also copied into the
                    // fragment field, which lets the lifecycle null-checks see that a loop exists.
                    adRefreshHandler.removeCallbacks(adRefreshRunnable);
                }
                
                // Tạo runnable mới để tải quảng cáo theo chu kỳ
                adRefreshRunnable = new Runnable() {
                    // The period is getTimeReloadNative seconds turned into milliseconds using
                    // long arithmetic, so 30 gives 30000 ms; the first scheduled reload also waits
                    // one full period.
                    @Override
                    public void run() {
                        // Chỉ tải quảng cáo khi View còn hiển thị
                        if (nativeAd != null && nativeAd.getVisibility() == View.VISIBLE && 
                            nativeAd.isAttachedToWindow()) {
                            // Each tick loads only while the ad view is visible and attached, but
                            // it reschedules either way, so the loop runs until the handler is
                            // cleared or this holder removes it.
                            loadNativeAd();
                        }

                        // Lập lịch lại
                        adRefreshHandler.postDelayed(this, RemoteConfigManager.getInstance().getTimeReloadNative() * 1000L);
                    }
                };
                
                // Lập lịch lần đầu
                adRefreshHandler.postDelayed(adRefreshRunnable, RemoteConfigManager.getInstance().getTimeReloadNative() * 1000L);

                // Lưu runnable để có thể hủy khi cần
                HighlightFragment.this.adRefreshRunnable = adRefreshRunnable;
            }
        }

        /**
         * Adapter for Daily Picks in the Daily Section
         */
        private class DailyPicksAdapter extends RecyclerView.Adapter<DailyPicksAdapter.DailyViewHolder> {
            /**
             * Pictures for the strip; if the context is null, the parent's or the item view's
             * context is used instead.
             */
            private List<DataHelper.PictureData> items;
            private Context context;
            
            public DailyPicksAdapter(List<DataHelper.PictureData> items, Context context) {
                this.items = items;
                this.context = context;
            }
            
            @NonNull
            @Override
            public DailyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_preview_art, parent, false);
                FrameLayout container = view.findViewById(R.id.container);
                // Padding is in raw pixels: 25 above and 25 below the image container.
                container.setPadding(0, 25, 0, 25);

                // Lấy context của adapter hoặc parent context
                Context ctx = context != null ? context : parent.getContext();
                    
                int cardWidth = ctx.getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._130sdp);
                // Height is 1.5 times the width, so a card 200px wide is 300px tall; the layout
                // params set both sizes, replacing the layout's own.
                int cardHeight = (int)(cardWidth * 1.5f); // Giữ tỷ lệ 2:3
                    
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(cardWidth, cardHeight);
                layoutParams.setMargins(0,0,0,0);
                view.setLayoutParams(layoutParams);
                    
                return new DailyViewHolder(view);
            }
            
            @Override
            public void onBindViewHolder(@NonNull DailyViewHolder holder, int position) {
                DataHelper.PictureData pictureData = items.get(position);
                    
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                 
                Context ctx = context != null ? context : holder.itemView.getContext();
                boolean myStery = false;
                // A recycled card may still carry a shake loop from its previous picture, so that
                // loop is cancelled and the mystery badge hidden before this picture's state is
                // decided.
                Object shakeTag = holder.mainCardView.getTag(R.id.mystery_animation_handler);
                if (shakeTag instanceof AnimatorSet) ((AnimatorSet) shakeTag).cancel();
                holder.mystery.setVisibility(View.GONE);
                // The two listed picture IDs take part in a mystery reveal tracked by the
                // key_step_mystery preference; at step 0 this strip shows the bundled mystery
                // image and shakes the card.
                if(pictureData.getPicId().equals("192") || pictureData.getPicId().equals("42")){
                    if(SharedPref.readInteger("key_step_mystery",0) == 0){
                        Glide.with(ctx)
                                .load("file:///android_asset/mystery.webp")
                                .placeholder(R.drawable.menu_explore)
                                .into(holder.imageView);
                        applyShakeAnimation(holder.mainCardView);
                        myStery = true;
                    }else{
                        // Removes any shake offset left on this card.
                        holder.mainCardView.clearAnimation(); // Xóa animation cũ
                        holder.mainCardView.setTranslationX(0);
                        Glide.with(ctx)
                                .load(pictureData.getLinkPreview()) // Get URL from PictureData
                                .placeholder(R.drawable.menu_explore)
                                .into(holder.imageView);
                    }
                }else{
                    holder.mainCardView.clearAnimation(); // Xóa animation cũ
                    holder.mainCardView.setTranslationX(0);
                    Glide.with(ctx)
                            .load(pictureData.getLinkPreview()) // Get URL from PictureData
                            .placeholder(R.drawable.menu_explore)
                            .into(holder.imageView);
                }

                holder.brandCardView.setVisibility(View.GONE);
                    
                // Handle pricing display
                boolean free = pictureData.getPrice() == 0;
                boolean unlocked = pictureData.isUnlocked();

                // Mystery cards hide the price and use the text-color border, whatever the
                // picture's price.
                if(myStery){
                    holder.mystery.setVisibility(View.VISIBLE);

                    // Show different border for mystery mode
                    holder.mainCardView.setStrokeColor(ctx.getResources().getColor(R.color.text_color));
                    
                    holder.priceContainer.setVisibility(View.GONE);

                }else{
                    if (!free && !unlocked) {
                        // Show price for premium content
                        holder.priceContainer.setVisibility(View.VISIBLE);
                        holder.priceText.setText(String.valueOf(pictureData.getPrice()));
                        
                        // Show border to indicate premium content
                        holder.mainCardView.setStrokeColor(ctx.getResources().getColor(android.R.color.holo_orange_light));
                    } else {
                        // Hide price for free or unlocked content
                        holder.priceContainer.setVisibility(View.GONE);
                        
                        // Show minimal stroke for free/unlocked content
                        holder.mainCardView.setStrokeColor(ctx.getResources().getColor(R.color.gray_frame));

                    }
                }

                boolean finalFree = free;
                boolean finalMyStery = myStery;
                // The tap does anything only while the fragment is attached, because
                // openColoringPage and showUnlockDialog both call requireContext.
                holder.itemView.setOnClickListener(v -> {
                    if (isAdded()) {
                        if (finalFree || unlocked) {
                            // Mở direct trang tô nếu là nội dung miễn phí hoặc đã mở khoá
                            if(finalMyStery) SharedPref.saveInteger("key_step_mystery",1);
                            // Daily cards pass a fixed category ID and the name Daily; the name is
                            // used only when the picture has no category name of its own.
                            openColoringPage(pictureData, "Daily", "1000",finalMyStery);
                        } else {
                            // Nội dung có giá chưa mở khoá
                            showUnlockDialog(pictureData);
                        }
                    }
                });
            }
            
            @Override
            public int getItemCount() {
                return items.size();
            }
            
            class DailyViewHolder extends RecyclerView.ViewHolder {
                ImageView imageView;
                MaterialCardView brandCardView;
                MaterialCardView mainCardView;
                FrameLayout priceContainer;
                TextView priceText;
                FrameLayout mystery;
                
                public DailyViewHolder(@NonNull View itemView) {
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

        private class CategoryItemsAdapter extends RecyclerView.Adapter<CategoryItemsAdapter.CategoryViewHolder> {
            private List<DataHelper.PictureData> items;
            private Context context;
            private String categoryName;
            private String categoryId;
            
            public CategoryItemsAdapter(List<DataHelper.PictureData> items, String categoryName, String categoryId) {
                this.items = items;
                this.categoryName = categoryName;
                this.categoryId = categoryId;
                // Takes the outer adapter's context, the same one the row holders use.
                this.context = HighlightAdapter.this.context;
            }
            
            @NonNull
            @Override
            public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_preview_art, parent, false);
                // Stretches each card to the column's width.
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                
                return new CategoryViewHolder(view);
            }
            
            @Override
            public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
                DataHelper.PictureData pictureData = items.get(position);
                boolean myStery = false;
                // Same recycling reset as in the Daily strip.
                Object shakeTag = holder.mainCardView.getTag(R.id.mystery_animation_handler);
                if (shakeTag instanceof AnimatorSet) ((AnimatorSet) shakeTag).cancel();
                holder.mystery.setVisibility(View.GONE);
                holder.imageView.setAdjustViewBounds(true);
                Context ctx = context != null ? context : holder.itemView.getContext();
                // At step 1, which a tap on the Daily mystery card sets, these pictures appear as
                // mystery cards in category rows, and a tap here moves the step to 2; from step 2
                // on, both the strip and the rows show the normal preview.
                if(pictureData.getPicId().equals("192") || pictureData.getPicId().equals("42")){
                    if(SharedPref.readInteger("key_step_mystery",0) == 1){
                        Glide.with(ctx)
                                .load("file:///android_asset/mystery.webp")
                                .placeholder(R.drawable.menu_explore)
                                .into(holder.imageView);
                        applyShakeAnimation(holder.mainCardView);
                        myStery = true;
                    }else{
                        holder.mainCardView.clearAnimation(); // Xóa animation cũ
                        holder.mainCardView.setTranslationX(0);
                        Glide.with(ctx)
                                .load(pictureData.getLinkPreview()) // Get URL from PictureData
                                .placeholder(R.drawable.menu_explore)
                                .into(holder.imageView);
                    }
                }else{
                    holder.mainCardView.clearAnimation(); // Xóa animation cũ
                    holder.mainCardView.setTranslationX(0);
                    Glide.with(ctx)
                            .load(pictureData.getLinkPreview()) // Get URL from PictureData
                            .placeholder(R.drawable.menu_explore)
                            .into(holder.imageView);
                }

                // Only the first card of each column adapter shows the brand badge, so a row with
                // two or more pictures shows it on the first card of both columns.
                if(position == 0){
                    holder.brandCardView.setVisibility(View.VISIBLE);
                }else {
                    holder.brandCardView.setVisibility(View.GONE);
                }

                // Handle pricing display
                boolean free = pictureData.getPrice() == 0;
                boolean unlocked = pictureData.isUnlocked();

                if(myStery){
                    holder.mystery.setVisibility(View.VISIBLE);

                    // Show different border for mystery mode
                    holder.mainCardView.setStrokeColor(ctx.getResources().getColor(R.color.text_color));
                    
                    holder.priceContainer.setVisibility(View.GONE);

                }else{
                    if (!free && !unlocked) {
                        // Show price for premium content
                        holder.priceContainer.setVisibility(View.VISIBLE);
                        holder.priceText.setText(String.valueOf(pictureData.getPrice()));

                        // Show border to indicate premium content
                        holder.mainCardView.setStrokeColor(ctx.getResources().getColor(android.R.color.holo_orange_light));
                    } else {
                        // Hide price for free or unlocked content
                        holder.priceContainer.setVisibility(View.GONE);

                        // Show minimal stroke for free/unlocked content
                        holder.mainCardView.setStrokeColor(ctx.getResources().getColor(R.color.gray_frame));

                    }
                }

                boolean finalFree = free;
                boolean finalMyStery = myStery;
                holder.itemView.setOnClickListener(v -> {
                    if (isAdded()) {
                        if (finalFree || unlocked) {
                            // Mở direct trang tô nếu là nội dung miễn phí hoặc đã mở khoá
                            if(finalMyStery) SharedPref.saveInteger("key_step_mystery",2);
                            // Falls back to the name Category and the ID 1000 when the row has no
                            // name or ID.
                            openColoringPage(pictureData, categoryName != null ? categoryName : "Category",
                                    categoryId != null ? categoryId : "1000",finalMyStery);
                        } else {
                            // Nội dung có giá chưa mở khoá
                            showUnlockDialog(pictureData);
                        }
                    }
                });
            }
            
            @Override
            public int getItemCount() {
                return items.size();
            }
            
            class CategoryViewHolder extends RecyclerView.ViewHolder {
                ImageView imageView;
                MaterialCardView brandCardView;
                MaterialCardView mainCardView;
                FrameLayout priceContainer;
                TextView priceText;
                FrameLayout mystery;
                
                public CategoryViewHolder(@NonNull View itemView) {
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
    
    /**
     * Class representing a row item in the highlight view
     */
    private static class HighlightItem {
        /**
         * Holds one of the VIEW_TYPE constants.
         */
        private int viewType;
        /**
         * Null for the Number Coloring row.
         */
        private List<DataHelper.PictureData> data;
        private String title;
        /**
         * Set only for category rows; title taps navigate with it.
         */
        private String categoryId;
        
        public HighlightItem(int viewType, List<DataHelper.PictureData> data) {
            this.viewType = viewType;
            this.data = data;
            this.title = null;
            this.categoryId = null;
        }
        
        public HighlightItem(int viewType, List<DataHelper.PictureData> data, String title) {
            this.viewType = viewType;
            this.data = data;
            this.title = title;
            this.categoryId = null;
        }
        
        public HighlightItem(int viewType, List<DataHelper.PictureData> data, String title, String categoryId) {
            this.viewType = viewType;
            this.data = data;
            this.title = title;
            this.categoryId = categoryId;
        }
        
        public int getViewType() {
            return viewType;
        }
        
        public List<DataHelper.PictureData> getData() {
            return data;
        }
        
        public String getTitle() {
            return title;
        }
        
        public String getCategoryId() {
            return categoryId;
        }
    }

    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Worked case as used here (spanCount 1, includeEdge true, spacing 16): the column is
            // always 0, so left, right and bottom are 16, and top is 16 only for position 0, which
            // leaves 16px between stacked cards.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, spacing goes only between items; with one span, left and right
                // are 0 and every item after the first gets top spacing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
    
    /**
     * Rung view lặp lại liên tục cho đến khi view bị tách khỏi window
     */
    private void applyShakeAnimation(View view) {
        // Null views are ignored, and the whole setup is wrapped so that an animation failure only
        // logs.
        if (view == null) return;
        
        try {
            // Hủy animation cũ nếu có
            view.clearAnimation();
            
            // Hủy AnimatorSet cũ nếu có
            Object tag = view.getTag(R.id.mystery_animation_handler);
            // Cancels any loop already on this view so that two loops never drive it at once.
            if (tag instanceof AnimatorSet) {
                ((AnimatorSet) tag).cancel();
            }
            
            // Reset trạng thái
            view.setTranslationX(0);
            
            // Tạo AnimatorSet mới
            AnimatorSet animatorSet = new AnimatorSet();
            
            // Animation rung nhẹ
            ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, "translationX", -8f, 8f);
            // Each pass takes 80ms between -8 and 8px and repeats 12 times in reverse, so the 13
            // passes last 1040ms; the 700ms hold at 0 follows, giving a cycle of about 1740ms.
            shakeAnimator.setDuration(80);
            shakeAnimator.setRepeatCount(12);
            shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
            shakeAnimator.setInterpolator(new LinearInterpolator());
            
            // Animator reset về 0
            ObjectAnimator resetAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, 0f);
            // Keeps the card still between bursts of shaking.
            resetAnimator.setDuration(700);
            
            // Đặt các animation tuần tự
            animatorSet.playSequentially(shakeAnimator, resetAnimator);
            
            // Lặp lại animation bằng listener
            animatorSet.addListener(new AnimatorListenerAdapter() {
                // Set on cancel; cancelling also triggers onAnimationEnd, and this flag stops that
                // end event from restarting the set.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Chỉ tiếp tục nếu view vẫn hợp lệ và chưa bị hủy
                    if (!cancelled && view.isAttachedToWindow()) {
                        // Restarts only when the set was not cancelled and the view is still
                        // attached, so detaching ends the loop at the end of the current cycle.
                        view.setTranslationX(0);
                        animatorSet.start(); // Lặp lại
                    }
                }
            });
            
            // Lưu AnimatorSet vào tag để có thể hủy sau
            view.setTag(R.id.mystery_animation_handler, animatorSet);
            
            // Bắt đầu animation
            animatorSet.start();
            
        } catch (Exception e) {
            Log.e("HighlightFragment", "Error in shake animation: " + e.getMessage());
        }
    }

    /**
     * Dọn dẹp tất cả các animation
     */
    private void cleanupAnimations(ViewGroup parentView) {
        // Walks the whole subtree depth-first. For each child it cancels and clears the stored
        // AnimatorSet, drops any view animation and resets the horizontal offset. Only views
        // currently attached under parentView are reached.
        if (parentView == null) return;
        
        try {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View child = parentView.getChildAt(i);
                if (child != null) {
                    // Hủy AnimatorSet nếu có
                    Object tag = child.getTag(R.id.mystery_animation_handler);
                    if (tag instanceof AnimatorSet) {
                        ((AnimatorSet) tag).cancel();
                        // Clearing the tag means a later bind does not find and cancel an already
                        // cancelled set.
                        child.setTag(R.id.mystery_animation_handler, null);
                    }
                    
                    child.clearAnimation();
                    child.setTranslationX(0);
                    
                    // Đệ quy nếu là ViewGroup
                    if (child instanceof ViewGroup) {
                        cleanupAnimations((ViewGroup) child);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("HighlightFragment", "Error cleaning animations: " + e.getMessage());
        }
    }
}
