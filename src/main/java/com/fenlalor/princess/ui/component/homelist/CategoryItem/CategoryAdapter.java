/*
 * Renders category cards in a RecyclerView and highlights the card at one selected position. The
 * selected card shows its thumbnail in full color with the active title color. Other cards get a
 * grayscale thumbnail and the inactive title color. The three-argument constructor picks the first
 * category whose directory name matches the current theme. A click reports the position to the
 * listener, styles the tapped view directly and rebinds only the old position so it loses its
 * highlight. Bound item views are also kept in a position-indexed list that callers can read or
 * replace.
 */
package com.fenlalor.princess.ui.component.homelist.CategoryItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlalor.princess.R;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> implements AdapterView.OnItemClickListener {
    private final List<CategoryModel> data;
    private final Context context;
    /**
     * Index of the highlighted card. It stays 0 when the two-argument constructor is used or no
     * category matches the theme, so the first card is active by default.
     */
    private int selectedPosition = 0;

    private View previousView;
    private OnItemClickListener onItemClickListener;

    /**
     * Item views keyed by adapter position, filled in by onBindViewHolder. An entry holds
     * whichever view was last bound at that position.
     */
    private List<View> viewList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cateThumb;
        TextView cateTitle;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            cateThumb = itemView.findViewById(R.id.cate_thumb);
            cateTitle = itemView.findViewById(R.id.cate_title);
            view = itemView;
        }
    }

    public CategoryAdapter(Context context, List<CategoryModel> data) {
        this.context = context;
        this.data = data;
        this.viewList = new ArrayList<>();
    }

    /**
     * The loop reads the data parameter before any field is assigned. break keeps the first match,
     * and a category with a null directory name throws a NullPointerException on equals.
     */
    public CategoryAdapter(Context context, List<CategoryModel> data, OnItemClickListener onItemClickListener) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDirectoryName().equals(Utils.getCurrentTheme())) {
                this.selectedPosition = i;
                break;
            }
        }

        this.context = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
        this.viewList = new ArrayList<>();
    }


    /**
     * Left empty; card clicks are handled by the per-item listeners set in onBindViewHolder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_card, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CategoryModel category = data.get(position);

        Glide.with(context)
                .load(category.getThumbnail())
                .into(holder.cateThumb);

        if (position < viewList.size()) {
            viewList.set(position, holder.view);
        } else {
            viewList.add(holder.view);
        }

        // Each bind reapplies one style or the other, because a reused view may still carry the
        // filter and text color from its previous position.
        if (position == selectedPosition) {
            setActiveButton(holder.view);
            previousView = holder.view;
        } else {
            setDeactiveButton(holder.view);
        }
        holder.cateTitle.setText(category.getTitle());
        // The lambda captures the position as bound, which is what the lint suppression covers. It
        // is only correct as long as the card is rebound whenever its position changes.
        holder.itemView.setOnClickListener(click -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
            Animation.bounceAnimate(click);
            // Example: with card 2 selected, tapping card 5 sends 5 to the listener, sets
            // selectedPosition to 5 and activates the tapped view. notifyItemChanged(2) then
            // rebinds card 2, which sees 2 != 5 and turns gray. Tapping the already selected card
            // skips the notify.
            int previous = selectedPosition;
            selectedPosition = position;
            setActiveButton(click);
            previousView = click;

            if (previous != selectedPosition) {
                notifyItemChanged(previous);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }


    /**
     * Rebinds both the old and the new position so onBindViewHolder restyles each one; pos is not
     * range-checked. Passing the current position notifies the same item twice.
     */
    public void setSelectedPosition(int pos) {
        int previous = selectedPosition;
        selectedPosition = pos;
        notifyItemChanged(previous);
        notifyItemChanged(selectedPosition);
    }


    /**
     * Saves the category's directory name as the current theme and logs an analytics event named
     * "view_" plus that name. selectedPosition is left unchanged, and an invalid pos makes
     * data.get throw.
     */
    public void pushEventChooseTheme(int pos) {
        CategoryModel category = data.get(pos);
        Utils.setCurrentTheme(category.getDirectoryName());
        AppExtKt.firebaseAnalyticsEvent(context,"view_" + category.getDirectoryName(),"view","view");
    }

    /**
     * A null view is ignored. A ColorMatrix with saturation 0 removes all color from the
     * thumbnail.
     */
    public void setDeactiveButton(View view) {
        if (view != null) {
            if (view.findViewById(R.id.cate_title) != null && view.findViewById(R.id.cate_title) != null) {

                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0); // Đặt tham số 0 để chuyển đổi sang đen trắng

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                ImageView imageView = view.findViewById(R.id.cate_thumb);
                imageView.setColorFilter(filter);
                AppCompatTextView textView = view.findViewById(R.id.cate_title);
                textView.setTextColor(context.getColor(R.color.color_61646C));

            }

        }
    }

    /**
     * Clearing the color filter undoes the grayscale set by setDeactiveButton.
     */
    public void setActiveButton(View view) {
        if (view != null) {
            if (view.findViewById(R.id.cate_title) != null && view.findViewById(R.id.cate_title) != null) {
                AppCompatTextView textView = view.findViewById(R.id.cate_title);
                textView.setTextColor(context.getColor(R.color.color_850000));
                ImageView imageView = view.findViewById(R.id.cate_thumb);
                imageView.clearColorFilter();
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made by the caller and later binds affect the
     * same object.
     */
    public List<View> getViewList() {
        return viewList;
    }

    /**
     * Replaces the list; later binds write into the list passed here.
     */
    public void setViewList(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public void onViewRecycled(@NonNull CategoryAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            viewList.size();
        }
    }

}
