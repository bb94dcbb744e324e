/*
 * Plain value holder for remote settings: a constructor sets one boolean flag per ad provider, one
 * video flag and a replay count. There are no setters, so values stay as given. MainFragment reads
 * only the replay count.
 */
package com.dorvinor.app2048.android.models;

public class Config {
    private boolean video;
    private boolean appnext;
    private boolean ironsource;
    private boolean startapp;
    private boolean chartboost;
    private boolean applovin;
    /**
     * Used by MainFragment as the starting undo count on a fresh install, when no saved game
     * exists.
     */
    private int countReplay;

    public Config(boolean video, boolean appnext, boolean ironsource, boolean startapp, boolean chartboost, boolean applovin, int countReplay) {
        this.video = video;
        this.appnext = appnext;
        this.ironsource = ironsource;
        this.startapp = startapp;
        this.chartboost = chartboost;
        this.applovin = applovin;
        this.countReplay = countReplay;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isAppnext() {
        return appnext;
    }

    public boolean isIronsource() {
        return ironsource;
    }

    public boolean isStartapp() {
        return startapp;
    }

    public boolean isChartboost() {
        return chartboost;
    }

    public boolean isApplovin() {
        return applovin;
    }

    public int getCountReplay() {
        return countReplay;
    }
}
