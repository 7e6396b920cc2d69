package com.fenlalor.princess.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.databinding.ItemNumberColoringPreviewBinding;

/**
 * Wrapper around the inflated preview layout, exposing its image and card views.
 */
public class ItemNumberColorPreview extends FrameLayout {

    private ItemNumberColoringPreviewBinding binding;

    public ItemNumberColorPreview(Context context) {
        super(context);
        init(context, null);
    }

    public ItemNumberColorPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemNumberColorPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Every constructor calls this, so binding is non-null after construction. The attrs and
        // defStyleAttr arguments are never read, so custom XML attributes have no effect.
        binding = ItemNumberColoringPreviewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Définit une image depuis les ressources Drawable.
     *
     * @param resId L'ID de la ressource Drawable.
     */
    public void setImageResource(int resId) {
        // Each setter does nothing instead of throwing when the target view is absent.
        if (binding != null && binding.contentImageView != null) {
            binding.contentImageView.setImageResource(resId);
        }
    }

    /**
     * Définit une image depuis un objet Drawable.
     *
     * @param drawable Le Drawable à afficher.
     */
    public void setImageDrawable(Drawable drawable) {
        if (binding != null && binding.contentImageView != null) {
            binding.contentImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Définit une image depuis un Bitmap.
     *
     * @param bm Le Bitmap à afficher.
     */
    public void setImageBitmap(Bitmap bm) {
        if (binding != null && binding.contentImageView != null) {
            binding.contentImageView.setImageBitmap(bm);
        }
    }

    /**
     * Définit une image depuis une URI.
     *
     * @param uri L'URI de l'image à afficher.
     */
    public void setImageURI(Uri uri) {
        if (binding != null && binding.contentImageView != null) {
            binding.contentImageView.setImageURI(uri);
        }
    }

    /**
     * Donne accès direct à l'ImageView de contenu pour des manipulations avancées.
     *
     * @return L'ImageView de contenu.
     */
    public ImageView getContentImageView() {
        // Callers must handle null, which is returned only when binding is unset.
        if (binding != null) {
            return binding.contentImageView;
        }
        return null;
    }

    /**
     * Donne accès direct à l'ImageView décorative.
     *
     * @return L'ImageView décorative.
     */
    public ImageView getDecorationImageView() {
        if (binding != null) {
            return binding.decorationImageView;
        }
        return null;
    }

    /**
     * Donne accès à la MaterialCardView principale pour modifier ses propriétés.
     *
     * @return La MaterialCardView principale.
     */
    public MaterialCardView getMainCardView() {
        if (binding != null) {
            return binding.mainCardView;
        }
        return null;
    }

    /**
     * Définit la couleur du contour de la carte.
     *
     * @param color La couleur du contour.
     */
    public void setCardStrokeColor(int color) {
        if (binding != null && binding.mainCardView != null) {
            binding.mainCardView.setStrokeColor(color);
        }
    }

    /**
     * Définit la largeur du contour de la carte.
     *
     * @param widthDp La largeur du contour en density-independent pixels (dp).
     */
    public void setCardStrokeWidth(int widthDp) {
        if (binding != null && binding.mainCardView != null) {
            // applyDimension returns a float and the cast truncates. For example, 1 dp at density
            // 2.625 gives 2.625, which becomes 2 px. 0 dp removes the stroke.
            int widthPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    widthDp,
                    getContext().getResources().getDisplayMetrics()
            );
            binding.mainCardView.setStrokeWidth(widthPx);
        }
    }
}
