package cn.torrenor.market.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the login button's focus animation: a focused button stays scaled by the theme's scale, an
 * unfocused one returns to full size.
 */
class ButtonAnimListener implements Animation.AnimationListener {

    private final View button;
    private final float scale;
    private final int state;

    ButtonAnimListener(View button, float scale, int state) {
        this.button = button;
        this.scale = scale;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        float s = state == android.R.attr.state_focused ? scale : 1f;
        button.setScaleX(s);
        button.setScaleY(s);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
