/*
 * Binds a palette preview layout whose root is a FrameLayout holding one required LinearLayout.
 * Both inflate methods build the view tree from the layout resource and pass its root to bind.
 * bind finds the child, casts the root and wraps both, so callers reach the tree through getRoot
 * and previewContainer.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemPreviewPaletteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout previewContainer;

  /**
   * Private, so every instance comes from bind, which has already checked that both views are
   * present.
   */
  private ItemPreviewPaletteBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout previewContainer) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout parameters; addView
    // below attaches, and throws a NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.item_preview_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPaletteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      id = R.id.previewContainer;
      LinearLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the child was
      // found.
      return new ItemPreviewPaletteBinding((FrameLayout) rootView, previewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
