/*
 * Exposes eleven views of the purchase screen as public final fields, including the app's own
 * BlurSelectCard and LockableScrollView types. The static inflate and bind methods resolve
 * R.layout.activity_subcription_new through ViewDataBinding. ViewDataBinding builds the concrete
 * subclass, which passes each view into the protected constructor.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;
import com.fenlalor.princess.view.BlurSelectCard;
import com.fenlalor.princess.view.LockableScrollView;

/**
 * Views of activity_subcription_new: the three plan cards in a lockable scroll view and the buy button.
 */
public abstract class ActivitySubcriptionNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView buyButton;

  /**
   * Each of the three plan cards has its own field, so callers address the monthly, weekly and
   * yearly card separately.
   */
  @NonNull
  public final BlurSelectCard monthlyCard;

  @NonNull
  public final LinearLayout noPayContainer;

  @NonNull
  public final TextView policy;

  @NonNull
  public final TextView restore;

  /**
   * Typed as LockableScrollView, so callers can reach that type's own methods without a cast.
   */
  @NonNull
  public final LockableScrollView scrollView;

  @NonNull
  public final TextView term;

  @NonNull
  public final TextView titleIap;

  @NonNull
  public final BlurSelectCard weeklyCard;

  @NonNull
  public final BlurSelectCard yearlyCard;

  /**
   * Parameters follow the alphabetical order of the field names, so the card views are not
   * adjacent: monthlyCard is third, while weeklyCard and yearlyCard come last.
   */
  protected ActivitySubcriptionNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, TextView buyButton, BlurSelectCard monthlyCard, LinearLayout noPayContainer, TextView policy, TextView restore, LockableScrollView scrollView, TextView term, TextView titleIap, BlurSelectCard weeklyCard, BlurSelectCard yearlyCard) {
    // The observable field count goes to ViewDataBinding before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.buyButton = buyButton;
    this.monthlyCard = monthlyCard;
    this.noPayContainer = noPayContainer;
    this.policy = policy;
    this.restore = restore;
    this.scrollView = scrollView;
    this.term = term;
    this.titleIap = titleIap;
    this.weeklyCard = weeklyCard;
    this.yearlyCard = yearlyCard;
  }

  @NonNull
  public static ActivitySubcriptionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and takes the tree as a child only if attachToRoot is true.
    return ViewDataBinding.<ActivitySubcriptionNewBinding>inflateInternal(inflater, R.layout.activity_subcription_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubcriptionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and its params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivitySubcriptionNewBinding bind(@NonNull View view) {
    // The view must be the root of an activity_subcription_new tree, or the looked-up binding will
    // not be this type.
    return (ActivitySubcriptionNewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_subcription_new);
  }
}
