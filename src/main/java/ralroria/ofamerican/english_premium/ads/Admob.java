/*
 * VideoAds calls onAdFailedToLoad synchronously, before it returns, so callers must handle the
 * failure path inline. onAdLoaded, onRewarded and onAdClosed are never called here.
 */
package ralroria.ofamerican.english_premium.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's video ads: the ad network can't be had here, so no ad is
 * fetched and every request reports onAdFailedToLoad().
 */
public class Admob {

    public Admob(Context context) {
    }

    public void VideoAds(String adUnitId, Listener listener) {
        listener.onAdFailedToLoad();
    }

    public interface Listener {
        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLoaded();

        void onRewarded();
    }
}
