/*
 * Binds a selectable image tile: a card root holding an image, a dark overlay, a selection circle
 * with a counter text, and a white circle. inflate loads the tile layout and bind resolves the
 * root and five children, failing on the first missing one. The root card is also exposed as
 * cardView, so getRoot and cardView refer to one object.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

public final class ItemSelectableImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View darkOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout selectionCircle;

  @NonNull
  public final TextView selectionCounter;

  @NonNull
  public final FrameLayout whiteCircle;

  /**
   * Private, filled only by bind once every view is known to be present.
   */
  private ItemSelectableImageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull View darkOverlay, @NonNull ImageView imageView,
      @NonNull FrameLayout selectionCircle, @NonNull TextView selectionCounter,
      @NonNull FrameLayout whiteCircle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.darkOverlay = darkOverlay;
    this.imageView = imageView;
    this.selectionCircle = selectionCircle;
    this.selectionCounter = selectionCounter;
    this.whiteCircle = whiteCircle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView on the next step rather than by the inflater, and that step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_selectable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectableImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // Cast before any id is set, which compiles because no break can come from this step; the
      // lookup only searches the root's children, so the card is taken from the root itself, and a
      // non-card root throws ClassCastException before any child is looked up.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // darkOverlay is typed as plain View, so any view class carrying this ID is accepted.
      id = R.id.darkOverlay;
      View darkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (darkOverlay == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selectionCircle;
      FrameLayout selectionCircle = ViewBindings.findChildViewById(rootView, id);
      if (selectionCircle == null) {
        break missingId;
      }

      id = R.id.selectionCounter;
      TextView selectionCounter = ViewBindings.findChildViewById(rootView, id);
      if (selectionCounter == null) {
        break missingId;
      }

      id = R.id.whiteCircle;
      FrameLayout whiteCircle = ViewBindings.findChildViewById(rootView, id);
      if (whiteCircle == null) {
        break missingId;
      }

      return new ItemSelectableImageBinding((MaterialCardView) rootView, cardView, darkOverlay,
          imageView, selectionCircle, selectionCounter, whiteCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
