/*
 * Binds the dialog_push_noti layout: a ConstraintLayout root holding six children, among them an
 * OutlinedTextView from the app's own ui package and a FrameLayout beside an ImageButton. inflate
 * creates the view tree from the layout and passes it to bind, which resolves every child by id in
 * a fixed order. If all six resolve, it returns a binding whose fields are set once; otherwise it
 * throws with the name of the first id it could not find. Callers that already hold an inflated
 * tree can call bind directly.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;

public final class DialogPushNotiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNextText;

  @NonNull
  public final ImageButton dialogPushNotiCloseButton;

  @NonNull
  public final ImageView dialogPushNotiIcon;

  @NonNull
  public final TextView dialogPushNotiMessage;

  @NonNull
  public final OutlinedTextView dialogPushNotiTitle;

  @NonNull
  public final FrameLayout dialogPushNotiYesButton;

  /**
   * Private and only reached from bind after all six lookups have returned views, so no field can
   * be null.
   */
  private DialogPushNotiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNextText,
      @NonNull ImageButton dialogPushNotiCloseButton, @NonNull ImageView dialogPushNotiIcon,
      @NonNull TextView dialogPushNotiMessage, @NonNull OutlinedTextView dialogPushNotiTitle,
      @NonNull FrameLayout dialogPushNotiYesButton) {
    this.rootView = rootView;
    this.btnNextText = btnNextText;
    this.dialogPushNotiCloseButton = dialogPushNotiCloseButton;
    this.dialogPushNotiIcon = dialogPushNotiIcon;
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
  public static DialogPushNotiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, producing a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lets the inflater build fitting layout parameters while leaving the root
    // unattached; attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_push_noti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushNotiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order; when several views are missing, only the first in this order
      // is reported.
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

      id = R.id.dialog_push_noti_icon;
      ImageView dialogPushNotiIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiIcon == null) {
        break missingId;
      }

      id = R.id.dialog_push_noti_message;
      TextView dialogPushNotiMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiMessage == null) {
        break missingId;
      }

      id = R.id.dialog_push_noti_title;
      // findChildViewById is generic, so the declared type decides the cast: a view with this id
      // of another class throws ClassCastException instead of taking the missing-id path.
      OutlinedTextView dialogPushNotiTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiTitle == null) {
        break missingId;
      }

      id = R.id.dialog_push_noti_yes_button;
      FrameLayout dialogPushNotiYesButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushNotiYesButton == null) {
        break missingId;
      }

      // Requires the tree's root to be a ConstraintLayout; another root type throws
      // ClassCastException here even though every child was found.
      return new DialogPushNotiBinding((ConstraintLayout) rootView, btnNextText,
          dialogPushNotiCloseButton, dialogPushNotiIcon, dialogPushNotiMessage, dialogPushNotiTitle,
          dialogPushNotiYesButton);
    }
    // Only reached by a break, with id left at the failed lookup; for example, a missing message
    // view makes the text name dialog_push_noti_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
