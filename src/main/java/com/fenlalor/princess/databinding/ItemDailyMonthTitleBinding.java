/*
 * Gives typed access to the item_daily_month_title layout, whose LinearLayout root holds one
 * OutlinedTextView. The inflate overloads inflate the layout and pass the root to bind. bind
 * either returns the binding or throws when the title view is missing.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;

public final class ItemDailyMonthTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutlinedTextView txtMonthTitle;

  private ItemDailyMonthTitleBinding(@NonNull LinearLayout rootView,
      @NonNull OutlinedTextView txtMonthTitle) {
    this.rootView = rootView;
    this.txtMonthTitle = txtMonthTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyMonthTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyMonthTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind and
    // the LinearLayout cast expect.
    View root = inflater.inflate(R.layout.item_daily_month_title, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyMonthTitleBinding bind(@NonNull View rootView) {
    // With only one required view, a single check replaces the labelled block the multi-view
    // bindings use.
    int id = R.id.txtMonthTitle;
    OutlinedTextView txtMonthTitle = ViewBindings.findChildViewById(rootView, id);
    if (txtMonthTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new ItemDailyMonthTitleBinding((LinearLayout) rootView, txtMonthTitle);
  }
}
