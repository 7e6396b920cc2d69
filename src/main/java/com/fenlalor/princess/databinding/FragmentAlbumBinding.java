/*
 * Keeps typed references to the views of the fragment_album layout so callers skip repeated id
 * lookups. inflate builds the layout and passes its top view to bind; bind can also be called on a
 * view that is already inflated. bind resolves six child views by id and throws
 * NullPointerException naming the first one absent, so a constructed instance never holds a null
 * field.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class FragmentAlbumBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnGettingStart;

  @NonNull
  public final TextView btnNextText;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final RecyclerView itemRecyclerView2;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutListArt;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument.
   */
  private FragmentAlbumBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnGettingStart,
      @NonNull TextView btnNextText, @NonNull RecyclerView itemRecyclerView,
      @NonNull RecyclerView itemRecyclerView2, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutListArt) {
    this.rootView = rootView;
    this.btnGettingStart = btnGettingStart;
    this.btnNextText = btnNextText;
    this.itemRecyclerView = itemRecyclerView;
    this.itemRecyclerView2 = itemRecyclerView2;
    this.layoutEmpty = layoutEmpty;
    this.layoutListArt = layoutListArt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams suited to parent while still
    // returning the layout's own top view; passing true would return parent, which bind could not
    // cast.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Each step writes its id before searching, so a break leaves id naming the view not found.
    // For example, if layoutEmpty is absent, id holds R.id.layoutEmpty and layoutListArt is never
    // searched.
    missingId: {
      id = R.id.btnGettingStart;
      FrameLayout btnGettingStart = ViewBindings.findChildViewById(rootView, id);
      if (btnGettingStart == null) {
        break missingId;
      }

      id = R.id.btn_next_text;
      TextView btnNextText = ViewBindings.findChildViewById(rootView, id);
      if (btnNextText == null) {
        break missingId;
      }

      id = R.id.itemRecyclerView;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.itemRecyclerView2;
      RecyclerView itemRecyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView2 == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutListArt;
      LinearLayout layoutListArt = ViewBindings.findChildViewById(rootView, id);
      if (layoutListArt == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a LinearLayout.
      return new FragmentAlbumBinding((LinearLayout) rootView, btnGettingStart, btnNextText,
          itemRecyclerView, itemRecyclerView2, layoutEmpty, layoutListArt);
    }
    // getResourceName returns the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
