/*
 * Full-screen dialog that lets the user pick one of six avatars stored as webp files under
 * assets/avatar. onCreateView gives each avatar view a click handler and its image, both keyed by
 * the same file name. A click hands that name to the listener set through
 * setOnAvatarSelectedListener, then dismisses the dialog. onStart sizes the window, and
 * onDestroyView drops the view binding.
 */
package com.fenlalor.princess.ui.component.profile;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.fenlalor.princess.R;
import com.fenlalor.princess.databinding.DialogAvatarSelectionBinding;

import java.io.IOException;
import java.io.InputStream;

public class AvatarSelectionDialog extends DialogFragment {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private DialogAvatarSelectionBinding binding;

    public interface OnAvatarSelectedListener {
        void onAvatarSelected(String avatarName);
    }

    /**
     * A plain field that is not saved with the fragment. If it was never set, a click still
     * dismisses the dialog but reports nothing.
     */
    private OnAvatarSelectedListener listener;

    public void setOnAvatarSelectedListener(OnAvatarSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and the FullScreenDialog theme supplies the dialog's look.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogAvatarSelectionBinding.inflate(inflater, container, false);
        
        // Set up click listeners for all avatars
        setupAvatarClickListener(binding.avatar1, "avt1.webp");
        setupAvatarClickListener(binding.avatar2, "avt2.webp");
        setupAvatarClickListener(binding.avatar3, "avt3.webp");
        setupAvatarClickListener(binding.avatar4, "avt4.webp");
        setupAvatarClickListener(binding.avatar5, "avt5.webp");
        setupAvatarClickListener(binding.avatar6, "avt6.webp");

        // Preload avatars
        loadAvatarFromAssets(binding.avatar1, "avt1.webp");
        loadAvatarFromAssets(binding.avatar2, "avt2.webp");
        loadAvatarFromAssets(binding.avatar3, "avt3.webp");
        loadAvatarFromAssets(binding.avatar4, "avt4.webp");
        loadAvatarFromAssets(binding.avatar5, "avt5.webp");
        loadAvatarFromAssets(binding.avatar6, "avt6.webp");

        binding.backButton.setOnClickListener(v -> dismiss());

        return binding.getRoot();
    }

    /**
     * Reads assets/avatar/<name>. If opening the file throws IOException, the bundled avt1
     * drawable is shown instead, so a missing file leaves a placeholder rather than an empty view.
     */
    private void loadAvatarFromAssets(ImageView imageView, String assetFileName) {
        try {
            // Load from assets/avatar/ path
            InputStream ims = requireContext().getAssets().open("avatar/" + assetFileName);
            Drawable drawable = Drawable.createFromStream(ims, null);
            imageView.setImageDrawable(drawable);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Fallback to a default image if loading fails
            imageView.setImageResource(R.drawable.avt1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here because the dialog and its window exist by onStart. It spans
        // the full width, and its height fits the content.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }
        }
    }

    private void setupAvatarClickListener(ImageView avatarView, String avatarResourceName) {
        // The listener is read at click time, so one set after the view was built is still used.
        // The value passed is the asset file name, for example "avt3.webp", not a resource id.
        avatarView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAvatarSelected(avatarResourceName);
            }
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the fragment does not hold on to destroyed views.
        binding = null;
    }
}
