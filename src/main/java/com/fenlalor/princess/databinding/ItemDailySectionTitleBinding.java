/*
 * Gives typed access to the item_daily_section_title layout, whose LinearLayout root holds one
 * OutlinedTextView. The inflate overloads inflate the layout and pass the root to bind. bind
 * returns the binding or throws if the title view is absent.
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

public final class ItemDailySectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutlinedTextView txtSectionTitle;

  private ItemDailySectionTitleBinding(@NonNull LinearLayout rootView,
      @NonNull OutlinedTextView txtSectionTitle) {
    this.rootView = rootView;
    this.txtSectionTitle = txtSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the title root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_daily_section_title, parent, false);
    // attachToParent true requires a non-null parent, since addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySectionTitleBinding bind(@NonNull View rootView) {
    int id = R.id.txtSectionTitle;
    // The lookup covers descendants of the root only, so the title view must sit inside it.
    OutlinedTextView txtSectionTitle = ViewBindings.findChildViewById(rootView, id);
    if (txtSectionTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new ItemDailySectionTitleBinding((LinearLayout) rootView, txtSectionTitle);
  }
}
