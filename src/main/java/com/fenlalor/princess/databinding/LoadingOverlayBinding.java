/*
 * Binds the loading overlay layout, whose root FrameLayout is itself the only view the binding
 * exposes. Both inflate overloads inflate the layout and pass the result to bind, which does no
 * child lookups and so cannot report a missing id.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlalor.princess.R;

public final class LoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingOverlay;

  private LoadingOverlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadingOverlay) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, because casting null does not
    // throw, and would produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadingOverlay and the root are the same object. A root of any other type throws
    // ClassCastException here.
    FrameLayout loadingOverlay = (FrameLayout) rootView;

    return new LoadingOverlayBinding((FrameLayout) rootView, loadingOverlay);
  }
}
