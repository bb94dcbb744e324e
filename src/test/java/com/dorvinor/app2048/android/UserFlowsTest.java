/*
 * Drives MainActivity under Robolectric as a user would: it launches, swipes, taps buttons and
 * dialog buttons, presses back, and destroys then restarts the activity. It then checks the board,
 * the score views, MainGame's fields and the analytics lines logged by tag. Boards are written and
 * read as cell values split by commas, with rows split by slashes. Screen.swipe takes a horizontal
 * offset, negative for left, and Screen.logged counts the lines for a tag and text, so an event
 * can be asserted to fire exactly once.
 */
package com.dorvinor.app2048.android;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorvinor.app2048.android.game.MainGame;
import com.dorvinor.app2048.android.ui.MainFragment;
import com.dorvinor.app2048.android.ui.SplashScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One test for each thing a user does with the app, each started as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFlowsTest {
    /**
     * Matches the AppsFlyerLib log prefix, trackEvent followed by the package name and a space, so
     * APP plus an event name is a whole line for an event sent without values.
     */
    private static final String APP = "trackEvent com.dorvinor.app2048.android ";

    @Test
    public void launchShowsSplashThenBoardAndLogsLaunchOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // At 900 ms the splash fragment still fills holder_block; 200 ms later, 1100 ms in all,
        // the board is expected.
        Screen.idle(900);
        assertTrue(fm.findFragmentById(R.id.holder_block) instanceof SplashScreenFragment);
        Screen.idle(200);
        MainFragment fragment = Screen.mainFragment(controller.get());
        assertEquals("0", fragment.score.getText().toString());
        // Keeping only the characters 2, 4 and 8 counts tile digits: a fresh board whose two
        // starting tiles are 2 and 4 leaves 24, length 2.
        assertEquals(2, Screen.board(Screen.game(controller.get())).replaceAll("[^248]", "").length());
        assertEquals(1, Screen.logged("AppsFlyerLib", APP + "Launch"));
        assertEquals(1, Screen.logged("FlurryAgent", "logEvent First_App_Launch"));

        controller.pause().stop().destroy();
        // A second launch must add Next_App_Launch while First_App_Launch stays at one, so the
        // first-launch mark outlives the destroyed activity.
        Screen.start();
        assertEquals(1, Screen.logged("FlurryAgent", "logEvent First_App_Launch"));
        assertEquals(1, Screen.logged("FlurryAgent", "logEvent Next_App_Launch"));
    }

    @Test
    public void swipeMergesTilesAndTheScoreFollows() {
        MainActivity activity = Screen.start().get();
        MainGame game = Screen.game(activity);
        Screen.setBoard(game, "2,2,0,0/0,0,0,0/0,0,0,0/0,4,0,4");
        // Left swipe trace: 2,2 merges to 4 and 0,4,0,4 to 8, so the score is 4 + 8 = 12. That
        // also becomes the best, and reaching 8 fires Got_8.
        Screen.swipe(activity, -100, 0);
        Screen.assertMoved("4,0,0,0/0,0,0,0/0,0,0,0/8,0,0,0", game);
        assertEquals("12", Screen.mainFragment(activity).score.getText().toString());
        assertEquals("12", Screen.mainFragment(activity).bestScore.getText().toString());
        assertEquals(1, Screen.logged("AppsFlyerLib", APP + "Got_8"));
    }

    @Test
    public void firstTileOf2048OpensTheWinDialogAndPlayGoesOn() {
        MainActivity activity = Screen.start().get();
        MainGame game = Screen.game(activity);
        Screen.setBoard(game, "1024,1024,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        Screen.swipe(activity, -100, 0);
        assertEquals(MainFragment.WIN_DIALOG_TAG, Screen.openDialog(activity).getTag());
        Screen.click(activity, R.id.btn_continue);
        assertNull(Screen.openDialog(activity));
        assertEquals(1, Screen.logged("FlurryAgent", "logEvent Win_Game"));

        String board = Screen.board(game);
        // 1024 and 1024 merged into the first 2048, which opened the win dialog. After Continue, a
        // right swipe must still change the board while the state stays STATE_WON.
        Screen.swipe(activity, 100, 0);
        assertNotEquals(board, Screen.board(game));
        assertEquals(MainGame.STATE_WON, game.gameState);
    }

    @Test
    public void fullBoardWithNoMergeOpensGameOverAndNewGameStartsOver() {
        MainActivity activity = Screen.start().get();
        MainGame game = Screen.game(activity);
        Screen.setBoard(game, "2,4,2,4/4,2,4,2/8,4,2,4/16,32,64,0");
        game.score = 500;
        // Trace: the right swipe slides 16,32,64 into the last three cells and a new tile fills
        // the only gap. No two neighbours are equal, so the game is lost, and with no merge the
        // dialog shows the 500 set by hand.
        Screen.swipe(activity, 100, 0);
        assertEquals(MainFragment.GAME_OVER_DIALOG_TAG, Screen.openDialog(activity).getTag());
        assertEquals(MainGame.STATE_LOST, game.gameState);
        TextView score = Screen.openDialog(activity).getDialog().findViewById(R.id.score);
        assertEquals("500", score.getText().toString());

        // New game in the game-over dialog must close it, log Next_Game, and reset the state and
        // score.
        Screen.click(activity, R.id.btn_new_game);
        assertNull(Screen.openDialog(activity));
        assertEquals(1, Screen.logged("FlurryAgent", "logEvent Next_Game"));
        assertEquals(MainGame.STATE_PLAYING, game.gameState);
        assertEquals(0, game.score);
    }

    @Test
    public void newGameYesStartsOverAndKeepsTheBest() {
        MainActivity activity = Screen.start().get();
        MainGame game = Screen.game(activity);
        Screen.setBoard(game, "2,2,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        Screen.swipe(activity, -100, 0);
        int attempts = game.attempts;

        // The board's New game button asks first through the new_game dialog. Yes restarts the
        // game while the best of 4 from the merge stays.
        Screen.click(activity, R.id.btn_new_game);
        assertEquals("new_game", Screen.openDialog(activity).getTag());
        Screen.click(activity, R.id.btn_yes);
        assertNull(Screen.openDialog(activity));
        assertEquals(2, Screen.board(game).replaceAll("[^248]", "").length());
        assertEquals("0", Screen.mainFragment(activity).score.getText().toString());
        assertEquals("4", Screen.mainFragment(activity).bestScore.getText().toString());
        assertTrue(game.gridList.isEmpty());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_reply_game).getVisibility());
        assertEquals(attempts + 1, game.attempts);
        assertEquals(1, Screen.logged("FlurryAgent", "logEvent Reload_Game"));
    }

    @Test
    public void replyStepsBackThenOffersAnAdWhenNoFreeStepIsLeft() {
        MainActivity activity = Screen.start().get();
        MainGame game = Screen.game(activity);
        assertEquals(3, game.undoCount);
        Screen.setBoard(game, "2,2,0,0/0,0,0,0/0,0,0,0/0,0,0,0");
        Screen.swipe(activity, -100, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_reply_game).getVisibility());
        // A free step back restores the board and score from before the swipe, takes one from
        // undoCount and hides the button again.
        Screen.click(activity, R.id.btn_reply_game);
        assertEquals("2,2,0,0/0,0,0,0/0,0,0,0/0,0,0,0", Screen.board(game));
        assertEquals("0", Screen.mainFragment(activity).score.getText().toString());
        assertEquals(2, game.undoCount);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_reply_game).getVisibility());

        game.undoCount = 0;
        Screen.swipe(activity, -100, 0);
        // With no free steps left the button opens the reply_game dialog instead. After Watch the
        // step back is made while undoCount stays 0.
        Screen.click(activity, R.id.btn_reply_game);
        assertEquals("reply_game", Screen.openDialog(activity).getTag());
        Screen.click(activity, R.id.btn_watch);
        assertEquals("2,2,0,0/0,0,0,0/0,0,0,0/0,0,0,0", Screen.board(game));
        assertEquals(0, game.undoCount);
    }

    @Test
    public void gameComesBackAfterTheActivityIsDestroyed() {
        ActivityController<MainActivity> controller = Screen.start();
        MainGame game = Screen.game(controller.get());
        Screen.setBoard(game, "2,2,0,0/0,0,0,0/0,0,0,0/0,0,0,8");
        game.highScore = 500;
        game.gameState = MainGame.STATE_WON;
        game.attempts = 5;
        // Left swipe: 2,2 merges to 4 and the 8 stays, so the score is 4 while the best stays at
        // the 500 set above.
        Screen.swipe(controller.get(), -100, 0);
        String board = Screen.board(game);
        controller.pause().stop().destroy();

        // A new activity must bring back the board, score, best, state, attempts and undoCount,
        // and still step back to the board from before the swipe.
        MainActivity activity = Screen.start().get();
        MainGame restored = Screen.game(activity);
        assertEquals(board, Screen.board(restored));
        assertEquals("4", Screen.mainFragment(activity).score.getText().toString());
        assertEquals("500", Screen.mainFragment(activity).bestScore.getText().toString());
        assertEquals(MainGame.STATE_WON, restored.gameState);
        assertEquals(5, restored.attempts);
        assertEquals(game.undoCount, restored.undoCount);
        Screen.click(activity, R.id.btn_reply_game);
        assertEquals("2,2,0,0/0,0,0,0/0,0,0,0/0,0,0,8", Screen.board(restored));
    }

    @Test
    public void secondBackWithinHalfASecondExits() throws InterruptedException {
        MainActivity activity = Screen.start().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        // The activity times the presses with System.currentTimeMillis(), the wall clock.
        Thread.sleep(600);
        // 600 ms after the first press, past the half-second window, the test expects this press
        // to act as a new first press rather than exit.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Screen.idle(300);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachResumeTracksTheSurveyOutcome() {
        ActivityController<MainActivity> controller = Screen.start();
        // Starting resumes the activity once, which tracks SurveyNotAvailable; each later resume
        // must track it again.
        assertEquals(1, Screen.logged("AppsFlyerLib", APP + "SurveyNotAvailable"));
        controller.pause().resume();
        Screen.idle(100);
        assertEquals(2, Screen.logged("AppsFlyerLib", APP + "SurveyNotAvailable"));
    }

    @Test
    public void trackedEventsReachAppsFlyerFlurryAndFirebase() {
        MainActivity activity = Screen.start().get();
        // Firebase lines logged during launch are counted first, so only the lines added by the No
        // answer are compared.
        int firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
        Screen.click(activity, R.id.btn_new_game);
        Screen.click(activity, R.id.btn_no);
        assertEquals(1, Screen.logged("AppsFlyerLib", APP + "Without_Reload_Game"));
        assertEquals(1, Screen.logged("FlurryAgent", "logEvent Without_Reload_Game"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").size() > firebase);
    }
}
