/*
 * Broadcast receiver that, on any intent it gets, asks the onboarding screen to advance its pager
 * or finish. The screen and the pager are fixed at construction.
 */
package widgetpin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import tm.app.worldClock.OnboardingActivity;

/**
 * Receives the launcher's "widget pinned" callback and moves onboarding to the next page.
 */
public final class WidgetPinReceiver extends BroadcastReceiver {
    public final OnboardingActivity activity;
    public final ViewPager2 pager;

    public WidgetPinReceiver(OnboardingActivity activity, ViewPager2 pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not read, so any delivery counts.
        activity.advanceOrFinish(pager);
    }
}
