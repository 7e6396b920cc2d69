/*
 * Binds fragment_highlight, a layout whose root is itself the only bound view, a RecyclerView;
 * bind performs no id lookups.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenlalor.princess.R;

public final class FragmentHighlightBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Points to the same object as rootView, since the root is the RecyclerView.
   */
  @NonNull
  public final RecyclerView mainRecyclerView;

  private FragmentHighlightBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainRecyclerView) {
    this.rootView = rootView;
    this.mainRecyclerView = mainRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated RecyclerView, not parent; attaching is done by addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighlightBinding bind(@NonNull View rootView) {
    // Explicit null check; a null argument throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView mainRecyclerView = (RecyclerView) rootView;

    return new FragmentHighlightBinding((RecyclerView) rootView, mainRecyclerView);
  }
}
