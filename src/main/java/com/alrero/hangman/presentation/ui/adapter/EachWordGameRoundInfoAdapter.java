package com.alrero.hangman.presentation.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrero.hangman.en.R;
import com.alrero.hangman.f.a.HangmanGameRound;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.util.TimeFormatter;

import java.util.ArrayList;

/**
 * History list of played rounds. Each row shows the word, category, score and time, with a
 * delete control that reports to the OnDeleteListener. Starts empty; fill it with addAll.
 */
public class EachWordGameRoundInfoAdapter extends ArrayAdapter<HangmanGameRound> {

    public interface OnDeleteListener {
        void onDelete(HangmanGameRound game);
    }

    private final int rowLayout;
    private final AppPreferences preferences;
    private OnDeleteListener onDeleteListener;

    public EachWordGameRoundInfoAdapter(Context context, int rowLayout, boolean noAds) {
        super(context, rowLayout, new ArrayList<HangmanGameRound>());
        this.rowLayout = rowLayout;
        this.preferences = new AppPreferences(context,
                context.getSharedPreferences(AppPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        final HangmanGameRound round = getItem(position);

        TextView wordView = view.findViewById(R.id.historyWord);
        TextView categoryView = view.findViewById(R.id.historyCategory);
        TextView scoreView = view.findViewById(R.id.historyScore);
        TextView timeView = view.findViewById(R.id.historyTime);
        View deleteButton = view.findViewById(R.id.deleteButton);

        // A finished round shows the whole word with the missed letters in red; an unfinished one
        // shows its masked guess.
        String word = round.getMaskedWord();
        wordView.setText(round.getFinished() == 1 ? Html.fromHtml(word) : word);
        categoryView.setText(preferences.getCategoryDisplayName(round.getCategory()));
        scoreView.setText(getContext().getString(R.string.history_score, round.getScore()));
        timeView.setText(getContext().getString(R.string.history_time, TimeFormatter.formatTime(round.getDuration())));

        // Not focusable, so tapping the row still reaches the list's item click listener.
        deleteButton.setFocusable(false);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.onDelete(round);
            }
        });

        return view;
    }
}
