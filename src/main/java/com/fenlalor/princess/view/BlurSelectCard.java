/*
 * A selectable card view that inflates an internal layout holding a blur view, a material card, a
 * radio image, title, subtitle and price texts, and an optional badge, then toggles its own
 * selection on click. init reads the XML attributes, applies the badge through setBadgeTitle and
 * paints the stroke and radio state with updateUIForSelectionState. Later clicks go through
 * setSelectedState, which repaints and notifies the OnChooseListener only on a real change.
 * setBadgeTitle registers a one-shot global layout listener that sets the card's top margin to
 * half the measured badge height. The host calls setupBlur, and detaching removes any pending
 * listener.
 */
package com.fenlalor.princess.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.ViewBlurSelectCardInternalBinding;
import com.fenlalor.princess.utils.Utils;

import eightbitlab.com.blurview.BlurView;

public class BlurSelectCard extends RelativeLayout {

    private static final String TAG = "BlurSelectCard";

    /**
     * Called from setSelectedState only when the state actually changes, including changes caused
     * by clicks, with the new state.
     */
    public interface OnChooseListener {
        void onChoose(BlurSelectCard sender, boolean selected);
    }

    private OnChooseListener onChooseListener;
    /**
     * Starts false; init may set it from the cardSelected attribute directly, which repaints the
     * card but never notifies the listener.
     */
    private boolean mIsSelected = false;

    private ViewBlurSelectCardInternalBinding binding;

    /**
     * The pending one-shot layout listener; at most one is held, because setBadgeTitle removes the
     * old one before it adds a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Badge title whose margin has already been applied; it lets a repeated title skip the
     * requestLayout call and is reset to null whenever the badge is hidden.
     */
    private String currentProcessedBadgeTitle = null;

    // Properties for selected/unselected state
    private int selectedStrokeColor;
    private int unselectedStrokeColor;
    private int selectedStrokeWidthPx;
    private int unselectedStrokeWidthPx;


    public BlurSelectCard(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BlurSelectCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BlurSelectCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewBlurSelectCardInternalBinding.inflate(inflater, this, true);

        // Make the root view clickable and focusable so it can toggle selection
        setClickable(true);
        setFocusable(true);

        // Initialize colors and widths
        selectedStrokeColor = ContextCompat.getColor(context, R.color.theme_color);
        unselectedStrokeColor = Color.TRANSPARENT; // No border by default
        // 2dp is converted with the display density and truncated by the cast, e.g. density 2.75
        // gives 5.5 and then 5 px.
        selectedStrokeWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()); // 2dp for stroke
        unselectedStrokeWidthPx = 0; // No stroke width by default

