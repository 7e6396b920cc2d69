/*
 * Binds the item_preview_art layout, rooted at a FrameLayout, to typed fields for two
 * MaterialCardViews, several FrameLayouts, an image and two text views. bind takes container
 * straight from the root and looks up the other eight children by ID in declaration order. The
 * first absent ID stops binding with a NullPointerException naming it. Either inflate overload
 * inflates the layout and passes the root to bind, so callers get the same fully populated binding
 * either way.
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

public final class ItemPreviewArtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView brandCardView;

  /**
   * The same object as rootView; bind assigns it by casting the root rather than by lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView mainCardView;

  @NonNull
  public final FrameLayout mystery;

  @NonNull
  public final FrameLayout priceContainer;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final FrameLayout spineContainer;

  @NonNull
  public final TextView text;

  private ItemPreviewArtBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView brandCardView, @NonNull FrameLayout container,
      @NonNull ImageView imageView, @NonNull MaterialCardView mainCardView,
      @NonNull FrameLayout mystery, @NonNull FrameLayout priceContainer,
      @NonNull TextView priceText, @NonNull FrameLayout spineContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.brandCardView = brandCardView;
    this.container = container;
    this.imageView = imageView;
    this.mainCardView = mainCardView;
    this.mystery = mystery;
    this.priceContainer = priceContainer;
    this.priceText = priceText;
    this.spineContainer = spineContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewArtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true, the root is added to parent
    // afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_preview_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewArtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brandCardView;
      MaterialCardView brandCardView = ViewBindings.findChildViewById(rootView, id);
      if (brandCardView == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is reused directly. This
      // cast comes after the brandCardView lookup, so a missing brandCardView is reported before a
      // wrong root type.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mainCardView;
      MaterialCardView mainCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainCardView == null) {
        break missingId;
      }

      id = R.id.mystery;
      FrameLayout mystery = ViewBindings.findChildViewById(rootView, id);
      if (mystery == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      FrameLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The only snake_case ID in this layout; its field is spineContainer.
      id = R.id.spine_container;
      FrameLayout spineContainer = ViewBindings.findChildViewById(rootView, id);
      if (spineContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ItemPreviewArtBinding((FrameLayout) rootView, brandCardView, container, imageView,
          mainCardView, mystery, priceContainer, priceText, spineContainer, text);
    }
    // For example, with priceText absent, the message reads "Missing required view with ID:"
    // followed by the package:id/priceText name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
