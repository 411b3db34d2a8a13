/*
 * View animation helpers: a fade that ends on a chosen visibility, and a blink used as click
 * feedback.
 */
package com.zennetor.android.library.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationHlpr {

	/**
	 * Fades the view to the given alpha over the given milliseconds and leaves it with the given
	 * visibility at the end. A view being shown is made visible first and fades in from 0.
	 */
	public static void animateView(final View view, final int toVisibility, float toAlpha, int duration) {
		// Only a fade to VISIBLE resets alpha to 0 first. A fade to GONE or INVISIBLE starts from
		// the current alpha and hides the view only when the fade ends.
		if (toVisibility == View.VISIBLE) {
			view.setAlpha(0f);
			view.setVisibility(View.VISIBLE);
		}
		view.animate().setDuration(duration).alpha(toAlpha).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(toVisibility);
			}
		});
	}

	/**
	 * A short dim-and-back flash used as click feedback; a new object on each call.
	 */
	public static Animation getBlinkAnimation() {
		Animation blink = new AlphaAnimation(1.0f, 0.3f);
		blink.setDuration(100);
		blink.setRepeatMode(Animation.REVERSE);
		// One repeat in REVERSE mode: alpha goes from 1.0 to 0.3 in 100 ms and back to 1.0 in
		// another 100 ms, 200 ms in all.
		blink.setRepeatCount(1);
		return blink;
	}
}
