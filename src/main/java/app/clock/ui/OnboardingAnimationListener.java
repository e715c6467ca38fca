package app.clock.ui;

import android.view.animation.Animation;

/**
 * Animation end handler for the {@link OnboardingAdapter} intro page animation.
 * <p>Moves the onboarding on when the animation ends.</p>
 */
 public final class OnboardingAnimationListener implements Animation.AnimationListener {
    /**
     * Its advancer moves the onboarding on when the intro animation ends.
     */
    public final OnboardingAdapter adapter;

    /**
     * Listens to the {@link OnboardingAdapter} intro page animation.
     */
    public OnboardingAnimationListener(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Moves the onboarding of {@link #adapter} on when the animation is finished.
     *
     * @param animation The finished animation object. Passed when {@link Animation.AnimationListener} receives callback.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.advancer.advance();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
