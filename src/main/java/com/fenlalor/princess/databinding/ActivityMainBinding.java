/*
 * Exposes the main screen's views that have ids as final fields, set once by the generated
 * subclass. Among them are the bottom navigation bar, the fragment container and a guide overlay.
 * inflate builds the layout and its binding in one step, while bind attaches a binding to a root
 * that already exists. Both reach ActivityMainBindingImpl through the data binding mapper, which
 * rejects a root not tagged "layout/activity_main_0".
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;
import com.nafis.bottomnavigation.NafisBottomNavigation;

/**
 * Views of activity_main: the fragment container, the bottom bar, the share and profile buttons and the guide overlay.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final NafisBottomNavigation bottomNavigate;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout guideOverlay;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView profileButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final View view2;

  /**
   * Views arrive in field-name order, bottomNavigate first and view2 last, as the subclass passes
   * them.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NafisBottomNavigation bottomNavigate, FrameLayout fragmentContainer, ConstraintLayout guideOverlay, Guideline guideline, ConstraintLayout main, ImageView profileButton, ImageView shareButton, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigate = bottomNavigate;
    this.fragmentContainer = fragmentContainer;
    this.guideOverlay = guideOverlay;
    this.guideline = guideline;
    this.main = main;
    this.profileButton = profileButton;
    this.shareButton = shareButton;
    this.view2 = view2;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent, the root's layout_ attributes are not applied until the caller attaches
   * it, e.g. through setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The cast relies on the mapper returning the main binding for R.layout.activity_main.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return (ActivityMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
  }
}
