/*
 * Keeps the onboarding page dots in step with the pager: each time a page is selected, every dot
 * is redrawn as selected or unselected.
 */
package pager;

import androidx.viewpager2.widget.ViewPager2;

import tm.app.worldClock.OnboardingActivity;
import tm.app.worldClock.R;

/**
 * Marks the dot of the current onboarding page.
 */
public final class PagerDotsCallback extends ViewPager2.OnPageChangeCallback {
    public final OnboardingActivity activity;

    public PagerDotsCallback(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the dot whose index equals the new position gets the selected image; for position 1
        // of 3 dots, only dot 1 is marked, and an out-of-range position marks none.
        for (int i = 0; i < activity.dotViews.length; i++) {
            activity.dotViews[i].setImageResource(i == position
                    ? R.drawable.pager_dot_selected : R.drawable.pager_dot_unselected);
        }
    }
}
