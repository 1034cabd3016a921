/*
 * When an animation starts, this listener calls HomeActivity.prepareVibration on the host and then
 * host.vibrate with the setting from AppPreferences; other animation events keep the adapter's
 * empty methods.
 */
package talvinix.indiancalc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import talvinix.indiancalc.locale.AppPreferences;

final class VibrationAnimatorListener extends AnimatorListenerAdapter {
    final HomeActivity host;

    VibrationAnimatorListener(HomeActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        HomeActivity.prepareVibration(this.host);
        this.host.vibrate(AppPreferences.isVibrationEnabled(this.host));
    }
}
