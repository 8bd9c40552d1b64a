/*
 * Binds MainMenuActivity's views and click handlers without annotation processing at runtime. The
 * constructor looks up each annotated view by id in the source view and stores it in the matching
 * field of the target. For four buttons it also attaches a debouncing click listener that calls
 * the matching menu method.
 */
package com.alrero.hangman.presentation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrero.hangman.en.R;

public class MainMenuActivity_ViewBinding implements Unbinder {
	/**
	 * Utils.findRequiredView throws when an id is missing from the layout, so every id listed here
	 * must exist in the inflated view. The string argument names the field or method in that error
	 * message.
	 */
	public MainMenuActivity_ViewBinding(final MainMenuActivity target, View source) {
		target.goProButton = Utils.findRequiredViewAsType(source, R.id.goProButton, "field 'goProButton'", ImageView.class);
		target.exploreMoreButton = Utils.findRequiredViewAsType(source, R.id.explore_more, "field 'exploreMoreButton'", ImageView.class);
		View view = Utils.findRequiredView(source, R.id.new_game, "field 'mNewGameButton' and method 'onNewGameClick'");
		target.mNewGameButton = Utils.castView(view, R.id.new_game, "field 'mNewGameButton'", Button.class);
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
		// onNewGameClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onNewGameClick();
			}

		});
		view = Utils.findRequiredView(source, R.id.history, "field 'mHistoryButton' and method 'openHistoryListDialog'");
		target.mHistoryButton = Utils.castView(view, R.id.history, "field 'mHistoryButton'", Button.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.openHistoryListDialog();
			}

		});
		view = Utils.findRequiredView(source, R.id.awards, "field 'mAwardsButton' and method 'openAwardsListDialog'");
		target.mAwardsButton = Utils.castView(view, R.id.awards, "field 'mAwardsButton'", Button.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.openAwardsListDialog();
			}

		});
		view = Utils.findRequiredView(source, R.id.wordListButton, "field 'mWordListButton' and method 'openDictionary'");
		target.mWordListButton = Utils.castView(view, R.id.wordListButton, "field 'mWordListButton'", Button.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.openDictionary();
			}

		});
		// These six views only have their fields set here. The Resume button's listener is
		// attached later in onCreate.
		target.mResumeButton = Utils.findRequiredViewAsType(source, R.id.resume_game, "field 'mResumeButton'", Button.class);
		target.mExploreButton = Utils.findRequiredViewAsType(source, R.id.explore_store, "field 'mExploreButton'", Button.class);
		target.mNewGameProgress = Utils.findRequiredView(source, R.id.new_game_loading_layout, "field 'mNewGameProgress'");
		target.mNewGameContent = Utils.findRequiredView(source, R.id.new_game_content_layout, "field 'mNewGameContent'");
		target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
		target.mOptionsPanel = Utils.findRequiredViewAsType(source, R.id.optionsPanel, "field 'mOptionsPanel'", LinearLayout.class);
		target.mAudioButton = Utils.findRequiredViewAsType(source, R.id.audioOnOffButton, "field 'mAudioButton'", ImageButton.class);
	}

	/**
	 * Empty: the target's view fields and listeners stay set after unbind.
	 */
	public void unbind() {
	}
}
