/*
 * Each method applies one fixed pair of enter and exit animation resources to an activity's
 * pending transition. The class holds no state, so any instance works. Following the platform
 * rule, call a method right after startActivity or finish so the pair replaces the default
 * animation.
 */
package com.obsarex.util.navigation;

import android.app.Activity;

import com.obsarex.client.R;

public class ActivityTransitions {

    /**
     * The first id is the enter animation for the incoming activity and the second is the exit
     * animation for the outgoing one, as in every method here.
     */
    public void transitionFlipHorizontal(Activity activity) {
        activity.overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
    }

    public void transitionFlipVertical(Activity activity) {
        activity.overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
    }

    public void transitionFade(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void transitionDisappearTopLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.disappear_top_left_in, R.anim.disappear_top_left_out);
    }

    public void transitionAppearTopLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.appear_top_left_in, R.anim.appear_top_left_out);
    }

    public void transitionDisappearBottomRight(Activity activity) {
        activity.overridePendingTransition(R.anim.disappear_bottom_right_in, R.anim.disappear_bottom_right_out);
    }

    public void transitionAppearBottomRight(Activity activity) {
        activity.overridePendingTransition(R.anim.appear_bottom_right_in, R.anim.appear_bottom_right_out);
    }

    public void transitionUnzoom(Activity activity) {
        activity.overridePendingTransition(R.anim.unzoom_in, R.anim.unzoom_out);
    }

    public void transitionPullInRightPushOutLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public void transitionPullInLeftPushOutRight(Activity activity) {
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
