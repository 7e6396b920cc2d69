/*
 * Generic activity base whose subclasses supply a layout id and an initViews body. onCreate binds
 * the layout into viewBinding before calling initViews, so initViews can use the binding straight
 * away. attachBaseContext wraps the base context in the stored locale, so resource lookups in the
 * activity use that language. The banner helpers only set the visibility of a view with id
 * bannerView. detachKeyboard hides the soft keyboard.
 */
package com.fenlalor.princess.ui.bases;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;

import java.util.Locale;

/**
 * Base of every screen: applies the saved language, inflates the layout through data binding,
 * then hands over to initViews. Banners are shown only to users who have not bought the app.
 */
public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {
    /** The tab or list that the current colouring was started from, for analytics. */
    public static String sourceView = "";

    protected VB viewBinding;
    protected String nameView = "";

    protected abstract int getLayoutActivity();

    protected abstract void initViews();

    @Override
    protected void attachBaseContext(Context base) {
        // An empty stored code means no language was chosen, and the system locale is kept.
        String lang = SharedPref.readString(AppConstants.INSTANCE.getLANG_CODE_STORE(), "");
        if (lang.isEmpty()) {
            super.attachBaseContext(base);
            return;
        }
        // Copies the current configuration so that only the locale changes. The stored code is
        // parsed as a BCP 47 language tag.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(lang));
        super.attachBaseContext(base.createConfigurationContext(config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, getLayoutActivity());
        initViews();
    }

    public void showBanner(String adUnitId, String placement) {
        // Layouts without a bannerView are left untouched.
        View banner = findViewById(R.id.bannerView);
        if (banner != null) {
            banner.setVisibility(PurchaseManagerInApp.getInstance().isPurchased() ? View.GONE : View.VISIBLE);
        }
    }

    public void showCollabBanner(String adUnitId) {
        showBanner(adUnitId, "banner_collab");
    }

    public void showRefreshBanner(String adUnitId, String placement) {
        showBanner(adUnitId, placement);
    }

    public void detachKeyboard() {
        // When no view has focus, nothing is done. Otherwise the focused view's window token tells
        // the input method which keyboard to hide, and focus is cleared afterwards.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }
}
