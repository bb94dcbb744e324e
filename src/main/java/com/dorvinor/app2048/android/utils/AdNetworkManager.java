/*
 * Shows a full-screen interstitial ad from one of up to five ad networks, chosen at random for
 * each request, and reports the result to the caller through WebAdListener. The constructor
 * fetches a remote Config. Its callback sets up each network the config enables, registers that
 * network's callbacks and adds the network's id to thirdPartyAdNetworks. onShowCreative stores the
 * caller's listener, picks an id and starts that network's load or show. Each network's callbacks
 * show the ad once it has loaded and end the request with onAdClosed or onAdFailedToLoad, logging
 * request, success and failure events to Firebase and mostly also to Flurry.
 */
package com.dorvinor.app2048.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.dorvinor.app2048.android.models.Config;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Random;

public class AdNetworkManager {

    private static final String TAG = AdNetworkManager.class.getSimpleName();

    /**
     * These keys are passed to the matching SDK's init call, or to the Interstitial constructor
     * for AppNext, and only when remote config enables that network.
     */
    private static final String APPNEXT_PACEMENT_ID = "YOUR_APPNEXT_PLACEMENT_ID";
    private static final String IRONSOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private static final String STARTAP_APP_ID = "YOUR_STARTAPP_APP_ID";
    private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_SIGNATURE = "YOUR_CHARTBOOST_SIGNATURE";

    /**
     * These ids are what thirdPartyAdNetworks holds and what onShowCreative switches on. They must
     * stay distinct from each other and from -1, which selectAdNetworks returns for "no network"
     * so that the switch falls through to its default failure branch.
     */
    private static final int APPNEXT_AD = 1;
    private static final int IRONSOURCE_AD = 2;
    private static final int STARTAPP_AD = 3;
    private static final int CHARTBOOST_AD = 4;
    private static final int APPLOVIN_AD = 5;

    /**
     * Each name is logged to Firebase, and except for the IronSource names also to Flurry. REQUEST
     * is logged when a load starts, SUCCES when the network reports a shown or cached ad, and
     * FAILED when loading fails.
     */
    private static final String APPNEXT_EVENT_OUTCLICK = "appnext_out_click";
    private static final String APPNEXT_EVENT_REQUEST = "appnext_interstitial_request";
    private static final String APPNEXT_EVENT_SUCCES = "appnext_interstitial_succes";
    private static final String APPNEXT_EVENT_FAILED = "appnext_interstitial_failed";

    private static final String IRONSOURCE_EVENT_REQUEST = "ironsource_interstitial_request";
    private static final String IRONSOURCE_EVENT_SUCCES = "ironsource_interstitial_succes";
    private static final String IRONSOURCE_EVENT_FAILED = "ironsource_interstitial_failed";

    private static final String STARTAPP_EVENT_REQUEST = "startapp_interstitial_request";
    private static final String STARTAPP_EVENT_SUCCES = "startapp_interstitial_succes";
    private static final String STARTAPP_EVENT_FAILED = "startapp_interstitial_failed";

    private static final String CHARTBOOST_EVENT_REQUEST = "chartboost_interstitial_request";
    private static final String CHARTBOOST_EVENT_SUCCES = "chartboost_interstitial_succes";
    private static final String CHARTBOOST_EVENT_FAILED = "chartboost_interstitial_failed";

    private static final String APPLOVIN_EVENT_REQUEST = "applovin_interstitial_request";
    private static final String APPLOVIN_EVENT_SUCCES = "applovin_interstitial_succes";
    private static final String APPLOVIN_EVENT_FAILED = "applovin_interstitial_failed";

    /**
     * The SDK init calls and the AppNext and AppLovin ad objects take the activity. Firebase,
     * AppLovin initialisation and the StartAppAd instance take the application context.
     */
    private Activity mActivity;
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;

    private Random random;

    private Interstitial appNextInterstitial;

    private StartAppAd startAppAd;
    private AdEventListener startAppAdLoadListener;
    private AdDisplayListener startAppAdShowListener;

    /**
     * Holds the ids of the enabled networks in the order initThirdPartyAdNetworks added them. It
     * stays empty until the remote config callback runs, so any request made before that fails at
     * once.
     */
    private ArrayList<Integer> thirdPartyAdNetworks;

    public ChartboostDelegate delegate;
    /**
     * These flags make a small state machine for the single "Default" Chartboost location. Ready
     * means an ad is cached with no request waiting for it. Waiting means a request came in before
     * the cache finished. Processing means a fetch is in flight, which stops a second
     * cacheInterstitial call.
     */
    private boolean isChartBoostInterstitialReady = false;
    private boolean isChartBoostInterstitialWaiting = false;
    private boolean isChartBoostInterstitialProcessing = false;

