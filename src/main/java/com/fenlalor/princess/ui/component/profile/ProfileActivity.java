/*
 * Runs the user profile screen: name and avatar come from the local repository on a background
 * thread, and the screen also shows a coin counter, a subscription button hidden once a purchase
 * exists, totals of colored pictures and likes, and a two-page tab pager. Name and avatar edits go
 * through UserService, and the stored user row is changed only when that call succeeds, while the
 * visible text or image changes at once. Reported scroll deltas add up in totalScrollY and fade
 * the profile and stats blocks out or back in around a threshold. The coin and subscription views
 * are refreshed on each resume.
 */
package com.fenlalor.princess.ui.component.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ActivityProfileBinding;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.services.UserService;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.subscription.SubcriptionNewActivity;
import com.fenlalor.princess.ui.component.subscription.SubscriptionActivity;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.fenlalor.princess.view.PromoOfferButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ProfileActivity extends BaseActivity<ActivityProfileBinding> {

    /**
     * Set in initViews, and read by both background threads and by the profile update callback, so
     * initViews must run before any of them.
     */
    private DataRepository repository;
    private UserService userService;
    private TextView coinText;
    /**
     * Records whether the header blocks are shown, so that onFragmentScroll animates only when the
     * total crosses the threshold and not on every delta.
     */
    private boolean isProfileVisible = true;
    /**
     * Limit on the running scroll total, in the units of the dy values passed to onFragmentScroll,
     * above which the header blocks hide.
     */
    private static final int SCROLL_THRESHOLD = 1000;
    /**
     * Running sum of reported deltas. Scrolling back sends negative values that lower it, so
     * returning to 1000 or less shows the blocks again.
     */
    private int totalScrollY = 0;
    private ConstraintLayout layoutCoin;
    private PromoOfferButton btnSub;

    @Override
    protected int getLayoutActivity() {
        return R.layout.activity_profile;
    }

    /**
     * Callback shape carrying only a vertical delta. Nothing in this class implements it.
     */
    public interface OnScrollListener {
        void onScrolled(int dy);
    }

    /**
     * Example: with totalScrollY at 950 and the blocks visible, a dy of 80 gives 1030 and hides
     * both blocks. A later dy of -40 gives 990 and shows them again. A total of exactly 1000
     * counts as visible.
     */
    public void onFragmentScroll(int dy) {
        totalScrollY += dy;
        Log.d("scroll", "onFragmentScroll: "+Integer.toString(totalScrollY));
        if (totalScrollY > SCROLL_THRESHOLD && isProfileVisible) {
            hideProfileViews();
            isProfileVisible = false;
        } else if (totalScrollY <= SCROLL_THRESHOLD && !isProfileVisible) {
            showProfileViews();
            isProfileVisible = true;
        }
    }

    /**
     * Slides each block up by its own current height while fading it to zero over 200 ms. GONE is
     * set only in the end action, so the slide is seen before the layout collapses. The height is
     * read at call time, so an unmeasured view (height 0) just fades.
     */
    private void hideProfileViews() {
        viewBinding.profileInfoLayout.animate()
            .alpha(0f)
            .translationY(-viewBinding.profileInfoLayout.getHeight())
            .setDuration(200)
            .withEndAction(() -> viewBinding.profileInfoLayout.setVisibility(View.GONE))
            .start();

        viewBinding.statsLayout.animate()
            .alpha(0f)
            .translationY(-viewBinding.statsLayout.getHeight())
            .setDuration(200)
            .withEndAction(() -> viewBinding.statsLayout.setVisibility(View.GONE))
            .start();
    }

    /**
     * Visibility is set back to VISIBLE before animating, because the hide path left both blocks
     * GONE and a GONE view would not draw the fade-in.
     */
    private void showProfileViews() {
        viewBinding.profileInfoLayout.setVisibility(View.VISIBLE);
        viewBinding.profileInfoLayout.animate()
            .alpha(1f)
            .translationY(0)
            .setDuration(200)
            .start();

        viewBinding.statsLayout.setVisibility(View.VISIBLE);
        viewBinding.statsLayout.animate()
            .alpha(1f)
            .translationY(0)
            .setDuration(200)
            .start();
    }

    @Override
    protected void initViews() {
        nameView = "Profile";
        Utils.sourceColor = "Profile";
        YNMAirBridge.getInstance().logCustomEvent(new Event("profile_act", null, "view"));
        // The repository must exist before loadUserData and loadStats, whose threads read it.
        repository = RoomManagerProvider.getInstance(this).getRepository();
        userService = new UserService();
        btnSub = viewBinding.btnSub;
        layoutCoin = viewBinding.layoutCoin;
        // The coin block is shown only when coin rewards are enabled. Its click handler is wired
        // either way, but a GONE view receives no taps.
        layoutCoin.setVisibility(Utils.isEnableCoinReward() ? View.VISIBLE : View.GONE);
        coinText = viewBinding.coinText;
        setupCoinLayout();
        setupSubscriptionButton();
        // The order matters: repository, userService, btnSub, layoutCoin and coinText are all
        // assigned above the setup calls that use them.
        loadUserData();

        // Back button click listener
        viewBinding.backButton.setOnClickListener(v -> {
            // Closes the keyboard before finishing, so it does not stay up if the name editor was
            // open.
            detachKeyboard();
            YNMAirBridge.getInstance().logCustomEvent(new Event("profile_act", null, "back"));
            finish();
        });

        setupUsernameEditing();
        setupAvatarSelection();
        setupViewPager();
        loadStats();

        showRefreshBanner("ca-app-pub-0000000000000000/0000000000", "banner_profile");
    }

    private void setupCoinLayout() {
        layoutCoin.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            // The dialog hands back the coin amount gained, which is animated into layoutCoin and
            // added to the count in coinText.
            showMoreCoinsDialog();
        });
    }

    private void updateCoinDisplay() {
        Utils.CoinManager.updateCoinText(this, coinText);
    }

    private void showMoreCoinsDialog() {
        Utils.CoinManager.showMoreCoinsDialog(this, this,
                coins -> Utils.CoinManager.showCoinAnimationAndAddCoins(this, layoutCoin, coins, coinText));
    }

    private void setupSubscriptionButton() {
        btnSub.setOnClickListener(v -> {
            Animation.bounceAnimate(v);
            Bundle bundle = new Bundle();
            bundle.putString("from", "profile");

            // Any IAP type other than exactly "iap" opens SubcriptionNewActivity. The equals call
            // relies on getIapType returning a non-null string.
            if (!RemoteConfigManager.getInstance().getIapType().equals("iap")) {
                AppExtension.showActivity(this, SubcriptionNewActivity.class, bundle);
            } else {
                AppExtension.showActivity(this, SubscriptionActivity.class, bundle);
            }
        });

        // Sets the initial visibility here. onResume sets it again, so a purchase made in the
        // subscription screen hides the button on return.
        updateSubscriptionButton();
    }

    private void updateSubscriptionButton() {
        boolean isPurchased = PurchaseManagerInApp.getInstance().isPurchased();
        btnSub.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCoinDisplay();
        updateSubscriptionButton();
    }

    private void loadUserData() {
        // The repository read runs off the main thread. Results return through runOnUiThread
        // because views may only be touched on the UI thread.
        new Thread(() -> {
            try {
                UserEntity currentUser = repository.getCurrentUser();
                // With no current user nothing changes, and the name and avatar keep their layout
                // defaults.
                if (currentUser != null) {
                    runOnUiThread(() -> {
                        String displayName = currentUser.getDisplayName();
                        if (displayName != null && !displayName.isEmpty()) {
                            viewBinding.usernameText.setText(displayName);
                        }

                        String avatarUrl = currentUser.getAvatarUrl();
                        // A null or empty avatar name falls back to avt1.webp under the assets
                        // avatar folder.
                        if (avatarUrl == null || avatarUrl.isEmpty()) {
                            avatarUrl = "avt1.webp";
                        }
                        loadAvatarFromAssets(avatarUrl);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the repository read throws, the name shows "Mia" and the avatar shows the
                // bundled avt1 drawable.
                runOnUiThread(() -> {
                    viewBinding.usernameText.setText("Mia");
                    viewBinding.avatarImage.setImageResource(R.drawable.avt1);
                });
            }
        }).start();
    }

    /**
     * Runs on the calling thread; both callers here reach it on the UI thread. It reads
     * assets/avatar/<name>, and on an IOException, such as a missing file, it shows the avt1
     * drawable instead.
     */
    private void loadAvatarFromAssets(String avatarName) {
        try {
            InputStream inputStream = getAssets().open("avatar/" + avatarName);
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            viewBinding.avatarImage.setImageDrawable(drawable);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            viewBinding.avatarImage.setImageResource(R.drawable.avt1);
        }
    }

    public void showLoading() {
        viewBinding.loadingOverlay.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        viewBinding.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * A null argument means the field is left as stored: the local write substitutes the current
     * value. For example, saveUsername passes (name, null), so the stored avatar is kept.
     */
    private void updateUserProfile(String username, String avatarAssetName){
        showLoading();
        userService.updateProfile(username, avatarAssetName, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                // The local write is wrapped in runOnUiThread, so this repository call runs on the
                // UI thread.
                runOnUiThread(() -> {
                    try {
                        UserEntity currentUser = repository.getCurrentUser();
                        if (currentUser != null) {
                            repository.updateUserProfile(
                                    currentUser.getUserId(),
                                    username != null ? username : currentUser.getDisplayName(),
                                    avatarAssetName != null ? avatarAssetName : currentUser.getAvatarUrl()
                                   );
                        }

                        // Each of the four outcomes (local success, local error, HTTP error,
                        // network failure) hides the overlay that showLoading raised.
                        hideLoading();

                        Toast.makeText(ProfileActivity.this, R.string.profile_updated_successfully, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        Toast.makeText(ProfileActivity.this, R.string.error_updating_local_data, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(int statusCode, String errorBody) {
                runOnUiThread(() -> {
                    hideLoading();
                    // The server's error body is formatted into the message shown to the user.
                    Toast.makeText(ProfileActivity.this, getString(R.string.error_updating_profile, errorBody), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onFailure(IOException e) {
                runOnUiThread(() -> {
                    hideLoading();
                    Toast.makeText(ProfileActivity.this, getString(R.string.network_error, e.getMessage()), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void setupAvatarSelection() {
        viewBinding.btnChange.setOnClickListener(v -> {
            AvatarSelectionDialog dialog = new AvatarSelectionDialog();
            dialog.setOnAvatarSelectedListener(avatarPath -> {
                // The avatar image changes right away, before the server answers. If the update
                // fails, only a toast reports it and the stored row is left as it was.
                updateUserProfile(null, avatarPath);
                loadAvatarFromAssets(avatarPath);
                // The avatar path is appended to the event label with no separator.
                YNMAirBridge.getInstance().logCustomEvent(new Event("profile_act", null,"avatar_changed"+avatarPath));
            });
            dialog.show(getSupportFragmentManager(), "avatar_selection");
        });
    }

    /**
     * Toggles between view mode (usernameText plus editButton) and edit mode (usernameEdit plus
     * saveButton). Both the save button and the Done key go through saveUsername, which returns to
     * view mode.
     */
    private void setupUsernameEditing() {
        // Edit button click listener
        viewBinding.editButton.setOnClickListener(v -> {
            // Hide TextView and edit button
            viewBinding.usernameText.setVisibility(View.GONE);
            viewBinding.editButton.setVisibility(View.GONE);

            // Show EditText and save button
            viewBinding.usernameEdit.setVisibility(View.VISIBLE);
            viewBinding.saveButton.setVisibility(View.VISIBLE);

            // Set current username to EditText
            viewBinding.usernameEdit.setText(viewBinding.usernameText.getText());
            // Places the cursor at the end of the copied name.
            viewBinding.usernameEdit.setSelection(viewBinding.usernameEdit.length());
            viewBinding.usernameEdit.requestFocus();
        });

        // Save button click listener
        viewBinding.saveButton.setOnClickListener(v -> saveUsername());

        // EditText done action listener
        viewBinding.usernameEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action saves. Returning false for other actions leaves them to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveUsername();
                return true;
            }
            return false;
        });
    }

    private void saveUsername() {
        detachKeyboard();
        String newUsername = viewBinding.usernameEdit.getText().toString().trim();
        // Blank or whitespace-only input makes no server call, but the editor still closes below,
        // so the old name stays on screen.
        if (!newUsername.isEmpty()) {
            updateUserProfile(newUsername,null);
            viewBinding.usernameText.setText(newUsername);
            YNMAirBridge.getInstance().logCustomEvent(new Event("profile_act",null, "username_updated" + newUsername));
        }

        // Switch back to TextView mode
        viewBinding.usernameEdit.setVisibility(View.GONE);
        viewBinding.saveButton.setVisibility(View.GONE);
        viewBinding.usernameText.setVisibility(View.VISIBLE);
        viewBinding.editButton.setVisibility(View.VISIBLE);
    }

    /**
     * Two fragment pages, and the mediator gives titles to positions 0 and 1.
     */
    private void setupViewPager() {
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(this);
        viewBinding.viewPager.setAdapter(adapter);
        
        // Attach tab titles
        new TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager,
            (tab, position) -> {
                switch (position) {
                    case 0:
                        tab.setText(R.string.in_progress);
                        break;
                    case 1:
                        tab.setText(R.string.completed);
                        break;
                }
            }
        ).attach();
        // Give each child of the first tab view an equal weight
        TabLayout tabLayout = viewBinding.tabLayout;
        // Reaches inside TabLayout's view tree: its first child holds a container of the tab
        // views. The cast below expects LinearLayout.LayoutParams on each tab view.
        View view = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0);
        if (view instanceof ViewGroup) {
            ViewGroup tabContainer = (ViewGroup) view;
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View tabView = tabContainer.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Weight 1 on every tab view splits the strip width equally among the tabs.
                params.weight = 1;
                tabView.setLayoutParams(params);
            }
        }

        // Add tab selection listener
        viewBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 is logged as completed.
                String tabName = tab.getPosition() == 0 ? "in_progress" : "completed";
                YNMAirBridge.getInstance().logCustomEvent(new Event("profile_act", null,"profile_tab_selected"+tabName));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Add ViewPager listener
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Re-applies the tab background on each scroll frame of the pager.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Reapply the tab background while swiping
                viewBinding.tabContainer.setBackgroundResource(R.drawable.tab_background);
            }
        });
    }

    /**
     * Separate scroll handling that attaches to the pager's first child when it is a RecyclerView.
     * It uses its own local state and a threshold of 100, independent of totalScrollY and the
     * isProfileVisible field.
     */
    private void setupScrollBehavior() {
        View child = viewBinding.viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;

            // Use final array to hold the state
            final boolean[] isProfileVisible = {true};
            final int[] lastScrollY = {0};

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    lastScrollY[0] += dy;

                    // Example: deltas of 60 and 50 bring the sum to 110 and hide the blocks. A
                    // delta of -20 gives 90 and shows them.
                    if (lastScrollY[0] > 100 && isProfileVisible[0]) {
                        hideProfileViews();
                        isProfileVisible[0] = false;
                    } else if (lastScrollY[0] <= 100 && !isProfileVisible[0]) {
                        showProfileViews();
                        isProfileVisible[0] = true;
                    }
                }
            });
        }
    }

    /**
     * The picture total is the size of the colored-picture list. The like total sums getLikesCount
     * of each picture's shared entry, found by shareId, and skips pictures without one. Example:
     * three pictures, two of them shared with 4 and 7 likes, show 3 and 11.
     */
    private void loadStats() {
        new Thread(() -> {
            try {
                List<ColoredPictureEntity> coloredPictures = repository.getAllColoredPicturesSync();
                int totalPicture = 0;
                int likeCount = 0;
                if (coloredPictures != null) {
                    totalPicture = coloredPictures.size();
                    for (ColoredPictureEntity coloredPicture : coloredPictures) {
                        if (repository.getSharedPictureByIdSync(coloredPicture.getShareId()) != null) {
                            likeCount += repository.getSharedPictureByIdSync(coloredPicture.getShareId()).getLikesCount();
                        }
                    }
                }

                // Copied into effectively final locals so the UI lambda can capture them.
                int finalTotalPicture = totalPicture;

                int finalLikeCount = likeCount;
                runOnUiThread(() -> {
                    viewBinding.likeCount.setText(String.valueOf(finalLikeCount));
                    viewBinding.imgCount.setText(String.valueOf(finalTotalPicture));

                });
            } catch (Exception e) {
                // On failure neither count is updated, so both keep their layout text.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Fixed at two pages. Position 0 builds InProgressFragment and any other position builds
     * CompletedFragment, each created with the argument 70.
     */
    private class ProfilePagerAdapter extends FragmentStateAdapter {
        public ProfilePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return InProgressFragment.newInstance(70);
                case 1:
                    return CompletedFragment.newInstance(70);
                default:
                    // Not reached while getItemCount returns 2.
                    return CompletedFragment.newInstance(70);
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
