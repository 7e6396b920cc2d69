/*
 * First language screen. A tap on a language highlights that row, stores its code immediately and
 * opens Language2Activity without a transition, passing the list's scroll position. The confirm
 * button stores the code and routes to the main screen or onboarding. A remote flag can mark
 * onboarding as skipped. For users who have not purchased, a native ad is shown, a "native_base"
 * load is requested, and a main-looper runnable reloads the ad at the remote-config interval until
 * onPause or onDestroy.
 */
package com.fenlalor.princess.ui.component.language;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsNativePreload;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.databinding.ActivityLanguagesBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.onboarding.OnboardingActivity;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.util.List;

public class LanguageActivity extends BaseActivity<ActivityLanguagesBinding> {

    ListView listView;
    LanguageAdapter languageAdapter;

    List<LanguageModel> languageData;
    String savedLangCode;
    ImageView btn_save;
    ActivityLanguagesBinding langActivityBinding;
    View lastChosenItem;

    private Handler adRefreshHandler;
    private Runnable adRefreshRunnable;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_languages;
    }

    @Override
    protected void initViews() {
        // nameView "L1" tags the ad analytics data. The remote flag can only set skip-onboarding
        // to true here, never back to false.
        this.nameView = "L1";
        adRefreshHandler = new Handler(Looper.getMainLooper());
        if(RemoteConfigManager.getInstance().getSkipReturnObd()){
            Utils.setSkipObd(true);
        }
        initDefine();
        initAction();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onPause(){
        super.onPause();
        stopAdRefresh();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        stopAdRefresh();
    }

    /**
     * For non-purchasers, cancels any earlier runnable and posts one that reposts itself. The
     * remote value is in seconds, so 45 becomes 45000 ms. A
     * value of 0 reposts with no delay. onResume does not restart it after onPause.
     */
    private void startAdRefresh() {
        if (!PurchaseManagerInApp.getInstance().isPurchased()) {
            stopAdRefresh();
            adRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    refreshNativeAd();
                    // Read on every cycle, so a changed remote value applies from the next post.
                    long refreshInterval = RemoteConfigManager.getInstance().getTimeReloadNative() * 1000;
                    adRefreshHandler.postDelayed(this, refreshInterval);
                }
            };
            long initialDelay = RemoteConfigManager.getInstance().getTimeReloadNative() * 1000;
            adRefreshHandler.postDelayed(adRefreshRunnable, initialDelay);
        }
    }

    /**
     * Both null checks are needed: purchasers never create the runnable, and the handler only
     * exists after initViews.
     */
    private void stopAdRefresh() {
        if (adRefreshHandler != null && adRefreshRunnable != null) {
            adRefreshHandler.removeCallbacks(adRefreshRunnable);
        }
    }

    /**
     * Same checks as the first show. This fallback uses the "native_language" key, while
     * initAction falls back to "native_base".
     */
    private void refreshNativeAd() {
        if (!PurchaseManagerInApp.getInstance().isPurchased() && viewBinding.nativeAd.getVisibility() == View.VISIBLE) {
            AdsNativePreload.getNativeAd("native_high");
            if(AdsNativePreload.isAdLoaded("native_high")) {
                AdsNativePreload.flexPreloadedShowNativeAds(
                        this,
                        viewBinding.nativeAd,
                        "native_high",
                        R.layout.custom_native_admob_medium,
                        R.layout.custom_native_admob_large,
                        "YOUR_ADMOB_NATIVE_AD_UNIT_ID",
                        new YNMAirBridge.AppData(nameView,"native_high")
                );
            }else {
                AdsNativePreload.flexPreloadedShowNativeAds(
                        this,
                        viewBinding.nativeAd,
                        "native_language",
                        R.layout.custom_native_admob_medium,
                        R.layout.custom_native_admob_large,
                        "YOUR_ADMOB_NATIVE_AD_UNIT_ID",
                        new YNMAirBridge.AppData(nameView,"native_language")
                );
            }

        }
    }





    /**
     * Must run before initAction, which uses listView, languageAdapter and btn_save.
     */
    protected void initDefine() {

        languageData = LanguageModel.getAllLangData();
        listView = viewBinding.listview;
        languageAdapter = new LanguageAdapter(this, languageData);
        // get lang code
        savedLangCode = SharedPref.readString(AppConstants.INSTANCE.getLANG_CODE_STORE(), "en");

        btn_save = viewBinding.btnConfirmChange;
    }

    /**
     * Goes to the main screen if onboarding is finished or remote config asks for zero or fewer
     * onboarding screens, and to onboarding otherwise. finishAffinity closes this task's
     * activities.
     */
    protected void goToNextActivity() {
        if(Utils.isFinishObd()){
            AppExtension.showActivity(this, MainActivity.class,null);
        }else{
            if(RemoteConfigManager.getInstance().getNumberScreenObd() <= 0){
                AppExtension.showActivity(this, MainActivity.class,null);
            }else {
                AppExtension.showActivity(this, OnboardingActivity.class,null);
            }
        }
        finishAffinity();
    }

    protected void initAction() {
        AppExtKt.firebaseAnalyticsEvent(this,"view_language","view","view");

        boolean isPremiumUser = PurchaseManagerInApp.getInstance().isPurchased();
        if(!isPremiumUser) {
            // The returned ad is not used; only isAdLoaded decides which key is shown.
            AdsNativePreload.getNativeAd("native_high");
            if(AdsNativePreload.isAdLoaded("native_high")) {
                AdsNativePreload.flexPreloadedShowNativeAds(
                        this,
                        viewBinding.nativeAd,
                        "native_high",
                        R.layout.custom_native_admob_medium,
                        R.layout.custom_native_admob_large,
                        "YOUR_ADMOB_NATIVE_AD_UNIT_ID",
                        new YNMAirBridge.AppData(nameView,"native_high")
                );
            }else {
                AdsNativePreload.flexPreloadedShowNativeAds(
                        this,
                        viewBinding.nativeAd,
                        "native_base",
                        R.layout.custom_native_admob_medium,
                        R.layout.custom_native_admob_large,
                        "YOUR_ADMOB_NATIVE_AD_UNIT_ID",
                        new YNMAirBridge.AppData(nameView,"native_language")
                );
            }
            // Requests a new load for the "native_base" key after the show call.
            AdsNativePreload.PreLoadNative(this,
                    "YOUR_ADMOB_NATIVE_AD_UNIT_ID",
                    "native_base",
                    new YNMAirBridge.AppData(nameView,"native_language_2"));
        } else {
            // Once hidden, refreshNativeAd's visibility check also stops any later reload.
            viewBinding.nativeAd.setVisibility(View.GONE);
        }
        startAdRefresh();

        btn_save.setVisibility(savedLangCode != "" ? View.VISIBLE: View.GONE);
        btn_save.setOnClickListener(view -> {
            if(savedLangCode != "") {
                goToNextActivity();
                SharedPref.saveString(AppConstants.INSTANCE.getLANG_CODE_STORE(), savedLangCode);
            }
        });
        listView.setAdapter(languageAdapter);
        // The previous highlight is removed before the new one is set, and the code is read from
        // the tapped row's lang_code text. Then Language2Activity is opened on top; this activity
        // stays below it until finishAffinity closes both.
        listView.setOnItemClickListener((parent, view, position, id) -> {

            if (lastChosenItem != null) {
                languageAdapter.setDeActiveButton(lastChosenItem);
            } else {
                languageAdapter.setDeActiveButton(languageAdapter.getSavedLangItem());
            }

            savedLangCode = ((TextView) view.findViewById(R.id.lang_code)).getText().toString();
            languageAdapter.setActiveButton(view);
            lastChosenItem = view;
            languageAdapter.setSavedLang(savedLangCode);
            // Stored right away, so the choice persists even if the user leaves Language2Activity
            // without confirming.
            SharedPref.saveString(AppConstants.INSTANCE.getLANG_CODE_STORE(), savedLangCode);
            // update Text
            viewBinding.txtTitle.setText(AppExtension.getLocalizedText(this, savedLangCode, R.string.language));

            Intent intent = new Intent(this, Language2Activity.class);
            Bundle extras = new Bundle();
            // The first visible row lets Language2Activity open scrolled to the same place.
            extras.putInt("scrollPos", listView.getFirstVisiblePosition());
            intent.putExtras(extras);
            startActivity(intent);
            // Zero animations make the second screen replace this one with no visible transition.
            overridePendingTransition(0, 0);
            btn_save.setVisibility(savedLangCode == "" ? View.GONE: View.VISIBLE);
        });
    }
}
