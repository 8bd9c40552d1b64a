/*
 * Renders a grid of category cells from a list of names and a parallel TypedArray of icon
 * resources, marking the cell whose index equals selectedPosition. The selection can change after
 * construction, but cells repaint only once the adapter is notified.
 */
package com.alrero.hangman.presentation.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrero.hangman.en.R;

import java.util.List;

/**
 * Category grid: one cell per category with its icon and display name. icons must be indexed in
 * parallel with displayNames. The cell at the selected position is highlighted.
 */
public class CategoryGridAdapter extends BaseAdapter {

    private static final int SELECTED_COLOR = 0xFF8BC34A;

    private final Context context;
    private final List<String> displayNames;
    private final TypedArray icons;
    /**
     * Any index outside 0 to getCount() - 1, such as -1, leaves every cell unhighlighted.
     */
    private int selectedPosition;

    public CategoryGridAdapter(Context context, List<String> displayNames, TypedArray icons, int selectedPosition) {
        this.context = context;
        this.displayNames = displayNames;
        this.icons = icons;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Call notifyDataSetChanged afterwards to redraw the highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // The name list sets the cell count; icons are read by the same index, so it needs at
        // least that many entries.
        return displayNames.size();
    }

    @Override
    public Object getItem(int position) {
        return displayNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.category_grid_item, parent, false);
        }
        ImageView iconView = view.findViewById(R.id.categoryIcon);
        TextView nameView = view.findViewById(R.id.categoryName);

        // getResourceId returns the fallback 0 when the entry at this index holds no resource
        // reference.
        iconView.setImageResource(icons.getResourceId(position, 0));
        nameView.setText(displayNames.get(position));

        // Both states are set on every call because convertView may come from a highlighted cell;
        // with selectedPosition 2, cell 2 gets the colour and a recycled view reused for cell 5 is
        // reset to transparent.
        boolean selected = position == selectedPosition;
        view.setActivated(selected);
        view.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        return view;
    }
}
