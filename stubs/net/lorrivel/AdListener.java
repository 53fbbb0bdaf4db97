/*
 * Stand-in for the ad service's listener. No ad is ever loaded, so nothing calls it.
 */
package net.lorrivel;

public class AdListener {
    public <T> void onAdLoaded(T ad) {
    }
}
