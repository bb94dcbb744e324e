// Stand-in for an AppLovin ad: an empty ad handed to the listeners; it draws nothing.
package com.applovin.sdk;

public class AppLovinAd {
}
