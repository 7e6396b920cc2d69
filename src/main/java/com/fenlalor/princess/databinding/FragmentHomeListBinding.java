/*
 * Binds fragment_home_list: a LinearLayout root and two RecyclerViews found inside it. inflate
 * builds the tree and hands it to bind, the only caller of the private constructor. bind stores
 * the root twice, once as rootView and once as RelativeLayout1, then looks up the two lists. A
 * missing list ends in a NullPointerException naming its id.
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

public final class FragmentHomeListBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object is also exposed as RelativeLayout1.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root itself, not from an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout RelativeLayout1;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final RecyclerView itemRecyclerView2;

  private FragmentHomeListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RelativeLayout1, @NonNull RecyclerView itemRecyclerView,
      @NonNull RecyclerView itemRecyclerView2) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.itemRecyclerView = itemRecyclerView;
    this.itemRecyclerView2 = itemRecyclerView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root, not parent; a true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeListBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout RelativeLayout1 = (LinearLayout) rootView;

      // For example, if itemRecyclerView2 is absent, this lookup succeeds, id becomes
      // R.id.itemRecyclerView2, the break fires, and the message names that id.
      id = R.id.itemRecyclerView;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.itemRecyclerView2;
      RecyclerView itemRecyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView2 == null) {
        break missingId;
      }

      return new FragmentHomeListBinding((LinearLayout) rootView, RelativeLayout1, itemRecyclerView,
          itemRecyclerView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
