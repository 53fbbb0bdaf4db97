/*
 * Stand-in for the ad service's native-ad loader. It loads no ad: the card stays empty.
 */
package net.lorrivel;

import android.support.v7.widget.CardView;

public class NativeAdLoader {
    private final String placementId;

    public NativeAdLoader(String placementId) {
        this.placementId = placementId;
    }

    public void loadInto(CardView card) {
    }

    public String getAdKey() {
        return placementId;
    }
}
