/*
 * Binds the item_effect layout, whose root is a FrameLayout, to two typed children: a TextView and
 * an ImageView. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * both views by ID and throws NullPointerException naming the first one absent.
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

import com.fenlalor.princess.R;

public final class ItemEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adIndicator;

  @NonNull
  public final ImageView effectIcon;

  private ItemEffectBinding(@NonNull FrameLayout rootView, @NonNull TextView adIndicator,
      @NonNull ImageView effectIcon) {
    this.rootView = rootView;
    this.adIndicator = adIndicator;
    this.effectIcon = effectIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent contributes only layout parameters. If attachToParent is
    // true and parent is null, the addView call throws.
    View root = inflater.inflate(R.layout.item_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectBinding bind(@NonNull View rootView) {
    int id;
    // adIndicator is looked up first, so if both views are missing, the error names adIndicator.
    missingId: {
      id = R.id.adIndicator;
      TextView adIndicator = ViewBindings.findChildViewById(rootView, id);
      if (adIndicator == null) {
        break missingId;
      }

      id = R.id.effectIcon;
      ImageView effectIcon = ViewBindings.findChildViewById(rootView, id);
      if (effectIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemEffectBinding((FrameLayout) rootView, adIndicator, effectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