    private AppLovinInterstitialAdDialog interstitialAdDialog;

    /**
     * Holds the callback for the current request only. Every terminal network callback calls it
     * once and then sets it to null, so a later close or error from the same ad cannot notify the
     * caller a second time.
     */
    private WebAdListener listener;

    public AdNetworkManager(Activity _activity){
        mActivity = _activity;

        context = _activity.getApplicationContext();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        thirdPartyAdNetworks = new ArrayList<>();

        random = new Random();

        fetchValueFromRemoteConfig();
    }

    /**
     * The caller gets exactly one of onAdClosed or onAdFailedToLoad for a request, unless a newer
     * call replaces the listener before the first request ends. Only one request is tracked at a
     * time.
     */
    public void onShowCreative(WebAdListener _listener){
        listener = _listener;

        switch (selectAdNetworks()){
            case APPNEXT_AD:
                Log.d(TAG, "appNext show request");
                FlurryAgent.logEvent(APPNEXT_EVENT_REQUEST);
                mFirebaseAnalytics.logEvent(APPNEXT_EVENT_REQUEST, null);
                // This only loads the ad. The adLoaded callback registered in
                // initThirdPartyAdNetworks is what shows it.
                appNextInterstitial.loadAd();
                break;
            case IRONSOURCE_AD:
                Log.d(TAG, "ironsource show request");
                mFirebaseAnalytics.logEvent(IRONSOURCE_EVENT_REQUEST, null);
                // The load result comes back through the InterstitialListener.
                // onInterstitialAdReady shows the ad and onInterstitialAdLoadFailed ends the
                // request.
                IronSource.loadInterstitial();
                break;
            case STARTAPP_AD:
                Log.d(TAG, "startapp show request");
                FlurryAgent.logEvent(STARTAPP_EVENT_REQUEST);
                mFirebaseAnalytics.logEvent(STARTAPP_EVENT_REQUEST, null);
                // onReceiveAd in startAppAdLoadListener shows the ad, so display events reach
                // startAppAdShowListener.
                startAppAd.loadAd(startAppAdLoadListener);
                break;
            case CHARTBOOST_AD:
                showChartBoostInterstitial();
                break;
            case APPLOVIN_AD:
                showApplovinInterstitial();
                break;
            // Reached when selectAdNetworks returns -1, that is when no network has been enabled
            // yet. The listener is not cleared here; the next call to onShowCreative overwrites
            // it.
            default:
                listener.onAdFailedToLoad();
                break;
        }
    }

    /**
     * The host activity must call onResume and onPause from its own lifecycle methods so the
     * IronSource SDK can track the activity.
     */
    public void onResume(){
        IronSource.onResume(mActivity);
    }

    public void onPause(){
        IronSource.onPause(mActivity);
    }

