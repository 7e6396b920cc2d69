/*
 * Shows a full-screen color picker and reports both live previews and the final choice to the
 * hosting activity through IColorPickerDialogListener. showDialog casts the activity to that
 * listener and passes the starting color, which the private constructor stores in fields while the
 * arguments bundle stays empty. Changes from the bottom gradient update newColor and preview it.
 * Cancel restores the starting color, while OK logs an analytics event and commits newColor. An
 * instance built by the no-arg constructor keeps a null listener, so the null checks skip every
 * callback.
 */
package com.fenlalor.princess.ui.lib;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.R;

public class ColorPickerDialog extends DialogFragment {
    public IColorPickerDialogListener iColorPickerDialogListener;
    public int newColor;
    private int oldColor;
    /**
     * The activity must implement IColorPickerDialogListener or this cast throws
     * ClassCastException.
     */
    static void showDialog(AppCompatActivity activity, int oldColor) {
        Bundle args = new Bundle();
        ColorPickerDialog mDialog = new ColorPickerDialog((IColorPickerDialogListener) activity, oldColor);
        mDialog.setArguments(args);
        mDialog.show(activity.getSupportFragmentManager(), "ContentValues");
    }

    /**
     * Needed by the fragment manager to recreate the dialog.
     */
    public ColorPickerDialog() {
    }

    /**
     * Private, so callers make instances only through showDialog.
     */
    private ColorPickerDialog(IColorPickerDialogListener iColorPickerDialogListener, int oldColor) {
        this.iColorPickerDialogListener = iColorPickerDialogListener;
        // newColor starts at oldColor, so pressing OK without touching the gradients commits the
        // unchanged color.
        this.newColor = oldColor;
        this.oldColor = oldColor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.color_picker_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // safety check
        if (dialog == null || dialog.getWindow() == null)
            return;

        // Filling the whole window over a transparent background leaves the inflated layout to
        // define what is visible.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GradientView topGradientView = view.findViewById(R.id.top);
        GradientView bottomGradientView = view.findViewById(R.id.bottom);
        // The two gradients are linked both ways: top gets the bottom view for brightness, and
        // bottom gets top back. The top view is linked before its starting color is set.
        topGradientView.setBrightnessGradientView(bottomGradientView);
        topGradientView.setColor(this.newColor);
        bottomGradientView.setiBrightnessGradient(topGradientView);
        // Only the bottom gradient reports changes; each one only previews the color and does not
        // commit it.
        bottomGradientView.setOnColorChangedListener(new GradientView.OnColorChangedListener() {
            @Override
            public void onColorChanged(GradientView gradientView, int color) {
                newColor = color;
                if (iColorPickerDialogListener != null) {
                    iColorPickerDialogListener.setColorToColorPickerButton(color);
                }
            }
        });

        ImageView buttonCancelDialog = view.findViewById(R.id.buttonCancelDialog);
        buttonCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iColorPickerDialogListener != null) {
                    // Restoring oldColor undoes any previews sent while the dialog was open.
                    iColorPickerDialogListener.setColorToColorPickerButton(oldColor);
                }
                dismiss();
            }
        });
        ImageView buttonOkDialog = view.findViewById(R.id.buttonOkDialog);
        buttonOkDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_complete_custom_color", null, null, null, null));

                if (iColorPickerDialogListener != null) {
                    // newColor holds the last reported color, or the starting color if none was
                    // reported.
                    iColorPickerDialogListener.setColorFromDialog(newColor);
                }
                dismiss();
            }
        });
    }

    /**
     * setColorToColorPickerButton carries previews and the cancel revert; setColorFromDialog
     * carries only the confirmed choice.
     */
    public interface IColorPickerDialogListener {
        void setColorToColorPickerButton(int newColor);
        void setColorFromDialog(int newColor);
    }
}
