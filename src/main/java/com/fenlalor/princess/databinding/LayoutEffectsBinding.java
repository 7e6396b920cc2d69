/*
 * Binds the layout_effects layout, whose LinearLayout root holds one RecyclerView. inflate builds
 * the tree without attaching it, then bind looks the RecyclerView up by id. bind either returns a
 * holder with both views or throws NullPointerException naming the missing id.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class LayoutEffectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView effectsRecyclerView;

  private LayoutEffectsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView effectsRecyclerView) {
    this.rootView = rootView;
    this.effectsRecyclerView = effectsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned for bind; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEffectsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.effectsRecyclerView;
      // As the only required child, this lookup alone decides whether bind succeeds; the view must
      // be a RecyclerView or the assignment's cast throws ClassCastException.
      RecyclerView effectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (effectsRecyclerView == null) {
        break missingId;
      }

      return new LayoutEffectsBinding((LinearLayout) rootView, effectsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
