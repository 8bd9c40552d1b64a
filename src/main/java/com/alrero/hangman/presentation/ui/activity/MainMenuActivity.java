/*
 * Runs the main menu screen: it wires the menu buttons to new-game, resume, history, awards,
 * word-list, help, audio and about actions, and every call to startGame opens GamePlayActivity
 * with a round id. onCreate sets up the injected preferences, the billing manager for the detected
 * store, the history database and analytics, in that order, and later callbacks and lifecycle
 * methods read those fields. The history list is reloaded from the database in onRefresh and
 * trimmed through the adapter's delete listener. The stored last unfinished round id is reset on
 * single deletes and on clear-all, and the Resume button follows it. Purchase state sits in static
 * fields that the billing listener updates and onResume checks again.
 */
package com.alrero.hangman.presentation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.anasolute.adnetwork.allapps.AllAppsActivity;
import com.anasolute.apputils.AppUtils;
import com.anasolute.widgets.SweetAlert.SweetAlertDialog;
import com.anasolute.widgets.dialogs.notify.INotifyDialog;
import com.anasolute.widgets.promo.PromotionDialogs;
import com.alrero.hangman.HangmanApp;
import com.alrero.hangman.util.AppActions;
import com.alrero.hangman.database.GameDatabaseHelper;
import com.alrero.hangman.f.a.HangmanGameRound;
import com.alrero.hangman.en.R;
import com.alrero.hangman.g.b.GameHelper;
import com.alrero.hangman.g.a.WordListAdapter;
import com.alrero.hangman.g.a.WordListType;
import com.alrero.hangman.game.view.Refreshable;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.presentation.ui.adapter.AwardsListAdapter;
import com.alrero.hangman.presentation.ui.adapter.EachWordGameRoundInfoAdapter;
import com.alrero.hangman.util2.AboutDialogs;
import com.alrero.hangman.util2.CommonUtils;

