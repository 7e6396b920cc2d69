/*
 * Settings policy screen. It shows the version label, goes back on the back icon and opens the
 * terms page in an external app. initViews sets the screen name first, then wires the views.
 */
package com.fenlalor.princess.ui.component.policy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivitySettingPolicyBinding;
import com.fenlalor.princess.ui.bases.BaseActivity;

public class PolicyActivity extends BaseActivity<ActivitySettingPolicyBinding> {

    @Override
    public int getLayoutActivity() {
        return R.layout.activity_setting_policy;
    }

    @Override
    public void initViews() {
        initDefinie();
        initAction();
    }

    public void initDefinie() {
        nameView = "Policy";
    }

    public void initAction() {
        // The label is the localized "version" string followed by a fixed version text.
        viewBinding.tvVersion.setText(getString(R.string.version) + " 2.0.0");
        viewBinding.ivBack.setOnClickListener(view -> onBackPressed());
        viewBinding.tvTerm.setOnClickListener(view -> openUrl("https://policy-site.example/home"));
    }
    private void openUrl(String strUrl){
        // CATEGORY_BROWSABLE limits the intent to apps that can open links. If none is installed,
        // ActivityNotFoundException is caught and logged, and the tap does nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("", e.toString());
        }
    }

}
