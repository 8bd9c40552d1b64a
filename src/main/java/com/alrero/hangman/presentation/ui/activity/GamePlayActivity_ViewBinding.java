/*
 * All binding happens in the constructor: it looks up each view in source by id, casts it and
 * writes it straight into the activity's fields, wires the word list button to openDictionary, and
 * resolves one colour. Two key sets are bound, each with 26 letter keys and seven numbered keys,
 * plus two keyboard containers and a switcher image. The binder keeps no references of its own, so
 * the activity holds every one.
 */
package com.alrero.hangman.presentation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrero.hangman.en.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Binds GamePlayActivity's views, its grey letter colour and the word list click. Each lookup
 * fails at bind time, with a message naming the field, when the id is missing from the layout or
 * has a different view type. Field names and types here must therefore match the activity's
 * declarations.
 */
public class GamePlayActivity_ViewBinding implements Unbinder {
	/**
	 * Lookups run top to bottom, so if one throws, the fields assigned before it keep their views
	 * and every later field stays unset; source must be the inflated view that contains all these
	 * ids.
	 */
	public GamePlayActivity_ViewBinding(final GamePlayActivity target, View source) {
		// The quoted text only shapes the failure message; renaming the field breaks this
		// assignment at compile time, and the text should be kept in step so errors name the right
		// field.
		target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.textDuration, "field 'mTextDuration'", TextView.class);
		target.mTextSelection = Utils.findRequiredViewAsType(source, R.id.textSelection, "field 'mTextSelection'", TextView.class);
		target.mWordsCount = Utils.findRequiredViewAsType(source, R.id.wordsCount, "field 'mWordsCount'", TextView.class);
		target.mAnsweredTextCount = Utils.findRequiredViewAsType(source, R.id.answeredTextCount, "field 'mAnsweredTextCount'", TextView.class);
		// The three action buttons use the FancyButton class from the fancybuttons library, so the
		// layout must declare that class or a subclass for the cast to pass.
		target.mGiveUpButton = Utils.findRequiredViewAsType(source, R.id.giveUpButton, "field 'mGiveUpButton'", FancyButton.class);
		target.mNewGameButton = Utils.findRequiredViewAsType(source, R.id.newGameButton, "field 'mNewGameButton'", FancyButton.class);
		// The same view serves as both field and click target, so it is looked up once and reused.
		View view = Utils.findRequiredView(source, R.id.wordListButton, "field 'mWordListButton' and method 'openDictionary'");
		// castView only checks the type of the view already found, so a missing id fails in the
		// lookup above with the click method in its message, while a wrong type fails here.
		target.mWordListButton = Utils.castView(view, R.id.wordListButton, "field 'mWordListButton'", FancyButton.class);
		// ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable
		// runs on the main thread, so a quick double tap calls openDictionary once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				// target is captured as final by this anonymous listener, so a click always
				// reaches the activity instance bound here.
				target.openDictionary();
			}

		});
		// A TextSwitcher, not a TextView; the cast fails if the layout declares a plain text view
		// under this id.
		target.mFinishedText = Utils.findRequiredViewAsType(source, R.id.finishedText, "field 'mFinishedText'", TextSwitcher.class);
		target.mCategoryNameView = Utils.findRequiredViewAsType(source, R.id.categoryNameView, "field 'mCategoryNameView'", TextView.class);
		target.mGameFinishMessageTextView = Utils.findRequiredViewAsType(source, R.id.gameFinishMessageTextView, "field 'mGameFinishMessageTextView'", TextView.class);
		// The layout id hanging_man differs from the field name, so a search by field name will
		// not find this id.
		target.mHangmanImage = Utils.findRequiredViewAsType(source, R.id.hanging_man, "field 'mHangmanImage'", ImageView.class);
		target.mHintButton = Utils.findRequiredViewAsType(source, R.id.hintButton, "field 'mHintButton'", FancyButton.class);
		target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.infoIcon, "field 'mInfoIcon'", ImageView.class);
		// The switcher is an ImageView; like the two containers below it is only stored, with no
		// listener wired here.
		target.keyboardSwitcher = Utils.findRequiredViewAsType(source, R.id.keyboardSwitcher, "field 'keyboardSwitcher'", ImageView.class);
		// Both keyboard containers are bound as plain View with no type check, so their layout
		// class can change freely.
		target.mQwertyKeyboard = Utils.findRequiredView(source, R.id.keyboard, "field 'mQwertyKeyboard'");
		target.mAbcdeKeyboard = Utils.findRequiredView(source, R.id.abcde_keyboard, "field 'mAbcdeKeyboard'");
		// First key set: 26 letter buttons on plain ids, mButtonA through mButtonZ.
		target.mButtonA = Utils.findRequiredViewAsType(source, R.id.a_key, "field 'mButtonA'", Button.class);
		target.mButtonB = Utils.findRequiredViewAsType(source, R.id.b_key, "field 'mButtonB'", Button.class);
		target.mButtonC = Utils.findRequiredViewAsType(source, R.id.c_key, "field 'mButtonC'", Button.class);
		target.mButtonD = Utils.findRequiredViewAsType(source, R.id.d_key, "field 'mButtonD'", Button.class);
		target.mButtonE = Utils.findRequiredViewAsType(source, R.id.e_key, "field 'mButtonE'", Button.class);
		target.mButtonF = Utils.findRequiredViewAsType(source, R.id.f_key, "field 'mButtonF'", Button.class);
		target.mButtonG = Utils.findRequiredViewAsType(source, R.id.g_key, "field 'mButtonG'", Button.class);
		target.mButtonH = Utils.findRequiredViewAsType(source, R.id.h_key, "field 'mButtonH'", Button.class);
		target.mButtonI = Utils.findRequiredViewAsType(source, R.id.i_key, "field 'mButtonI'", Button.class);
		target.mButtonJ = Utils.findRequiredViewAsType(source, R.id.j_key, "field 'mButtonJ'", Button.class);
		target.mButtonK = Utils.findRequiredViewAsType(source, R.id.k_key, "field 'mButtonK'", Button.class);
		target.mButtonL = Utils.findRequiredViewAsType(source, R.id.l_key, "field 'mButtonL'", Button.class);
		target.mButtonM = Utils.findRequiredViewAsType(source, R.id.m_key, "field 'mButtonM'", Button.class);
		target.mButtonN = Utils.findRequiredViewAsType(source, R.id.n_key, "field 'mButtonN'", Button.class);
		target.mButtonO = Utils.findRequiredViewAsType(source, R.id.o_key, "field 'mButtonO'", Button.class);
		target.mButtonP = Utils.findRequiredViewAsType(source, R.id.p_key, "field 'mButtonP'", Button.class);
		target.mButtonQ = Utils.findRequiredViewAsType(source, R.id.q_key, "field 'mButtonQ'", Button.class);
		target.mButtonR = Utils.findRequiredViewAsType(source, R.id.r_key, "field 'mButtonR'", Button.class);
		target.mButtonS = Utils.findRequiredViewAsType(source, R.id.s_key, "field 'mButtonS'", Button.class);
		target.mButtonT = Utils.findRequiredViewAsType(source, R.id.t_key, "field 'mButtonT'", Button.class);
		target.mButtonU = Utils.findRequiredViewAsType(source, R.id.u_key, "field 'mButtonU'", Button.class);
		target.mButtonV = Utils.findRequiredViewAsType(source, R.id.v_key, "field 'mButtonV'", Button.class);
		target.mButtonW = Utils.findRequiredViewAsType(source, R.id.w_key, "field 'mButtonW'", Button.class);
		target.mButtonX = Utils.findRequiredViewAsType(source, R.id.x_key, "field 'mButtonX'", Button.class);
		target.mButtonY = Utils.findRequiredViewAsType(source, R.id.y_key, "field 'mButtonY'", Button.class);
		target.mButtonZ = Utils.findRequiredViewAsType(source, R.id.z_key, "field 'mButtonZ'", Button.class);
		// Second key set on ids ending in _des, with fields ending in x; it mirrors the first set
		// letter for letter.
		target.mButtonAx = Utils.findRequiredViewAsType(source, R.id.a_key_des, "field 'mButtonAx'", Button.class);
		target.mButtonBx = Utils.findRequiredViewAsType(source, R.id.b_key_des, "field 'mButtonBx'", Button.class);
		target.mButtonCx = Utils.findRequiredViewAsType(source, R.id.c_key_des, "field 'mButtonCx'", Button.class);
		target.mButtonDx = Utils.findRequiredViewAsType(source, R.id.d_key_des, "field 'mButtonDx'", Button.class);
		target.mButtonEx = Utils.findRequiredViewAsType(source, R.id.e_key_des, "field 'mButtonEx'", Button.class);
		target.mButtonFx = Utils.findRequiredViewAsType(source, R.id.f_key_des, "field 'mButtonFx'", Button.class);
		target.mButtonGx = Utils.findRequiredViewAsType(source, R.id.g_key_des, "field 'mButtonGx'", Button.class);
		target.mButtonHx = Utils.findRequiredViewAsType(source, R.id.h_key_des, "field 'mButtonHx'", Button.class);
		target.mButtonIx = Utils.findRequiredViewAsType(source, R.id.i_key_des, "field 'mButtonIx'", Button.class);
		target.mButtonJx = Utils.findRequiredViewAsType(source, R.id.j_key_des, "field 'mButtonJx'", Button.class);
		target.mButtonKx = Utils.findRequiredViewAsType(source, R.id.k_key_des, "field 'mButtonKx'", Button.class);
		target.mButtonLx = Utils.findRequiredViewAsType(source, R.id.l_key_des, "field 'mButtonLx'", Button.class);
		target.mButtonMx = Utils.findRequiredViewAsType(source, R.id.m_key_des, "field 'mButtonMx'", Button.class);
		target.mButtonNx = Utils.findRequiredViewAsType(source, R.id.n_key_des, "field 'mButtonNx'", Button.class);
		target.mButtonOx = Utils.findRequiredViewAsType(source, R.id.o_key_des, "field 'mButtonOx'", Button.class);
		target.mButtonPx = Utils.findRequiredViewAsType(source, R.id.p_key_des, "field 'mButtonPx'", Button.class);
		target.mButtonQx = Utils.findRequiredViewAsType(source, R.id.q_key_des, "field 'mButtonQx'", Button.class);
		target.mButtonRx = Utils.findRequiredViewAsType(source, R.id.r_key_des, "field 'mButtonRx'", Button.class);
		target.mButtonSx = Utils.findRequiredViewAsType(source, R.id.s_key_des, "field 'mButtonSx'", Button.class);
		target.mButtonTx = Utils.findRequiredViewAsType(source, R.id.t_key_des, "field 'mButtonTx'", Button.class);
		target.mButtonUx = Utils.findRequiredViewAsType(source, R.id.u_key_des, "field 'mButtonUx'", Button.class);
		target.mButtonVx = Utils.findRequiredViewAsType(source, R.id.v_key_des, "field 'mButtonVx'", Button.class);
		target.mButtonWx = Utils.findRequiredViewAsType(source, R.id.w_key_des, "field 'mButtonWx'", Button.class);
		target.mButtonXx = Utils.findRequiredViewAsType(source, R.id.x_key_des, "field 'mButtonXx'", Button.class);
		target.mButtonYx = Utils.findRequiredViewAsType(source, R.id.y_key_des, "field 'mButtonYx'", Button.class);
		target.mButtonZx = Utils.findRequiredViewAsType(source, R.id.z_key_des, "field 'mButtonZx'", Button.class);
		// Seven numbered keys for the second set, A1x to G1x on _1_des ids.
		target.mButtonA1x = Utils.findRequiredViewAsType(source, R.id.a_key_1_des, "field 'mButtonA1x'", Button.class);
		target.mButtonB1x = Utils.findRequiredViewAsType(source, R.id.b_key_1_des, "field 'mButtonB1x'", Button.class);
		target.mButtonC1x = Utils.findRequiredViewAsType(source, R.id.c_key_1_des, "field 'mButtonC1x'", Button.class);
		target.mButtonD1x = Utils.findRequiredViewAsType(source, R.id.d_key_1_des, "field 'mButtonD1x'", Button.class);
		target.mButtonE1x = Utils.findRequiredViewAsType(source, R.id.e_key_1_des, "field 'mButtonE1x'", Button.class);
		target.mButtonF1x = Utils.findRequiredViewAsType(source, R.id.f_key_1_des, "field 'mButtonF1x'", Button.class);
		target.mButtonG1x = Utils.findRequiredViewAsType(source, R.id.g_key_1_des, "field 'mButtonG1x'", Button.class);
		// The matching seven numbered keys for the first set, so each set has 26 + 7 = 33 buttons
		// and the binder fills 66 in all.
		target.mButtonA1 = Utils.findRequiredViewAsType(source, R.id.a_key_1, "field 'mButtonA1'", Button.class);
		target.mButtonB1 = Utils.findRequiredViewAsType(source, R.id.b_key_1, "field 'mButtonB1'", Button.class);
		target.mButtonC1 = Utils.findRequiredViewAsType(source, R.id.c_key_1, "field 'mButtonC1'", Button.class);
		target.mButtonD1 = Utils.findRequiredViewAsType(source, R.id.d_key_1, "field 'mButtonD1'", Button.class);
		target.mButtonE1 = Utils.findRequiredViewAsType(source, R.id.e_key_1, "field 'mButtonE1'", Button.class);
		target.mButtonF1 = Utils.findRequiredViewAsType(source, R.id.f_key_1, "field 'mButtonF1'", Button.class);
		target.mButtonG1 = Utils.findRequiredViewAsType(source, R.id.g_key_1, "field 'mButtonG1'", Button.class);
		// The colour is read once through the layout's context and stored as an int, so it
		// reflects the theme and configuration in effect at bind time.
		target.mGrayColor = ContextCompat.getColor(source.getContext(), R.color.letter_grey);
	}

	/**
	 * Does nothing: the activity's fields keep their views and the click listener stays attached
	 * after this call.
	 */
	public void unbind() {
	}
}
