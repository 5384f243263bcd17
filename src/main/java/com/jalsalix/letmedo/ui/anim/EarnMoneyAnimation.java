/*
 * Chains view animations so that a shortcut and a slide-in panel take turns on screen.
 * showControlPannel fades the shortcut out, hides it, then slides the panel in from its right
 * edge. hideControlPannel slides the panel out to the right, hides it, then fades the shortcut
 * back in. Each chain reports one start and one end to the supplied listener, passing null as the
 * Animation, so the caller sees each swap as a single animation.
 */
package com.jalsalix.letmedo.ui.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class EarnMoneyAnimation {
	private LinearLayout sliderFromRight = null;
	private RelativeLayout shortcut = null;
	private TranslateAnimation showAnimation = null;
	private TranslateAnimation hideAnimation = null;
	/**
	 * Length in milliseconds of each step; a full swap runs two steps back to back, so about 600
	 * ms in all.
	 */
	private static final int ANIMATION_DURATION = 300;

	private AlphaAnimation animationAlphaVisible;
	private AlphaAnimation animationAlphaInvisible;

	/**
	 * The caller's listener; every chain calls it, so it must not be null.
	 */
	private AnimationListener animationListener;

	public EarnMoneyAnimation(LinearLayout sliderFromRight,
			RelativeLayout shortcutPopFromRight,
			AnimationListener animationListener) {
		this.sliderFromRight = sliderFromRight;
		this.shortcut = shortcutPopFromRight;
		this.animationListener = animationListener;
		animationInit();
	}

	private void animationInit() {

		animationAlphaVisible = new AlphaAnimation(0, 1);
		animationAlphaVisible.setDuration(ANIMATION_DURATION);
		animationAlphaVisible.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				shortcut.setVisibility(View.VISIBLE);
				// This is the last step of the hide chain, so the caller hears the end only once
				// the shortcut is fully shown again.
				animationListener.onAnimationEnd(null);
			}
		});

		animationAlphaInvisible = new AlphaAnimation(1, 0);
		animationAlphaInvisible.setDuration(ANIMATION_DURATION);
		animationAlphaInvisible.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animationListener.onAnimationStart(null);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The fade has no fill-after, so the shortcut is set GONE here to keep it from
				// popping back at full opacity.
				shortcut.clearAnimation();
				shortcut.setVisibility(View.GONE);
				// The slide starts only after the fade ends, so the two views never move at the
				// same time.
				sliderFromRight.startAnimation(showAnimation);
				sliderFromRight.setVisibility(View.VISIBLE);
			}
		});

		AnimationListener fromRightAnimation = new AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				sliderFromRight.clearAnimation();
				animationListener.onAnimationEnd(null);
			}
		};

		AnimationListener fromLeftAnimation = new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				animationListener.onAnimationStart(null);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// Setting GONE before clearing the filled-after offset keeps the panel from
				// flashing for a frame at its resting place.
				sliderFromRight.setVisibility(View.GONE);
				sliderFromRight.clearAnimation();
				shortcut.startAnimation(animationAlphaVisible);
			}
		};

		// Init from Right to Left Animation
		this.showAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0.0f);

		// X runs from one full panel width (1.0 relative to self) down to 0, so the panel enters
		// from its right edge; fill-after holds it at 0 until the end listener clears it.
		this.showAnimation.setDuration(ANIMATION_DURATION);
		this.showAnimation.setInterpolator(new AccelerateInterpolator());
		this.showAnimation.setAnimationListener(fromRightAnimation);
		this.showAnimation.setFillAfter(true);

		// Init from Left to Right Animation
		this.hideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);

		// The reverse offset, 0 to 1.0 of its own width, carries the panel out to the right;
		// fill-after holds it off-screen until the end listener hides it.
		this.hideAnimation.setDuration(ANIMATION_DURATION);
		this.hideAnimation.setInterpolator(new AccelerateInterpolator());
		this.hideAnimation.setAnimationListener(fromLeftAnimation);
		this.hideAnimation.setFillAfter(true);
	}

	public void showControlPannel() {
		shortcut.startAnimation(animationAlphaInvisible);
	}

	public void hideControlPannel() {
		sliderFromRight.startAnimation(hideAnimation);
	}

}
