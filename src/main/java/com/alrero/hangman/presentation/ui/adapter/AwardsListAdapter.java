/*
 * Builds a three-row list pairing a string resource label with a number read from AppPreferences
 * at construction; rows show that snapshot, so new records appear only in a newly created adapter.
 */
package com.alrero.hangman.presentation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrero.hangman.en.R;
import com.alrero.hangman.manager.AppPreferences;

/**
 * Awards list: the player's records kept in AppPreferences, one per row, read once when the
 * adapter is created.
 */
public class AwardsListAdapter extends BaseAdapter {

    /**
     * Order matters: entry i labels values[i], so adding an award means adding to both arrays at
     * the same index.
     */
    private static final int[] LABELS = {
            R.string.award_max_score_in_game,
            R.string.award_total_games_finished,
            R.string.award_total_points_scored
    };

    private final Context context;
    private final int[] values;

    public AwardsListAdapter(Context context) {
        this.context = context;
        AppPreferences preferences = new AppPreferences(context,
                context.getSharedPreferences(AppPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE));
        // Read once here; getCount uses the label count of 3, so values must hold 3 entries too or
        // getView indexes past its end.
        values = new int[]{
                preferences.getMaxScoreInGame(),
                preferences.getTotalGamesFinished(),
                preferences.getTotalPointsScored()
        };
    }

    @Override
    public int getCount() {
        return LABELS.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the number autoboxed as an Integer, not the label.
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.awards_list_item, parent, false);
        }
        TextView labelView = view.findViewById(R.id.awardLabel);
        TextView valueView = view.findViewById(R.id.awardValue);
        // setText with an int treats it as a string resource id, which is why the label is passed
        // directly while the value goes through String.valueOf first.
        labelView.setText(LABELS[position]);
        valueView.setText(String.valueOf(values[position]));
        return view;
    }
}
