/*
 * Holds typed, final references to the eighteen named views of the profile layout: the back
 * button, coin area and offer button, the avatar and name controls, the counts, the tab row with
 * its pager, and a loading overlay. Callers get an instance from inflate, which builds the views
 * from R.layout.activity_profile, or from bind, which wraps an existing tree of that layout. Both
 * resolve through the default binding component.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenlalor.princess.R;
import com.fenlalor.princess.view.PromoOfferButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_profile: name and avatar editing, counts, coin and offer buttons, the two tabs.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView btnChange;

  /**
   * The subclass casts the view at btn_sub to this type, so the layout must use PromoOfferButton
   * there or the cast fails.
   */
  @NonNull
  public final PromoOfferButton btnSub;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView imgCount;

  @NonNull
  public final ConstraintLayout layoutCoin;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final LinearLayout profileInfoLayout;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EditText usernameEdit;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters come in the same alphabetical order as the fields, not in layout order. A caller
   * passing views by position must match that order exactly, because several parameters share a
   * type and a swap would compile without error.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView backButton, ImageView btnChange, PromoOfferButton btnSub, TextView coinText, ImageView editButton, TextView imgCount, ConstraintLayout layoutCoin, TextView likeCount, FrameLayout loadingOverlay, LinearLayout profileInfoLayout, ImageView saveButton, LinearLayout statsLayout, FrameLayout tabContainer, TabLayout tabLayout, EditText usernameEdit, TextView usernameText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.backButton = backButton;
    this.btnChange = btnChange;
    this.btnSub = btnSub;
    this.coinText = coinText;
    this.editButton = editButton;
    this.imgCount = imgCount;
    this.layoutCoin = layoutCoin;
    this.likeCount = likeCount;
    this.loadingOverlay = loadingOverlay;
    this.profileInfoLayout = profileInfoLayout;
    this.saveButton = saveButton;
    this.statsLayout = statsLayout;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.usernameEdit = usernameEdit;
    this.usernameText = usernameText;
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and is not given the inflated
   * views.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the caller adds getRoot() to the screen itself.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must be the root of an activity_profile tree, since the cast relies on that layout
   * id.
   */
  public static ActivityProfileBinding bind(@NonNull View view) {
    return (ActivityProfileBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_profile);
  }
}
