/*
 * Gives typed access to the item_daily_section_tasks layout, whose LinearLayout root holds a
 * single RecyclerView. The inflate overloads inflate the layout and pass the root to bind. bind
 * returns the binding or throws when the RecyclerView is missing.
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

public final class ItemDailySectionTasksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerTasks;

  private ItemDailySectionTasksBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerTasks) {
    this.rootView = rootView;
    this.recyclerTasks = recyclerTasks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySectionTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent-derived layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySectionTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns this layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_daily_section_tasks, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySectionTasksBinding bind(@NonNull View rootView) {
    // A single required view needs only one check, with getResourceName giving a readable name for
    // the error.
    int id = R.id.recyclerTasks;
    RecyclerView recyclerTasks = ViewBindings.findChildViewById(rootView, id);
    if (recyclerTasks == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemDailySectionTasksBinding((LinearLayout) rootView, recyclerTasks);
  }
}
