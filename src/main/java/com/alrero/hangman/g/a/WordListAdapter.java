/*
 * Renders WordListType entries as tiles with a title and an icon, building the same view for both
 * the closed spinner row and each dropdown row.
 */
package com.alrero.hangman.g.a;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrero.hangman.en.R;

import java.util.List;

public class WordListAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private List items;
    WordListType selectedType = null;
    LayoutInflater inflater;

    public WordListAdapter(Activity context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        activity = context;
        items = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Inflates a new view on every call and ignores convertView, so no view is recycled. Each item
     * is cast to WordListType, so the list must hold only those. selectedType ends up holding
     * whichever item was rendered last. Passing parent with false sizes the view against it
     * without attaching it.
     */
    public View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.tile_selector_list_item, parent, false);
        selectedType = (WordListType) items.get(position);
        TextView tileTitle = view.findViewById(R.id.tile_title);
        ImageView tileSymbol = view.findViewById(R.id.symbol);
        tileTitle.setText(activity.getString(selectedType.getTileTypeNameId()));
        tileSymbol.setImageDrawable(ContextCompat.getDrawable(activity, selectedType.getImageDrawableId()));
        return view;
    }
}
