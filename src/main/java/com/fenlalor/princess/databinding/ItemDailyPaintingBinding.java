package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

/**
 * Gives typed access to the item_daily_painting layout, whose CardView root holds a day number, a
 * gray overlay, a painting image and a badge. inflate builds the view tree and delegates to bind.
 * bind looks up each child in order and throws on the first one missing, so a returned binding has
 * all four fields set.
 */
public final class ItemDailyPaintingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dayNumberTextView;

  /**
   * Typed as plain View, so any widget with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View grayOverlay;

  @NonNull
  public final ImageView paintingImageView;

  @NonNull
  public final TextView todayBadge;

  private ItemDailyPaintingBinding(@NonNull CardView rootView,
      @NonNull TextView dayNumberTextView, @NonNull View grayOverlay,
      @NonNull ImageView paintingImageView, @NonNull TextView todayBadge) {
    this.rootView = rootView;
    this.dayNumberTextView = dayNumberTextView;
    this.grayOverlay = grayOverlay;
    this.paintingImageView = paintingImageView;
    this.todayBadge = todayBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyPaintingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is left unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; because attachToRoot is false, the card root
    // rather than the parent is returned and bound.
    View root = inflater.inflate(R.layout.item_daily_painting, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyPaintingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.dayNumberTextView;
      // findChildViewById looks only below the root, so this text view must be a descendant of the
      // card.
      TextView dayNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayNumberTextView == null) {
        break missingId;
      }

      id = R.id.grayOverlay;
      View grayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (grayOverlay == null) {
        break missingId;
      }

      id = R.id.paintingImageView;
      ImageView paintingImageView = ViewBindings.findChildViewById(rootView, id);
      if (paintingImageView == null) {
        break missingId;
      }

      id = R.id.todayBadge;
      TextView todayBadge = ViewBindings.findChildViewById(rootView, id);
      if (todayBadge == null) {
        break missingId;
      }

      // The root is cast to CardView only after all lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ItemDailyPaintingBinding((CardView) rootView, dayNumberTextView, grayOverlay,
          paintingImageView, todayBadge);
    }
    // With the lookup order above, a layout lacking both grayOverlay and todayBadge reports
    // grayOverlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
