package androidx.fragment.app;

import androidx.viewpager2.widget.ViewPager2;

import tm.app.worldClock.OnboardingActivity;

/**
 * Lambda holder (an int picks the body): 8 moves the onboarding pager on, or ends onboarding.
 */
public final class PagerAdvancer {
    public final int kind;
    public final OnboardingActivity activity;
    public final ViewPager2 pager;

    public PagerAdvancer(OnboardingActivity activity, int kind, ViewPager2 pager) {
        this.activity = activity;
        this.kind = kind;
        this.pager = pager;
    }

    /**
     * kind is not read here. advanceOrFinish decides whether the pager moves on or onboarding
     * ends.
     */
    public final void advance() {
        activity.advanceOrFinish(pager);
    }
}
