/*
 * Runs one hangman round on screen. Each key press goes through onLetterSent to checkGuess, which
 * asks the injected presenter to apply the guess and then either draws the next hangman stage,
 * ends the round as lost, or ends it as won. startRound creates a round: it picks a word from the
 * word-list database, stores it as a new game row under the next id, and has the presenter load
 * it. resetGame wraps startRound and turns the controls back on. A per-day round count and a
 * static premium flag limit new rounds and hints, and a purchase can lift the limit through one of
 * two billing managers whose listener updates the flag. The presenter calls back through the
 * GameView methods to show the score, time, word and penalties, so onCreate must bind views,
 * inject dependencies and attach the presenter before any round is loaded.
 */
package com.alrero.hangman.presentation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.res.ResourcesCompat;

import billing.core.BillingManager;
import billing.core.BillingUpdatesListener;
import billing.core.MultiSkuBillingManager;
import billing.core.PurchaseRecord;
import billing.core.PurchaseStore;
import billing.core.SkuInfo;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.anasolute.apputils.AppUtils;
import com.anasolute.widgets.SweetAlert.SweetAlertDialog;
import com.anasolute.widgets.recommend.RecommendAppDialog;
import com.anasolute.widgets.share.ShareUtils;
import com.anasolute.widgets.web.CustomWebView;
import com.anasolute.widgets.web.DefaultWebViewClient;
import com.alrero.hangman.HangmanApp;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.manager.SoundPlayer;
import com.alrero.hangman.database.GameDatabaseHelper;
import com.alrero.hangman.database.WordListDatabaseHelper;
import com.alrero.hangman.f.a.HangmanGameRound;
import com.alrero.hangman.en.R;
import com.alrero.hangman.util.TimeFormatter;
import com.alrero.hangman.g.b.GamePresenter;
import com.alrero.hangman.game.view.GameView;
import com.alrero.hangman.util2.CommonUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayActivity extends BaseActivity implements GameView {

    @BindView(R.id.textDuration)
    TextView mTextDuration;
    @BindView(R.id.textSelection)
    TextView mTextSelection;
    @BindView(R.id.wordsCount)
    TextView mWordsCount;
    @BindView(R.id.answeredTextCount)
    TextView mAnsweredTextCount;
    @BindView(R.id.giveUpButton)
    FancyButton mGiveUpButton;
    @BindView(R.id.newGameButton)
    FancyButton mNewGameButton;
    @BindView(R.id.wordListButton)
    FancyButton mWordListButton;
    /**
     * Shows the score. Each showScore swaps in a new TextView built by the factory that onCreate
     * installs, animated by the slide-in and slide-out animations set there.
     */
    @BindView(R.id.finishedText)
    TextSwitcher mFinishedText;
    @BindView(R.id.categoryNameView)
    TextView mCategoryNameView;
    @BindView(R.id.gameFinishMessageTextView)
    TextView mGameFinishMessageTextView;
    @BindView(R.id.hanging_man)
    ImageView mHangmanImage;
    @BindView(R.id.hintButton)
    FancyButton mHintButton;
    @BindView(R.id.infoIcon)
    ImageView mInfoIcon;
    @BindView(R.id.keyboardSwitcher)
    ImageView keyboardSwitcher;

    /**
     * One of the two keyboard layouts. onCreate and toggleKeyboard always make exactly one of the
     * pair visible, and the choice is kept in preferences.
     */
    @BindView(R.id.keyboard)
    View mQwertyKeyboard;
    @BindView(R.id.abcde_keyboard)
    View mAbcdeKeyboard;

    @BindColor(R.color.letter_grey)
    int mGrayColor;

    /**
     * First set of letter keys A to Z. Each key is paired with the key of the same letter whose
     * field name ends in x, and setKeyPairEnabled switches both keys of a pair together.
     */
    @BindView(R.id.a_key)
    Button mButtonA;
    @BindView(R.id.b_key)
    Button mButtonB;
    @BindView(R.id.c_key)
    Button mButtonC;
    @BindView(R.id.d_key)
    Button mButtonD;
    @BindView(R.id.e_key)
    Button mButtonE;
    @BindView(R.id.f_key)
    Button mButtonF;
    @BindView(R.id.g_key)
    Button mButtonG;
    @BindView(R.id.h_key)
    Button mButtonH;
    @BindView(R.id.i_key)
    Button mButtonI;
    @BindView(R.id.j_key)
    Button mButtonJ;
    @BindView(R.id.k_key)
    Button mButtonK;
    @BindView(R.id.l_key)
    Button mButtonL;
    @BindView(R.id.m_key)
    Button mButtonM;
    @BindView(R.id.n_key)
    Button mButtonN;
    @BindView(R.id.o_key)
    Button mButtonO;
    @BindView(R.id.p_key)
    Button mButtonP;
    @BindView(R.id.q_key)
    Button mButtonQ;
    @BindView(R.id.r_key)
    Button mButtonR;
    @BindView(R.id.s_key)
    Button mButtonS;
    @BindView(R.id.t_key)
    Button mButtonT;
    @BindView(R.id.u_key)
    Button mButtonU;
    @BindView(R.id.v_key)
    Button mButtonV;
    @BindView(R.id.w_key)
    Button mButtonW;
    @BindView(R.id.x_key)
    Button mButtonX;
    @BindView(R.id.y_key)
    Button mButtonY;
    @BindView(R.id.z_key)
    Button mButtonZ;

    /**
     * Second set of letter keys, matched letter by letter with the first set so that a guessed
     * letter is disabled in both layouts.
     */
    @BindView(R.id.a_key_des)
    Button mButtonAx;
    @BindView(R.id.b_key_des)
    Button mButtonBx;
    @BindView(R.id.c_key_des)
    Button mButtonCx;
    @BindView(R.id.d_key_des)
    Button mButtonDx;
    @BindView(R.id.e_key_des)
    Button mButtonEx;
    @BindView(R.id.f_key_des)
    Button mButtonFx;
    @BindView(R.id.g_key_des)
    Button mButtonGx;
    @BindView(R.id.h_key_des)
    Button mButtonHx;
    @BindView(R.id.i_key_des)
    Button mButtonIx;
    @BindView(R.id.j_key_des)
    Button mButtonJx;
    @BindView(R.id.k_key_des)
    Button mButtonKx;
    @BindView(R.id.l_key_des)
    Button mButtonLx;
    @BindView(R.id.m_key_des)
    Button mButtonMx;
    @BindView(R.id.n_key_des)
    Button mButtonNx;
    @BindView(R.id.o_key_des)
    Button mButtonOx;
    @BindView(R.id.p_key_des)
    Button mButtonPx;
    @BindView(R.id.q_key_des)
    Button mButtonQx;
    @BindView(R.id.r_key_des)
    Button mButtonRx;
    @BindView(R.id.s_key_des)
    Button mButtonSx;
    @BindView(R.id.t_key_des)
    Button mButtonTx;
    @BindView(R.id.u_key_des)
    Button mButtonUx;
    @BindView(R.id.v_key_des)
    Button mButtonVx;
    @BindView(R.id.w_key_des)
    Button mButtonWx;
    @BindView(R.id.x_key_des)
    Button mButtonXx;
    @BindView(R.id.y_key_des)
    Button mButtonYx;
    @BindView(R.id.z_key_des)
    Button mButtonZx;

    /**
     * Extra keys for accented letters in the second set. setLetterEnabled maps several accented
     * letters onto one of these seven pairs.
     */
    @BindView(R.id.a_key_1_des)
    Button mButtonA1x;
    @BindView(R.id.b_key_1_des)
    Button mButtonB1x;
    @BindView(R.id.c_key_1_des)
    Button mButtonC1x;
    @BindView(R.id.d_key_1_des)
    Button mButtonD1x;
    @BindView(R.id.e_key_1_des)
    Button mButtonE1x;
    @BindView(R.id.f_key_1_des)
    Button mButtonF1x;
    @BindView(R.id.g_key_1_des)
    Button mButtonG1x;

    /**
     * Extra keys for accented letters in the first set, each paired with the matching key above
     * whose name ends in 1x.
     */
    @BindView(R.id.a_key_1)
    Button mButtonA1;
    @BindView(R.id.b_key_1)
    Button mButtonB1;
    @BindView(R.id.c_key_1)
    Button mButtonC1;
    @BindView(R.id.d_key_1)
    Button mButtonD1;
    @BindView(R.id.e_key_1)
    Button mButtonE1;
    @BindView(R.id.f_key_1)
    Button mButtonF1;
    @BindView(R.id.g_key_1)
    Button mButtonG1;

    /**
     * Last value passed to showScore. The end-of-round dialogs display it, and lockGameControls
     * adds it to the stored maximum and total scores.
     */
    private int score = 0;
    /**
     * Category read from preferences when a round starts. It is attached to the analytics events
     * and used to pick the word.
     */
    private String category;
    /**
     * All 66 keys of both layouts: 26 plus 7 in each set. onCreate builds the array, and
     * setKeyboardEnabled walks it to enable or reset every key at once.
     */
    private Button[] keyboardButtons;
    /**
     * Application context, used for the database helpers, the purchase store and the network
     * checks.
     */
    private Context context;
    /**
     * This activity, used inside dialog and billing listeners to finish it.
     */
    private Activity activity;
    /**
     * Set true by checkGuess when the guess matches the word. Give-up and new-game confirmation
     * set it false. lockGameControls counts a finished game only when it is true.
     */
    private boolean gameWon = false;
    /**
     * Helper for the game database. It is opened in onCreate and closed in onDestroy, after
     * gameDb.
     */
    private GameDatabaseHelper databaseHelper;
    private WordListDatabaseHelper wordListDbHelper;
    /**
     * Word-list database that startRound draws words from. It stays open until onDestroy.
     */
    private SQLiteDatabase wordListDb;
    /**
     * Game database where startRound inserts each new round and from which the presenter loads
     * rounds by id.
     */
    private SQLiteDatabase gameDb;
    /**
     * Cleared by startRound.
     */
    private boolean isNewRound = true;
    /**
     * Set in onCreate. It selects landscape orientation, green and red key feedback in
     * onLetterSent, the Learn button in the win dialog, and the TV labels in the definition
     * dialog.
     */
    private boolean isTvDevice = false;
    /**
     * Rounds a player without premium may start each day, checked in startNewGame and startRound.
     */
    private int freeRoundsPerDay = 3;

    /**
     * When true, startNewGame and startRound skip the daily round limit and useHint skips the hint
     * limit.
     */
    private static boolean isPremium = false;
    private static String productId;
    /**
     * Set true only when startRound actually creates a round, and false when the limit dialog is
     * shown instead. onStop calls stopGame only while it is true.
     */
    private boolean gameInProgress = false;

    /**
     * Read once in onCreate. It decides whether alternateBilling or billingService is created; the
     * other stays null.
     */
    private boolean useAlternateBilling = false;

    /**
     * Product details from the active billing manager. When it is null, startPurchase starts no
     * purchase flow.
     */
    SkuInfo skuInfo;
    @Inject
    AppPreferences preferences;
    @Inject
    SoundPlayer soundPlayer;
    /**
     * Presenter that holds the round, the word, the current guess, the timer and the scoring. Most
     * methods here read from it or forward to it.
     */
    @Inject
    GamePresenter gameState;
    BillingManager billingService;
    MultiSkuBillingManager alternateBilling;

    /**
     * Running total of miss penalties in the current round, which doubles as the hangman stage to
     * draw. startRound resets it to 0, and so does a lost round; setPenaltyPoints overwrites it.
     */
    private int penaltyPoints = 0;

    /**
     * Learn button of the win dialog on TV devices. It opens the definition of the current word,
     * then closes the dialog.
     */
    private void openLearnFromWin(SweetAlertDialog sDialog) {
        showDefinitionDialog(gameState.getWord());
        sDialog.dismissWithAnimation();
    }

    /**
     * Share button of the win dialog on non-TV devices. It shares a screenshot of the board and
     * then closes the dialog.
     */
    private void onShareClicked(SweetAlertDialog sDialog) {
        shareGame();
        sDialog.dismissWithAnimation();
    }

    /**
     * New-game button of the game-over dialog. The round is already marked finished by then, so
     * startNewGame either shows the limit dialog or resets without asking for confirmation.
     */
    private void newGameFromDialog(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        startNewGame();
    }

    /**
     * Close button of the game-over dialog. It moves focus to the new-game button so that remote
     * and keyboard navigation can start the next round.
     */
    private void requestNewGameFocus(SweetAlertDialog sDialog) {
        this.mNewGameButton.requestFocus();
        sDialog.dismissWithAnimation();
    }

    /**
     * Learn button of the game-over dialog. It opens the definition of the word that was missed.
     */
    private void openLearnFromLoss(SweetAlertDialog sDialog) {
        this.showDefinitionDialog(this.gameState.getWord());
        sDialog.dismissWithAnimation();
    }

    /**
     * Offers a purchase when a limit is reached. mode 0 means the daily round limit and any other
     * value means the hint limit. In mode 0, both Cancel and Back finish the activity; in the
     * other modes they only close the dialog. Confirm passes mode on to startPurchase.
     */
    private void showLimitDialog(int mode) {
        final SweetAlertDialog sweetDialog = new SweetAlertDialog(this, 3);
        sweetDialog.setTitleText(getString(R.string.exceed_count));
        // Only the round-limit text is given freeRoundsPerDay as a format argument; the hint text
        // has no arguments.
        sweetDialog.setContentText(mode == 0 ? getString(R.string.exceed_message, this.freeRoundsPerDay) : getString(R.string.exceed_hints_message));
        sweetDialog.setCancelText(getString(R.string.cancel));
        sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (mode == 0) {
                    activity.finish();
                }
            }
        });
        sweetDialog.setNeutralText(getString(R.string.more));
        // Neutral button opens the app recommendation dialog instead of a purchase.
        sweetDialog.setNeutralClickListener(sweetAlertDialog -> onMoreAppsClicked(sweetAlertDialog));
        sweetDialog.setConfirmText(getString(R.string.iap_dialog_get_it));
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                startPurchase(mode);
            }
        });
        // Touching outside cannot close the dialog, so it can only be left through its buttons or
        // the Back key.
        sweetDialog.setCanceledOnTouchOutside(false);

        sweetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back finishes the activity in mode 0 and only closes the dialog in other modes.
                // Returning false leaves the event unconsumed by this listener.
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (mode == 0) {
                        activity.finish();
                    } else {
                        sweetDialog.dismissWithAnimation();
                    }
                }
                return false;
            }
        });

        sweetDialog.show();
    }

    /**
     * Asks before giving up. The button labelled as give-up is the cancel slot and carries out the
     * give-up; the confirm slot, labelled Cancel, only closes the dialog.
     */
    private void confirmGiveUp() {
        final SweetAlertDialog sweetDialog = new SweetAlertDialog(this, 3);
        sweetDialog.setTitleText(getString(R.string.confirm_finish_title));
        sweetDialog.setContentText(getString(R.string.confirm_finish_message));
        sweetDialog.setCancelText(getString(R.string.give_up_button));
        sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Cleared first so that lockGameControls does not count this round as a finished
                // game.
                gameWon = false;
                sweetAlertDialog.dismissWithAnimation();
                // The timer is paused here and again inside lockGameControls. The round is saved
                // both here and inside lockGameControls, and then the letter status is saved
                // before the give-up dialog opens.
                gameState.getTimer().pause();
                lockGameControls();
                gameState.saveRound();
                gameState.saveLetterStatus();
                showGameOverDialog(true);
            }
        });
        sweetDialog.setConfirmText(getString(R.string.cancel));
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        sweetDialog.show();
    }

    private void useHint() {
        // Without premium, hints are capped at half the word's count of unique letters.
        if (!GamePlayActivity.isPremium && gameState.getRound().getHints() >= gameState.getHintLimit()) {
            // Mode 1 shows the hint text, and its Cancel and Back keep the round open.
            showLimitDialog(1);
        } else {
            gameState.useHint();
        }
    }

    /**
     * The definition page needs the network. Without it, a dialog offers to open the wireless
     * settings.
     */
    private void onInfoClicked() {

        if (CommonUtils.isNetworkAvailable(this.context)) {
            this.showDefinitionDialog(this.gameState.getWord());
        } else {
            showNoInternetDialog();
        }
    }

    private void startNewGame() {
        // With freeRoundsPerDay at 3, a non-premium user whose stored play count is 3 or more gets
        // the limit dialog instead of a round.
        if ((!GamePlayActivity.isPremium && this.preferences.getGamesPlayedToday() >= this.freeRoundsPerDay)) {
            // Marks that no round is running, so onStop will not call stopGame.
            this.gameInProgress = false;
            showLimitDialog(0);
        } else {
            // A finished round resets at once. An unfinished one needs confirmation, which pauses
            // the timer and saves the abandoned round before resetGame starts the next one.
            if (this.gameState.isFinished()) {
                this.resetGame();
            } else {
                final SweetAlertDialog sweetDialog = new SweetAlertDialog(this, 3);
                sweetDialog.setTitleText(getString(R.string.new_game));
                sweetDialog.setContentText(getString(R.string.confirm_close_game_message));
                sweetDialog.setCancelText(getString(R.string.new_game));
                sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        gameWon = false;
                        sweetAlertDialog.dismissWithAnimation();
                        gameState.getTimer().pause();
                        gameState.saveRound();
                        resetGame();
                    }
                });
                sweetDialog.setConfirmText(getString(R.string.cancel));
                sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                sweetDialog.show();
            }
        }
    }

    /**
     * Starts the purchase of productId through whichever billing manager onCreate created. The
     * start event is logged even when no purchase can begin.
     */
    private void startPurchase(int mode) {
        Amplitude.getInstance().logEvent("IAP_Started");

        if (this.skuInfo != null) {
            if (useAlternateBilling) {
                alternateBilling.launchPurchase(GamePlayActivity.productId);
            } else {
                this.billingService.initiatePurchaseFlow(this, "inapp", GamePlayActivity.productId);
            }
        } else {
            // With no product details, mode 0 leaves the activity, because the round limit would
            // otherwise leave the screen without a playable round. Other modes do nothing.
            if (mode == 0) {
                this.activity.finish();
            }
        }
    }


    /**
     * startActivity throws when no app can handle the view intent. showDefinitionDialog catches
     * that and falls back to its embedded web view.
     */
    private void openUrl(String url) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(i);

    }

    /**
     * Logs how a round ended, with its category. A JSONException while adding properties is
     * ignored, and the event is still sent.
     */
    private void logGameCompleted(boolean isCompleted) {
        JSONObject propertyObject = new JSONObject();
        try {
            propertyObject.put("Game Category", this.category);
            propertyObject.put("Game completed", isCompleted);
        } catch (JSONException ignored) {
        }
        Amplitude.getInstance().logEvent("OnCongratsMessage", propertyObject);
    }

    /**
     * Logs a round start with its category. Errors while building the properties are ignored in
     * the same way as logGameCompleted.
     */
    private void logNewGame() {
        JSONObject propertyObject = new JSONObject();
        try {
            propertyObject.put("Category", this.category);
        } catch (JSONException ignored) {
        }
        Amplitude.getInstance().logEvent("OnNewGame", propertyObject);
    }

    /**
     * Adds the presenter's miss penalty, then either draws the next stage or ends the round as
     * lost.
     */
    private void handleWrongGuess() {
        this.addPenalty();
        // 13 is the last hangman stage drawn by showHangmanStage. The image is clamped to 13
        // because penaltyPoints can overshoot it. Example: with a miss penalty of 2, penalties run
        // 2, 4, …, 12, 14, so the seventh miss ends the game.
        if (this.penaltyPoints >= 13) {
            this.setHangmanStage(13);
            this.lockGameControls();
            // The presenter receives the final total before it is reset to 0 on the next line.
            this.gameState.onWrongGuess(this.penaltyPoints);
            this.penaltyPoints = 0;
            this.showGameOverDialog(false);
        } else {
            this.setHangmanStage(this.penaltyPoints);
            this.gameState.onWrongGuess(this.penaltyPoints);
        }
    }

    /**
     * Switches the buttons between the in-round set (hint and give-up) and the finished set (word
     * list). It also moves focus to the button most likely needed next, for remote navigation.
     */
    private void setControlsState(boolean isGameFinished) {
        if (isGameFinished) {
            this.mHintButton.setVisibility(View.GONE);
            this.mGiveUpButton.setVisibility(View.GONE);
            this.mWordListButton.setVisibility(View.VISIBLE);
            this.mNewGameButton.requestFocus();
        } else {
            this.mHintButton.setVisibility(View.VISIBLE);
            this.mGiveUpButton.setVisibility(View.VISIBLE);
            this.mWordListButton.setVisibility(View.GONE);
            this.mHintButton.requestFocus();
        }
    }

    /**
     * Win dialog. The text combines the presenter's elapsed time, formatted by TimeFormatter, with
     * the score last stored by showScore.
     */
    private void showCongratsDialog() {
        String title = getString(R.string.congratulations);
        String content = getString(R.string.hangman_congrats, TimeFormatter.formatTime(this.gameState.getElapsedSeconds()), this.score);
        this.mInfoIcon.setVisibility(View.VISIBLE);

        // The completion event is logged with true before the dialog opens.
        logGameCompleted(true);

        final SweetAlertDialog sweetDialog = new SweetAlertDialog(this, 2);
        sweetDialog.setTitleText(title);
        sweetDialog.setContentText(content);
        sweetDialog.setConfirmText(getString(R.string.new_game));
        sweetDialog.setConfirmClickListener(sweetAlertDialog -> onCongratsNewGame(sweetAlertDialog));
        sweetDialog.setCancelText(getString(R.string.close));
        sweetDialog.setCancelClickListener(sweetAlertDialog -> onCongratsClose(sweetAlertDialog));

        if (this.isTvDevice) {
            sweetDialog.setNeutralText(getString(R.string.learn));
            sweetDialog.setNeutralClickListener(sweetAlertDialog -> openLearnFromWin(sweetAlertDialog));
        } else {
            sweetDialog.setNeutralText(getString(R.string.share));
            sweetDialog.setNeutralClickListener(sweetAlertDialog -> onShareClicked(sweetAlertDialog));
        }

        sweetDialog.show();
    }

    /**
     * Loss or give-up dialog. isGiveUp changes only the title. The message shows the presenter's
     * count of guessed letters, the elapsed time and the score.
     */
    private void showGameOverDialog(boolean isGiveUp) {

        this.mInfoIcon.setVisibility(View.VISIBLE);

        String title = this.getString(isGiveUp ? R.string.gave_up : R.string.game_over);
        String content = getString(R.string.hangman_game_over_message, this.gameState.countGuessLetters(),
                TimeFormatter.formatTime(this.gameState.getElapsedSeconds()), this.score);
        final SweetAlertDialog sweetDialog = new SweetAlertDialog(this, 3);
        sweetDialog.setTitleText(title);
        sweetDialog.setContentText(content);
        sweetDialog.setConfirmText(getString(R.string.new_game));
        sweetDialog.setConfirmClickListener(sweetAlertDialog -> newGameFromDialog(sweetAlertDialog));
        sweetDialog.setCancelText(getString(R.string.close));
        sweetDialog.setCancelClickListener(sweetAlertDialog -> requestNewGameFocus(sweetAlertDialog));
        sweetDialog.setNeutralText(getString(R.string.learn));
        sweetDialog.setNeutralClickListener(sweetAlertDialog -> openLearnFromLoss(sweetAlertDialog));
        // Focus starts on Learn, so a remote user lands on the definition option first.
        sweetDialog.setFocusedButton(DialogInterface.BUTTON_NEUTRAL);

        sweetDialog.show();

        this.logGameCompleted(false);
    }

    /**
     * Disabling both the enabled state and focusability keeps a used key from being clicked or
     * reached by focus, in both layouts at once.
     */
    private void setKeyPairEnabled(Button mainKey, Button shadowKey, boolean enabled) {
        mainKey.setEnabled(enabled);
        shadowKey.setEnabled(enabled);
        mainKey.setFocusable(enabled);
        shadowKey.setFocusable(enabled);
    }

    /**
     * Stages 0 to 13 each map to one drawable. Any other value, including a negative one or one
     * above 13, shows the empty stage 0, which is why handleWrongGuess clamps at 13.
     */
    private void showHangmanStage(int stage) {
        switch (stage) {
            case 0:
                this.mHangmanImage.setImageResource(R.drawable.hangman_0);
                break;
            case 1:
                this.mHangmanImage.setImageResource(R.drawable.hangman_1a);
                break;
            case 2:
                this.mHangmanImage.setImageResource(R.drawable.hangman_2a);
                break;
            case 3:
                this.mHangmanImage.setImageResource(R.drawable.hangman_3a);
                break;
            case 4:
                this.mHangmanImage.setImageResource(R.drawable.hangman_4a);
                break;
            case 5:
                this.mHangmanImage.setImageResource(R.drawable.hangman_5a);
                break;
            case 6:
                this.mHangmanImage.setImageResource(R.drawable.hangman_6a);
                break;
            case 7:
                this.mHangmanImage.setImageResource(R.drawable.hangman_7a);
                break;
            case 8:
                this.mHangmanImage.setImageResource(R.drawable.hangman_8a);
                break;
            case 9:
                this.mHangmanImage.setImageResource(R.drawable.hangman_9a);
                break;
            case 10:
                this.mHangmanImage.setImageResource(R.drawable.hangman_10a);
                break;
            case 11:
                this.mHangmanImage.setImageResource(R.drawable.hangman_11a);
                break;
            case 12:
                this.mHangmanImage.setImageResource(R.drawable.hangman_12a);
                break;
            case 13:
                this.mHangmanImage.setImageResource(R.drawable.hangman_13a);
                break;
            default:
                this.mHangmanImage.setImageResource(R.drawable.hangman_0);
                break;
        }
    }

    /**
     * Matching is exact and case-sensitive. A lower-case "a" or any unlisted string matches no
     * case and changes nothing. Several accented letters share one extra pair; for example, Ç, Ü
     * and Ì all act on the A1 pair.
     */
    private void setLetterEnabled(String letter, boolean enabled) {
        switch (letter) {
            case "A":
                this.setKeyPairEnabled(this.mButtonA, this.mButtonAx, enabled);
                break;
            case "B":
                this.setKeyPairEnabled(this.mButtonB, this.mButtonBx, enabled);
                break;
            case "C":
                this.setKeyPairEnabled(this.mButtonC, this.mButtonCx, enabled);
                break;
            case "D":
                this.setKeyPairEnabled(this.mButtonD, this.mButtonDx, enabled);
                break;
            case "E":
                this.setKeyPairEnabled(this.mButtonE, this.mButtonEx, enabled);
                break;
            case "F":
                this.setKeyPairEnabled(this.mButtonF, this.mButtonFx, enabled);
                break;
            case "G":
                this.setKeyPairEnabled(this.mButtonG, this.mButtonGx, enabled);
                break;
            case "H":
                this.setKeyPairEnabled(this.mButtonH, this.mButtonHx, enabled);
                break;
            case "I":
                this.setKeyPairEnabled(this.mButtonI, this.mButtonIx, enabled);
                break;
            case "J":
                this.setKeyPairEnabled(this.mButtonJ, this.mButtonJx, enabled);
                break;
            case "K":
                this.setKeyPairEnabled(this.mButtonK, this.mButtonKx, enabled);
                break;
            case "L":
                this.setKeyPairEnabled(this.mButtonL, this.mButtonLx, enabled);
                break;
            case "M":
                this.setKeyPairEnabled(this.mButtonM, this.mButtonMx, enabled);
                break;
            case "N":
                this.setKeyPairEnabled(this.mButtonN, this.mButtonNx, enabled);
                break;
            case "O":
                this.setKeyPairEnabled(this.mButtonO, this.mButtonOx, enabled);
                break;
            case "P":
                this.setKeyPairEnabled(this.mButtonP, this.mButtonPx, enabled);
                break;
            case "Q":
                this.setKeyPairEnabled(this.mButtonQ, this.mButtonQx, enabled);
                break;
            case "R":
                this.setKeyPairEnabled(this.mButtonR, this.mButtonRx, enabled);
                break;
            case "S":
                this.setKeyPairEnabled(this.mButtonS, this.mButtonSx, enabled);
                break;
            case "T":
                this.setKeyPairEnabled(this.mButtonT, this.mButtonTx, enabled);
                break;
            case "U":
                this.setKeyPairEnabled(this.mButtonU, this.mButtonUx, enabled);
                break;
            case "V":
                this.setKeyPairEnabled(this.mButtonV, this.mButtonVx, enabled);
                break;
            case "W":
                this.setKeyPairEnabled(this.mButtonW, this.mButtonWx, enabled);
                break;
            case "X":
                this.setKeyPairEnabled(this.mButtonX, this.mButtonXx, enabled);
                break;
            case "Y":
                this.setKeyPairEnabled(this.mButtonY, this.mButtonYx, enabled);
                break;
            case "Z":
                this.setKeyPairEnabled(this.mButtonZ, this.mButtonZx, enabled);
                break;
            case "Ç":
                this.setKeyPairEnabled(this.mButtonA1, this.mButtonA1x, enabled);
                break;
            case "À":
                this.setKeyPairEnabled(this.mButtonD1, this.mButtonD1x, enabled);
                break;
            case "Ö":
                this.setKeyPairEnabled(this.mButtonD1, this.mButtonD1x, enabled);
                break;
            case "Ä":
                this.setKeyPairEnabled(this.mButtonC1, this.mButtonC1x, enabled);
                break;
            case "Ü":
                this.setKeyPairEnabled(this.mButtonA1, this.mButtonA1x, enabled);
                break;
            case "É":
                this.setKeyPairEnabled(this.mButtonC1, this.mButtonC1x, enabled);
                break;
            case "È":
                this.setKeyPairEnabled(this.mButtonB1, this.mButtonB1x, enabled);
                break;
            case "Ì":
                this.setKeyPairEnabled(this.mButtonA1, this.mButtonA1x, enabled);
                break;
            case "Á":
                this.setKeyPairEnabled(this.mButtonG1, this.mButtonG1x, enabled);
                break;
            case "Ñ":
                this.setKeyPairEnabled(this.mButtonD1, this.mButtonD1x, enabled);
                break;
            case "\u1e9e":
                this.setKeyPairEnabled(this.mButtonB1, this.mButtonB1x, enabled);
                break;
            case "Í":
                this.setKeyPairEnabled(this.mButtonB1, this.mButtonB1x, enabled);
                break;
            case "Ú":
                this.setKeyPairEnabled(this.mButtonF1, this.mButtonF1x, enabled);
                break;
            case "Ù":
                this.setKeyPairEnabled(this.mButtonF1, this.mButtonF1x, enabled);
                break;
            case "Ò":
                this.setKeyPairEnabled(this.mButtonE1, this.mButtonE1x, enabled);
                break;
            case "Ó":
                this.setKeyPairEnabled(this.mButtonE1, this.mButtonE1x, enabled);
                break;
            case "Ô":
                this.setKeyPairEnabled(this.mButtonE1, this.mButtonE1x, enabled);
                break;
        }
    }

    /**
     * Besides enabling or disabling every key in both layouts, this removes the focus listeners
     * that onLetterSent installs on TV and restores the default background, so the green and red
     * marks from the previous round disappear.
     */
    private void setKeyboardEnabled(boolean enabled) {
        for (Button button : this.keyboardButtons) {
            button.setOnFocusChangeListener(null);
            button.setEnabled(enabled);
            button.setFocusable(enabled);
            button.setClickable(enabled);
            button.setBackground(getDrawable(R.drawable.keypad_button_background));
        }
    }

    /**
     * On TV, a guessed key is not disabled at once. The returned listener disables its pair on the
     * key's next focus change, whether the key gains or loses focus.
     */
    private View.OnFocusChangeListener createLetterFocusListener(String letter) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                setLetterEnabled(letter, false);
            }
        };
    }

    /**
     * Captures the game layout as an image and shares it with a store link. Any exception is
     * swallowed, so a failure shows nothing to the user.
     */
    private void shareGame() {
        try {
            ShareUtils.shareImage(this, ShareUtils.captureView(this.findViewById(R.id.game_layout)),
                    this.getString(R.string.share_status_and_app, getString(R.string.short_url_playstore)));
        } catch (Exception ignored) {
        }
    }

    /**
     * The bound is inclusive: a 30-character word is accepted, and a 31-character word makes
     * startRound pick again.
     */
    private boolean isValidWord(String currentWord) {
        return currentWord.length() <= 30;
    }

    /**
     * Neutral button of the limit dialog. It shows the recommendation dialog and closes the limit
     * dialog.
     */
    private void onMoreAppsClicked(SweetAlertDialog sDialog) {
        showRecommendApp();
        sDialog.dismissWithAnimation();
    }

    /**
     * New-game button of the win dialog. It closes the dialog before startNewGame, which may open
     * the limit dialog.
     */
    private void onCongratsNewGame(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        startNewGame();
    }

    /**
     * Close button of the win dialog. Focus goes to the new-game button.
     */
    private void onCongratsClose(SweetAlertDialog sDialog) {
        mNewGameButton.requestFocus();
        sDialog.dismissWithAnimation();
    }

    /**
     * Starts a fresh round and re-enables the controls. loadRound reads the last game id, which
     * startRound has just incremented when it created a round.
     */
    public void resetGame() {
        startRound();
        this.gameState.loadRound(preferences.getLastGameId(), gameDb);
        unlockGameControls();
    }

    /**
     * Flips the stored layout choice and swaps the visible layout and the switcher icon. The
     * current choice is read together with the device kind.
     */
    public void toggleKeyboard() {
        if (preferences.isQwertyKeyboard(isTvDevice)) {
            preferences.setQwertyKeyboard(false);
            this.keyboardSwitcher.setImageResource(R.drawable.abcde);
            this.mQwertyKeyboard.setVisibility(View.GONE);
            this.mAbcdeKeyboard.setVisibility(View.VISIBLE);
        } else {
            preferences.setQwertyKeyboard(true);
            this.keyboardSwitcher.setImageResource(R.drawable.qwert);
            this.mQwertyKeyboard.setVisibility(View.VISIBLE);
            this.mAbcdeKeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dictionary page for word in a full-screen dialog with a web view. On a TV with
     * network access, the page opens in an external app instead, and this method returns without
     * showing the dialog.
     */
    public void showDefinitionDialog(String word) {
        final Dialog dialog;
        final CustomWebView webView;
        String url;
        final View definitionDialogContentView = View.inflate(this, R.layout.definition_dialog_html, null);
        Button closeButton = definitionDialogContentView.findViewById(R.id.closeButton);
        closeButton.setText(this.isTvDevice ? R.string.close_tv : R.string.close);
        TextView dialogNameTextView = definitionDialogContentView.findViewById(R.id.dialogName);
        TextView infoTextView = definitionDialogContentView.findViewById(R.id.infoTextView);
        infoTextView.setVisibility(this.isTvDevice ? View.VISIBLE : View.GONE);

        dialogNameTextView.setText(word);
        final SmoothProgressBar progressBar = definitionDialogContentView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        final ScrollView scrollView = definitionDialogContentView.findViewById(R.id.scrollWebView);
        webView = definitionDialogContentView.findViewById(R.id.webview);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // The URL is the dictionary base, then the word in lower case (default locale), a space,
        // and the category's display name. For example, "APPLE" in a category shown as "Fruits"
        // gives base + "apple Fruits".
        url = this.getString(R.string.online_dict_url) + word.toLowerCase() + " " + preferences.getCategoryDisplayName(gameState.getCategory());

        if (CommonUtils.isNetworkAvailable(context)) {
            if (AppUtils.isTvDevice(context)) {
                try {
                    openUrl(url);
                    // Return skips building the dialog, because the page is open elsewhere. If no
                    // app takes the intent, the catch loads the page in the web view instead.
                    return;
                } catch (Exception e) {
                    webView.loadUrl(url);
                }
            } else {
                webView.loadUrl(url);
            }
        } else {
            // Offline, a bundled HTML asset is loaded instead of the dictionary page.
            webView.loadUrl("file:///android_asset" + File.separator + "network.html");
        }
        // When the page finishes loading, focus moves to the web view and the progress bar that
        // was shown at the start is hidden.
        webView.setWebViewClient(new DefaultWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.requestFocus();
                progressBar.setVisibility(View.GONE);
            }
        });

        // Full-screen theme with no title. The close button cancels the dialog.
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(definitionDialogContentView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        scrollView.requestFocus();
        dialog.show();
    }

    /**
     * Shows a fixed app recommendation dialog. It is reached from the limit dialog's neutral
     * button.
     */
    public void showRecommendApp() {
        RecommendAppDialog.create(this, "com.alrero.hangman.en", "Example Studio", "com.alrero.wordlet", "Wordle!", "How about a quick game of Wordle?").show();
    }

    /**
     * Handles a pressed letter key. On TV, the key turns green for a hit or a win and red for a
     * miss, keeps focus, stops taking clicks, and is disabled later by its focus listener.
     * Elsewhere, the key pair is disabled first, then the guess is checked, and focus goes back to
     * the visible layout.
     */
    public void onLetterSent(String letter, View button) {
        if (this.isTvDevice) {
            // The false argument tells checkGuess not to disable the key itself, because this
            // method handles the key.
            if (this.checkGuess(letter, false)) {
                button.setBackground(getDrawable(R.drawable.green_button_background));
            } else {
                button.setBackground(getDrawable(R.drawable.red_button_background));
            }
            button.requestFocus();
            button.setClickable(false);
            button.setOnFocusChangeListener(this.createLetterFocusListener(letter));
        } else {
            this.setLetterEnabled(letter, false);
            this.checkGuess(letter, false);
            if (this.mAbcdeKeyboard.getVisibility() == View.VISIBLE) {
                this.mAbcdeKeyboard.requestFocus();
            } else {
                this.mQwertyKeyboard.requestFocus();
            }
        }
    }

    void bindClickListeners() {
        mGiveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmGiveUp();
            }
        });
        mNewGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewGame();
            }
        });
        mHintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useHint();
            }
        });
        mInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInfoClicked();
            }
        });
        keyboardSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleKeyboard();
            }
        });
    }

    /**
     * Ends the round. It pauses the timer, marks the round finished before showRoundState so that
     * the masked word is shown, saves the round, disables the keys and in-round buttons, and
     * updates the stored statistics.
     */
    public void lockGameControls() {
        this.gameState.getTimer().pause();
        this.gameState.setFinished(true);
        this.showRoundState(this.gameState.getRound());
        this.gameState.saveRound();
        this.setKeyboardEnabled(false);
        this.mHintButton.setEnabled(false);
        this.mNewGameButton.setEnabled(true);
        this.mGiveUpButton.setEnabled(false);
        this.setControlsState(true);
        // -1 records that no unfinished game remains.
        preferences.setLastUnfinishedGameId(-1);
        if (gameWon) {
            // Only a won round counts as finished, but the score is added to the maximum and to
            // the total in every case.
            preferences.incrementTotalGamesFinished();
        }
        preferences.updateMaxScoreInGame(score);
        preferences.addTotalPointsScored(score);
    }

    /**
     * Restarts the timer and turns every key and in-round button back on. setKeyboardEnabled also
     * clears the TV colours and focus listeners left from the last round.
     */
    public void unlockGameControls() {
        this.gameState.getTimer().start();
        this.setKeyboardEnabled(true);
        this.mHintButton.setEnabled(true);
        this.mNewGameButton.setEnabled(true);
        this.mGiveUpButton.setEnabled(true);
        this.setControlsState(false);
    }

    /**
     * The round is locked and the statistics are saved before the win dialog opens.
     */
    public void onGameWon() {
        this.lockGameControls();
        this.showCongratsDialog();
    }

    /**
     * Applies a guess of text. isLetter true means the guess did not come from onLetterSent, so
     * the key pair is disabled here. It returns true for a null text, a hit or a win, and false
     * for a miss, which also adds a penalty.
     */
    @Override
    public boolean checkGuess(String text, boolean isLetter) {
        // A null guess changes nothing and counts as a hit.
        if (text == null) {
            return true;
        }

        if (isLetter) {
            this.setLetterEnabled(text, false);
        }

        // The guess is recorded as used before it is applied.
        this.gameState.addUsedChar(text);
        List<Integer> indexes = this.gameState.applyGuess(text, isLetter);

        this.mTextSelection.setText(this.gameState.getGuess());

        // The win check comes before the miss check, so completing the word is never treated as a
        // miss. For example, with word "CAT" and "C" and "A" already revealed, guessing "T" makes
        // the guess equal "CAT" and wins.
        if (this.gameState.getWord().equals(this.gameState.getGuess())) {
            this.gameWon = true;
            // The presenter scores the win before lockGameControls reads score for the stored
            // totals.
            this.gameState.updateScore(Boolean.TRUE, isLetter);
            this.onGameWon();
            return true;
        } else {
            // An empty list of matched positions means the letter is not in the word. For example,
            // "Z" against "CAT" returns no indexes and runs handleWrongGuess.
            if (indexes.size() <= 0) {
                this.handleWrongGuess();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Stores the score for the dialogs and statistics, and shows it as text; for example, 120 is
     * displayed as "120".
     */
    @Override
    public void showScore(int score) {
        this.score = score;
        this.mFinishedText.setText("" + this.score);
    }

    /**
     * Puts the controls in the finished state, like lockGameControls, but without pausing the
     * timer, saving the round or touching the statistics.
     */
    @Override
    public void showFinishedBoard() {
        this.setKeyboardEnabled(false);
        this.mHintButton.setEnabled(false);
        this.mNewGameButton.setEnabled(true);
        this.mGiveUpButton.setEnabled(false);
        this.setControlsState(true);
    }

    /**
     * Reads the word state from the presenter rather than from round. A finished round shows the
     * masked word parsed as HTML; an unfinished one shows the plain current guess.
     */
    @Override
    public void showRoundState(HangmanGameRound round) {

        if (this.gameState.isFinished()) {
            this.mTextSelection.setText(Html.fromHtml(this.gameState.getMaskedWord()));
        } else {
            this.mTextSelection.setText(this.gameState.getGuess());
        }
    }

    /**
     * Disables the key pair of every listed letter. Strings that setLetterEnabled does not know
     * are skipped without error.
     */
    @Override
    public void disableUsedLetters(List<String> usedLetters) {
        for (String letter : usedLetters) {
            this.setLetterEnabled(letter, false);
        }
    }

    /**
     * Explains that the network is needed. Confirm opens the wireless settings only when some
     * activity can handle that intent, so startActivity is not called without a handler.
     */
    protected void showNoInternetDialog() {
        final SweetAlertDialog sweetDialog = new SweetAlertDialog(this, 3);
        sweetDialog.setTitleText(getString(R.string.internet_required_title));
        sweetDialog.setContentText(getString(R.string.internet_required_message));
        sweetDialog.setConfirmText(getString(R.string.ok));
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                // resolveActivity returns null when no installed app handles the settings action,
                // and then nothing is started.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        sweetDialog.setCancelText(getString(R.string.cancel));
        sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        sweetDialog.show();
    }


    /**
     * Hides the finish message and the info icon whatever the value of visible.
     */
    @Override
    public void hideFinishMessage(boolean visible) {
        this.mGameFinishMessageTextView.setVisibility(View.GONE);
        this.mInfoIcon.setVisibility(View.GONE);
    }

    /**
     * Creates and loads a new round unless the daily limit stops it. It is called from onCreate,
     * resetGame and the purchase listener, so the limit is checked here even though startNewGame
     * has already checked it.
     */
    public void startRound() {

        if ((!isPremium && this.preferences.getGamesPlayedToday() >= freeRoundsPerDay)) {
            gameInProgress = false;
            showLimitDialog(0);
        } else {
            this.preferences.incrementPrevSaveGameDataCount();
            isNewRound = false;
            // The id is incremented before the insert so that the new game row gets a fresh id.
            // For example, a last id of 41 becomes 42; row 42 is inserted, loaded and marked
            // unfinished.
            this.preferences.setLastGameId(this.preferences.getLastGameId() + 1);
            this.category = this.preferences.getGameCategory();
            String currentWord = WordListDatabaseHelper.pickWord(this.category, getString(R.string.language), 1, wordListDb);
            // A new round starts with no penalties, so the next miss draws the first stage.
            this.penaltyPoints = 0;

            // Words longer than 30 characters are skipped by running a complete nested round
            // start in place of this one.
            if (isValidWord(currentWord)) {
                CommonUtils.insertGame(this.preferences.getLastGameId(), currentWord, this.gameDb, this.category, getString(R.string.regex));
            } else {
                // Because the id and the save-data count were already incremented, each skipped
                // word uses up an id. For example, 42 is skipped and the nested call uses 43.
                this.startRound();
                return;
            }

            this.gameState.loadRound(this.preferences.getLastGameId(), this.gameDb);
            this.mTextSelection.setText(this.gameState.getGuess());

            // The daily count rises only after a round exists, so a round that never starts does
            // not count against the limit.
            this.preferences.incrementGamesPlayedToday();
            this.preferences.setLastUnfinishedGameId(this.preferences.getLastGameId());

            this.logNewGame();
            this.mHintButton.requestFocus();
            // Lets onStop stop the game for this round.
            gameInProgress = true;
        }
    }

    /**
     * Shows the presenter's answered count as plain text.
     */
    @Override
    public void showAnsweredCount(int answeredCount) {
        this.mAnsweredTextCount.setText(String.valueOf(answeredCount));
    }

    /**
     * Shows the word's letter count exactly as the presenter formats it.
     */
    @Override
    public void showWordLetterCount(String letterCount) {
        this.mWordsCount.setText(letterCount);
    }

    /**
     * Entry point used by the presenter and by handleWrongGuess; the stage range rules are those
     * of showHangmanStage.
     */
    @Override
    public void setHangmanStage(int stage) {
        this.showHangmanStage(stage);
    }

    /**
     * Shows elapsed seconds through TimeFormatter, as the end-of-round dialogs do.
     */
    @Override
    public void showElapsedTime(int seconds) {
        this.mTextDuration.setText(TimeFormatter.formatTime(seconds));
    }

    /**
     * Request code 2108 is the one openDictionary uses. Coming back from the word list always
     * starts a new round, whatever resultCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2108) {
            this.resetGame();
            // Focus goes to the hint button only if the view binding exists.
            if (this.mHintButton != null) {
                this.mHintButton.requestFocus();
            }
        }
    }

    /**
     * The exit transition is set first. When this activity is the task root, the main menu is
     * started before finishing, so Back leads there instead of leaving the app.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        if (isTaskRoot()) {
            Intent mainMenuIntent = new Intent(GamePlayActivity.this, MainMenuActivity.class);
            startActivity(mainMenuIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters: set the layout, bind views, inject dependencies, set up billing, open the
     * databases, attach the presenter, then load or create a round and wire the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hangman_game);

        // The assignment inside the condition stores the TV-device check in isTvDevice; TV devices
        // are locked to landscape and all others to portrait.
        if (this.isTvDevice = AppUtils.isTvDevice(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AppUtils.applyScreenSettings(this);

        this.activity = this;
        this.context = this.getApplicationContext();

        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        ((HangmanApp) getApplication()).getAppComponent().injectGamePlayActivity(this);

        // preferences is available here only because the injection call just above filled it.
        if (this.preferences.isQwertyKeyboard(this.isTvDevice)) {
            this.mQwertyKeyboard.setVisibility(View.VISIBLE);
            this.mAbcdeKeyboard.setVisibility(View.GONE);
            this.keyboardSwitcher.setImageResource(R.drawable.qwert);
        } else {
            this.mQwertyKeyboard.setVisibility(View.GONE);
            this.mAbcdeKeyboard.setVisibility(View.VISIBLE);
            this.keyboardSwitcher.setImageResource(R.drawable.abcde);
        }

        // productId and isPremium are static, so every instance of this activity shares them; they
        // are refreshed here on each onCreate and later by the billing listener.
        GamePlayActivity.productId = PurchaseStore.getProductId(this.context);
        GamePlayActivity.isPremium = PurchaseStore.isPurchased(this.context, GamePlayActivity.productId);

        useAlternateBilling = AppUtils.useAlternateBilling(this.context);

        if (useAlternateBilling) {
            this.alternateBilling = new MultiSkuBillingManager(this,
                    Collections.singletonList(GamePlayActivity.productId),
                    this.createBillingListener());
            this.alternateBilling.startConnection();

            // skuInfo may be null when no product info is available; startPurchase then starts
            // no purchase.
            this.skuInfo = alternateBilling.getSkuInfo(GamePlayActivity.productId);
        } else {
            // On this path, alternateBilling stays null; onStart relies on that.
            this.billingService = new BillingManager(this, GamePlayActivity.productId, this.createBillingListener());
            this.skuInfo = billingService.getSkuInfo(GamePlayActivity.productId);
        }

        // Both databases are opened writable here and kept open until onDestroy.
        this.databaseHelper = new GameDatabaseHelper(this.context);
        this.gameDb = this.databaseHelper.getWritableDatabase();

        this.wordListDbHelper = new WordListDatabaseHelper(this.context);
        this.wordListDb = this.wordListDbHelper.getWritableDatabase();

        // The slide animations are installed on the score switcher, so every showScore call
        // animates.
        Animation inAnim = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation outAnim = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

        this.mFinishedText.setInAnimation(inAnim);
        this.mFinishedText.setOutAnimation(outAnim);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.planer_bold_webfont);

        // The factory must be installed before any setText on the switcher, and showScore can
        // be called once the presenter is attached below.
        this.mFinishedText.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(GamePlayActivity.this);
                t.setGravity(Gravity.CENTER);
                t.setTextSize(18);
                t.setTextColor(Color.WHITE);
                t.setTypeface(typeface);
                return t;
            }
        });

        // The presenter needs this view before the round is loaded below, or its display callbacks
        // would have nowhere to go.
        this.gameState.setView(this);
        // The key array is built before the round is loaded, because setKeyboardEnabled walks it.
        // Its order is first set, first extras, second set, second extras.
        keyboardButtons = new Button[]{mButtonA, mButtonB, mButtonC, mButtonD, mButtonE, mButtonF, mButtonG,
                mButtonH, mButtonI, mButtonJ, mButtonK, mButtonL, mButtonM, mButtonN, mButtonO, mButtonP, mButtonQ,
                mButtonR, mButtonS, mButtonT, mButtonU, mButtonV, mButtonW, mButtonX, mButtonY, mButtonZ, mButtonA1,
                mButtonB1, mButtonC1, mButtonD1, mButtonE1, mButtonF1, mButtonG1,
                mButtonAx, mButtonBx, mButtonCx, mButtonDx, mButtonEx, mButtonFx, mButtonGx,
                mButtonHx, mButtonIx, mButtonJx, mButtonKx, mButtonLx, mButtonMx, mButtonNx,
                mButtonOx, mButtonPx, mButtonQx, mButtonRx, mButtonSx, mButtonTx, mButtonUx,
                mButtonVx, mButtonWx, mButtonXx, mButtonYx, mButtonZx, mButtonA1x,
                mButtonB1x, mButtonC1x, mButtonD1x, mButtonE1x, mButtonF1x, mButtonG1x
        };

        // With no extras the id is -1. Extras without a "gameId" entry give 0, the default of
        // getInt.
        int gameId = getIntent().getExtras() == null ? -1 : getIntent().getExtras().getInt("gameId");

        // A saved round is loaded only when some other activity sits below this one in the task.
        // Otherwise a new round starts. This path does not set gameInProgress.
        if (gameId >= 0 && !isTaskRoot()) {
            this.gameState.loadRound(gameId, this.gameDb);
        } else {
            this.startRound();
        }

        this.bindClickListeners();

        // Focus and the info icon follow the loaded round's state: new game and info for a
        // finished round, hint for a running one.
        if (this.gameState.isFinished()) {
            this.mNewGameButton.requestFocus();
            this.mInfoIcon.setVisibility(View.VISIBLE);
        } else {
            this.mHintButton.requestFocus();
            this.mInfoIcon.setVisibility(View.GONE);
        }

        this.mGameFinishMessageTextView.setVisibility(View.GONE);
    }

    /**
     * Closes both databases and their helpers and releases the sound player before the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {

        this.gameDb.close();
        this.databaseHelper.close();

        this.wordListDb.close();
        this.wordListDbHelper.close();
        this.soundPlayer.release();

        super.onDestroy();
    }

    // Remote control and gamepad shortcuts
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Remote and gamepad keys map onto the on-screen actions. Play/pause gives a hint in a
        // running round and the definition in a finished one. Rewind or L1 gives up in a running
        // round and opens the word list in a finished one. Fast-forward or R1 asks for a new game.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleKeyboard();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (this.gameState.isFinished()) {
                    onInfoClicked();
                } else {
                    useHint();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L1:
                if (this.gameState.isFinished()) {
                    openDictionary();
                } else {
                    confirmGiveUp();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R1:
                startNewGame();
                break;
            default:
                result = false;
        }

        // Handled keys return true without reaching super. Only unhandled keys are passed to the
        // superclass.
        if ((result || super.onKeyDown(keyCode, keyEvent))) {
            return true;
        }
        return false;
    }

    /**
     * Same action as the switcher's click listener, exposed with a View parameter.
     */
    public void onKeyboardSwitcherClick(View view) {
        this.toggleKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's timer resumes on every start, including the first one after onCreate.
        this.gameState.resumeTimer();
        // Only the alternate billing path re-queries purchases here; alternateBilling is null
        // on the other path.
        if (this.alternateBilling != null) {
            this.alternateBilling.queryPurchases();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // A round that onCreate loaded from a saved id never set gameInProgress, so stopGame is
        // not called for it.
        if (gameInProgress) {
            this.gameState.stopGame();
        }
    }

    @OnClick(R.id.wordListButton)
    public void openDictionary() {
        // The word list returns through onActivityResult with request code 2108, which resets the
        // game.
        Amplitude.getInstance().logEvent("OnOpenCategoryList");
        Intent intent = new Intent(GamePlayActivity.this, WordListActivity.class);
        GamePlayActivity.this.startActivityForResult(intent, 2108);
        GamePlayActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Replaces the running total that addPenalty adds to and that handleWrongGuess compares with
     * 13.
     */
    @Override
    public void setPenaltyPoints(int penaltyPoints) {
        this.penaltyPoints = penaltyPoints;
    }

    @Override
    public void onGameFinished() {

    }

    /**
     * Builds the listener shared by both billing managers. It updates the static premium flag from
     * purchase events.
     */
    public BillingUpdatesListener createBillingListener() {
        return new BillingUpdatesListener() {
            @Override
            public void onSkuQueryResponse(List<SkuInfo> skuDetailsList) {
            }

            @Override
            public void onPurchasesLoaded(List<PurchaseRecord> purchases) {
                // A purchase list load re-reads the flag from the purchase store instead of
                // trusting the list passed in.
                GamePlayActivity.isPremium = PurchaseStore.isPurchased(context, GamePlayActivity.productId);
            }

            @Override
            public void onPurchasesUpdated(int resultCode, List<PurchaseRecord> purchases) {
                // Result codes 0 and 7 with a non-null list count as owning the product. Premium
                // is set before startRound, so the daily limit check inside it passes.
                if ((resultCode == 0 || resultCode == 7) && purchases != null) {
                    Amplitude.getInstance().logEvent("IAP_Purchased");
                    GamePlayActivity.isPremium = true;
                    GamePlayActivity.this.startRound();
                } else {
                    // Any other outcome clears premium. If no round has been loaded yet, the
                    // activity finishes because there is nothing to play.
                    GamePlayActivity.isPremium = false;
                    if (GamePlayActivity.this.gameState.getRound() == null) {
                        GamePlayActivity.this.activity.finish();
                    }
                }
            }
        };
    }

    /**
     * The stored category key is shown by its display name from preferences.
     */
    @Override
    public void showCategory(String category) {
        this.mCategoryNameView.setText(this.preferences.getCategoryDisplayName(category));
    }


    public void addPenalty() {
        // Each wrong guess costs the presenter's miss penalty, not a fixed 1.
        this.penaltyPoints += this.gameState.getMissPenalty();
    }

    /**
     * Each single-letter sender passes a fixed capital letter, which matches a case in
     * setLetterEnabled, to onLetterSent together with the pressed key.
     */
    public void sendA(View view) {
        this.onLetterSent("A", view);
    }

    /**
     * Accented senders read their letter from a string resource. The key pair is disabled on
     * non-TV devices only when that string matches one of setLetterEnabled's cases.
     */
    public void sendA1(View view) {
        this.onLetterSent(this.getString(R.string.letter_a1_de), view);
    }

    public void sendB1(View view) {
        this.onLetterSent(this.getString(R.string.letter_b1_de), view);
    }

    public void sendC1(View view) {
        this.onLetterSent(this.getString(R.string.letter_c1_de), view);
    }

    public void sendD1(View view) {
        this.onLetterSent(this.getString(R.string.letter_d1_de), view);
    }

    public void sendB(View view) {
        this.onLetterSent("B", view);
    }

    public void sendC(View view) {
        this.onLetterSent("C", view);
    }

    public void sendD(View view) {
        this.onLetterSent("D", view);
    }

    public void sendE(View view) {
        this.onLetterSent("E", view);
    }

    public void sendF(View view) {
        this.onLetterSent("F", view);
    }

    public void sendG(View view) {
        this.onLetterSent("G", view);
    }

    public void sendH(View view) {
        this.onLetterSent("H", view);
    }

    public void sendI(View view) {
        this.onLetterSent("I", view);
    }

    public void sendJ(View view) {
        this.onLetterSent("J", view);
    }

    public void sendK(View view) {
        this.onLetterSent("K", view);
    }

    public void sendL(View view) {
        this.onLetterSent("L", view);
    }

    public void sendM(View view) {
        this.onLetterSent("M", view);
    }

    public void sendN(View view) {
        this.onLetterSent("N", view);
    }

    public void sendO(View view) {
        this.onLetterSent("O", view);
    }

    public void sendP(View view) {
        this.onLetterSent("P", view);
    }

    public void sendQ(View view) {
        this.onLetterSent("Q", view);
    }

    public void sendR(View view) {
        this.onLetterSent("R", view);
    }

    public void sendS(View view) {
        this.onLetterSent("S", view);
    }

    public void sendT(View view) {
        this.onLetterSent("T", view);
    }

    public void sendU(View view) {
        this.onLetterSent("U", view);
    }

    public void sendV(View view) {
        this.onLetterSent("V", view);
    }

    public void sendW(View view) {
        this.onLetterSent("W", view);
    }

    public void sendX(View view) {
        this.onLetterSent("X", view);
    }

    public void sendY(View view) {
        this.onLetterSent("Y", view);
    }

    public void sendZ(View view) {
        this.onLetterSent("Z", view);
    }

    /**
     * Language-specific senders follow the same pattern. The letter comes from a resource named
     * after the language, and the pressed view receives the TV colour feedback.
     */
    public void sendA2Fr(View view) {
        this.onLetterSent(this.getString(R.string.letter_a2_fr), view);
    }

    public void sendA3Fr(View view) {
        this.onLetterSent(this.getString(R.string.letter_a3_fr), view);
    }

    public void sendA4Fr(View view) {
        this.onLetterSent(this.getString(R.string.letter_a4_fr), view);
    }

    public void sendA5Fr(View view) {
        this.onLetterSent(this.getString(R.string.letter_a5_fr), view);
    }

    public void sendA6Fr(View view) {
        this.onLetterSent(this.getString(R.string.letter_a6_fr), view);
    }

    public void sendA1Fr(View view) {
        this.onLetterSent(this.getString(R.string.letter_a1_fr), view);
    }

    public void sendA1Es(View view) {
        this.onLetterSent(this.getString(R.string.letter_a1_es), view);
    }

    public void sendA1It(View view) {
        this.onLetterSent(this.getString(R.string.letter_a1_it), view);
    }

    public void sendA2Es(View view) {
        this.onLetterSent(this.getString(R.string.letter_a2_es), view);
    }

    public void sendA3Es(View view) {
        this.onLetterSent(this.getString(R.string.letter_a3_es), view);
    }

    public void sendA4Es(View view) {
        this.onLetterSent(this.getString(R.string.letter_a4_es), view);
    }

    public void sendA5Es(View view) {
        this.onLetterSent(this.getString(R.string.letter_a5_es), view);
    }

    public void sendA6Es(View view) {
        this.onLetterSent(this.getString(R.string.letter_a6_es), view);
    }

    public void sendA7Es(View view) {
        this.onLetterSent(this.getString(R.string.letter_a7_es), view);
    }

    public void sendA2It(View view) {
        this.onLetterSent(this.getString(R.string.letter_a2_it), view);
    }

    public void sendA3It(View view) {
        this.onLetterSent(this.getString(R.string.letter_a3_it), view);
    }

    public void sendA4It(View view) {
        this.onLetterSent(this.getString(R.string.letter_a4_it), view);
    }

    public void sendA5It(View view) {
        this.onLetterSent(this.getString(R.string.letter_a5_it), view);
    }

    public void sendA6It(View view) {
        this.onLetterSent(this.getString(R.string.letter_a6_it), view);
    }

}
