/*
 * Binds the updated tab layout, whose LinearLayout root is exposed both through getRoot and as
 * tabContainer, together with the TabLayout found inside it. The inflate overloads pass the
 * inflated tree to bind, which needs only one child lookup.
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

import com.google.android.material.tabs.TabLayout;
import com.fenlalor.princess.R;

public final class UpdatedTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  private UpdatedTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabContainer, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatedTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatedTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated LinearLayout rather than parent; attaching,
    // when asked for, happens separately.
    View root = inflater.inflate(R.layout.updated_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatedTabLayoutBinding bind(@NonNull View rootView) {
    // The root cast comes before the search, so a root of the wrong type throws a
    // ClassCastException before tab_layout is looked for.
    LinearLayout tabContainer = (LinearLayout) rootView;

    int id = R.id.tab_layout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    // With only one required child no labelled block is needed; the exception is thrown here,
    // naming tab_layout by its full resource name.
    if (tabLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same LinearLayout is passed as both the root and tabContainer.
    return new UpdatedTabLayoutBinding((LinearLayout) rootView, tabContainer, tabLayout);
  }
}