        // Check if the context theme defines a ?android:attr/selectableItemBackground
        TypedValue outValue = new TypedValue();
        Drawable foreground = null;
        try {
            // resolveRefs is true so that resourceId names the drawable itself; if the attribute
            // is missing, no foreground is set, and any exception is only logged so construction
            // continues.
            boolean resolved = context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            if (resolved && outValue.resourceId != 0) {
                foreground = ContextCompat.getDrawable(context, outValue.resourceId);
            }
            if (foreground != null) {
                // mutate gives this card its own drawable state, so its pressed and ripple changes
                // are not shared with other views using the same drawable.
                setForeground(foreground.mutate());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting foreground on BlurSelectCard root: " + e.getMessage(), e);
        }


        @Nullable String initialBadgeTitle = null;

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BlurSelectCard, 0, 0);
            try {
                String mainTitle = a.getString(R.styleable.BlurSelectCard_mainTitle);
                if (mainTitle != null) setMainTitle(mainTitle);

                String subTitle = a.getString(R.styleable.BlurSelectCard_sub_title);
                // Called even for null so that a missing attribute hides the subtitle view.
                setSubTitle(subTitle); // Handles null and empty

                String priceText = a.getString(R.styleable.BlurSelectCard_priceText);
                if (priceText != null) setPriceText(priceText);

                mIsSelected = a.getBoolean(R.styleable.BlurSelectCard_cardSelected, false);

                if (a.hasValue(R.styleable.BlurSelectCard_blurOverlayColor)) {
                    int overlayColor = a.getColor(R.styleable.BlurSelectCard_blurOverlayColor, 0);
                    // This colour lasts only until setupBlur runs, which sets its own overlay
                    // colour.
                    if (binding.internalBlurView != null) {
                        binding.internalBlurView.setOverlayColor(overlayColor);
                    }
                }
                if (a.hasValue(R.styleable.BlurSelectCard_badge_title)) {
                    initialBadgeTitle = a.getString(R.styleable.BlurSelectCard_badge_title);
                }
            } finally {
                a.recycle();
            }
        }

        // Runs even without attributes, so a card built in code starts with the badge hidden and a
        // zero top margin.
        setBadgeTitle(initialBadgeTitle); // Handles null internally
        updateUIForSelectionState(); // Initial UI update based on mIsSelected

        // Set the click listener for the root view to toggle selection
        super.setOnClickListener(v -> {
            setSelectedState(!mIsSelected);
        });
    }

    /**
     * Sets the selection state of the card and updates the UI.
     * @param selected true to mark as selected, false to unselect.
     */
    public void setSelectedState(boolean selected) {
        // Setting the same state twice returns here, so setSelectedState(true) followed by
        // setSelectedState(true) notifies the listener once.
        if (mIsSelected == selected) {
            return; // No change, do nothing
        }
        mIsSelected = selected;
        updateUIForSelectionState();

        // Notify listener
        if (onChooseListener != null) {
            // The listener runs after the repaint, so it already sees the new stroke and radio
            // state.
            onChooseListener.onChoose(this, mIsSelected);
        }
    }

    private void updateUIForSelectionState() {
        if (binding == null) return;

        if (binding.radioImageView != null) {
            binding.radioImageView.setSelected(mIsSelected);
        }

        if (binding.internalCardView != null) {
            // A selected card gets the theme colour and a stroke of about 2dp; an unselected card
            // gets a transparent, zero-width stroke, so no border shows.
            if (mIsSelected) {
                binding.internalCardView.setStrokeColor(selectedStrokeColor);
                binding.internalCardView.setStrokeWidth(selectedStrokeWidthPx);
            } else {
                binding.internalCardView.setStrokeColor(unselectedStrokeColor);
                binding.internalCardView.setStrokeWidth(unselectedStrokeWidthPx);
            }
        }
    }

    /**
     * Sets the title for the badge. If title is null or empty, the badge is hidden.
     * Manages dynamic margin for the card based on badge visibility and height.
     *
     * @param newBadgeTitle The title for the badge.
     */
    public void setBadgeTitle(@Nullable final String newBadgeTitle) {
        if (this.binding == null) {
            Log.e(TAG, "setBadgeTitle called before binding is initialized.");
            return;
        }

        // An empty string is treated like null, so both hide the badge; any old listener is
        // removed next, before the visibility changes.
        final String effectiveBadgeTitle = TextUtils.isEmpty(newBadgeTitle) ? null : newBadgeTitle;

        // Remove any existing listener first
        removeGlobalLayoutListener();

        if (effectiveBadgeTitle != null) {
            binding.badgeTitle.setText(effectiveBadgeTitle);
            binding.badgeContainer.setVisibility(VISIBLE);
        } else {
            binding.badgeContainer.setVisibility(GONE);
            binding.badgeTitle.setText("");
        }

        if (effectiveBadgeTitle != null) {
            // Waits until the badge has been measured, then sets the card's top margin to half its
            // height, e.g. a 48 px badge gives 24 px, and unregisters itself. If the badge is GONE
            // by then, the margin goes back to 0. Otherwise it stays registered for later layout
            // passes.
            mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (binding == null || binding.badgeContainer == null || binding.internalCardView == null) {
                        removeGlobalLayoutListener();
                        return;
                    }

                    if (binding.badgeContainer.getVisibility() == VISIBLE && binding.badgeContainer.getHeight() > 0) {
                        applyCardMargin(binding.badgeContainer.getHeight() / 2);
                        removeGlobalLayoutListener();
                        currentProcessedBadgeTitle = effectiveBadgeTitle;
                    }
                    else if (binding.badgeContainer.getVisibility() == GONE) {
                        applyCardMargin(0);
                        removeGlobalLayoutListener();
                        currentProcessedBadgeTitle = null;
                    }
                }
            };
            // Registered on the badge's observer, the same one removeGlobalLayoutListener uses to
            // unregister it.
            binding.badgeContainer.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

            if (binding.badgeContainer.getVisibility() == VISIBLE) {
                // A new or changed title forces a layout pass so the listener fires with the new
                // height; a title already applied skips the request.
                if (currentProcessedBadgeTitle == null || !currentProcessedBadgeTitle.equals(effectiveBadgeTitle)) {
                    binding.badgeContainer.requestLayout();
                }
            }
        } else {
            // A hidden badge needs no measurement, so the margin is cleared at once and no
            // listener is registered.
            applyCardMargin(0);
            currentProcessedBadgeTitle = null;
        }

        // On a view already laid out, the margin is applied at once from the badge's current
        // height; the listener stays registered and corrects the margin once the new text is
        // measured.
        if (isLaidOut()) {
            if (binding.badgeContainer.getVisibility() == VISIBLE && binding.badgeContainer.getHeight() > 0) {
                applyCardMargin(binding.badgeContainer.getHeight() / 2);
            } else if (binding.badgeContainer.getVisibility() == GONE) {
                applyCardMargin(0);
            }
        }
    }

    private void removeGlobalLayoutListener() {
        // Repeated calls do nothing once the field is null, so every path may call it without
        // checking first.
        if (mGlobalLayoutListener != null && binding != null && binding.badgeContainer != null) {
            binding.badgeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
    }

    private void applyCardMargin(int topMarginInPx) {
        if (binding == null || binding.internalCardView == null) return;

        // The cast requires internalCardView's layout params to be RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.internalCardView.getLayoutParams();
        // Comparing first avoids setLayoutParams when nothing changed; that call requests a layout
        // and would start another global layout pass.
        if (params.topMargin != topMarginInPx) {
            params.topMargin = topMarginInPx;
            binding.internalCardView.setLayoutParams(params);
        }
    }

    public String getBadgeTitle() {
        // Returns an empty string while the badge is hidden, which matches setBadgeTitle mapping
        // an empty title to a hidden badge.
        if (binding != null && binding.badgeContainer.getVisibility() == View.VISIBLE) {
            return binding.badgeTitle.getText().toString();
        }
        return "";
    }

    /**
     * root is the view tree drawn blurred behind the card, and window is used as the frame clear
     * drawable. A null root, binding, blur view or context is logged and ignored.
     */
    public void setupBlur(Context context, ViewGroup root, Drawable window, float blurRadius) {
        if (root == null || binding == null || binding.internalBlurView == null) {
            Log.e(TAG, "Cannot setup blur: root, binding, or internalBlurView is null.");
            return;
        }
        if (context == null) {
            Log.e(TAG, "Cannot setup blur: Provided context is null.");
            return;
        }

        // Throwable is caught so a failure inside the blur library during setup is logged instead
        // of crashing the caller.
        try {
            // The blur is set up over the given root view, and its fixed overlay colour
            // replaces any blurOverlayColor that was set from XML.
            binding.internalBlurView.setupWith(root, Utils.getBlurAlgorithm(context))
                    .setFrameClearDrawable(window)
                    .setBlurRadius(blurRadius)
                    .setOverlayColor(Color.parseColor("#66000000"));
            Log.d(TAG, "BlurView setup complete with radius: " + blurRadius);
        } catch (Throwable t) {
            Log.e(TAG, "Error setting up BlurView: " + t.getMessage(), t);
        }
    }

    public void setMainTitle(String mainTitle) { if (binding != null) binding.mainTitleTextView.setText(mainTitle); }
    public String getMainTitle() { return (binding != null && binding.mainTitleTextView != null) ? binding.mainTitleTextView.getText().toString() : ""; }
    public void setSubTitle(String subTitle) {
        if (binding != null && binding.subTitleTextView != null) {
            if (!TextUtils.isEmpty(subTitle)) {
                binding.subTitleTextView.setText(subTitle);
                binding.subTitleTextView.setVisibility(View.VISIBLE);
            } else {
                binding.subTitleTextView.setText("");
                binding.subTitleTextView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Returns an empty string while the subtitle is hidden, since setSubTitle hides it for null or
     * empty text.
     */
    public String getSubTitle() { return (binding != null && binding.subTitleTextView != null && binding.subTitleTextView.getVisibility() == View.VISIBLE) ? binding.subTitleTextView.getText().toString() : ""; }
    public void setPriceText(String priceText) { if (binding != null && binding.priceTextView != null) binding.priceTextView.setText(priceText); }
    public String getPriceText() { return (binding != null && binding.priceTextView != null) ? binding.priceTextView.getText().toString() : ""; }

    // Returns the selection state
    public boolean isSelectedCard() {
        // Named apart from View.isSelected; this reads only the card's own flag.
        return mIsSelected;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.onChooseListener = listener;
    }

    /**
     * Exposes the internal views so a host can adjust them directly; changing the stroke this way
     * is overwritten on the next selection change.
     */
    public BlurView getBlurView() { return (binding != null) ? binding.internalBlurView : null; }
    public MaterialCardView getInternalCardView() { return (binding != null) ? binding.internalCardView : null; }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a listener that has not fired yet, so the observer holds no callback that touches
        // this card's views after it leaves the window.
        removeGlobalLayoutListener();
    }
}
