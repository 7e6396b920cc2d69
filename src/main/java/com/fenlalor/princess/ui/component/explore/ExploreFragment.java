/*
 * Shows an explore screen with a horizontal strip of category icons above a ViewPager that holds
 * one page per category, with a Highlights entry always placed first. Each call to reloadData
 * rebuilds the category list, the icon strip and the pager adapter, and it runs on view creation
 * and again on every resume. Taps on the strip, pager swipes, overscroll past the top or bottom of
 * a page, and navigateToCategory all lead to onCategorySelected or onPageSelected. Those keep
 * categoryIndex, the icon highlight, the strip scroll position and analytics in step. The selected
 * page is stored in Utils.subSourceColor so a rebuilt pager reopens on it. The screen also has a
 * subscription button and a coin counter.
 */
package com.fenlalor.princess.ui.component.explore;

import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.event.YNMAirBridgeDefaultEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.FragmentExploreBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.homelist.CategoryItem.CategoryModel;
import com.fenlalor.princess.ui.component.homelist.HomeListFragment;
import com.fenlalor.princess.ui.component.subscription.SubcriptionNewActivity;
import com.fenlalor.princess.ui.component.subscription.SubscriptionActivity;
import com.fenlalor.princess.utils.AdvancedScrollListener;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.TestOverscrollHelper;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers as an overscroll listener, so page content can move the pager to the next or previous
 * category when the user drags past either end.
 */
