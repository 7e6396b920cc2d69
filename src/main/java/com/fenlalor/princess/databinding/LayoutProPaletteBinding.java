/*
 * Wraps the view tree inflated from the pro palette layout and gives typed references to its grid,
 * image views, constraint-layout buttons and horizontal list. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated tree to bind. Both routes
 * end in bind, which resolves every child by id before the private constructor runs. The fields
 * are final and set once, so a binding describes one fixed tree and must be built again if the
 * layout is inflated again.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class LayoutProPaletteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView colorPalette;

  @NonNull
  public final ImageView colorView;

  @NonNull
  public final ImageView colorViewBound;

  @NonNull
  public final ImageView fullColor;

  @NonNull
  public final ConstraintLayout fullColorBtn;

  @NonNull
  public final RecyclerView horizontalListView;

  @NonNull
  public final ConstraintLayout toRightBtn;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private LayoutProPaletteBinding(@NonNull LinearLayout rootView, @NonNull GridView colorPalette,
      @NonNull ImageView colorView, @NonNull ImageView colorViewBound,
      @NonNull ImageView fullColor, @NonNull ConstraintLayout fullColorBtn,
      @NonNull RecyclerView horizontalListView, @NonNull ConstraintLayout toRightBtn) {
    this.rootView = rootView;
    this.colorPalette = colorPalette;
    this.colorView = colorView;
    this.colorViewBound = colorViewBound;
    this.fullColor = fullColor;
    this.fullColorBtn = fullColorBtn;
    this.horizontalListView = horizontalListView;
    this.toRightBtn = toRightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so nothing is attached and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated layout root instead of parent, which
    // bind needs for its lookups; parent is still used to build matching layout params.
    View root = inflater.inflate(R.layout.layout_pro_palette, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProPaletteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labelled block leaves id
    // holding the first view that was not found. For example, if both full_color and to_right_btn
    // are absent, the break happens at full_color and only that id is reported.
    missingId: {
      id = R.id.colorPalette;
      GridView colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      id = R.id.colorView;
      ImageView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.colorViewBound;
      ImageView colorViewBound = ViewBindings.findChildViewById(rootView, id);
      if (colorViewBound == null) {
        break missingId;
      }

      id = R.id.full_color;
      ImageView fullColor = ViewBindings.findChildViewById(rootView, id);
      if (fullColor == null) {
        break missingId;
      }

      id = R.id.full_color_btn;
      ConstraintLayout fullColorBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullColorBtn == null) {
        break missingId;
      }

      id = R.id.horizontalListView;
      RecyclerView horizontalListView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListView == null) {
        break missingId;
      }

      id = R.id.to_right_btn;
      ConstraintLayout toRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (toRightBtn == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found, so a root that is not a
      // LinearLayout fails here with a ClassCastException instead of the missing-id error.
      return new LayoutProPaletteBinding((LinearLayout) rootView, colorPalette, colorView,
          colorViewBound, fullColor, fullColorBtn, horizontalListView, toRightBtn);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
