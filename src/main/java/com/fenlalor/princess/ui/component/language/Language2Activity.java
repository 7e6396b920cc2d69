/*
 * Second language screen, opened from LanguageActivity with a scroll position. A tap on a row
 * moves the highlight and updates savedLangCode, and the title is shown in the picked language.
 * The confirm button stores that code and moves on to either the main screen or onboarding,
 * closing this task's activities. Users who have not purchased see a native ad that a main-looper
 * handler reloads at a remote-config interval. The reload starts in initAction and is cancelled in
 * onPause and onDestroy.
 */
package com.fenlalor.princess.ui.component.language;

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

public class Language2Activity extends BaseActivity<ActivityLanguagesBinding> {

    ListView listView;
    LanguageAdapter languageAdapter;

    List<LanguageModel> languageData;
    /**
     * Starts from the stored code ("en" if none) and changes on each tap. It is written to
     * preferences only when the user confirms.
     */
    String savedLangCode;
    ImageView btn_save;
    ActivityLanguagesBinding langActivityBinding;
    /**
     * The row tapped last, kept so the next tap can remove its highlight. Before any tap, the
     * adapter's saved-language item is used instead.
     */
    View lastChosenItem;
    Boolean isFirstTimeToGoToApp;
    private Handler adRefreshHandler;
    private Runnable adRefreshRunnable;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_languages;
    }

    /**
     * The handler is created before initAction because startAdRefresh posts to it. nameView "L2"
     * tags the ad analytics data.
     */
    @Override
    protected void initViews() {
        adRefreshHandler = new Handler(Looper.getMainLooper());
        this.nameView = "L2";
        initDefine();
        initAction();
    }

    /**
     * onResume does not restart the ad refresh, so it stays stopped after onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        stopAdRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAdRefresh();
    }

    /**
     * stopAdRefresh runs first so repeated calls do not stack runnables. The remote value is in
     * seconds, so 30 becomes a 30000 ms delay, and the runnable reposts itself with the value read
     * again.
     */
    private void startAdRefresh() {
        if (!PurchaseManagerInApp.getInstance().isPurchased()) {
            stopAdRefresh();
            adRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    refreshNativeAd();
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
     * Skips purchasers and hidden containers. It prefers a loaded "native_high" ad and otherwise
     * falls back to the "native_language2" key.
     */
    private void refreshNativeAd() {
        if (!PurchaseManagerInApp.getInstance().isPurchased() && viewBinding.nativeAd.getVisibility() == View.VISIBLE) {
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
            }else{
                AdsNativePreload.flexPreloadedShowNativeAds(
                        this,
                        viewBinding.nativeAd,
                        "native_language2",
                        R.layout.custom_native_admob_medium,
                        R.layout.custom_native_admob_large,
                        "YOUR_ADMOB_NATIVE_AD_UNIT_ID",
                        new YNMAirBridge.AppData(nameView,"native_language_2")
                );
            }

        }

    }



    int _position = 0;
    long _index = 0L;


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
        isFirstTimeToGoToApp = SharedPref.readBoolean(AppConstants.INSTANCE.getIS_FIRST_TIME_OPEN_APP_STORE(), true);
    }

    /**
     * Goes to the main screen if onboarding is finished or remote config asks for zero or fewer
     * onboarding screens, and to onboarding otherwise. finishAffinity then also closes the
     * LanguageActivity underneath.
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
        if (!PurchaseManagerInApp.getInstance().isPurchased()) {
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
            }else{
                AdsNativePreload.flexPreloadedShowNativeAds(
                        this,
                        viewBinding.nativeAd,
                        "native_language2",
                        R.layout.custom_native_admob_medium,
                        R.layout.custom_native_admob_large,
                        "YOUR_ADMOB_NATIVE_AD_UNIT_ID",
                        new YNMAirBridge.AppData(nameView,"native_language_2")
                );
            }

        } else {
            viewBinding.nativeAd.setVisibility(View.GONE);
        }
        startAdRefresh();
        // The stored code is the one from the latest tap, or the previously stored code if nothing
        // was tapped.
        btn_save.setOnClickListener(view -> {

            goToNextActivity();


            SharedPref.saveString(AppConstants.INSTANCE.getLANG_CODE_STORE(), savedLangCode);
        });

        listView.setAdapter(languageAdapter);
        // The previous highlight is removed before the new one is set. The code is read from the
        // tapped row's lang_code text, and the adapter is told the new code.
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

            // update Text
            viewBinding.txtTitle.setText(AppExtension.getLocalizedText(this, savedLangCode, R.string.language));
        });


        // LanguageActivity passes its first visible position, so the list opens at the same scroll
        // offset; it defaults to 0 without the extra.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            listView.setSelection(bundle.getInt("scrollPos",0));
        }
    }
}
