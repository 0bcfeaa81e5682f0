/*
 * Loads an animation resource and starts it on a view at once. The class keeps no state, so one
 * instance serves any view.
 */
package ralroria.ofamerican.english_premium.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Runs a view animation resource on a view.
 */
public class AnimationControl {

    public AnimationControl() {
    }

    public void runAnimations(Context context, View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }
}
