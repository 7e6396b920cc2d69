/*
 * Binds a popup layout with a ConstraintLayout root, an OutlinedTextView title, a message, close
 * and yes buttons, a next-button label and a row container named starrow. inflate loads the popup
 * layout and passes its root to bind, which looks up all six children in field order and stops at
 * the first one absent. Each public field is final and set once by the private constructor, so a
 * binding keeps pointing at the same views for its whole life.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;

public final class ItemRatingPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNextText;

  @NonNull
  public final ImageButton dialogPushNotiCloseButton;

  @NonNull
  public final TextView dialogPushNotiMessage;

  @NonNull
  public final OutlinedTextView dialogPushNotiTitle;

  @NonNull
  public final FrameLayout dialogPushNotiYesButton;

  @NonNull
  public final LinearLayout starrow;

  /**
   * Reached only through bind, which passes views it has already checked for null.
   */
  private ItemRatingPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNextText,
      @NonNull ImageButton dialogPushNotiCloseButton, @NonNull TextView dialogPushNotiMessage,
      @NonNull OutlinedTextView dialogPushNotiTitle,
      @NonNull FrameLayout dialogPushNotiYesButton, @NonNull LinearLayout starrow) {
    this.rootView = rootView;
    this.btnNextText = btnNextText;
    this.dialogPushNotiCloseButton = dialogPushNotiCloseButton;
    this.dialogPushNotiMessage = dialogPushNotiMessage;
    this.dialogPushNotiTitle = dialogPushNotiTitle;
    this.dialogPushNotiYesButton = dialogPushNotiYesButton;
    this.starrow = starrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: parent is null and attachToParent is false, so no parent's
    // layout parameters are applied and the caller adds getRoot() somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while adding below keeps a single attach path; setting attachToParent
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_rating_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // Lookups run in this order, and id always holds the last one tried, so when several views
      // are absent the exception names the first, for example btn_next_text before
      // dialog_push_noti_close_button.
      id = R.id.btn_next_text;
      TextView btnNextText = ViewBindings.findChildViewById(rootView, id);
      if (btnNextText == null) {
        break missingId;
      }

      id = R.id.dialog_push_noti_close_button;
      ImageButton dialogPushNotiCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiCloseButton == null) {
        break missingId;
      }

      id = R.id.dialog_push_noti_message;
      TextView dialogPushNotiMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiMessage == null) {
        break missingId;
      }

      id = R.id.dialog_push_noti_title;
      // The lookup is typed to OutlinedTextView, so a view with this ID of another class throws
      // ClassCastException at this assignment.
      OutlinedTextView dialogPushNotiTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiTitle == null) {
        break missingId;
      }

      id = R.id.dialog_push_noti_yes_button;
      FrameLayout dialogPushNotiYesButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiYesButton == null) {
        break missingId;
      }

      id = R.id.starrow;
      LinearLayout starrow = ViewBindings.findChildViewById(rootView, id);
      if (starrow == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException only after all six children were found.
      return new ItemRatingPopupBinding((ConstraintLayout) rootView, btnNextText,
          dialogPushNotiCloseButton, dialogPushNotiMessage, dialogPushNotiTitle,
          dialogPushNotiYesButton, starrow);
    }
    // The resource name is resolved only on failure. For example, a missing starrow gives "Missing
    // required view with ID: com.fenlalor.princess:id/starrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