public class ExploreFragment extends Fragment implements AdvancedScrollListener.OnOverScrollListener {
    private FragmentExploreBinding binding;
    private ViewPager pager;
    /**
     * Position of the selected category within categoryList, where 0 is Highlights and n is the
     * n-th entry returned by getAllCategory.
     */
    private int categoryIndex = 0;
    private static final int HIGHLIGHT_POSITION = 0;
    private List<CategoryModel> categoryList;
    /**
     * Holds the inflated strip views in the same order as categoryList, so an index into one list
     * is also valid for the other.
     */
    private List<View> categoryViews = new ArrayList<>();
    /**
     * Debounce flag that stops repeated overscroll callbacks from skipping several categories; it
     * is cleared 500 ms after each move.
     */
    private boolean isNavigating = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and released in onDestroyView, because the fragment can
        // outlive its view.
        binding = FragmentExploreBinding.inflate(inflater, container, false);
        YNMAirBridgeDefaultEvent.pushEventScreenView(new YNMAirBridge.AppData("TapExplore", ""));
        // Marks this screen as the current source view in a shared static field on BaseActivity.
        BaseActivity.sourceView = "explore";
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadData();
    }

    /**
     * Order matters: the strip views must exist before initPager, because initPager highlights a
     * strip item and its page listener indexes into categoryViews.
     */
    private void reloadData() {
        initCategoryList();
        initCategoryItems();
        initPager();
        
        binding.btnSub.setOnClickListener((button) -> {
            Animation.bounceAnimate(button);
            final Bundle extras = new Bundle();
            extras.putString("from", "explore");
            // Picks the purchase screen from remote config: the value "iap" opens
            // SubscriptionActivity, and any other value opens SubcriptionNewActivity. Both receive
            // from=explore.
            AppExtension.showActivity(requireContext(), 
                RemoteConfigManager.getInstance().getIapType().equals("iap") ? 
                SubscriptionActivity.class : SubcriptionNewActivity.class, extras);
        });

        // Hides the subscription button once a purchase is recorded.
        binding.btnSub.setVisibility(PurchaseManagerInApp.getInstance().isPurchased() ? View.GONE : View.VISIBLE);

        // Initialize coin UI
        binding.layoutCoin.setVisibility(Utils.isEnableCoinReward() ? View.VISIBLE : View.GONE);
        binding.layoutCoin.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            showMoreCoinsDialog();
        });

        // Update coin text
        Utils.CoinManager.updateCoinText(requireContext(), binding.coinText);
    }

    @Override
    public void onOverScrolledTop() {
        TestOverscrollHelper.logOverscroll("top", "ExploreFragment");
        if (!isNavigating) {
            // Moves only when not already inside the 500 ms window set by an earlier move.
            navigateToPreviousCategory();
        }
    }

    @Override
    public void onOverScrolledBottom() {
        TestOverscrollHelper.logOverscroll("bottom", "ExploreFragment");
        if (!isNavigating) {
            navigateToNextCategory();
        }
    }

    private void navigateToPreviousCategory() {
        // Does nothing at Highlights (index 0), because there is no earlier category.
        if (categoryIndex > 0) {
            isNavigating = true;
            AppAudioManager.getInstance().playSound("page_turn");
            TestOverscrollHelper.showOverscrollToast(this, "Moving to previous category");
            
            // Navigate to previous category
            onCategorySelected(categoryIndex - 1);
            
            // Reset navigation flag after a delay
            requireView().postDelayed(() -> isNavigating = false, 500);
        }
    }

    private void navigateToNextCategory() {
        // Stops at the last index, which is categoryList.size() - 1 and already counts the
        // Highlights entry.
        if (categoryIndex < categoryList.size() - 1) {
            isNavigating = true;
            AppAudioManager.getInstance().playSound("page_turn");
            TestOverscrollHelper.showOverscrollToast(this, "Moving to next category");
            
            // Navigate to next category
            onCategorySelected(categoryIndex + 1);
            
            // Reset navigation flag after a delay
            requireView().postDelayed(() -> isNavigating = false, 500);
        }
    }

    private void initCategoryList() {
        // Takes the real categories, then copies them into a new list behind a Highlights entry,
        // so the final size is the category count plus one.
        categoryList = CategoryModel.getAllCategory(requireContext());
        
        // Add Highlights category at the beginning
        CategoryModel highlightCategory = new CategoryModel(
            "Highlights",
            "1000",
            "file:///android_asset/selectIcon5.png",
            "1000"
        );
        List<CategoryModel> newList = new ArrayList<>();
        newList.add(highlightCategory);
        newList.addAll(categoryList);
        categoryList = newList;

        // Reset to 0 here, but initPager later replaces it with the stored Utils.subSourceColor.
        categoryIndex = 0;
    }

    private void initCategoryItems() {
        // Clears the old views first, because reloadData runs on every resume and would otherwise
        // append a second set of icons.
        binding.categoryContainer.removeAllViews();
        categoryViews.clear();
        
        LinearLayout container = binding.categoryContainer;
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        
        for (int i = 0; i < categoryList.size(); i++) {
            // Copied into a final local so each click lambda keeps its own position.
            final int index = i;
            CategoryModel category = categoryList.get(i);
            
            View categoryView = createCategoryItem(inflater, container, category);
            container.addView(categoryView);
            categoryViews.add(categoryView);
            
            // A tap highlights the icon at once. onCategorySelected then moves the pager, and the
            // page listener repeats the highlight, updates categoryIndex and sends analytics when
            // the page actually changes.
            categoryView.setOnClickListener(v -> {
                updateSelectedCategoryItem(index);
                onCategorySelected(index);
            });
        }
        
        updateSelectedCategoryItem(categoryIndex);
    }

    private View createCategoryItem(LayoutInflater inflater, ViewGroup container, CategoryModel category) {
        View view = inflater.inflate(R.layout.item_category, container, false);
        ImageView icon = view.findViewById(R.id.categoryIcon);
        
        // A directory name of "highlight" gets the built-in explore icon; every other category
        // loads its thumbnail through Glide.
        if (category.getDirectoryName().equals("highlight")) {
            // Use the explore icon for highlights
            icon.setImageResource(R.drawable.menu_explore);
            icon.setImageTintList(null); // Remove tint to show original colors
        } else {
            // Load category thumbnail with Glide
            loadThumbnailWithGlide(category, icon);
        }

        return view;
    }

    /**
     * With a non-empty thumbnail URI the image loads untinted. A null or empty URI, or a failed
     * load, shows the explore icon tinted with text_color instead.
     */
    private void loadThumbnailWithGlide(CategoryModel category, ImageView imageView) {
        String thumbnailUri = category.getThumbnail();

        if (thumbnailUri != null && !thumbnailUri.isEmpty()) {
            imageView.setImageTintList(null);

            Glide.with(requireContext())
                .load(thumbnailUri)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.menu_explore));

                        imageView.setImageTintList(
                            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_color))
                        );
                        // Returning true stops Glide from applying its own error drawable to the
                        // target, so the fallback icon set here stays.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setImageDrawable(resource);
                        imageView.setImageTintList(null);
                        // Returning true means Glide does not place the resource itself, so the
                        // drawable is set by hand above and the tint is cleared once more.
                        return true;
                    }
                })
                .into(imageView);
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.menu_explore));

            imageView.setImageTintList(
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_color))
            );
        }
    }

    /**
     * Restyles every strip icon. The selected one has no color filter, full alpha and normal
     * scale. All others get a grayscale filter (saturation 0) and shrink to 90%, and their alpha
     * is left unchanged.
     */
    private void updateSelectedCategoryItem(int selectedIndex) {
        for (int i = 0; i < categoryViews.size(); i++) {
            View categoryView = categoryViews.get(i);
            ImageView icon = categoryView.findViewById(R.id.categoryIcon);
            
            if (i == selectedIndex) {
                icon.setColorFilter(null);
                icon.setImageAlpha(255);
                categoryView.setScaleX(1f);
                categoryView.setScaleY(1f);
            } else {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                icon.setColorFilter(filter);

                categoryView.setScaleX(0.9f);
                categoryView.setScaleY(0.9f);
            }
        }
    }

    private void initPager() {
        pager = binding.pager;
        // Restores the last viewed page from the static Utils.subSourceColor, which
        // trackCategoryAnalytics writes. A reload after resume therefore reopens the same category
        // instead of Highlights.
        categoryIndex = Utils.subSourceColor;

        // A new adapter is built each time, because onPause detaches the previous one by setting
        // it to null.
        CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(categoryIndex);
        updateSelectedCategoryItem(categoryIndex);
        // Keeps one page on each side of the current page alive, so a neighbouring category is
        // already built when the user swipes.
        pager.setOffscreenPageLimit(1);

        trackCategoryAnalytics(categoryIndex);

        // Clears first so that repeated reloads never stack duplicate listeners, since onStop also
        // clears them.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Ignores positions that have no matching strip view, for example while the strip
                // is still empty.
                if (position >= categoryViews.size()) return;

                updateSelectedCategoryItem(position);

                categoryIndex = position;
                trackCategoryAnalytics(position);
                scrollCategoryToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void trackCategoryAnalytics(int position) {
        // Position 0 is reported as "highlights"; any other position uses its category title, so a
        // category titled Ocean becomes the event "view_detail_Ocean".
        String categoryName = position == HIGHLIGHT_POSITION ? "highlights" : 
            categoryList.get(position).getTitle();
        AppExtKt.firebaseAnalyticsEvent(requireContext(), "view_detail_" + categoryName, "view", "view");
        YNMAirBridgeDefaultEvent.pushEventScreenView(new YNMAirBridge.AppData("home_list_" + categoryName, ""));
        // Writing to these statics is what lets initPager restore the page and lets other screens
        // see where the user came from.
        Utils.sourceColor = "Explore";
        Utils.subSourceColor = position;
    }

    /**
     * The pager's page listener handles the strip highlight and analytics; this method covers the
     * index, the strip scroll and the click sound.
     */
    private void onCategorySelected(int position) {
        categoryIndex = position;
        pager.setCurrentItem(position);
        scrollCategoryToPosition(position);
        AppAudioManager.getInstance().playSound("click");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // Rebuilds the whole screen so that purchase state, coin visibility and categories are
            // current after a return from another screen.
            reloadData();
            // Update coin text
            Utils.CoinManager.updateCoinText(requireContext(), binding.coinText);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pager != null) {
            // Detaching the adapter on pause drops the page fragments; onResume attaches a fresh
            // adapter through reloadData.
            pager.setAdapter(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pager != null) {
            pager.clearOnPageChangeListeners();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pager != null) {
            // Drops every view reference so the destroyed view hierarchy can be collected while
            // the fragment itself lives on.
            pager.setAdapter(null);
            pager = null;
        }
        binding = null;
        categoryViews.clear();
        categoryList = null;
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page fragment reaches RESUMED;
     * off-screen pages stay at STARTED at most.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to the fragment that currently exists for it. An entry is added on
         * instantiation and removed on destroy, so lookups for pages that are not built return
         * null.
         */
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public CustomPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == HIGHLIGHT_POSITION) {
                return HighlightFragment.newInstance();
            }
            HomeListFragment fragment = new HomeListFragment();
            Bundle args = new Bundle();
            // Pager positions are offset by Highlights. Position 1 becomes pageI 0, the first
            // category from getAllCategory, and position 3 becomes pageI 2.
            args.putInt("pageI", position - 1); // Adjust position for category list
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count includes the Highlights entry, so it equals the number of real categories
            // plus one.
            return categoryList.size(); // Include Highlights category
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < categoryList.size()) {
                return categoryList.get(position).getTitle();
            }
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }

    /**
     * Selects the first category whose directory name equals the argument. A null argument or a
     * name with no match leaves the current page unchanged.
     */
    public void navigateToCategory(String category) {
        if (category == null) return;

        for (int i = 0; i < categoryList.size(); i++) {
            CategoryModel cat = categoryList.get(i);
            if (cat.getDirectoryName().equals(category)) {
                onCategorySelected(i);
                return;
            }
        }
    }

    /**
     * Centers the chosen icon in the strip. With left 400, strip width 300 and item width 100, the
     * scroll is 400 - 150 + 50 = 300. With left 50 the result is -50, which is clamped to 0.
     */
    private void scrollCategoryToPosition(int position) {
        if (position < 0 || position >= categoryViews.size()) return;

        View selectedView = categoryViews.get(position);
        // The list can hold only views added in initCategoryItems; this extra null check returns
        // early rather than fail.
        if (selectedView == null) return;

        HorizontalScrollView scrollView = binding.categoryScrollView;

        int scrollX = selectedView.getLeft() - (scrollView.getWidth() / 2) + (selectedView.getWidth() / 2);

        scrollX = Math.max(0, scrollX);

        scrollView.smoothScrollTo(scrollX, 0);
    }

    /**
     * The dialog reports the granted amount, and the callback animates the coin badge and
     * refreshes the coin text.
     */
    private void showMoreCoinsDialog() {
        Utils.CoinManager.showMoreCoinsDialog(requireContext(), requireActivity(), amount -> {
            // Gọi hàm showCoinAnimationAndAddCoins khi thêm coins
            Utils.CoinManager.showCoinAnimationAndAddCoins(
                    requireContext(),
                    binding.layoutCoin,
                    amount,
                    binding.coinText
            );
        });
    }
}
