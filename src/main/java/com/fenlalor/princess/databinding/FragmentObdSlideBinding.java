/*
 * Binds the fragment_obd_slide layout: a ConstraintLayout root with five required children, among
 * them a SpringDotsIndicator from the viewpagerdotsindicator library and an OutlinedTextView
 * title. inflate produces the view tree and passes it to bind. bind resolves each child by id and
 * either returns a fully populated binding or throws NullPointerException naming the first absent
 * view.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class FragmentObdSlideBinding implements ViewBinding {
  /**
   * Root of the slide layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id img_bot and typed as ConstraintLayout, so that view must be a ConstraintLayout or
   * a subclass.
   */
  @NonNull
  public final ConstraintLayout imgBot;

  @NonNull
  public final ImageView imgInside;

  /**
   * Requires the indicator library's SpringDotsIndicator class at this id.
   */
  @NonNull
  public final SpringDotsIndicator indicatorView;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final OutlinedTextView textTitle;

  /**
   * Private; bind is the sole caller and passes only views it has found.
   */
  private FragmentObdSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imgBot, @NonNull ImageView imgInside,
      @NonNull SpringDotsIndicator indicatorView, @NonNull TextView textDetail,
      @NonNull OutlinedTextView textTitle) {
    this.rootView = rootView;
    this.imgBot = imgBot;
    this.imgInside = imgInside;
    this.indicatorView = indicatorView;
    this.textDetail = textDetail;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObdSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObdSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false yields the slide's own root for bind; parent, if given, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_obd_slide, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObdSlideBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Five lookups in order, with id recording the current one. For example, if text_detail is
    // missing, id equals R.id.text_detail when the break fires, and text_title is never searched.
    missingId: {
      id = R.id.img_bot;
      ConstraintLayout imgBot = ViewBindings.findChildViewById(rootView, id);
      if (imgBot == null) {
        break missingId;
      }

      id = R.id.img_inside;
      ImageView imgInside = ViewBindings.findChildViewById(rootView, id);
      if (imgInside == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      // A view with this id that is not a SpringDotsIndicator throws ClassCastException, not
      // NullPointerException.
      SpringDotsIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_title;
      OutlinedTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentObdSlideBinding((ConstraintLayout) rootView, imgBot, imgInside,
          indicatorView, textDetail, textTitle);
    }
    // Turns the stored id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
