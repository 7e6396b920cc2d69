/*
 * Collects a star rating from one to five. A star tap recolours the stars and records the choice.
 * The submit button saves the rating to SharedPref, logs it and reports it to the optional
 * callback. Four or five stars open the store listing and request an in-app review. One to three
 * stars close this dialog and show a SuccessfulDialog that closes itself after two seconds. The
 * views are bound in onCreate, so every handler depends on initDefine having run first.
 */
package com.fenlalor.princess.ui.component.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.fenlalor.princess.R;
import com.fenlalor.princess.utils.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class DialogRate extends Dialog {
    private Context context;
    private ArrayList<ImageView> starArray;
    private ArrayList<Integer> emotionArray;
    private ImageView closeButton;
    /**
     * Holds the star tapped last, from 1 to 5, and 0 means none has been chosen yet, which blocks
     * submission.
     */
    private Integer currentStar = 0;
    /**
     * True after a four- or five-star tap, and it selects the store-review path on submit.
     */
    private boolean isFiveStar = false;
    private FrameLayout rateUs;
    private DialogRateCallback dialogRateCallback;

    private boolean canRate = false;
    private int rateGrade = 1;

    private String[] eventArray = new String[]{
            "rate_1 star",
            "rate_2 star",
            "rate_3 star",
            "rate_4 star",
            "rate_5 star"
    };

    public DialogRate(Context context) {
        super(context);
        this.context = context;
    }

    public DialogRate(Context context, DialogRateCallback dialogRateCallback) {
        super(context);
        this.context = context;
        this.dialogRateCallback = dialogRateCallback;

        // Only this constructor installs the listener, so a dialog built with the one-argument
        // constructor keeps the default window width and background. On show, the listener makes
        // the window full width and centred over a transparent background.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp = Objects.requireNonNull(((Dialog) dialog).getWindow()).getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                ((Dialog) dialog).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((Dialog) dialog).getWindow().setAttributes(lp);
            }
        });
    }
    @Override
    public void show() {
        super.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_rating_popup);

        initDefine();
        initAction();
    }
    private void initDefine() {
        starArray = new ArrayList<>();
        starArray.addAll(Arrays.asList(
                ((ImageView) findViewById(R.id.rate_1)),
                ((ImageView) findViewById(R.id.rate_2)),
                ((ImageView) findViewById(R.id.rate_3)),
                ((ImageView) findViewById(R.id.rate_4)),
                ((ImageView) findViewById(R.id.rate_5))));
        closeButton = findViewById(R.id.dialog_push_noti_close_button);
        rateUs = findViewById(R.id.dialog_push_noti_yes_button);
    }

    /**
     * Fills the stars at indices below n and clears the rest, so n = 2 fills the first two and
     * empties the other three, and n = 0 empties all of them.
     */
    private void colorStars(int n) {
        for (int i = 0; i < starArray.size(); i++) {
            if (i < n) {
                starArray.get(i).setBackgroundResource(R.drawable.rate_star);
            }
            else {
                starArray.get(i).setBackgroundResource(R.drawable.rate_star_white);
            }
        }
    }

    private void rateApp(int n) {
        currentStar = n;
        // The star buttons pass 1 to 5, so only 4 and 5 reach this branch. They mark the rate
        // prompt as shown when the star is tapped, before any submission.
        if (n < 1 || n > 3) {
            SharedPref.saveBoolean("had_shown_rate", true);
            colorStars(n);
            isFiveStar = true;
            return;
        }

        colorStars(n);
        isFiveStar = false;
    }
    private void initAction() {
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping submit before choosing a star does nothing and leaves the dialog open.
                if (!canRate || currentStar == 0) return;
                // Save and log the rating
                try {
                    SharedPref.saveInteger("user_rating", currentStar);
                    SharedPref.saveInteger("rated_app_version_code", 200000);
                    SharedPref.saveBoolean("had_shown_rate", true);
                    Log.d("DialogRate", "Rating submitted: " + String.valueOf(currentStar) + " for version: 200000 from DialogRate itself.");
                    YNMAirBridge.getInstance().logCustomEvent(new Event("rating_submitted", "rating", String.valueOf(currentStar)));
                } catch (Exception e) {
                    Log.e("DialogRate", "Error saving rating from DialogRate: " + e.getMessage());
                }

                // This runs even when saving or logging failed above, because the catch only
                // writes to the log.
                if (dialogRateCallback != null) {
                    dialogRateCallback.onRateSubmitted(currentStar);
                }

                if (isFiveStar) {
                    // The review request is issued here, and its result is handled below, after
                    // the store listing has been opened.
                    ReviewManager manager = ReviewManagerFactory.create(context);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenlalor.princess.coloring.dreamland")));
                    } catch (ActivityNotFoundException anfe) {
                        // If no app handles the market scheme, the same listing is opened as a web
                        // page instead.
                        context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenlalor.princess.coloring.dreamland"))
                        );
                    }

                    request.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // We can get the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();
                            // The context is cast to Activity here, so this path requires the
                            // dialog to have been created with an Activity context.
                            Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                            flow.addOnCompleteListener(task1 -> {
                                // Nothing to do once the review flow has finished.
                            });
                        } else {
                            // The error code is read but not handled.
                            ((ReviewException) task.getException()).getErrorCode();
                        }
                    });
                    // Dismissal does not wait for the review task, so the listener above may run
                    // after the dialog is gone.
                    dismiss();
                }
                else {
                    dismiss();
                    // Create and show SuccessfulDialog for ratings of 1 to 3 stars
                    SuccessfulDialog successfulDialog = new SuccessfulDialog(context, null);
                    successfulDialog.setOnShowListener(dialogInterface -> {
                        if (dialogRateCallback != null) {
                            dialogRateCallback.onSuccessfulDialogShows();
                        }
                    });
                    successfulDialog.setOnDismissListener(dialogInterface -> {
                        if (dialogRateCallback != null) {
                            dialogRateCallback.onSuccessfulDialogDissmisses();
                        }
                    });
                    successfulDialog.show();
                    // show() runs SuccessfulDialog.onCreate first, so these attributes replace the
                    // width set there with full width plus a horizontal margin.
                    WindowManager.LayoutParams lp = successfulDialog.getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // The margin is a fraction of the screen width, so 50 pixels on a screen 1080
                    // pixels wide gives about 0.046.
                    lp.horizontalMargin = 50f / context.getResources().getDisplayMetrics().widthPixels;
                    successfulDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    successfulDialog.getWindow().setAttributes(lp);

                    // The Handler is tied to the looper of the thread that handled the click. The
                    // isShowing check skips dismissal if the user already closed the dialog within
                    // the 2000 ms.
                    new Handler().postDelayed(() ->  {
                        if (successfulDialog.isShowing()) {
                            successfulDialog.dismiss();
                        }
                    }, 2000);
                }
            }
        });
        // Only this button reports onCancelRate, and a back-press cancel closes the dialog without
        // it.
        closeButton.setOnClickListener(view -> {
            if (dialogRateCallback != null) {
                dialogRateCallback.onCancelRate();
            }
            dismiss();
        });
        for (int i = 0; i < starArray.size(); i++) {
            final int index = i;
            starArray.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is 0-based, so the third star passes 3. That fills three stars and
                    // chooses the thank-you path on submit.
                    rateApp(index + 1);
                    rateGrade = index + 1;
                    // Any star tap unlocks the submit handler.
                    canRate = true;
                }
            });
        }
    }

    public interface DialogRateCallback {
        void onCancelRate();
        void onRateSubmitted(int rating);
        void onSuccessfulDialogShows();
        void onSuccessfulDialogDissmisses();
    }
}
