/*
 * Binds a genre color item whose ConstraintLayout root is exposed both through getRoot and as
 * colorItemBound, with one ImageView child, colorGenreItem. inflate builds
 * R.layout.item_color_genre and passes it to bind. bind looks up color_genre_item and throws a
 * NullPointerException naming it if absent.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemColorGenreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorGenreItem;

  /**
   * Same object as rootView; it is taken from the root rather than looked up, so it has no
   * missing-view check.
   */
  @NonNull
  public final ConstraintLayout colorItemBound;

  private ItemColorGenreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView colorGenreItem, @NonNull ConstraintLayout colorItemBound) {
    this.rootView = rootView;
    this.colorGenreItem = colorGenreItem;
    this.colorItemBound = colorItemBound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives parent-derived layout params; attaching is
    // manual and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_color_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorGenreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Only color_genre_item can trigger the break, so the thrown message names that id whenever it
    // is built.
    missingId: {
      id = R.id.color_genre_item;
      ImageView colorGenreItem = ViewBindings.findChildViewById(rootView, id);
      if (colorGenreItem == null) {
        break missingId;
      }

      // Taking the root itself cannot return null, but the cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      ConstraintLayout colorItemBound = (ConstraintLayout) rootView;

      return new ItemColorGenreBinding((ConstraintLayout) rootView, colorGenreItem,
          colorItemBound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
