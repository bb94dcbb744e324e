/*
 * Exercises the services the game relies on through their entry points: the ad manager,
 * RemoteConfig, Timber's Crashlytics tag, InternetChecker, AdTimeSpent and SingleClickListener.
 * Listener answers land in counters or one-element arrays that the anonymous classes can write to.
 * They are checked after Screen.idle or Screen.await, and the log checks read Robolectric's
 * ShadowLog by tag.
 */
package com.dorvinor.app2048.android;

import android.view.View;

import com.dorvinor.app2048.android.models.Config;
import com.dorvinor.app2048.android.utils.AdNetworkManager;
import com.dorvinor.app2048.android.utils.AdTimeSpent;
import com.dorvinor.app2048.android.utils.InternetChecker;
import com.dorvinor.app2048.android.utils.RemoteConfig;
import com.dorvinor.app2048.android.utils.SingleClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.util.concurrent.Callable;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The ads, remote config, crash log and utilities the game rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static class AdOutcome implements AdNetworkManager.WebAdListener {
        int closed;
        int failed;

        @Override
        public void onAdClosed() {
            closed++;
        }

        @Override
        public void onAdFailedToLoad() {
            failed++;
        }
    }

    @Test
    public void everyEnabledNetworkClosesItsAdOnceAndNoneEnabledFails() throws Exception {
        MainActivity activity = Screen.start().get();
        // Each of 100 rounds shows one ad on the same manager. Ad callbacks are posted to the main
        // looper, hence the idle, and every round must end in one close and no failure.
        for (int i = 0; i < 100; i++) {
            AdOutcome outcome = new AdOutcome();
            activity.adNetworkManager.onShowCreative(outcome);
            Screen.idle(100);
            assertEquals(1, outcome.closed);
            assertEquals(0, outcome.failed);
        }

        Screen.resetRemoteConfig();
        AdOutcome outcome = new AdOutcome();
        // No idle follows, so the test expects a manager built after resetRemoteConfig to report
        // its failure synchronously and never a close.
        new AdNetworkManager(activity).onShowCreative(outcome);
        assertEquals(1, outcome.failed);
        assertEquals(0, outcome.closed);
    }

    @Test
    public void remoteConfigIsBuiltFromTheDefaultsThenAnsweredFromMemory() throws Exception {
        Screen.resetRemoteConfig();
        final Config[] configs = new Config[2];
        RemoteConfig.getConfig(new RemoteConfig.ConfigSettingListener() {
            @Override
            public void onDone(Config config) {
                configs[0] = config;
            }
        });
        Screen.idle(100);
        // Built from the defaults, the Config is expected to enable all six networks checked here
        // and to give getCountReplay 3.
        assertTrue(configs[0].isVideo() && configs[0].isAppnext() && configs[0].isIronsource()
                && configs[0].isStartapp() && configs[0].isChartboost() && configs[0].isApplovin());
        assertEquals(3, configs[0].getCountReplay());
        RemoteConfig.getConfig(new RemoteConfig.ConfigSettingListener() {
            @Override
            public void onDone(Config config) {
                configs[1] = config;
            }
        });
        // Asked again with no idle, RemoteConfig must answer synchronously with the very same
        // object, not a rebuilt one.
        assertSame(configs[0], configs[1]);
    }

    @Test
    public void timberLinesReachCrashlytics() {
        Timber.i("moved %d tiles", 3);
        Timber.e("lost after %d moves", 40);
        // With no format arguments Timber keeps the message as is, so the literal percent signs
        // must reach the log unchanged.
        Timber.i("board 50% full");
        Timber.e("lost at 100% full");
        assertTrue(Screen.logged("Crashlytics", "moved 3 tiles") > 0);
        assertTrue(Screen.logged("Crashlytics", "lost after 40 moves") > 0);
        assertTrue(Screen.logged("Crashlytics", "board 50% full") > 0);
        assertTrue(Screen.logged("Crashlytics", "lost at 100% full") > 0);
        // A Crashlytics line must carry a throwable exactly when it starts with lost, that is,
        // when it came from Timber.e.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            assertEquals(item.msg.startsWith("lost"), item.throwable != null);
        }
    }

    @Test
    public void internetCheckerReportsWhetherTheHostResolves() throws Exception {
        boolean resolves;
        try {
            // getByName throws rather than returning null for a name that does not resolve, so the
            // catch is what yields false.
            resolves = InetAddress.getByName("www.google.com") != null;
        } catch (Exception e) {
            resolves = false;
        }
        final Boolean[] has = new Boolean[1];
        InternetChecker.hasInternetConnection(new InternetChecker.ConnectionListener() {
            @Override
            public void onChecked(boolean connected) {
                has[0] = connected;
            }
        });
        // has[0] stays null until the listener runs, so the wait ends on the first answer, true or
        // false.
        Screen.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return has[0] != null;
            }
        });
        assertEquals(resolves, has[0]);
    }

    @Test
    public void adTimeSpentLogsTheTypeAndWholeSeconds() throws InterruptedException {
        AdTimeSpent.getInstance().startAd(AdTimeSpent.AdType.VIDEO);
        // The test expects 1100 ms of real sleep to be logged as time_spent=1, in whole seconds.
        Thread.sleep(1100);
        AdTimeSpent.getInstance().doneAd();
        // Only the newest FlurryAgent line is read, so doneAd's event must be the last one logged
        // under that tag.
        String line = ShadowLog.getLogsForTag("FlurryAgent").get(ShadowLog.getLogsForTag("FlurryAgent").size() - 1).msg;
        assertTrue(line, line.startsWith("logEvent Time_spent_in_ad") && line.contains("creative=VIDEO")
                && line.contains("time_spent=1"));
    }

    @Test
    public void singleClickListenerDropsASecondClickWithin600Ms() {
        final int[] clicks = new int[1];
        View view = new View(Screen.start().get());
        view.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                clicks[0]++;
            }
        });
        // Trace: the first click counts. The second, 500 ms on, falls inside 600 ms and is
        // dropped. The third, 700 ms after the first, counts although only 200 ms follow the
        // dropped one, so the window runs from the last counted click.
        view.performClick();
        Screen.idle(500);
        view.performClick();
        assertEquals(1, clicks[0]);
        Screen.idle(200);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
