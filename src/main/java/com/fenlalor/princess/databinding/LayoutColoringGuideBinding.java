/*
 * Wraps the layout_coloring_guide layout, exposing an auto-fill container, the auto-fill image,
 * its count label and a top menu row under a FrameLayout root. Callers get a holder by inflating
 * the layout or by binding an existing root, and inflate always defers to bind. bind resolves the
 * four children in a set order. At the first absent one it throws NullPointerException carrying
 * that id's resource name instead of returning a partly filled holder.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class LayoutColoringGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout autoFillContainer;

  @NonNull
  public final ImageView guideAutoFill;

  @NonNull
  public final TextView guideAutoFillCount;

  @NonNull
  public final LinearLayout topMenu;

  private LayoutColoringGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout autoFillContainer, @NonNull ImageView guideAutoFill,
      @NonNull TextView guideAutoFillCount, @NonNull LinearLayout topMenu) {
    this.rootView = rootView;
    this.autoFillContainer = autoFillContainer;
    this.guideAutoFill = guideAutoFill;
    this.guideAutoFillCount = guideAutoFillCount;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColoringGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColoringGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as this layout's root; the optional attach step
    // after it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_coloring_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColoringGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.auto_fill_container;
      FrameLayout autoFillContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoFillContainer == null) {
        break missingId;
      }

      id = R.id.guide_auto_fill;
      ImageView guideAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (guideAutoFill == null) {
        break missingId;
      }

      id = R.id.guide_auto_fill_count;
      TextView guideAutoFillCount = ViewBindings.findChildViewById(rootView, id);
      if (guideAutoFillCount == null) {
        break missingId;
      }

      id = R.id.topMenu;
      LinearLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      // Reached only with all four children found; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new LayoutColoringGuideBinding((FrameLayout) rootView, autoFillContainer,
          guideAutoFill, guideAutoFillCount, topMenu);
    }
    // id holds whichever lookup broke out, e.g. guide_auto_fill_count if the container and image
    // were found but the count label was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
