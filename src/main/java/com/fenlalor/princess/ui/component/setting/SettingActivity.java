/*
 * Runs a settings screen where the sound switch saves the preference and applies volumes through
 * the shared audio manager, and where rows open the language and policy screens, a rate dialog,
 * the privacy-options form and a share chooser. The base activity calls initViews, which sets the
 * screen name, then builds the rate dialog, then binds each control.
 */
package com.fenlalor.princess.ui.component.setting;

import android.content.Intent;
import android.view.View;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.google.android.ump.UserMessagingPlatform;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivitySettingBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.dialogs.DialogRate;
import com.fenlalor.princess.ui.component.language.LanguageActivity;
import com.fenlalor.princess.ui.component.policy.PolicyActivity;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    /**
     * Built once in initDefine before any listener exists, then reused for every tap on the rate
     * row.
     */
    private DialogRate dialogRate;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // Must be set before the listeners are bound, because the close button logs this value as
        // the screen of its back event.
        nameView = "Setting";
        initDefine();
        initAction();
    }

    private void initDefine() {
        dialogRate = new DialogRate(this, null);
    }

    private void initAction() {
        // The switch is synced to the stored value before its listener is attached, so this
        // initial state does not rewrite the volumes.
        viewBinding.switchSound.setChecked(Utils.isEnableSound());
        viewBinding.switchSound.setOnCheckedChangeListener((compoundButton, enable) -> {
            Utils.setEnableSound(enable);
            // Turning sound on sets effects to full volume 1 and music to 0.6; turning it off sets
            // both to 0.
            AppAudioManager.getInstance().setSoundVolume(enable ? 1f : 0f);
            AppAudioManager.getInstance().setMusicVolume(enable ? 0.6f : 0f);
        });
        // The flag is read only here, so the row's visibility and click handler stay as they were
        // when the screen was created.
        viewBinding.loChangePrivacy.setVisibility(SharedPref.isShowPolicychange ? View.VISIBLE : View.GONE);
        if (SharedPref.isShowPolicychange) {
            viewBinding.loChangePrivacy.setOnClickListener(v -> {
                UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
                });
            });
        }
        viewBinding.ivClose.setOnClickListener(v -> {
            YNMAirBridge.getInstance().logCustomEvent(new Event("screen_back", null, nameView, null, null));
            onBackPressed();
        });
        viewBinding.loLanguage.setOnClickListener(v -> AppExtension.showActivity(this, LanguageActivity.class, null));
        viewBinding.loPolicy.setOnClickListener(v -> AppExtension.showActivity(this, PolicyActivity.class, null));
        viewBinding.loRate.setOnClickListener(v -> dialogRate.show());
        viewBinding.loShare.setOnClickListener(v -> {
            shareApp();
        });
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The message is the app name, a newline and a store link built from this build's package
        // id.
        String shareMessage = getString(R.string.app_name) + " \n https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // A chooser is shown on every share, titled with the share_to string, instead of a
        // remembered default app.
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }
}
