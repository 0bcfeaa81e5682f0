/*
 * Keeps the banner calls usable while doing nothing: the constructor ignores its context, and
 * SetAdsBannerFooter ignores its ad unit id and both layouts.
 */
package ralroria.ofamerican.english_premium.utils;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad network's footer banner: the ad network can't be had here, so no ad is
 * fetched and nothing is shown; rlWrapper and rlContent stay as the layout made them.
 */
public class BaseSettup {

    public BaseSettup(Context context) {
    }

    public void SetAdsBannerFooter(String adUnitId, RelativeLayout rlWrapper, RelativeLayout rlContent) {
    }
}