import iap.billing.AmazonBillingManager;
import iap.billing.BillingListener;
import iap.billing.BillingUtils;
import iap.billing.PlayBillingManager;
import iap.billing.ProductInfo;
import iap.billing.PurchaseInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity extends AppCompatActivity
        implements Refreshable {

    static {
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // load vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String logTag = MainMenuActivity.class.getSimpleName();

    @BindView(R.id.goProButton)
    ImageView goProButton;

    @BindView(R.id.explore_more)
    ImageView exploreMoreButton;

    @BindView(R.id.new_game)
    Button mNewGameButton;

    @BindView(R.id.history)
    Button mHistoryButton;

    @BindView(R.id.awards)
    Button mAwardsButton;

    @BindView(R.id.wordListButton)
    Button mWordListButton;

    @BindView(R.id.resume_game)
    Button mResumeButton;

    @BindView(R.id.explore_store)
    Button mExploreButton;

    @BindView(R.id.new_game_loading_layout)
    View mNewGameProgress;

    @BindView(R.id.new_game_content_layout)
    View mNewGameContent;

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.optionsPanel)
    LinearLayout mOptionsPanel;

    @BindView(R.id.audioOnOffButton)
    ImageButton mAudioButton;

    /**
     * No line in this class assigns gameSession or gamePrefs, so onCreate depends on the component
     * injection call to supply them before updateResumeButton, syncGamePrefs and the listeners
     * read them.
     */
    GameHelper gameSession;
    AppPreferences gamePrefs;
    EachWordGameRoundInfoAdapter historyAdapter;
    /**
     * These static fields are shared by every instance in the process and outlive activity
     * recreation. onCreate overwrites proUnlocked, amazonStore, storeName and developerName each
     * time it runs.
     */
    private static boolean proUnlocked = false;
    private static boolean amazonStore = false;
    /**
     * Both store branches in onCreate replace this value before sendSessionStartEvent reads it.
     */
    private static String storeName = "amzn";
    private boolean noAds = false;
    private Context appContext;
    private Activity activity;
    private SQLiteDatabase historyDatabase;
    private Spinner tileTypeSpinner;
    private static String developerName;
    private String productId;
    PlayBillingManager playBilling;
    AmazonBillingManager amazonBilling;
    ProductInfo skuDetails;

    @OnClick(R.id.new_game)
    public void onNewGameClick() {
        // -1 is also the value stored as the last unfinished round id when there is none, and it
        // is passed here when no saved round is chosen.
        startGame(-1);
    }

    @OnClick(R.id.history)
    public void openHistoryListDialog() {
        // Reloads the rounds from the database and resets the Resume button before the dialog
        // shares the same adapter.
        onRefresh();

        final View dialogView = View.inflate(this, R.layout.history_dialog, null);

        Button clearAll = dialogView.findViewById(R.id.clearAllButton);
        Button close = dialogView.findViewById(R.id.closeButton);
        ListView historyListView = dialogView.findViewById(R.id.historyListView);

        historyListView.setAdapter(historyAdapter);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped round's database id goes to startGame, so the game screen opens that
                // saved round.
                startGame(historyAdapter.getItem(position).getId());
            }
        });

        // An empty history leaves the clear button disabled, so the confirmation alert cannot
        // open.
        if (historyAdapter.getCount() <= 0) {
            clearAll.setEnabled(false);
        }

        clearAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SweetAlertDialog alert = new SweetAlertDialog(dialogView.getContext(), 3);
                alert.setTitleText(getString(R.string.clear_history));
                alert.setContentText(getString(R.string.clear_history_warning));
                alert.setConfirmText(getString(R.string.clear));
                alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                        // Clears the session, the visible list, the stored rows and the saved
                        // unfinished id together, so Resume cannot point at a round that was just
                        // deleted.
                        gameSession.reset();
                        historyAdapter.clear();
                        GameDatabaseHelper.deleteAllRounds(historyDatabase);
                        gamePrefs.setLastUnfinishedGameId(-1);
                        if (gamePrefs.getLastUnfinishedGameId() < 0) {
                            updateResumeButton(false);
                        }
                    }

                });
                alert.setCancelText(getString(R.string.cancel));
                alert.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }

                });
                alert.show();
            }
        });

        // Single rounds can be deleted inside the dialog through the adapter's delete listener, so
        // the Resume button is checked again when the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateResumeButton(gamePrefs.getLastUnfinishedGameId() >= 0);
            }
        });

        dialog.show();
    }

    @OnClick(R.id.awards)
    public void openAwardsListDialog() {
        final View dialogView = View.inflate(this, R.layout.awards_dialog, null);

        Button close = dialogView.findViewById(R.id.closeButton);
        ListView awardListView = dialogView.findViewById(R.id.awardsListView);

        // A new adapter is built each time the dialog opens, so the awards list reflects the state
        // at that moment.
        awardListView.setAdapter(new AwardsListAdapter(appContext));

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.wordListButton)
    public void openDictionary() {
        final Intent intent = new Intent(this, WordListActivity.class);
        startActivity(intent);

        // The slide animation has to be set right after startActivity so that it applies to this
        // transition.
        overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
    }

    public void openHangmanEnglish(View view) {
        // Each of these click handlers hands a fixed package name to AppUtils.openPackage with the
        // application context.
        AppUtils.openPackage("com.alrero.hangman.en", appContext);
    }

    public void openHangmanFrench(View view) {
        AppUtils.openPackage("com.alrero.hangman.fr", appContext);
    }

    public void openHangmanSpanish(View view) {
        AppUtils.openPackage("com.alrero.hangman.es", appContext);
    }

    public void openHangmanGerman(View view) {
        AppUtils.openPackage("com.alrero.hangman.de", appContext);
    }

    public void openHangmanItalian(View view) {
        AppUtils.openPackage("com.alrero.hangman.it", appContext);
    }

    public void openPromotionDialog(View view) {
        showPromotionDialog();
    }

    /**
     * Resolves "<fileName>.db" inside the app's database directory. The bundled asset is copied
     * there only when no file exists yet, so an existing copy is left as is on later launches.
     */
    private void copyWordListDatabase(String fileName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        String internalPath = cw.getDatabasePath(fileName + ".db").getAbsolutePath();

        File destFile = new File(internalPath);

        // This asset write runs on every call, whether or not the database copy is needed.
        CommonUtils.writeAssetToExternal(MainMenuActivity.this, "index.html", "index.html", "english" + File.separator + "temp", "");

        if (!destFile.exists()) {
            try {
                // If creating the empty file fails, the stack trace is printed and the asset copy
                // below is still attempted.
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            CommonUtils.copyAssetToCache(MainMenuActivity.this, fileName + ".db", internalPath);
        }
    }

    private View.OnClickListener createRateClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                AppActions.rateApp(appContext);
            }
        };
    }

    private View.OnClickListener createPurchaseClickListener() {
        // Returns null when pro is already unlocked or the product details are not loaded yet.
        // loadAbout passes the result straight to the about dialog.
        if (!proUnlocked && skuDetails != null) {
            return new View.OnClickListener() {
                public void onClick(View v) {
                    startInAppPurchase();
                }
            };
        }
        return null;
    }

    /**
     * Stores the new date before calling resetGamesPlayedToday, so the change handling runs once for each
     * new date value rather than on every launch.
     */
    private void syncGamePrefs() {
        if (gamePrefs.getLastGamePlayDate() != AboutDialogs.getCurrentDate()) {
            gamePrefs.setLastGamePlayDate(AboutDialogs.getCurrentDate());
            gamePrefs.resetGamesPlayedToday();
        }
    }

    private void openAppPackage(String appPackage) {
        AppUtils.openPackage(appPackage, appContext);
    }

    /**
     * Does nothing while skuDetails is null. Otherwise it buys by product id through whichever
     * billing manager onCreate created for the detected store.
     */
    private void startInAppPurchase() {
        Amplitude.getInstance().logEvent("IAP_Started");
        if (skuDetails != null) {
            if (amazonStore) {
                amazonBilling.purchaseById(productId);
            } else {
                playBilling.launchPurchaseById(activity, "inapp", productId);
            }
        }
    }

    private void sendSessionStartEvent() {
        // A JSONException is ignored, and the event is still logged with whatever parameters were
        // added.
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("flavor", "english");
            eventParams.put("store", storeName);
        } catch (JSONException e) {
            //Ignore
        }
        Amplitude.getInstance().logEvent("OnStartSession", eventParams);
    }

    /**
     * When a round can be resumed, the Resume button takes the place of the explore button.
     * Otherwise the explore button shows on the Amazon store, or once the saved-game count exceeds
     * 3 (4 shows it, 3 does not). In every other case it is INVISIBLE, so it still keeps its space
     * in the layout.
     */
    private void updateResumeButton(boolean isVisible) {
        if (isVisible) {
            mResumeButton.setVisibility(View.VISIBLE);
            mExploreButton.setVisibility(View.GONE);
        } else {
            mResumeButton.setVisibility(View.GONE);
            if (amazonStore || gamePrefs.getPrevSaveGameDataCount() > 3) {
                mExploreButton.setVisibility(View.VISIBLE);
            } else {
                mExploreButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the spinner from WordListType.getTileTypeList. An entry with a non-empty package other
     * than this app's own opens that app.
     */
    private void setupTileSelector() {
        tileTypeSpinner = findViewById(R.id.gameCardTypeSelector);
        final List<WordListType> tileTypes = WordListType.getTileTypeList();

        WordListAdapter tiletypeDataAdapter = new WordListAdapter(this, R.layout.tile_selector_list_item, tileTypes);
        tileTypeSpinner.setAdapter(tiletypeDataAdapter);
        tileTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = findViewById(R.id.gameCardTypeSelector);

                spinner.setSelection(position);

                // Selecting another app opens it and resets the selector to the first entry
                if (!tileTypes.get(position).getAppPackage().isEmpty() && !"com.alrero.hangman.en".equals(tileTypes.get(position).getAppPackage())) {
                    openAppPackage(tileTypes.get(position).getAppPackage());
                    tileTypeSpinner.setSelection(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

    }

    /**
     * Removes the round only from the adapter. The onDelete listener in onCreate deletes the
     * database row first.
     */
    public void removeHistoryEntry(HangmanGameRound game) {
        historyAdapter.remove(game);
    }

    /**
     * A stored id of 0 or more counts as a resumable round.
     */
    private void refreshResumeState() {
        updateResumeButton(gamePrefs.getLastUnfinishedGameId() >= 0);
    }

    // -------------------- Refreshable interface --------------------
    @Override
    public void onRefresh() {
        // The list is fully replaced from the database on each refresh rather than merged, so
        // deleted or newly saved rounds show up correctly.
        refreshResumeState();
        historyAdapter.clear();
        historyAdapter.addAll(GameDatabaseHelper.getAllRounds(historyDatabase));
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Prefers the cached product details when they are loaded and falls back to buying by product
     * id. Unlike startInAppPurchase, it always starts a purchase.
     */
    private void launchPurchase() {
        Amplitude.getInstance().logEvent("IAP_Started");
        if (amazonStore) {
            if (skuDetails != null) {
                amazonBilling.purchase(this, skuDetails);
            } else {
                amazonBilling.purchaseById(productId);
            }
        } else {
            if (skuDetails != null) {
                playBilling.launchPurchase(this, skuDetails);
            } else {
                playBilling.launchPurchaseById(this, "inapp", productId);
            }

        }
    }

    /**
     * Only forwards to the superclass. The result of the game screen started with request code
     * 1234 is not read here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // ButterKnife.bind fills the @BindView fields and click bindings. It must run before any
        // code below touches those views.
        AppUtils.init(this);
        ButterKnife.bind(this);
        ((HangmanApp) getApplication()).getAppComponent().injectMainMenuActivity(this);
        appContext = getApplicationContext();
        activity = this;

        setupTileSelector();
        noAds = AppUtils.isAdFree(this);
        amazonStore = AppUtils.isAmazonStore(appContext);
        developerName = "Brightleaf Games";
        productId = BillingUtils.getProductId(appContext);

        ImageView amazonAd = findViewById(R.id.ad_icon);

        // Only one billing manager is created: amazonBilling on the Amazon store, playBilling
        // otherwise. The other stays null, and later methods pick one by checking amazonStore.
        if (amazonStore) {
            amazonAd.setVisibility(View.GONE);
            storeName = "amzn";
            exploreMoreButton.setImageResource(R.drawable.amazon);
            List<String> skuList = Collections.singletonList(productId);

            amazonBilling = new AmazonBillingManager(this, skuList, createBillingListener());
            amazonBilling.connect();
        } else {
            storeName = "play";
            exploreMoreButton.setImageResource(R.drawable.play);
            playBilling = new PlayBillingManager(this, productId, createBillingListener());
        }

        // Purchase state is read from BillingUtils at startup. The billing listener can change it
        // later.
        proUnlocked = BillingUtils.isPurchased(appContext, productId);

        if (!proUnlocked && BillingUtils.isPurchaseAvailable(appContext, productId)) {
            goProButton.setVisibility(View.VISIBLE);
        } else {
            goProButton.setVisibility(View.GONE);
        }

        GameDatabaseHelper gameDatabaseHelper = new GameDatabaseHelper(appContext);
        // This writable handle is kept for the activity's lifetime and closed in onDestroy.
        historyDatabase = gameDatabaseHelper.getWritableDatabase();

        AmplitudeClient amplitude = Amplitude.getInstance();
        // Analytics must be initialized before sendSessionStartEvent logs its first event.
        amplitude.initialize(this, getString(R.string.amplitude_app_id));
        amplitude.enableForegroundTracking(this.getApplication());

        sendSessionStartEvent();
        updateResumeButton(gamePrefs.getLastUnfinishedGameId() >= 0);
        if (gamePrefs.isSoundEnabled()) {
            mAudioButton.setImageResource(R.drawable.music_on);
        } else {
            mAudioButton.setImageResource(R.drawable.music_off);
        }


        syncGamePrefs();


        // The adapter is created before setRefreshable registers this activity, because onRefresh
        // reads historyAdapter.
        historyAdapter = new EachWordGameRoundInfoAdapter(this, R.layout.history_list_item, noAds);
        historyAdapter.setOnDeleteListener(new EachWordGameRoundInfoAdapter.OnDeleteListener() {
            @Override
            public void onDelete(HangmanGameRound game) {
                GameDatabaseHelper.deleteRound(game.getId(), historyDatabase);
                // If the deleted round was the saved unfinished one, the stored id is reset to -1
                // so Resume cannot relaunch a deleted round.
                if (game.getId() == gamePrefs.getLastUnfinishedGameId()) {
                    gamePrefs.setLastUnfinishedGameId(-1);
                }
                removeHistoryEntry(game);
            }

        });

        mResumeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The id is read at click time, not when the listener is set, so it reflects
                // deletes and new saves.
                startGame(gamePrefs.getLastUnfinishedGameId());
            }
        });

        gameSession.setRefreshable(this);

        // Makes sure the bundled word list database exists in the database directory before any
        // game is started from this menu.
        copyWordListDatabase("wordlist");

        mNewGameButton.requestFocus();

        // The rating prompt is built only when the app is not ad-free. The threshold and session
        // count are passed to it unchanged, and any feedback text it returns goes to
        // AppActions.sendFeedback.
        if (!noAds) {
            INotifyDialog promoDialog = new INotifyDialog(this);
            promoDialog.setThreshold(4.0f);
            promoDialog.setSessionCount(4);
            promoDialog.setResultListener(new INotifyDialog.ResultListener() {
                @Override
                public void onResult(String result) {
                    AppActions.sendFeedback(result);
                }
            });
            promoDialog.build().show();
        }

    }

    /**
     * Opens the game screen for the given round id with request code 1234 and the same slide
     * animation as the word list.
     */
    public void startGame(int gameId) {
        final Intent intent = new Intent(this, GamePlayActivity.class);
        intent.putExtra("gameId", gameId);
        startActivityForResult(intent, 1234);

        overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
    }

    @Override
    public void onBackPressed() {

        // The flag is persisted, so only the first back press ever shows the promotion dialog
        // instead of leaving. Every back press after that behaves normally.
        if (!gamePrefs.isPromotionDisplayed()) {
            gamePrefs.setPromotionDisplayed(true);
            showPromotionDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void showPromotionDialog() {
        Dialog dialog = PromotionDialogs.create(MainMenuActivity.this, "com.alrero.hangman.en", "Brightleaf Games", "com.alrero.wordlet", "Wordle!", "How about a quick game of Wordle?");
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the Amazon manager exists on that store, so purchases are refreshed there each time
        // the activity becomes visible.
        if (amazonBilling != null) {
            amazonBilling.refreshPurchases();
        }

    }

    /**
     * Opens AllAppsActivity with a fixed developer name and a LOCAL flag set to true.
     */
    public void exploreMoreAlreRo(View view) {
        Intent intent = new Intent(MainMenuActivity.this, AllAppsActivity.class);
        intent.putExtra("DEVELOPER_NAME", "Brightleaf Games");
        intent.putExtra("LOCAL", true);
        startActivity(intent);
    }

    public void openNavWonderApps(View view) {
        try {
            // Any exception while showing the developer's apps is turned into a generic error
            // toast.
            AppUtils.showDeveloperApps(appContext, "com.alrero.hangman.en", developerName, createRateClickListener());
        } catch (Exception e) {
            Toast.makeText(this, this.getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void onHandleAudioClick(View view) {
        // Flips the saved sound preference, and the icon and toast always follow the new state.
        if (gamePrefs.isSoundEnabled()) {
            gamePrefs.setSoundEnabled(false);
            mAudioButton.setImageResource(R.drawable.music_off);
            Toast.makeText(this, getString(R.string.audio_off), Toast.LENGTH_SHORT).show();
        } else {
            gamePrefs.setSoundEnabled(true);
            mAudioButton.setImageResource(R.drawable.music_on);
            Toast.makeText(this, getString(R.string.audio_on), Toast.LENGTH_SHORT).show();
        }
    }

    public void onHandleInstructionsButtonClick(View view) {
        showHelpDialog();
    }

    public void loadAbout(View view) {
        // The purchase listener is null when pro is unlocked or the product details are missing.
        AboutDialogs.showAboutDialog(activity, developerName, amazonStore, proUnlocked, createPurchaseClickListener());
    }

    public void onPurchaseButtonClicked(View view) {
        try {
            // Any exception thrown while starting a purchase is shown as a generic error toast
            // instead of being rethrown.
            launchPurchase();
        } catch (Exception e) {
            Toast.makeText(this, this.getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void showHelpDialog() {
        final View dialogView = View.inflate(this, R.layout.help_dialog, null);

        Button close = dialogView.findViewById(R.id.closeButton);

        // Each string in the help array becomes one row of the list.
        final String[] helpItems = getResources().getStringArray(R.array.hangman_help_list);

        ListView helpListView = dialogView.findViewById(R.id.helpListView);

        helpListView.setAdapter(new ArrayAdapter<String>(this, R.layout.help_row, R.id.rowTextView, helpItems));

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * The hidden view is set INVISIBLE rather than GONE, so switching between the two does not
     * move the layout.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            mNewGameProgress.setVisibility(View.VISIBLE);
            mNewGameContent.setVisibility(View.INVISIBLE);
        } else {
            mNewGameProgress.setVisibility(View.INVISIBLE);
            mNewGameContent.setVisibility(View.VISIBLE);
        }
    }

    public BillingListener createBillingListener() {
        return new BillingListener() {
            @Override
            public void onPurchasesQueryResponse(List<PurchaseInfo> purchases) {
                // Ignores the returned list and rereads the stored purchase state, and only ever
                // moves the flag toward unlocked.
                proUnlocked = BillingUtils.isPurchased(appContext, productId);
                if (proUnlocked) {
                    markProUnlocked();
                }
            }

            @Override
            public void onPurchasesUpdated(int resultCode, List<PurchaseInfo> purchases) {
                // A result code of 0 or 7 with a non-null list counts as a completed purchase. Any
                // other outcome sets the static flag to false.
                if ((resultCode == 0 || resultCode == 7) && purchases != null) {
                    Amplitude.getInstance().logEvent("IAP_Purchased");

                    markProUnlocked();
                    proUnlocked = true;
                } else {
                    proUnlocked = false;
                }
            }

            @Override
            public void onSkuQueryResponse(List<ProductInfo> products) {
            }

        };
    }

    /**
     * Caches the product details from the active store's manager. Purchases need these details,
     * and on Play the Go Pro button is shown here when a purchase is available.
     */
    public void refreshPurchaseStatus() {
        if (amazonStore) {
            skuDetails = amazonBilling.getSkuDetails(productId);
        } else {
            skuDetails = playBilling.getSkuDetails(productId);
        }

        if (!amazonStore && BillingUtils.isPurchaseAvailable(appContext, productId)) {
            goProButton.setVisibility(View.VISIBLE);
        }
    }

    public void markProUnlocked() {
        proUnlocked = true;
        goProButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // playBilling is null on the Amazon store, so only the Play manager is destroyed here.
        if (playBilling != null) {
            playBilling.destroy();
        }
        historyDatabase.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Restores the menu content view whenever the activity comes back to the foreground.
        setLoading(false);
        super.onResume();
        gameSession.refresh();
        refreshResumeState();
        // Product details are only fetched again while pro is locked. Otherwise the Go Pro button
        // is hidden again.
        if (!proUnlocked) {
            refreshPurchaseStatus();
        } else {
            markProUnlocked();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
