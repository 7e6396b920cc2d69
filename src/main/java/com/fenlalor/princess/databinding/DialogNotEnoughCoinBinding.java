/*
 * Binds the dialog_not_enough_coin layout, exposing its LinearLayout root and four children with
 * the same types and ids that DialogMoreCoinsBinding uses, though it inflates a different layout.
 * inflate creates the tree and passes it to bind, which checks each child in turn and builds the
 * binding only when all four are present. Any missing child ends the lookup and raises an
 * exception naming its id.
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

public final class DialogNotEnoughCoinBinding implements ViewBinding {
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
   * Called solely from bind with views that were all found, which is what makes every public field
   * safe to read without a null check.
   */
  private DialogNotEnoughCoinBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adIcon,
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
  public static DialogNotEnoughCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotEnoughCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout parameters; the addView below is what
    // attaches it, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_not_enough_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotEnoughCoinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ad_icon is checked first; if it is absent the later lookups are skipped and the exception
      // names ad_icon.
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

      // The cast throws ClassCastException if the root view handed to bind is not a LinearLayout.
      return new DialogNotEnoughCoinBinding((LinearLayout) rootView, adIcon, btnLayout, closeButton,
          watchButton);
    }
    // id holds whichever lookup broke out of the block, so exactly one resource name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
