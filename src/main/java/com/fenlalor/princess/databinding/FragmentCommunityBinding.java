/*
 * Binds the fragment_community layout, whose RelativeLayout root holds ten required child views.
 * These include the app's own PromoOfferButton and OutlinedTextView types alongside a
 * SwipeRefreshLayout, RecyclerView, ProgressBar and retry Button. Either inflate overload ends in
 * bind. bind looks up each id in a fixed order and fails fast on the first one that is missing, so
 * callers may use every public field without null checks.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;
import com.fenlalor.princess.view.PromoOfferButton;

public final class FragmentCommunityBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; a RelativeLayout, as bind's cast requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's PromoOfferButton, so the view with id btn_sub must be that class or a
   * subclass.
   */
  @NonNull
  public final PromoOfferButton btnSub;

  @NonNull
  public final ImageView coinFrame;

  /**
   * coinText and txtTitle share the OutlinedTextView type but are found by separate ids.
   */
  @NonNull
  public final OutlinedTextView coinText;

  @NonNull
  public final RecyclerView communityRecyclerView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ConstraintLayout layoutCoin;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final OutlinedTextView txtTitle;

  /**
   * Reached only from bind, after all ten lookups have succeeded.
   */
  private FragmentCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull PromoOfferButton btnSub, @NonNull ImageView coinFrame,
      @NonNull OutlinedTextView coinText, @NonNull RecyclerView communityRecyclerView,
      @NonNull LinearLayout headerLayout, @NonNull ConstraintLayout layoutCoin,
      @NonNull ProgressBar loadingProgressBar, @NonNull Button retryButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull OutlinedTextView txtTitle) {
    this.rootView = rootView;
    this.btnSub = btnSub;
    this.coinFrame = coinFrame;
    this.coinText = coinText;
    this.communityRecyclerView = communityRecyclerView;
    this.headerLayout = headerLayout;
    this.layoutCoin = layoutCoin;
    this.loadingProgressBar = loadingProgressBar;
    this.retryButton = retryButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own top view even when a parent is given;
    // any attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    // Needs a non-null parent when true; a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Lookups run in the order listed. id always holds the id being searched, so a break carries
    // the missing view's id out of the block. For example, if only retryButton is absent, the
    // eight earlier lookups succeed, id becomes R.id.retryButton, and the break skips
    // swipeRefreshLayout and txtTitle.
    missingId: {
      id = R.id.btn_sub;
      // findChildViewById is generic, so a view with this id but a different class throws
      // ClassCastException here, not NullPointerException.
      PromoOfferButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.coinFrame;
      ImageView coinFrame = ViewBindings.findChildViewById(rootView, id);
      if (coinFrame == null) {
        break missingId;
      }

      id = R.id.coinText;
      OutlinedTextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.communityRecyclerView;
      RecyclerView communityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (communityRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layout_coin;
      ConstraintLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoin == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      OutlinedTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentCommunityBinding((RelativeLayout) rootView, btnSub, coinFrame, coinText,
          communityRecyclerView, headerLayout, layoutCoin, loadingProgressBar, retryButton,
          swipeRefreshLayout, txtTitle);
    }
    // Runs only after a break; id then names the absent view, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
