/*
 * Wraps the picture list screen's layout and holds typed references to its empty-state text, the
 * empty-state container, a list container and the RecyclerView, so callers avoid repeated id
 * lookups. Either inflate overload builds the tree from R.layout.fragment_picture_list and hands
 * it to bind. Callers may also call bind directly on a tree inflated elsewhere. bind resolves each
 * child by id and stops at the first one it cannot find, throwing with that id's resource name.
 * getRoot returns the ConstraintLayout the tree was bound from.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class FragmentPictureListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutListArt;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPictureListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutListArt, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.layoutEmpty = layoutEmpty;
    this.layoutListArt = layoutListArt;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent, and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build the root's layout
    // params for that parent while leaving the attach to the next lines; when attachToParent is
    // true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_picture_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so a break leaves id at the first view not found; if
    // empty_text and layout_empty resolve but layout_list_art does not, the message names
    // layout_list_art and recycler_view is never searched.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_list_art;
      LinearLayout layoutListArt = ViewBindings.findChildViewById(rootView, id);
      if (layoutListArt == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The bound root must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new FragmentPictureListBinding((ConstraintLayout) rootView, emptyText, layoutEmpty,
          layoutListArt, recyclerView);
    }
    // Only a break reaches this line, and getResourceName turns the integer id into its full
    // resource name so the crash message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
