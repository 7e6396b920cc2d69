/*
 * Runs the onboarding pager. It fills a ViewPager2 with a number of slides set by remote config.
 * As pages change, it keeps the dots indicator, the next button, the getting-started button and
 * the guide view in step with the selected page. It also sends one screen-view event per selected
 * page. The inherited nameView field is the shared state: initViews gives it a first value, and
 * each page selection overwrites it just before the event is pushed. Both buttons move one slide
 * forward or, on the last slide, open MainActivity and close onboarding.
 */
package com.fenlalor.princess.ui.component.onboarding;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.event.YNMAirBridgeDefaultEvent;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivityOnboardingScreenBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.bases.ViewPagerAddFragmentsAdapter;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends BaseActivity<ActivityOnboardingScreenBinding> {
    int currentPageShowed;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_onboarding_screen;
    }

    @Override
    protected void initViews() {
        // Screen name starts as "Ob" and is replaced by "Ob1" to "Ob4" once a page is selected.
        nameView="Ob";
        initViewPager();

        // If remote config enables the onboarding banner, showCollabBanner loads it with this ad
        // unit id; otherwise the banner view is removed from the layout.
        if(RemoteConfigManager.getInstance().getBannerOnboarding()){
            showCollabBanner("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }else {
            viewBinding.bannerView.setVisibility(View.GONE);
        }

        if (Utils.isFinishObd()){
            PurchaseManagerInApp.getInstance().isPurchased();
        }
    }

    private void initViewPager() {
        // The adapter is attached first and filled afterwards through addFrag, so the pager and
        // the indicator use the same adapter instance.
        ViewPagerAddFragmentsAdapter adapter = new ViewPagerAddFragmentsAdapter(this, getSupportFragmentManager(), getLifecycle());
        viewBinding.viewpagerOnboard.setAdapter(adapter);

        // Four slides are built up front. The third and fourth share the same image and texts and
        // differ only in position and name.
        List<OnboardingFragment> list = new ArrayList<OnboardingFragment>() {{
           add(new OnboardingFragment(0, R.drawable.obd1, R.string.obd_title1, R.string.obd_detail1,"Ob"));
           add(new OnboardingFragment(1, R.drawable.obd2, R.string.obd_title2, R.string.obd_detail2,"Ob2"));
           add(new OnboardingFragment(2, R.drawable.obd3, R.string.obd_title3, R.string.obd_detail3,"Ob3"));
           add(new OnboardingFragment(3, R.drawable.obd3, R.string.obd_title3, R.string.obd_detail3,"Ob4"));
        }};

        // Only the first getNumberScreenObd() slides are added, in order. With a count of 3, for
        // example, slides 0 to 2 are shown and the fourth is dropped.
        for (int i = 0; i < RemoteConfigManager.getInstance().getNumberScreenObd(); i++) {
            adapter.addFrag(list.get(i));
        }

        SpringDotsIndicator indicatorView = findViewById(R.id.indicator_view);
        // attachTo links the dots to the pager, so they follow swipes and programmatic page
        // changes.
        indicatorView.attachTo(viewBinding.viewpagerOnboard);

        viewBinding.viewpagerOnboard.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every selection starts from the normal state: dots and next button shown,
                // getting-started hidden. The checks below then override it, so going back from
                // the last page brings the next button back.
                showIndicatorView();

                // On the last page, position + 1 equals the slide count, so next is swapped for
                // the getting-started button. With 4 slides this happens at position 3.
                if (RemoteConfigManager.getInstance().getNumberScreenObd() == (position + 1)) {
                    showIndicatorFinishView();
                }
                // With a single slide, INVISIBLE hides the dots but keeps their space in the
                // layout.
                if (RemoteConfigManager.getInstance().getNumberScreenObd() == 1) {
                    viewBinding.indicatorView.setVisibility(View.INVISIBLE);
                }
                // Show guide if conditions are met
                showGuide(position > 0 && position < adapter.getItemCount() - 1);

                // Sets the screen name for the event pushed below; a position outside 0 to 3 keeps
                // the previous name.
                switch (position) {
                    case 0:
                        nameView="Ob1";
                        handleAds2();
                        break;
                    case 1:
                        nameView="Ob2";
                        handleAds3();
                        break;
                    case 2:
                        nameView="Ob3";
                        handleAds4();
                        break;
                    case 3:
                        nameView="Ob4";
                        handleAds5();
                        break;
                }
                int index = Math.min(adapter.getItemCount() - 2, 0);
                // Pushes a screen-view event under the name just set, so each page selection is
                // reported once.
                YNMAirBridgeDefaultEvent.pushEventScreenView(new YNMAirBridge.AppData(
                    nameView,""));
            }
        });

        // Advances one page, or leaves onboarding when already on the last page.
        viewBinding.nextBtn.setOnClickListener(view -> {
            if (viewBinding.viewpagerOnboard.getCurrentItem() == adapter.getItemCount() - 1) {
                goToNextActivity();
            } else {
                viewBinding.viewpagerOnboard.setCurrentItem(viewBinding.viewpagerOnboard.getCurrentItem() + 1);
            }
        });

        // Same handling as the next button, so whichever of the two buttons the page shows behaves
        // alike.
        viewBinding.btnGettingStart.setOnClickListener(view -> {
            if (viewBinding.viewpagerOnboard.getCurrentItem() == adapter.getItemCount() - 1) {
                goToNextActivity();
            } else {
                viewBinding.viewpagerOnboard.setCurrentItem(viewBinding.viewpagerOnboard.getCurrentItem() + 1);
            }
        });

    }
    void handleAds2(){

    }

    void handleAds3(){

    }

    void handleAds4(){

    }
    void handleAds5(){

    }
    /**
     * finish() removes onboarding from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    private void goToNextActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void showIndicatorView() {
        viewBinding.indicatorView.setVisibility(View.VISIBLE);
        viewBinding.nextBtn.setVisibility(View.VISIBLE);
        viewBinding.btnGettingStart.setVisibility(View.GONE);
    }

    public void showIndicatorFinishView() {
        viewBinding.indicatorView.setVisibility(View.VISIBLE);
        viewBinding.nextBtn.setVisibility(View.GONE);
        viewBinding.btnGettingStart.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the dots and the next button but leaves btnGettingStart as it is.
     */
    public void hideIndicatorView() {
        viewBinding.indicatorView.setVisibility(View.GONE);
        viewBinding.nextBtn.setVisibility(View.GONE);
    }

    public void showGuide(boolean shouldShow) {
        viewBinding.guide.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

}
