/*
 * Gives typed access to the dialog_more_coins layout: a LinearLayout root plus a FrameLayout, a
 * ConstraintLayout, an ImageView and a TextView beneath it. inflate builds the tree from the
 * layout resource and hands it to bind, which resolves the four children by id in a fixed order
 * and throws if any is absent. Instances come only from bind, so a binding always holds every
 * view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class DialogMoreCoinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adIcon;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView watchButton;

  /**
   * Private, so bind is the only way to get an instance, and bind reaches it only once all four
   * lookups succeed.
   */
  private DialogMoreCoinsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adIcon,
      @NonNull ConstraintLayout btnLayout, @NonNull ImageView closeButton,
      @NonNull TextView watchButton) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.btnLayout = btnLayout;
    this.closeButton = closeButton;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_more_coins, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException; with
    // false the caller attaches getRoot itself if needed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreCoinsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and the order only decides which id is reported when more than
      // one view is missing.
      id = R.id.ad_icon;
      FrameLayout adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.watchButton;
      TextView watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      return new DialogMoreCoinsBinding((LinearLayout) rootView, adIcon, btnLayout, closeButton,
          watchButton);
    }
    // getResourceName turns the integer id into its full resource name, so the exception text
    // reads as a qualified id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
