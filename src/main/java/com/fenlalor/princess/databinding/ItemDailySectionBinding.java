/*
 * Gives typed access to the item_daily_section layout, whose LinearLayout root holds a
 * RecyclerView and a title TextView. inflate builds the tree and hands the root to bind. bind
 * checks both children in order and either returns the binding or throws, naming the first missing
 * id.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemDailySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDailyItems;

  @NonNull
  public final TextView tvDailyTitle;

  private ItemDailySectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDailyItems, @NonNull TextView tvDailyTitle) {
    this.rootView = rootView;
    this.rvDailyItems = rvDailyItems;
    this.tvDailyTitle = tvDailyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the section root rather than the parent.
    View root = inflater.inflate(R.layout.item_daily_section, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.rvDailyItems;
      // findChildViewById searches below the root only, so both views must be its descendants.
      RecyclerView rvDailyItems = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyItems == null) {
        break missingId;
      }

      id = R.id.tvDailyTitle;
      TextView tvDailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; another root type throws
      // ClassCastException.
      return new ItemDailySectionBinding((LinearLayout) rootView, rvDailyItems, tvDailyTitle);
    }
    // If both views are missing, the message names rvDailyItems, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
