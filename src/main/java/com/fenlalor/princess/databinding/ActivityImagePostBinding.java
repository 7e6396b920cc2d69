/*
 * Data binding base type for the activity_image_post layout. It exposes nine views as public final
 * fields: three ConstraintLayouts, three ImageViews, two TextViews and a FrameLayout. Static
 * inflate overloads build the layout through ViewDataBinding.inflateInternal with this layout id.
 * Static bind overloads wrap a view already inflated from that layout through
 * ViewDataBinding.bind. Overloads without a component argument pass DataBindingUtil's default
 * component. The constructor only records the views a subclass supplies.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

public abstract class ActivityImagePostBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout avatarCard;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cta;

  @NonNull
  public final ImageView drawIt;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout profileInfoLayout;

  @NonNull
  public final TextView usernameText;

  /**
   * The nine views arrive in alphabetical order of field name. Three ConstraintLayouts and three
   * ImageViews share types, so argument order is checked only by position, not by the compiler.
   */
  protected ActivityImagePostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout avatarCard, ImageView avatarImage, ImageView backButton, TextView cta,
      ImageView drawIt, FrameLayout frameContent, ConstraintLayout headerLayout,
      ConstraintLayout profileInfoLayout, TextView usernameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarCard = avatarCard;
    this.avatarImage = avatarImage;
    this.backButton = backButton;
    this.cta = cta;
    this.drawIt = drawIt;
    this.frameContent = frameContent;
    this.headerLayout = headerLayout;
    this.profileInfoLayout = profileInfoLayout;
    this.usernameText = usernameText;
  }

  @NonNull
  public static ActivityImagePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @NonNull boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImagePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @NonNull boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_post, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImagePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImagePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so no parent supplies layout parameters and nothing is
    // attached.
    return ViewDataBinding.<ActivityImagePostBinding>inflateInternal(inflater, R.layout.activity_image_post, null, false, component);
  }

  public static ActivityImagePostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImagePostBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding built for activity_image_post is of this type; the view should
    // be that layout's root.
    return (ActivityImagePostBinding)bind(component, view, R.layout.activity_image_post);
  }
}