    public void sendappNextRedirectEvent(){
        // The null check guards the Firebase field in case this is called before construction has
        // finished setting it.
        if(mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(APPNEXT_EVENT_OUTCLICK, null);

    }

    private void fetchValueFromRemoteConfig(){

        RemoteConfig.getConfig(new RemoteConfig.ConfigSettingListener() {
            @Override
            public void onDone(Config _config) {
                // The arguments are in the order initThirdPartyAdNetworks expects them. That order
                // also sets where each id sits in thirdPartyAdNetworks.
                initThirdPartyAdNetworks(_config.isAppnext(),
                        _config.isIronsource(),
                        _config.isStartapp(),
                        _config.isChartboost(),
                        _config.isApplovin());
            }
        });
    }

    private void showApplovinInterstitial(){
        // No separate load call is made here. The load listener set up during initialisation logs
        // whether an ad was received, and adHidden ends the request.
        interstitialAdDialog.show();
        FlurryAgent.logEvent(APPLOVIN_EVENT_REQUEST);
        mFirebaseAnalytics.logEvent(APPLOVIN_EVENT_REQUEST, null);
    }

    private void showChartBoostInterstitial(){
        // If an ad is already cached it is shown at once. Otherwise the request is marked as
        // waiting, and didCacheInterstitial shows the ad when the fetch completes.
        if (isChartBoostInterstitialReady) {
            Chartboost.showInterstitial("Default");
        } else {
            isChartBoostInterstitialWaiting = true;
            // A fetch may already be in flight from the start-up cache or from the prefetch after
            // a dismissal; in that case it is reused rather than starting a second one.
            if (!isChartBoostInterstitialProcessing)
                Chartboost.cacheInterstitial("Default");
        }
    }

    /**
     * Each enabled network is set up independently, and its id is appended before its SDK is
     * initialised. A config with all flags false leaves the list empty, so every request fails
     * through the default branch.
     */
    private void initThirdPartyAdNetworks(boolean _appNext,
                                          boolean _ironSource,
                                          boolean _startApp,
                                          boolean _chartBoost,
                                          boolean _appLovin) {

        if (_appNext) {
            Log.d(TAG, "appNext getInstance");
            thirdPartyAdNetworks.add(APPNEXT_AD);
            appNextInterstitial = new Interstitial(mActivity, APPNEXT_PACEMENT_ID);
            appNextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String adId) {
                    // Showing the ad as soon as it loads turns the loadAd call in onShowCreative
                    // into a single load-then-show step.
                    appNextInterstitial.showAd();
                }
            });
            appNextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                    Log.d(TAG, "appNext success");
                    FlurryAgent.logEvent(APPNEXT_EVENT_SUCCES);
                    mFirebaseAnalytics.logEvent(APPNEXT_EVENT_SUCCES, null);
                }
            });
            appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    Log.d(TAG, "appNext failed");
                    FlurryAgent.logEvent(APPNEXT_EVENT_FAILED);
                    mFirebaseAnalytics.logEvent(APPNEXT_EVENT_FAILED, null);
                    if(listener != null) {
                        listener.onAdFailedToLoad();
                        listener = null;
                    }
                }
            });
            appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    if(listener != null) {
                        listener.onAdClosed();
                        listener = null;
                    }
                }
            });
            appNextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                    // The shared redirect tracker records the time of the click.
                    // sendappNextRedirectEvent logs the matching analytics event separately.
                    AppNextInterstitialRedirectEvent.getInstance().startRedirect();
                }
            });
        }

        if (_ironSource) {
            Log.d(TAG, "ironsource getInstance");
            thirdPartyAdNetworks.add(IRONSOURCE_AD);
            IronSource.init(mActivity, IRONSOURCE_APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    // IronSource loads on demand and shows as soon as an ad is ready, using the
                    // "Level_Complete" placement name.
                    IronSource.showInterstitial("Level_Complete");
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    Log.d(TAG, "ironsource failed");
                    mFirebaseAnalytics.logEvent(IRONSOURCE_EVENT_FAILED, null);
                    if(listener != null) {
                        listener.onAdFailedToLoad();
                        listener = null;
                    }
                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    if(listener != null) {
                        listener.onAdClosed();
                        listener = null;
                    }
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                    Log.d(TAG, "ironsource success");
                    mFirebaseAnalytics.logEvent(IRONSOURCE_EVENT_SUCCES, null);
                }

                // A show failure after a successful load is reported to the caller the same way as
                // a load failure.
                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    if(listener != null) {
                        listener.onAdFailedToLoad();
                        listener = null;
                    }
                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
        }

        if (_startApp) {
            Log.d(TAG, "startapp getInstance");
            thirdPartyAdNetworks.add(STARTAPP_AD);
            // The splash ad is turned off right after init, so StartApp shows only the
            // interstitials requested through startAppAd.
            StartAppSDK.init(mActivity, STARTAP_APP_ID, false);
            StartAppAd.disableSplash();
            startAppAd = new StartAppAd(context);
            startAppAdLoadListener = new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // The ad is shown as soon as it is received, using the display listener so
                    // that adHidden or adNotDisplayed ends the request.
                    startAppAd.showAd(startAppAdShowListener);
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    Log.d(TAG, "startapp failed");
                    FlurryAgent.logEvent(STARTAPP_EVENT_FAILED);
                    mFirebaseAnalytics.logEvent(STARTAPP_EVENT_FAILED, null);
                    if(listener != null) {
                        listener.onAdFailedToLoad();
                        listener = null;
                    }
                }
            };
            startAppAdShowListener = new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    if(listener != null) {
                        listener.onAdClosed();
                        listener = null;
                    }
                }

                @Override
                public void adDisplayed(Ad ad) {
                    Log.d(TAG, "startapp success");
                    FlurryAgent.logEvent(STARTAPP_EVENT_SUCCES);
                    mFirebaseAnalytics.logEvent(STARTAPP_EVENT_SUCCES, null);
                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    if(listener != null) {
                        listener.onAdFailedToLoad();
                        listener = null;
                    }
                }
            };
        }

        if (_chartBoost) {
            thirdPartyAdNetworks.add(CHARTBOOST_AD);
            Chartboost.startWithAppId(mActivity, CHARTBOOST_APP_ID, CHARTBOOST_SIGNATURE);
            Chartboost.onCreate(mActivity);
            Chartboost.setActivityCallbacks(false);
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
            // Initialize a Chartboost delegate to handle Chartboost SDK events
            delegate = new ChartboostDelegate() {
                // Setting processing before each fetch stops showChartBoostInterstitial from
                // calling cacheInterstitial again while this fetch runs.
                @Override
                public boolean shouldRequestInterstitial(String location) {
                    isChartBoostInterstitialProcessing = true;
                    FlurryAgent.logEvent(CHARTBOOST_EVENT_REQUEST);
                    mFirebaseAnalytics.logEvent(CHARTBOOST_EVENT_REQUEST, null);
                    return true;
                }

                @Override
                public void didCacheInterstitial(String location) {
                    FlurryAgent.logEvent(CHARTBOOST_EVENT_SUCCES);
                    mFirebaseAnalytics.logEvent(CHARTBOOST_EVENT_SUCCES, null);
                    // If a request is waiting, the freshly cached ad is shown straight away and
                    // waiting is cleared. If nothing is waiting, the ad is kept and ready is set
                    // for the next request.
                    if (isChartBoostInterstitialWaiting) {
                        isChartBoostInterstitialWaiting = false;
                        Chartboost.showInterstitial("Default");
                    } else {
                        isChartBoostInterstitialReady = true;
                    }
                    isChartBoostInterstitialProcessing = false;
                }

                @Override
                public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                    // Both flags are cleared so the next request starts a new cache. Any pending
                    // request is failed through the listener.
                    isChartBoostInterstitialProcessing = false;
                    isChartBoostInterstitialWaiting = false;
                    FlurryAgent.logEvent(CHARTBOOST_EVENT_FAILED);
                    mFirebaseAnalytics.logEvent(CHARTBOOST_EVENT_FAILED, null);
                    if(listener != null) {
                        listener.onAdFailedToLoad();
                        listener = null;
                    }
                }

                @Override
                public void didDismissInterstitial(String location) {
                    // Starts caching the next ad as soon as one is dismissed, and marks the fetch
                    // as in flight first so an overlapping request waits for it.
                    isChartBoostInterstitialProcessing = true;
                    Chartboost.cacheInterstitial("Default");
                    if(listener != null) {
                        listener.onAdClosed();
                        listener = null;
                    }
                }

                @Override
                public void didCloseInterstitial(String location) {

                }

                @Override
                public boolean shouldDisplayInterstitial(String location) {
                    return true;
                }

                @Override
                public void didClickInterstitial(String location) {
                    super.didClickInterstitial(location);
                }

                @Override
                public void didDisplayInterstitial(String location) {
                    super.didDisplayInterstitial(location);
                }
            };

            // The delegate is registered before the first cacheInterstitial call so that the
            // callbacks for that fetch reach it.
            Chartboost.setDelegate(delegate);

            // Cache the Default interstitial
            Chartboost.cacheInterstitial("Default");
        }

        if (_appLovin){
            thirdPartyAdNetworks.add(APPLOVIN_AD);
            AppLovinSdk.initializeSdk(context);
            // The dialog is built once and reused by every AppLovin request, with its listeners
            // attached below.
            interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mActivity), mActivity);

            // Only failedToReceiveAd ends the request. adReceived just logs success and leaves
            // closing to adHidden.
            interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            FlurryAgent.logEvent(APPLOVIN_EVENT_SUCCES);
                            mFirebaseAnalytics.logEvent(APPLOVIN_EVENT_SUCCES, null);
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            FlurryAgent.logEvent(APPLOVIN_EVENT_FAILED);
                            mFirebaseAnalytics.logEvent(APPLOVIN_EVENT_FAILED, null);
                            if(listener != null) {
                                listener.onAdFailedToLoad();
                                listener = null;
                            }
                        }
                    }
            );

            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    if(listener != null) {
                        listener.onAdClosed();
                        listener = null;
                    }
                }
            });

        }
    }

    /**
     * Returns -1 when no network is enabled, because nextInt cannot take a bound of zero.
     */
    private int selectAdNetworks() {

        if (!thirdPartyAdNetworks.isEmpty())
            return select3rdPartNetwork();

        return -1;
    }

    private int select3rdPartNetwork() {

        /* Return ad network at random. */
        int randomIndex = random.nextInt(thirdPartyAdNetworks.size());
        // Each enabled network is equally likely. For example, with the list [1, 3, 5], nextInt(3)
        // yields 0, 1 or 2, and index 1 returns 3 (STARTAPP_AD).
        return thirdPartyAdNetworks.get(randomIndex);
    }

    /**
     * The callbacks run on whichever thread the ad SDK uses for its listener calls.
     */
    public interface WebAdListener {
        void onAdClosed();

        void onAdFailedToLoad();
    }
}
