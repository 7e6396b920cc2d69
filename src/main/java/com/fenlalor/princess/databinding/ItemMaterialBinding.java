/*
 * Binds the item_material layout, whose root is a FrameLayout, to three typed children: a plain
 * View, an inner FrameLayout and a CircularImageView. inflate produces the view tree and bind
 * resolves each child by ID. Callers therefore get a binding only when all three children exist.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.view.CircularImageView;

public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so callers have only View methods on it unless they cast.
   */
  @NonNull
  public final View colorViewChosen;

  @NonNull
  public final FrameLayout materialContainer;

  @NonNull
  public final CircularImageView materialImage;

  private ItemMaterialBinding(@NonNull FrameLayout rootView, @NonNull View colorViewChosen,
      @NonNull FrameLayout materialContainer, @NonNull CircularImageView materialImage) {
    this.rootView = rootView;
    this.colorViewChosen = colorViewChosen;
    this.materialContainer = materialContainer;
    this.materialImage = materialImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout parameters. addView attaches
    // the root when requested and throws if parent is null.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order colorViewChosen, materialContainer, materialImage decides which ID the
      // error names when several are missing.
      id = R.id.colorViewChosen;
      View colorViewChosen = ViewBindings.findChildViewById(rootView, id);
      if (colorViewChosen == null) {
        break missingId;
      }

      id = R.id.materialContainer;
      FrameLayout materialContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialContainer == null) {
        break missingId;
      }

      id = R.id.materialImage;
      // findChildViewById's result is cast to the declared variable type here. A view with this ID
      // that is not a CircularImageView fails with ClassCastException rather than the missing-ID
      // error.
      CircularImageView materialImage = ViewBindings.findChildViewById(rootView, id);
      if (materialImage == null) {
        break missingId;
      }

      return new ItemMaterialBinding((FrameLayout) rootView, colorViewChosen, materialContainer,
          materialImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
