/*
 * Binds the item_daily_task layout to typed fields, so callers reach its eleven named child views
 * without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each child by ID in a fixed order and then builds the immutable binding
 * through the private constructor. The root must be a CardView, which getRoot returns. Any missing
 * child aborts with an exception naming its ID, so a binding object exists only when every field
 * is non-null.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;

public final class ItemDailyTaskBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts it to
   * CardView, so a root of another type fails with ClassCastException after all lookups succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout cardIcon;

  @NonNull
  public final FrameLayout completionContainer;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final FrameLayout imgCompleted;

  @NonNull
  public final ImageView imgTaskIcon;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ProgressBar progressTask;

  @NonNull
  public final ConstraintLayout rewardContainer;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final OutlinedTextView tvRewardAmount;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * Private, so a binding can only come from bind, which finds every argument before this runs.
   */
  private ItemDailyTaskBinding(@NonNull CardView rootView, @NonNull FrameLayout cardIcon,
      @NonNull FrameLayout completionContainer, @NonNull ImageView imageView5,
      @NonNull FrameLayout imgCompleted, @NonNull ImageView imgTaskIcon,
      @NonNull FrameLayout progressContainer, @NonNull ProgressBar progressTask,
      @NonNull ConstraintLayout rewardContainer, @NonNull TextView tvProgress,
      @NonNull OutlinedTextView tvRewardAmount, @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.completionContainer = completionContainer;
    this.imageView5 = imageView5;
    this.imgCompleted = imgCompleted;
    this.imgTaskIcon = imgTaskIcon;
    this.progressContainer = progressContainer;
    this.progressTask = progressTask;
    this.rewardContainer = rewardContainer;
    this.tvProgress = tvProgress;
    this.tvRewardAmount = tvRewardAmount;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so the parent only supplies layout parameters. Attaching, when
    // asked, is done separately by addView, so the same root is returned either way.
    View root = inflater.inflate(R.layout.item_daily_task, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception code. At that point id holds the ID of the lookup that just failed.
    missingId: {
      id = R.id.cardIcon;
      // findChildViewById searches the root's descendants but skips the root itself, so none of
      // these IDs can match the root.
      FrameLayout cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.completionContainer;
      FrameLayout completionContainer = ViewBindings.findChildViewById(rootView, id);
      if (completionContainer == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imgCompleted;
      FrameLayout imgCompleted = ViewBindings.findChildViewById(rootView, id);
      if (imgCompleted == null) {
        break missingId;
      }

      id = R.id.imgTaskIcon;
      ImageView imgTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskIcon == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressTask;
      ProgressBar progressTask = ViewBindings.findChildViewById(rootView, id);
      if (progressTask == null) {
        break missingId;
      }

      id = R.id.rewardContainer;
      ConstraintLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRewardAmount;
      OutlinedTextView tvRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ItemDailyTaskBinding((CardView) rootView, cardIcon, completionContainer,
          imageView5, imgCompleted, imgTaskIcon, progressContainer, progressTask, rewardContainer,
          tvProgress, tvRewardAmount, tvTaskTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing tvProgress is reported as
    // package:id/tvProgress. Lookups stop at the first absent ID, so only that one is named even
    // if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
