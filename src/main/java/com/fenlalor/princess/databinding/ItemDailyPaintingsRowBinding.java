/*
 * Gives typed access to the item_daily_paintings_row layout, whose LinearLayout root holds a
 * single RecyclerView. The inflate overloads inflate the layout and pass the root to bind. bind
 * returns the binding or throws if the RecyclerView is absent.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemDailyPaintingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerPaintingsRow;

  private ItemDailyPaintingsRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerPaintingsRow) {
    this.rootView = rootView;
    this.recyclerPaintingsRow = recyclerPaintingsRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyPaintingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyPaintingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the row root itself; any attaching is
    // done below.
    View root = inflater.inflate(R.layout.item_daily_paintings_row, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyPaintingsRowBinding bind(@NonNull View rootView) {
    // One required view, so one check suffices; getResourceName supplies a readable id for the
    // error.
    int id = R.id.recyclerPaintingsRow;
    RecyclerView recyclerPaintingsRow = ViewBindings.findChildViewById(rootView, id);
    if (recyclerPaintingsRow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemDailyPaintingsRowBinding((LinearLayout) rootView, recyclerPaintingsRow);
  }
}
