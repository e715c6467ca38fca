package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.RemoteViews;

import tm.app.worldClock.R;

/**
 * Layout change of the notification clocks when a message replaces the clocks.
 */
public final class NotificationViewsCompat {

    public static void adjust(RemoteViews rv) {
        // This only hides the center view. Other views keep their current visibility.
        rv.setViewVisibility(R.id.center, View.GONE);
    }
}
