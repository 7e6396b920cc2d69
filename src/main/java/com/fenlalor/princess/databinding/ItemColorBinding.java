/*
 * Binds a color swatch item: a FrameLayout root with two plain Views, colorView and
 * colorViewChosen, and an ImageView effectIcon. inflate builds R.layout.item_color and passes it
 * to bind. bind resolves the three children in order and throws a NullPointerException naming the
 * first id not found. The two View fields are typed only as View, so callers need a cast for any
 * subclass method.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * colorView and colorViewChosen share the type View, so the constructor and bind rely on
   * argument order alone to keep them apart.
   */
  @NonNull
  public final View colorView;

  @NonNull
  public final View colorViewChosen;

  @NonNull
  public final ImageView effectIcon;

  private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull View colorView,
      @NonNull View colorViewChosen, @NonNull ImageView effectIcon) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.colorViewChosen = colorViewChosen;
    this.effectIcon = effectIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id first; if colorView resolves but colorViewChosen does not, the message
    // names colorViewChosen and effectIcon is never searched.
    missingId: {
      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.colorViewChosen;
      View colorViewChosen = ViewBindings.findChildViewById(rootView, id);
      if (colorViewChosen == null) {
        break missingId;
      }

      id = R.id.effectIcon;
      ImageView effectIcon = ViewBindings.findChildViewById(rootView, id);
      if (effectIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ItemColorBinding((FrameLayout) rootView, colorView, colorViewChosen, effectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
