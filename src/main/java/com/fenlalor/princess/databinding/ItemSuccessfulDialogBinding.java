/*
 * Binds the item_successful_dialog layout to typed fields: a next-button label, a close button, a
 * message, an outlined title and a yes-button frame under a ConstraintLayout root. Inflation and
 * binding are split so a caller can either create the views or wrap an already inflated root, and
 * inflate always delegates to bind. bind resolves the five children in declaration order and
 * throws NullPointerException naming the first missing one, so a returned holder never has a null
 * field.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;

public final class ItemSuccessfulDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNextText;

  @NonNull
  public final ImageButton dialogPushNotiCloseButton;

  @NonNull
  public final TextView dialogPushNotiMessage;

  /**
   * Typed as the app's OutlinedTextView, so the layout must declare that class for this id; a
   * plain TextView there would fail the cast when bind assigns the lookup result.
   */
  @NonNull
  public final OutlinedTextView dialogPushNotiTitle;

  @NonNull
  public final FrameLayout dialogPushNotiYesButton;

  private ItemSuccessfulDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNextText, @NonNull ImageButton dialogPushNotiCloseButton,
      @NonNull TextView dialogPushNotiMessage, @NonNull OutlinedTextView dialogPushNotiTitle,
      @NonNull FrameLayout dialogPushNotiYesButton) {
    this.rootView = rootView;
    this.btnNextText = btnNextText;
    this.dialogPushNotiCloseButton = dialogPushNotiCloseButton;
    this.dialogPushNotiMessage = dialogPushNotiMessage;
    this.dialogPushNotiTitle = dialogPushNotiTitle;
    this.dialogPushNotiYesButton = dialogPushNotiYesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuccessfulDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params derived from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuccessfulDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, which bind
    // needs; attaching, when asked, is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_successful_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuccessfulDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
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
      OutlinedTextView dialogPushNotiTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiTitle == null) {
        break missingId;
      }

      id = R.id.dialog_push_noti_yes_button;
      FrameLayout dialogPushNotiYesButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiYesButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ItemSuccessfulDialogBinding((ConstraintLayout) rootView, btnNextText,
          dialogPushNotiCloseButton, dialogPushNotiMessage, dialogPushNotiTitle,
          dialogPushNotiYesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
