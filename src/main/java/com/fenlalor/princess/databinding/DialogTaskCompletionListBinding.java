/*
 * Binds the dialog_task_completion_list layout, exposing its ConstraintLayout root, a CardView and
 * a RecyclerView. inflate turns the layout resource into a view tree and hands it to bind, which
 * looks up both children by id and throws if either is missing.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class DialogTaskCompletionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardDialog;

  @NonNull
  public final RecyclerView recyclerCompletedTasks;

  /**
   * Only bind calls this, once both lookups have succeeded.
   */
  private DialogTaskCompletionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardDialog, @NonNull RecyclerView recyclerCompletedTasks) {
    this.rootView = rootView;
    this.cardDialog = cardDialog;
    this.recyclerCompletedTasks = recyclerCompletedTasks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskCompletionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskCompletionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only guides layout parameters; the explicit addView below attaches the root and
    // fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_task_completion_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskCompletionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardDialog;
      CardView cardDialog = ViewBindings.findChildViewById(rootView, id);
      if (cardDialog == null) {
        break missingId;
      }

      // Reached only when cardDialog exists; if this lookup then fails, id is left at
      // R.id.recyclerCompletedTasks and that name goes into the exception.
      id = R.id.recyclerCompletedTasks;
      RecyclerView recyclerCompletedTasks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCompletedTasks == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogTaskCompletionListBinding((ConstraintLayout) rootView, cardDialog,
          recyclerCompletedTasks);
    }
    // getResourceName converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
