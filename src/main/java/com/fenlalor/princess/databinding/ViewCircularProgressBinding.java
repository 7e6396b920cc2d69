/*
 * Binds the four views of a circular progress layout to typed fields: the progress indicator, a
 * number background, the number text and a Lottie tap-burst animation. inflate creates the tree
 * and hands it to bind. bind checks the four ids in order and stops at the first one it cannot
 * find. The private constructor is only reached after all four views are present, so none of the
 * public fields is ever null.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fenlalor.princess.R;

/** This class wraps the {@code view_circular_progress} view layout file. */
public final class ViewCircularProgressBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, which is why bind casts the root to that type.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final CircularProgressIndicator circularProgressIndicator;

  @NonNull public final LinearLayout numberBgLayout;

  @NonNull public final TextView numberTextView;

  @NonNull public final LottieAnimationView tapBurst;

  private ViewCircularProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull LinearLayout numberBgLayout, @NonNull TextView numberTextView,
      @NonNull LottieAnimationView tapBurst) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.numberBgLayout = numberBgLayout;
    this.numberTextView = numberTextView;
    this.tapBurst = tapBurst;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container from which to build
    // params, so its sizing is decided when it is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows the parent's layout params. When
    // attachToParent is true, the explicit addView does the attaching, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.view_circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircularProgressBinding bind(@NonNull View rootView) {
    // On the first missing child view, the block breaks out with its id for the error message.
    int id;
    // The labeled block lets every failed lookup exit to the same error path, with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.circular_progress_indicator;
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.numberBgLayout;
      LinearLayout numberBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberBgLayout == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.tap_burst;
      LottieAnimationView tapBurst = ViewBindings.findChildViewById(rootView, id);
      if (tapBurst == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root of any type other than RelativeLayout
      // throws a ClassCastException here.
      return new ViewCircularProgressBinding((RelativeLayout) rootView, circularProgressIndicator,
          numberBgLayout, numberTextView, tapBurst);
    }
    // The readable resource name replaces the raw integer id in the message, so a layout mismatch
    // points to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
