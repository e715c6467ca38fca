/*
 * Forwards each click to the activity's advanceOrFinish along with the pager it was given. The
 * listener keeps no state beyond those two references.
 */
package app.clock.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import tm.app.worldClock.OnboardingActivity;

public final class OnboardingPageClickListener implements View.OnClickListener {

    public final OnboardingActivity activity;
    public final ViewPager2 pager;

    public OnboardingPageClickListener(OnboardingActivity activity, ViewPager2 pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        activity.advanceOrFinish(pager);
    }
}
