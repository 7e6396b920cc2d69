// Stand-in for NafisBottomNavigation (a "meow" bottom bar): a row of icons, the selected one shown
// in its circle; a tap selects the item and calls the click listener with it. Each item view is
// tagged with its id.
package com.nafis.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NafisBottomNavigation extends LinearLayout {
    private final List<Model> models = new ArrayList<>();
    private final List<ImageView> itemViews = new ArrayList<>();
    private Function1<Model, Unit> onClickMenuListener;
    private int circleStrokeColor = 0xFFFFFFFF;
    private int selectedId = -1;

    public NafisBottomNavigation(Context context) {
        this(context, null);
    }

    public NafisBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setBackgroundImage(Drawable drawable) {
        setBackground(drawable);
    }

    public void setCircleStrokeColor(int color) {
        circleStrokeColor = color;
        refresh();
    }

    public void setOnClickMenuListener(Function1<Model, Unit> listener) {
        onClickMenuListener = listener;
    }

    public void add(Model model) {
        ImageView item = new ImageView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.setTag(model.getId());
        item.setContentDescription("menu_" + model.getId());
        item.setOnClickListener(v -> {
            show(model.getId(), true);
            if (onClickMenuListener != null) onClickMenuListener.invoke(model);
        });
        models.add(model);
        itemViews.add(item);
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        refresh();
    }

    /**
     * The animate flag is ignored, so the selection switches at once where the library animates
     * the move.
     */
    public void show(int id, boolean animate) {
        selectedId = id;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            ImageView item = itemViews.get(i);
            boolean selected = model.getId() == selectedId;
            item.setSelected(selected);
            item.setImageResource(selected ? model.selectedIcon : model.icon);
            item.setAlpha(selected ? 1f : 0.6f);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setStroke((int) (2 * getResources().getDisplayMetrics().density), circleStrokeColor);
                item.setBackground(circle);
            } else {
                item.setBackground(null);
            }
        }
    }

    public static class Model {
        private final int id;
        private final int icon;
        private final int selectedIcon;

        public Model(int id, int icon, int selectedIcon) {
            this.id = id;
            this.icon = icon;
            this.selectedIcon = selectedIcon;
        }

        public int getId() {
            return id;
        }
    }
}
