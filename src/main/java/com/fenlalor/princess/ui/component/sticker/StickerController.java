/*
 * Wraps one sticker image in a layout with an outlined card, a remove button and a scale handle,
 * and lets the user drag, rotate and resize it. A touch on the image moves the whole layout. A
 * touch on the scale handle rotates and resizes the layout about its center. Both paths save the
 * final position, scale or rotation to a StickerModel only when the finger lifts. The remove
 * button detaches the view from its parent and reports its ids through OnRemoveSticker. initTrans
 * puts a saved model onto the view and then uses that model, so later gestures write into it.
 */
package com.fenlalor.princess.ui.component.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

@SuppressLint("ClickableViewAccessibility")
public class StickerController extends ConstraintLayout {
    private ImageView sticker, removeButton, scaleButton;
    private int image, ids;
    private MaterialCardView cardView;
    private ViewGroup parentLayout;
    /**
     * Offset between the layout's position and the raw touch point, captured on ACTION_DOWN on the
     * image so that dragging keeps the grab point under the finger.
     */
    private float mDragOffsetX, mDragOffsetY;
    /**
     * Screen position of the sticker's center, plus the starting rotation, scale, distance and
     * angle of the touch from that center; all are captured on ACTION_DOWN on the scale handle and
     * read on every ACTION_MOVE.
     */
    private float mGesturePivotScreenX, mGesturePivotScreenY;
    private float mInitialStickerRotation, mInitialStickerScale;
    private float mInitialDistFromPivotToTouch, mInitialAngleFromPivotToTouch;
    /**
     * Starts as a fresh model so that constructors without one still have a place to record
     * gestures; the five-argument constructor replaces it with the caller's instance.
     */
    private StickerModel stickerModel = new StickerModel();
    private OnRemoveSticker onRemoveSticker;

    public StickerController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StickerController(@NonNull Context context, int image, int ids, OnRemoveSticker onRemoveSticker) {
        super(context);
        this.image = image;
        this.ids = ids;
        this.onRemoveSticker = onRemoveSticker;
        init(context);
    }

    public StickerController(@NonNull Context context, int image, int ids, StickerModel stickerModel, OnRemoveSticker onRemoveSticker) {
        super(context);
        this.image = image;
        this.ids = ids;
        this.stickerModel = stickerModel;
        this.onRemoveSticker = onRemoveSticker;
        init(context);
    }

