/*
 * Supplies a fixed number of identical rounded bars for a grid, one per cell, all in the same
 * colour. Items carry no data, so getItem returns null and every id is 0; only getCount and
 * getView matter.
 */
package com.fenlalor.princess.ui.component.utils.period_progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.intuit.sdp.R;

public class PeriodAdapter extends BaseAdapter {
    private Context context;
    private int numPeriods;
    private String color = "#FF0093";

    public PeriodAdapter(Context context, int numPeriods) {
        this.context = context;
        this.numPeriods = numPeriods;
    }

    public PeriodAdapter(Context context, int numPeriods, String color) {
        this.context = context;
        this.numPeriods = numPeriods;
        this.color = color;
    }

    @Override
    public int getCount() {
        return numPeriods;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A bar is built only when no recycled view is passed in; a recycled view keeps the
        // background it already has.
        if (convertView == null) {
            convertView = new View(context);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            // The radius is in pixels, not dp.
            backgroundDrawable.setCornerRadius(20);
            // parseColor throws IllegalArgumentException for a string it cannot parse, so the
            // colour must be a valid colour string.
            backgroundDrawable.setColor(Color.parseColor(color));
            convertView.setBackground(backgroundDrawable);
            // Full cell width, with the height taken from the _4sdp dimension of the sdp library.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen._4sdp)));
        }
        return convertView;
    }
}
