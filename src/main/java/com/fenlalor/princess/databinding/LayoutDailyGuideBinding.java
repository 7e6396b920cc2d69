/*
 * Wraps the layout_daily_guide layout, which exposes no child views, so the holder carries only
 * its FrameLayout root. inflate creates the tree detached, optionally attaches it, and passes it
 * to bind, which checks for null and casts.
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

public final class LayoutDailyGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutDailyGuideBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDailyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDailyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_daily_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDailyGuideBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard; the cast below
    // throws ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDailyGuideBinding((FrameLayout) rootView);
  }
}
