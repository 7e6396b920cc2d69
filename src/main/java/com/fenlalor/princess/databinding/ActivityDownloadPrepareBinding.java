/*
 * Holds the five views of activity_download_prepare that have ids, so screens can reach them
 * without findViewById. The abstract class only stores the views, and its constructor is called by
 * the generated subclass. The static inflate and bind methods go through the data binding mapper,
 * which builds that subclass after checking the root's tag.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

/**
 * Views of activity_download_prepare: the picture preview, the progress bar and the status text.
 */
public abstract class ActivityDownloadPrepareBinding extends ViewDataBinding {
  @NonNull
  public final CardView previewCardView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressIndicator;

  @NonNull
  public final TextView statusText;

  /**
   * The view parameters come in field-name order, so progressBar is passed before
   * progressIndicator whatever their order in the layout.
   */
  protected ActivityDownloadPrepareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView previewCardView, ImageView previewImage, ProgressBar progressBar, View progressIndicator, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewCardView = previewCardView;
    this.previewImage = previewImage;
    this.progressBar = progressBar;
    this.progressIndicator = progressIndicator;
    this.statusText = statusText;
  }

  @NonNull
  public static ActivityDownloadPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityDownloadPrepareBinding>inflateInternal(inflater, R.layout.activity_download_prepare, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and does not attach, so the returned root stands alone for the caller to place.
   */
  @NonNull
  public static ActivityDownloadPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a view already inflated from this layout. The cast holds because the mapper returns the
   * download-prepare binding for this layout id, and it throws if the view's tag is not
   * "layout/activity_download_prepare_0".
   */
  public static ActivityDownloadPrepareBinding bind(@NonNull View view) {
    return (ActivityDownloadPrepareBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_download_prepare);
  }
}
