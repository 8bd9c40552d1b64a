/*
 * Shows the word categories in a grid and saves the tapped category to the shared preferences. The
 * grid opens with the saved category highlighted, and a tap moves the highlight to the new choice.
 * The close button and the back key both go through onBackPressed, which returns to the main menu
 * when this screen is the task root.
 */
package com.alrero.hangman.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alrero.hangman.en.R;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.presentation.ui.adapter.CategoryGridAdapter;
import com.alrero.hangman.util2.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class WordListActivity extends AppCompatActivity {

	Context context;
	private TypedArray iconArray;
	AppPreferences gamePrefs;

	/**
	 * If this activity is the task root, go to the main menu; otherwise go back as usual.
	 */
	@Override
	public void onBackPressed() {
		if (isTaskRoot()) {
			final Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_list);

		final ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.hide();
		}

		context = this;
		// Builds its own AppPreferences over the private shared preferences file, rather than
		// using injection.
		gamePrefs = new AppPreferences(context, context.getSharedPreferences(AppPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE));

		iconArray = getResources().obtainTypedArray(R.array.game_category_icon);
		// The category ids, display names and icons are read from three separate arrays and
		// matched by index. A grid position selects the same entry in each, so the arrays must
		// have matching order and length.
		final String[] categoryArray = getResources().getStringArray(R.array.game_categories);
		final String[] categoryArrayDisplayNames = getResources().getStringArray(R.array.categories_display_names);

		final List<String> categoryList = Arrays.asList(categoryArray);
		final List<String> categoryListDisplayNames = Arrays.asList(categoryArrayDisplayNames);
		// The saved category is matched without regard to case to find the grid cell that starts
		// highlighted and scrolled into view.
		final int positionInGrid = CommonUtils.indexOfIgnoreCase(gamePrefs.getGameCategory(), categoryArray);
		final Button closeButton = findViewById(R.id.closeButton);

		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		final GridView gridview = findViewById(R.id.categoryList);
		final CategoryGridAdapter categoryGridAdapter = new CategoryGridAdapter(context, categoryListDisplayNames, iconArray, positionInGrid);

		gridview.setAdapter(categoryGridAdapter);
		gridview.setSelection(positionInGrid);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
				final String selectedCategory = categoryList.get(position);

				// Stores both the category id and its display name, then redraws the grid so only
				// the tapped cell is highlighted.
				gamePrefs.setGameCategory(selectedCategory, categoryListDisplayNames.get(position));
				categoryGridAdapter.setSelectedPosition(position);
				categoryGridAdapter.notifyDataSetChanged();
				// Focus moves to the close button after a choice.
				closeButton.requestFocus();
			}
		});

		final Window window = getWindow();
		// Keeps the soft keyboard hidden while this screen is shown.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears the cache before the activity is destroyed.
		CommonUtils.clearCache(this);
		super.onDestroy();
	}
}
