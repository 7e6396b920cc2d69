/*
 * Shows a horizontal category strip and a ViewPager with one page per category, and keeps them
 * aligned through categoryIndex. initViews runs initAction before initPager because the pager
 * needs categoryList and categoryAdapter. initAction loads the categories, picks the one matching
 * the current theme and binds the strip. Tapping the strip moves the pager, and selecting a page
 * highlights and scrolls the strip and logs analytics.
 */
package com.fenlalor.princess.ui.component.homelist;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.event.YNMAirBridgeDefaultEvent;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivityHomeListBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.homelist.CategoryItem.CategoryAdapter;
import com.fenlalor.princess.ui.component.homelist.CategoryItem.CategoryModel;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.Utils;

import java.util.List;

public class HomeList extends BaseActivity<ActivityHomeListBinding> {

    /**
     * Position shared by the strip and the pager. It stays 0 when no category's directory matches
     * the current theme.
     */
    public int categoryIndex = 0;
    private ViewPager pager;
    private List<CategoryModel> categoryList;
    private CategoryAdapter categoryAdapter;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_home_list;
    }

    @Override
    protected void initViews() {
        nameView = "HomeList";
        initDefine();
        initAction();
        showCollabBanner("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        initPager();
    }

    private void initDefine() {

    }

    private void initAction() {
        categoryList = CategoryModel.getAllCategory(this);

        categoryAdapter = new CategoryAdapter(this, categoryList, this::onItemClick);
        // The first category whose directory name equals the current theme wins.
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getDirectoryName().equals(Utils.getCurrentTheme())) {
                categoryIndex = i;
                break;
            }
        }
        viewBinding.cateListRecyclerView.setAdapter(categoryAdapter);
        viewBinding.cateListRecyclerView.scrollToPosition(categoryIndex);

        // Starts MainActivity without finishing this activity.
        viewBinding.btnHome.setOnClickListener(view -> {
            AppAudioManager.getInstance().playSound("click");
            startActivity(new Intent(HomeList.this, MainActivity.class));
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initPager() {
        pager = viewBinding.pager;
        // One page per category, so pager position equals category index.
        HomeListPagerAdapter pagerAdapter = new HomeListPagerAdapter(getSupportFragmentManager(), categoryList.size());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(categoryIndex);
        // The page listener is added only after setCurrentItem, so the initial selection would not
        // reach onPageSelected. That is why the choose-theme event is pushed here directly.
        categoryAdapter.pushEventChooseTheme(categoryIndex);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updated before the guard, so onResume restores the swiped-to page even when no
                // strip view exists for it.
                categoryIndex = position;
                if (position >= categoryAdapter.getViewList().size()) return;
                View view = categoryAdapter.getViewList().get(position);
                // The view event name uses the current theme, while the screen-view event uses the
                // selected category's name.
                AppExtKt.firebaseAnalyticsEvent(HomeList.this, "view_detail_" + Utils.getCurrentTheme(), "view", "view");
                YNMAirBridgeDefaultEvent.pushEventScreenView(new YNMAirBridge.AppData("home_list_" + categoryList.get(position).getNameView(), ""));
                Animation.bounceAnimate(view);
                categoryAdapter.pushEventChooseTheme(position);
                categoryAdapter.setSelectedPosition(position);
                viewBinding.cateListRecyclerView.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Changing the pager's item triggers onPageSelected when the position differs, and that
     * handles the strip highlight and scroll.
     */
    public void onItemClick(int position) {
        categoryIndex = position;
        pager.setCurrentItem(position);
        AppAudioManager.getInstance().playSound("click");
    }

    /**
     * categoryIndex follows the initial theme match, strip taps and swipes.
     * Resuming shows that index.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pager.setCurrentItem(categoryIndex);
        categoryAdapter.setSelectedPosition(categoryIndex);
    }
}
