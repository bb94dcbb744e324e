/*
 * Hosts the game screen: it builds the board view, restores or starts a game, and shows the game
 * over, win, new game and undo dialogs. State flows one way per lifecycle: onCreateView either
 * loads the previous board from default shared preferences or seeds the undo count from remote
 * config, and onPause writes everything back. The dialogs call back into the shared game object
 * held by gameView, sometimes only after an ad closes. A static flag shared by all instances
 * tracks whether an analytics session is open. Milestone tile values are reported to analytics.
 */
package com.dorvinor.app2048.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ShareCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvinor.app2048.android.DialogListener;
import com.dorvinor.app2048.android.MainActivity;
import com.dorvinor.app2048.android.R;
import com.dorvinor.app2048.android.game.Grid;
import com.dorvinor.app2048.android.game.MainView;
import com.dorvinor.app2048.android.game.Tile;
import com.dorvinor.app2048.android.models.Config;
import com.dorvinor.app2048.android.ui.dialogs.GameOverDialogFragment;
import com.dorvinor.app2048.android.ui.dialogs.NewGameDialogFragment;
import com.dorvinor.app2048.android.ui.dialogs.ReplyGameDialogFragment;
import com.dorvinor.app2048.android.ui.dialogs.YouWinDialogFragment;
import com.dorvinor.app2048.android.utils.AdNetworkManager;
import com.dorvinor.app2048.android.utils.RemoteConfig;
import com.dorvinor.app2048.android.utils.TrackingManager;
import com.pollfish.main.PollFish;

import java.lang.reflect.Type;
import java.util.List;

public class MainFragment extends Fragment {
    public static final String GAME_OVER_DIALOG_TAG = "GAME_OVER_DIALOG_TAG";
    public static final String WIN_DIALOG_TAG = "WIN_DIALOG_TAG";
    private static final String UNDO_COUNT = "undo_count";
    /**
     * The key is spelled as it stands and existing saves are stored under it, so renaming it would
     * lose saved attempt counts.
     */
    private static final String ATTEMPTS = "attemps";
    private static final String SCORE = "score";
    private static final String HIGH_SCORE = "high score temp";
    private static final String GAME_STATE = "game state";
    private static final String GRID_LIST = "grid_list";