    public StickerController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the child layout into this view, wires all the listeners and normalizes the model;
     * every constructor calls it last, after image and the model are assigned, and constructors
     * that take no image leave image at 0 here.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_sticker_controller, this, true);
        sticker = findViewById(R.id.sticker);
        removeButton = findViewById(R.id.remove_button);
        scaleButton = findViewById(R.id.scale_button);
        cardView = findViewById(R.id.material_card);

        parentLayout = this;

        // Waits for the first layout with a non-zero size, then centers the pivot once and
        // unregisters, so rotation and scale turn about the middle; e.g. a 200x120 view gets pivot
        // (100, 60).
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (parentLayout.getWidth() > 0 && parentLayout.getHeight() > 0) {
                    parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    parentLayout.setPivotX(parentLayout.getWidth() / 2f);
                    parentLayout.setPivotY(parentLayout.getHeight() / 2f);
                }
            }
        });

        sticker.setImageResource(image);
        sticker.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: layout x is 200 and the raw touch x is 350, giving an offset of
                        // -150; moving the finger to 400 then places x at 250, so the sticker does
                        // not jump to the finger.
                        mDragOffsetX = parentLayout.getX() - event.getRawX();
                        mDragOffsetY = parentLayout.getY() - event.getRawY();
                        // Raises the sticker above its siblings in the parent's drawing order
                        // before showing its edit controls.
                        parentLayout.bringToFront();
                        showEdit();
                        if (getContext() instanceof StickerActivity) {

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A zero-duration animation applies the new x and y at once on each move
                        // event.
                        parentLayout.animate()
                                .x(event.getRawX() + mDragOffsetX)
                                .y(event.getRawY() + mDragOffsetY).setDuration(0)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The position reaches the model only on lift, not during the drag.
                        stickerModel.setX(parentLayout.getX());
                        stickerModel.setY(parentLayout.getY());
                        break;
                    default:
                        // Other actions are not consumed by this listener.
                        return false;
                }
                return true;
            }
        });

        scaleButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Fallback for when the layout listener has not yet centered the pivot: if the
                // pivot reads as the origin and the view has a width, it is centered here before
                // any of the math below uses it.
                if (parentLayout.getPivotX() == 0 && parentLayout.getPivotY() == 0 && parentLayout.getWidth() > 0) {
                    parentLayout.setPivotX(parentLayout.getWidth() / 2f);
                    parentLayout.setPivotY(parentLayout.getHeight() / 2f);
                }

                float X = parentLayout.getX();
                float pX = parentLayout.getPivotX();
                float Y = parentLayout.getY();
                float pY = parentLayout.getPivotY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without a parent the gesture state is not captured, and later move
                        // events reuse whatever values remain from the previous gesture.
                        View parentView = (View) parentLayout.getParent();
                        if (parentView != null) {
                            int[] parentLoc = new int[2];
                            parentView.getLocationOnScreen(parentLoc);

                            float[] stickerCenterInParentCoords = new float[] { parentLayout.getPivotX(), parentLayout.getPivotY() };
                            // The view matrix applies the current translation, rotation and scale,
                            // which turns the pivot into a point relative to the view's left and
                            // top.
                            parentLayout.getMatrix().mapPoints(stickerCenterInParentCoords);

                            // Adding the parent's screen location and the view's left and top
                            // gives the center in raw screen coordinates, the same space as
                            // getRawX; e.g. parent at (0, 100), left 50, top 80 and mapped pivot
                            // (100, 60) give (150, 240).
                            mGesturePivotScreenX = parentLoc[0] + parentLayout.getLeft() + stickerCenterInParentCoords[0];
                            mGesturePivotScreenY = parentLoc[1] + parentLayout.getTop() + stickerCenterInParentCoords[1];

                            mInitialStickerRotation = parentLayout.getRotation();
                            mInitialStickerScale = parentLayout.getScaleX();

                            // Distance and angle in degrees from the center to the touch; a touch
                            // at (250, 240) with the center at (150, 240) gives distance 100 and
                            // angle 0.
                            float deltaX = event.getRawX() - mGesturePivotScreenX;
                            float deltaY = event.getRawY() - mGesturePivotScreenY;
                            mInitialDistFromPivotToTouch = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                            mInitialAngleFromPivotToTouch = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));

                            parentLayout.bringToFront();
                            showEdit();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentTouchX = event.getRawX();
                        float currentTouchY = event.getRawY();

                        float currentDeltaX = currentTouchX - mGesturePivotScreenX;
                        float currentDeltaY = currentTouchY - mGesturePivotScreenY;

                        float currentDistFromPivotToTouch = (float) Math.sqrt(currentDeltaX * currentDeltaX + currentDeltaY * currentDeltaY);
                        float currentAngleFromPivotToTouch = (float) Math.toDegrees(Math.atan2(currentDeltaY, currentDeltaX));

                        // Skips scaling when the handle started within one pixel of the center,
                        // where the ratio would be unstable or divide by zero; rotation still
                        // applies.
                        if (mInitialDistFromPivotToTouch > 1) {
                            // Example: the distance grows from 100 to 150 with a starting scale of
                            // 2, so newScale is 3; growing from 100 to 300 would give 6, which is
                            // clamped to 5.
                            float scaleFactor = currentDistFromPivotToTouch / mInitialDistFromPivotToTouch;
                            float newScale = mInitialStickerScale * scaleFactor;

                            float minScale = 0.2f;
                            float maxScale = 5.0F;
                            newScale = Math.min(newScale, maxScale);
                            newScale = Math.max(newScale, minScale);

                            parentLayout.setScaleX(newScale);
                            parentLayout.setScaleY(newScale);

                            // Counter-scaling the two buttons keeps them the same size on screen;
                            // at scale 2 they get 0.5.
                            float visualScaleCompensation = 1f / newScale;
                            removeButton.setScaleX(visualScaleCompensation);
                            removeButton.setScaleY(visualScaleCompensation);
                            scaleButton.setScaleX(visualScaleCompensation);
                            scaleButton.setScaleY(visualScaleCompensation);
                        }


                        // atan2 returns -180 to 180 degrees, so crossing the negative x axis can
                        // jump the difference by 360, which gives the same visible orientation.
                        float angleChange = currentAngleFromPivotToTouch - mInitialAngleFromPivotToTouch;
                        float newRotation = mInitialStickerRotation + angleChange;

                        parentLayout.setRotation(newRotation);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Scale and rotation reach the model only on lift.
                        stickerModel.setScale(parentLayout.getScaleX());
                        stickerModel.setRotate(parentLayout.getRotation());
                        break;
                }
                return true;
            }
        });

        // Detaches the view first, then reports ids so that the owner can drop its record of this
        // sticker.
        removeButton.setOnClickListener(view -> {
            removeFromParent();
            if (onRemoveSticker != null)
                onRemoveSticker.onRemove(ids);
        });

        // A model with no stored scale is set to 1 so that initTrans with this model does not
        // apply a zero scale; the image resource is recorded in every case.
        if (stickerModel.getScale() == 0)
            stickerModel.setScale(1.0f);
        stickerModel.setImage(image);
    }

    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Shows the colored outline and both handles; hideEdit reverses this with a transparent stroke
     * and INVISIBLE handles, which keep their layout space.
     */
    public void showEdit() {
        cardView.setStrokeColor(getResources().getColor(R.color.pal_0_0));
        removeButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
    }

    public void hideEdit() {
        cardView.setStrokeColor(getResources().getColor(android.R.color.transparent));
        removeButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
    }

    public void initTrans(StickerModel stickerModel) {
        // The position is restored only when either coordinate is non-zero, so a model at exactly
        // (0, 0) leaves the view where layout put it.
        if (stickerModel.getX() != 0 || stickerModel.getY() != 0) {
            parentLayout.setX(stickerModel.getX());
            parentLayout.setY(stickerModel.getY());
        }
        parentLayout.setRotation(stickerModel.getRotate());
        parentLayout.setScaleX(stickerModel.getScale());
        parentLayout.setScaleY(stickerModel.getScale());
        // Guards the reciprocal, since a zero scale would give the buttons an infinite scale.
        if (stickerModel.getScale() != 0) {
            float visualScaleCompensation = 1f / stickerModel.getScale();
            removeButton.setScaleX(visualScaleCompensation);
            removeButton.setScaleY(visualScaleCompensation);
            scaleButton.setScaleX(visualScaleCompensation);
            scaleButton.setScaleY(visualScaleCompensation);
        }
        // The view uses the passed model from now on, so later gestures write into the caller's
        // object.
        this.stickerModel = stickerModel;
    }

    public ImageView getSticker() {
        return sticker;
    }

    public ImageView getRemoveButton() {
        return removeButton;
    }

    public ImageView getScaleButton() {
        return scaleButton;
    }

    public MaterialCardView getCardView() {
        return cardView;
    }

    public int getIds() {
        return ids;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }

    public StickerModel getStickerModel() {
        return stickerModel;
    }

    public void setStickerModel(StickerModel stickerModel) {
        this.stickerModel = stickerModel;
    }

    /**
     * Receives the ids given at construction when the remove button is tapped.
     */
    interface OnRemoveSticker {
        void onRemove(int id);
    }
}
