/*
 * Concrete model that Epoxy instantiates. It stores the values the base bind reads, adds optional
 * lifecycle listeners, and implements the builder interface so every setter returns this. Each
 * setter calls onMutation before writing, which lets Epoxy's validation catch changes made after
 * the model was added to a controller. handlePreBind and handlePostBind check the state against
 * what was recorded at add time. equals and hashCode decide whether Epoxy rebinds a row after a
 * rebuild: data fields are compared by value, and listeners only by whether they are set.
 */
package com.fenlalor.princess.ui.component.main.epoxy;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.fenlalor.princess.room.entity.SharedPictureEntity;

public class TopLikeEpoxyModel_ extends TopLikeEpoxyModel implements GeneratedModel<TopLikeEpoxyModel.Holder>, TopLikeEpoxyModelBuilder {
  /**
   * Optional callback invoked from handlePostBind, after bind has filled the views.
   */
  private OnModelBoundListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo puts the model into the controller, and addWithDebugValidation lets Epoxy record
    // its state so later changes can be detected.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TopLikeEpoxyModel.Holder object, final int position) {
    // Runs before bind. If a setter changed the model after addTo, the recorded state no longer
    // matches, and validation reports it with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TopLikeEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check, so a listener that mutates the model is caught as a
      // change during bind.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TopLikeEpoxyModel_ onBind(
      OnModelBoundListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TopLikeEpoxyModel.Holder object) {
    // The base unbind runs first, so the listener sees the holder as it stands after unbinding.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public TopLikeEpoxyModel_ onUnbind(
      OnModelUnboundListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final TopLikeEpoxyModel.Holder object) {
    // The listener is notified before the base class handles the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TopLikeEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final TopLikeEpoxyModel.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TopLikeEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ topPicture(SharedPictureEntity topPicture) {
    onMutation();
    this.topPicture = topPicture;
    return this;
  }

  /**
   * Plain getters return stored values without calling onMutation, so reading stays allowed after
   * the model is added.
   */
  public SharedPictureEntity topPicture() {
    return topPicture;
  }

  @Override
  public TopLikeEpoxyModel_ displayName(String displayName) {
    onMutation();
    this.displayName = displayName;
    return this;
  }

  public String displayName() {
    return displayName;
  }

  @Override
  public TopLikeEpoxyModel_ likesCount(int likesCount) {
    onMutation();
    this.likesCount = likesCount;
    return this;
  }

  public int likesCount() {
    return likesCount;
  }

  @Override
  public TopLikeEpoxyModel_ isLiked(boolean isLiked) {
    onMutation();
    this.isLiked = isLiked;
    return this;
  }

  public boolean isLiked() {
    return isLiked;
  }

  @Override
  public TopLikeEpoxyModel_ imageClickListener(
      OnModelClickListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> imageClickListener) {
    onMutation();
    // A null model-aware listener clears the field instead of being wrapped. Otherwise the wrapper
    // adapts it to a View.OnClickListener that bind can install directly.
    if (imageClickListener == null) {
      this.imageClickListener = null;
    } else {
      this.imageClickListener = new WrappedEpoxyModelClickListener<>(imageClickListener);
    }
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ imageClickListener(View.OnClickListener imageClickListener) {
    onMutation();
    // Both overloads write the same field, so the later call replaces whatever the other one set.
    this.imageClickListener = imageClickListener;
    return this;
  }

  public View.OnClickListener imageClickListener() {
    return imageClickListener;
  }

  @Override
  public TopLikeEpoxyModel_ likeClickListener(
      OnModelClickListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> likeClickListener) {
    onMutation();
    if (likeClickListener == null) {
      this.likeClickListener = null;
    } else {
      this.likeClickListener = new WrappedEpoxyModelClickListener<>(likeClickListener);
    }
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ likeClickListener(View.OnClickListener likeClickListener) {
    onMutation();
    this.likeClickListener = likeClickListener;
    return this;
  }

  public View.OnClickListener likeClickListener() {
    return likeClickListener;
  }

  @Override
  public TopLikeEpoxyModel_ id(long id) {
    // Each id overload delegates to the base class and only narrows the return type, so chains
    // keep the builder's setters available.
    super.id(id);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ layout(int layoutRes) {
    // Overrides getDefaultLayout's choice for this instance only.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TopLikeEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected TopLikeEpoxyModel.Holder createNewHolder(ViewParent parent) {
    // Returns an empty holder. Its views are filled in later by bindView.
    return new TopLikeEpoxyModel.Holder();
  }

  @Override
  public TopLikeEpoxyModel_ reset() {
    // Clears listeners and data back to Java defaults before the base reset, so a reused instance
    // carries nothing from its earlier configuration.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.topPicture = null;
    this.displayName = null;
    this.likesCount = 0;
    this.isLiked = false;
    this.imageClickListener = null;
    this.likeClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TopLikeEpoxyModel_)) return false;
    // The base class compares its own state first, such as the id and layout.
    if (!super.equals(o)) return false;
    TopLikeEpoxyModel_ that = (TopLikeEpoxyModel_) o;
    // Listeners compare only by presence. Swapping one non-null listener for another leaves the
    // models equal, so Epoxy does not rebind for that change alone, and the view keeps the
    // listener installed by its last bind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Picture equality follows SharedPictureEntity.equals, and null matches only null.
    if (topPicture != null ? !topPicture.equals(that.topPicture) : that.topPicture != null) {
      return false;
    }
    if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null) {
      return false;
    }
    // A change in count or liked state alone is enough to make the models differ and trigger a
    // rebind.
    if (likesCount != that.likesCount) {
      return false;
    }
    if (isLiked != that.isLiked) {
      return false;
    }
    if ((imageClickListener == null) != (that.imageClickListener == null)) {
      return false;
    }
    if ((likeClickListener == null) != (that.likeClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals term by term, using 1 or 0 for listener presence, so equal models hash alike.
    // For example, if only likesCount differs by 1, the results differ by 31 × 31 × 31 = 29791,
    // because three more terms each multiply by 31 afterwards.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (topPicture != null ? topPicture.hashCode() : 0);
    result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
    result = 31 * result + likesCount;
    result = 31 * result + (isLiked ? 1 : 0);
    result = 31 * result + (imageClickListener != null ? 1 : 0);
    result = 31 * result + (likeClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners print through their own toString, and the base model's description follows the
    // closing brace.
    return "TopLikeEpoxyModel_{"
        + "topPicture=" + topPicture
        + ", displayName=" + displayName
        + ", likesCount=" + likesCount
        + ", isLiked=" + isLiked
        + ", imageClickListener=" + imageClickListener
        + ", likeClickListener=" + likeClickListener
        + "}"
        + super.toString();
  }
}