    /**
     * Passed to MainView, which runs it when a game restarts; it shows the survey overlay.
     */
    private final NewGameCallback newGameCallback = new NewGameCallback() {
        @Override
        public void onNewGame() {
            PollFish.show();
        }
    };
    @BindView(R.id.game_area)
    public ViewGroup gameArea;
    @BindView(R.id.score)
    public TextView score;
    @BindView(R.id.best_score)
    public TextView bestScore;
    @BindView(R.id.native_ad)
    ViewGroup nativeBox;
    @BindView(R.id.btn_reply_game)
    ImageButton replyGameButton;
    private MainView gameView;
    /**
     * Static, so it outlives the fragment: newGameEvent opens a session only while false, and the
     * new-game dialog's yes handler sets it back to false.
     */
    public static boolean isAnalyticSessionStarted = false;
    private Handler handler;
    private AdNetworkManager.WebAdListener emptyListener;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);

        // The view and its game must exist before load, because load writes straight into
        // gameView.game.
        gameView = new MainView(getContext(), this, newGameCallback);
        gameArea.addView(gameView);
        // save always sets "save_state" true, so only a first launch (or cleared data) reaches the
        // remote config branch. After that, the saved undo count wins over the remote replay
        // count.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("save_state", false)) {
            load();
        } else RemoteConfig.getConfig(new RemoteConfig.ConfigSettingListener() {
            @Override
            public void onDone(Config config) {
                gameView.game.undoCount = config.getCountReplay();
            }
        });

        // Runs after load, so a restored undo history keeps the button visible and an empty one
        // hides it.
        if (gameView.game.gridList.isEmpty()) {
            hideReplyButton();
        }

        handler = new Handler(Looper.getMainLooper());
        // A do-nothing listener for ads whose outcome should not change the game.
        emptyListener = new AdNetworkManager.WebAdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the board if the process is later killed, since onCreateView
        // restores from these preferences.
        save();
    }

    public void newGameEvent() {
        if (!isAnalyticSessionStarted) {
            FlurryAgent.onStartSession(getActivity());
            isAnalyticSessionStarted = true;
        }
    }

    public void hideReplyButton() {
        replyGameButton.setEnabled(false);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it toggles.
        replyGameButton.setVisibility(View.INVISIBLE);
    }

    public void showReplyButton() {
        replyGameButton.setEnabled(true);
        replyGameButton.setVisibility(View.VISIBLE);
    }

    private void load() {
        gameView.game.aGrid.cancelAnimations();
        // Cells are stored under "x y" keys: a positive value is a tile, 0 is empty, missing keeps the current cell
        for (int xx = 0; xx < gameView.game.grid.field.length; xx++) {
            for (int yy = 0; yy < gameView.game.grid.field[0].length; yy++) {
                int value = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(xx + " " + yy, -1);
                if (value > 0) {
                    gameView.game.grid.field[xx][yy] = new Tile(xx, yy, value);
                } else if (value == 0) {
                    gameView.game.grid.field[xx][yy] = null;
                }
            }
        }
        String json = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(GRID_LIST, "");
        // An empty string means no history was saved, so the list already on the game is kept.
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Grid>>() {
            }.getType();
            gameView.game.gridList = gson.fromJson(json, type);
        }
        // Each read defaults to the field's current value, so a missing key leaves that field
        // unchanged.
        gameView.game.score = PreferenceManager.getDefaultSharedPreferences(getContext()).getLong(SCORE, gameView.game.score);
        gameView.game.highScore = PreferenceManager.getDefaultSharedPreferences(getContext()).getLong(HIGH_SCORE, gameView.game.highScore);
        gameView.game.gameState = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(GAME_STATE, gameView.game.gameState);
        gameView.game.attempts = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(ATTEMPTS, gameView.game.gameState);
        gameView.game.undoCount = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(UNDO_COUNT, gameView.game.undoCount);
        // Called last, once every field is restored, so the views show a consistent state.
        gameView.game.refreshViews();
    }

    private void save() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        Tile[][] field = gameView.game.grid.field;
        // Every cell is written, with 0 for an empty one. This matches load, where 0 clears a cell
        // and only an absent key leaves it alone.
        for (int xx = 0; xx < field.length; xx++) {
            for (int yy = 0; yy < field[0].length; yy++) {
                if (field[xx][yy] != null) {
                    editor.putInt(xx + " " + yy, field[xx][yy].getValue());
                } else {
                    editor.putInt(xx + " " + yy, 0);
                }
            }
        }
        Gson gson = new Gson();
        // The TypeToken keeps the List<Grid> element type, so load can rebuild Grid objects rather
        // than generic maps.
        Type type = new TypeToken<List<Grid>>() {
        }.getType();
        String json = gson.toJson(gameView.game.gridList, type);
        editor.putLong(SCORE, gameView.game.score);
        editor.putLong(HIGH_SCORE, gameView.game.highScore);
        editor.putInt(GAME_STATE, gameView.game.gameState);
        editor.putBoolean("save_state", true);
        editor.putString(GRID_LIST, json);
        editor.putInt(ATTEMPTS, gameView.game.attempts);
        editor.putInt(UNDO_COUNT, gameView.game.undoCount);
        // commit writes synchronously, so the data is on disk before onPause returns.
        editor.commit();
    }

    public void dialogGameOver(String goal, String best) {

        // The tag lookup stops a second game-over dialog stacking on one already shown.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.findFragmentByTag(GAME_OVER_DIALOG_TAG) == null) {
            GameOverDialogFragment fragment = GameOverDialogFragment.newInstance(goal, best);
            fragment.setCancelable(false);
            fragment.setListener(new DialogListener() {
                @Override
                public void onShare() {
                    FlurryAgent.logEvent("Share_Result");
                    // The share sheet opens and the new game starts at once, without waiting for a
                    // share result.
                    defaultShare(false);
                    gameView.game.newGame();
                }

                @Override
                public void onNewGame() {
                    FlurryAgent.logEvent("Next_Game");
                    FlurryAgent.onEndSession(getActivity());
                    gameView.game.newGame();
                }
            });
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, at the cost of it not being restored.
            fm.beginTransaction().add(fragment, GAME_OVER_DIALOG_TAG).commitAllowingStateLoss();
        }
    }

    public void dialogNewGame() {
        final NewGameDialogFragment fragment = new NewGameDialogFragment();
        fragment.setCancelable(false);
        fragment.setListener(new DialogListener() {
            @Override
            public void onYes() {
                if (isAnalyticSessionStarted) {
                    FlurryAgent.logEvent("Reload_Game");
                }
                // The session is ended and the flag cleared even if no session was open, so the
                // next newGameEvent starts a fresh one.
                FlurryAgent.onEndSession(getActivity());
                isAnalyticSessionStarted = false;
                gameView.game.newGame();
            }

            @Override
            public void onNo() {
                FlurryAgent.logEvent("Without_Reload_Game");
                // Declining only shows an ad; the current game continues untouched.
                activity().adNetworkManager.onShowCreative(emptyListener);
            }
        });
        getActivity().getSupportFragmentManager().beginTransaction().add(fragment, "new_game").commitAllowingStateLoss();
    }

    public void dialogYouWin() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.findFragmentByTag(WIN_DIALOG_TAG) == null) {
            YouWinDialogFragment fragment = new YouWinDialogFragment();
            fragment.setCancelable(false);
            fragment.setListener(new DialogListener() {
                @Override
                public void onShare() {
                    FlurryAgent.logEvent("Share_Result");
                    defaultShare(true);
                    activity().adNetworkManager.onShowCreative(emptyListener);
                }

                @Override
                public void onContinue() {
                    FlurryAgent.logEvent("Win_Game");
                    activity().adNetworkManager.onShowCreative(emptyListener);
                }
            });
            getActivity().getSupportFragmentManager().beginTransaction().add(fragment, WIN_DIALOG_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Undoing costs an ad: stepBack runs only in onAdClosed, so if the ad fails to load the board
     * stays as it is.
     */
    public void dialogReplyGame() {
        ReplyGameDialogFragment fragment = ReplyGameDialogFragment.newInstance();
        fragment.setCancelable(false);
        fragment.setListener(new DialogListener() {
            @Override
            public void onYes() {
                activity().adNetworkManager.onShowCreative(new AdNetworkManager.WebAdListener() {
                    @Override
                    public void onAdClosed() {
                        gameView.game.stepBack();
                    }

                    @Override
                    public void onAdFailedToLoad() {
                    }
                });
            }
        });
        getActivity().getSupportFragmentManager().beginTransaction().add(fragment, "reply_game").commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used when sharing from game over, whose share handler has
        // already started the new game; 1002, from the win dialog, starts nothing either.
    }

    @OnClick(R.id.btn_new_game)
    public void onNewGameClick() {
        dialogNewGame();
    }

    @OnClick(R.id.btn_reply_game)
    public void onReplyClick() {
        // Delegates to the game object; no dialog is opened directly here.
        gameView.game.replyStep();
    }

    /**
     * Request code 1002 marks a share from the win dialog and 1001 one from game over. The intent
     * starts only if some app can handle it. A NullPointerException, for example from
     * getActivity() after detach, is caught and printed rather than crashing.
     */
    private void defaultShare(boolean isFromWin) {
        try {
            Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity())
                    .setType("text/plain")
                    .addStream(Uri.parse("https://mockup.io/upload/icons/512_148533923258887a6083751.png"))
                    .setText(createShareText())
                    .getIntent();
            if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                if (isFromWin) {
                    startActivityForResult(shareIntent, 1002);
                } else {
                    startActivityForResult(shareIntent, 1001);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private String createShareText() {
        // Uses the text shown in the score view, so it matches what the player sees on screen.
        return "My Score is " + score.getText().toString() + "! Want a taste?\n Join me in Candy Blast and find your flavor!";
    }

    public void gotTileEvent(int number) {
        // Only powers 2^2..2^14 are tracked: number 4 matches at i=2 and 16384 at i=14. A value of
        // 2, above 16384, or a non-power of two logs nothing. The cast is exact because these
        // powers fit a double.
        for (int i = 2; i <= 14; i++) {
            int gotNumber = (int) Math.pow(2, i);
            if (number == gotNumber) {
                TrackingManager.inst().trackScore(gotNumber);
                FlurryAgent.logEvent("got_" + gotNumber);
                break;
            }
        }
    }

    public MainActivity activity() {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        return (MainActivity) super.getActivity();
    }

}
