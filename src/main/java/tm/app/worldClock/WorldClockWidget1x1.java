/*
 * Draws a one-clock widget itself rather than through the resizable base. buildViews reads the
 * style settings, picks the current clock from the index stored under "mFirstItemIndex1x1", and
 * shows it either as a self-updating clock view or as fixed text. It then saves the index for the
 * next draw. The prev and next arrows send broadcasts back to this class, and onReceive moves the
 * stored index through advanceIndex and redraws. Because the index lives in shared preferences
 * rather than a static field, it persists across process restarts, and resetCycleIndex leaves it
 * alone.
 */
package tm.app.worldClock;

import common.PreferencesHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;

import app.clock.ui.ClockConfig;

public class WorldClockWidget1x1 extends WorldClockWidgetBase {

    /**
     * Static, so shared by every instance of this class; the base reaches them through the
     * overridden getters and setters.
     */
    public static long lastUpdateTime = 0;
    public static AppWidgetManager appWidgetManager;
    public static boolean updatePending = false;

    @Override
    public final long getUpdateInterval() {
        return lastUpdateTime;
    }

    @Override
    public final void setUpdateInterval(long time) {
        lastUpdateTime = time;
    }

    /**
     * Moves the stored index by increment, which is +1 for next and -1 for prev. With auto-play
     * on, next drops to 0 and returns without writing, because a redraw already shows the
     * following clock. Prev drops to -2, so a stored 5 while clock 4 is shown becomes 3. The
     * result may go negative or past the list size; buildViews wraps it.
     */
    public static void advanceIndex(Context context, int increment) {
        SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        boolean autoPlay = prefs.getBoolean(getCachedString(context, R.string.pref_auto_play_1x1_widget_key),
                true);
        // With auto-play the stored index is already one ahead of the shown clock
        if (autoPlay) increment--;
        if (increment == 0) return;
        int index = prefs.getInt("mFirstItemIndex1x1", 0) + increment;
        prefs.edit().putInt("mFirstItemIndex1x1", index).apply();
    }

    @Override
    public final AppWidgetManager getWidgetManager() {
        return appWidgetManager;
    }

    @Override
    public final void setWidgetManager(AppWidgetManager appWidgetManager) {
        WorldClockWidget1x1.appWidgetManager = appWidgetManager;
    }

    @Override
    public final int getMaxItems() {
        return 1;
    }

    @Override
    public final int[] getTitleIds() {
        // Returns a new one-element array on each call, for the single title view.
        return new int[]{R.id.list_item_title};
    }

    @Override
    public final int[] getClockIds() {
        // Returns a new one-element array on each call, for the single clock view.
        return new int[]{R.id.list_item_clock};
    }

    @Override
    public final RemoteViews buildViews(Context context) {

        SharedPreferences prefs = PreferencesHelper.getPreferences(context);

        // Missing or unknown background names fall through to blue in the switch below.
        String background = prefs.getString(getCachedString(context, R.string.pref_widget_background_color_key), "Blue");

        final int globalOffsetMinutes = WorldClockPreferencesActivity.getGlobalOffsetMinutes(context, prefs);

        int fontColor = prefs.getInt(getCachedString(context, R.string.pref_widget_font_color_key), Color.WHITE);

        boolean boldText = prefs.getBoolean(getCachedString(context, R.string.pref_widget_font_bold_key), false);
        // The scale factor is stored as a string and parsed only once per distinct value. The
        // parsed Float is kept in the shared cache map under that string, so "1.5" maps to 1.5f.
        String fontResizeString = prefs.getString(getCachedString(context, R.string.pref_widget_font_resize_key), "1");
        HashMap<String, Float> fontScales = cache;
        Float cachedScale = fontScales.get(fontResizeString);
        if (cachedScale == null) {
            cachedScale = Float.parseFloat(fontResizeString);
            fontScales.put(fontResizeString, cachedScale);
        }
        float fontResize = cachedScale;

        final RemoteViews views;
        if (!boldText) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_bold);
        }
        int backgroundResource;
        switch (background) {
            case "Red":
                backgroundResource = R.drawable.border_red;
                break;
            case "Green":
                backgroundResource = R.drawable.border_green;
                break;
            case "Black":
                backgroundResource = R.drawable.border_black;
                break;
            case "Transparent":
                // Passing resource id 0 to setBackgroundResource removes the background.
                backgroundResource = 0;
                break;
            case "Blue":
            default:
                backgroundResource = R.drawable.border_blue;
                break;
        }
        views.setInt(R.id.widget_layout, "setBackgroundResource", backgroundResource);

        boolean showDragIndicator = prefs.getBoolean(getCachedString(context, R.string.pref_show_arrows_1x1_widget_key),
                true);
        if (showDragIndicator) {
            views.setViewVisibility(R.id.arrowsLayout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.arrowsLayout, View.GONE);
        }

        int i, startIndex;
        // The clock list is loaded only while the cached copy is null, and the same list is reused
        // afterwards.
        if (cachedClocks == null) {
            cachedClocks = getActiveClocks(context);
        }

        ArrayList<ClockConfig> list = cachedClocks;

        i = startIndex = prefs.getInt("mFirstItemIndex1x1", 0);
        // Wraps the stored index into the list range: while it is negative the list size is added,
        // then the modulo is taken. With 3 clocks, -4 becomes -1 and then 2, and 7 becomes 1. With
        // no clocks, both steps are skipped and i is never used for a lookup.
        for (i = startIndex; (i < 0) && (list.size() > 0); i += list.size())
            ;
        if (list.size() > 0) i = i % list.size();

        Configuration configuration = context.getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        // Divides the dimension by the system font scale, multiplies by the user factor and
        // applies the result in pixels. For example, a 30 px dimension, font scale 1.5 and factor
        // 1.2 give 24 px.
        float textSize = context.getResources().getDimension(R.dimen.textSizeWidget1x1) / fontScale * fontResize;
        views.setTextViewTextSize(R.id.list_item_title, TypedValue.COMPLEX_UNIT_PX, textSize);
        views.setTextViewTextSize(R.id.list_item_time, TypedValue.COMPLEX_UNIT_PX, textSize);
        views.setTextViewTextSize(R.id.list_item_clock, TypedValue.COMPLEX_UNIT_PX, textSize);
        views.setTextColor(R.id.list_item_title, fontColor);
        views.setTextColor(R.id.list_item_time, fontColor);
        views.setTextColor(R.id.list_item_clock, fontColor);

        if (list.size() == 0) {
            views.setTextViewText(R.id.list_item_title, getCachedString(context, R.string.no_clocks_defined));
            views.setTextViewText(R.id.list_item_time, "");
            views.setViewVisibility(R.id.list_item_clock, View.GONE);
        }

        if (list.size() > 0) {
            ClockConfig clock = list.get(i);
            CharSequence title = clock.title;
            views.setTextViewText(R.id.list_item_title, title);
            // The title row is hidden only when the list holds a single clock whose title is
            // empty.
            if ("".equals(title) && list.size() == 1) {
                views.setViewVisibility(R.id.list_item_title, View.GONE);
            }
            // With neither a global nor a per-clock offset, a self-updating clock view set to the
            // clock's timezone is used. Any nonzero offset switches to fixed text computed from
            // the clock instead.
            if ((globalOffsetMinutes == 0) && (clock.minutesOffset == 0)) {
                String timeFormat;
                boolean is24HourFormat = prefs.getBoolean(
                        getCachedString(context, R.string.pref_use_24hour_format_key), true);
                if (is24HourFormat) {
                    timeFormat = "kk:mm";
                } else {
                    timeFormat = "h:mm a";
                }
                // Both the 12-hour and 24-hour formats get the same pattern, so the app's 24-hour
                // setting wins whatever format the device uses.
                views.setCharSequence(R.id.list_item_clock, "setFormat12Hour",
                        timeFormat);
                views.setCharSequence(R.id.list_item_clock, "setFormat24Hour",
                        timeFormat);
                views.setString(R.id.list_item_clock, "setTimeZone", clock.timezone);
                views.setViewVisibility(R.id.list_item_time, View.GONE);
                views.setViewVisibility(R.id.list_item_clock, View.VISIBLE);
            } else {
                // The clock's time is computed with the global offset added and then formatted as
                // plain text.
                Time time = clock.getTime(globalOffsetMinutes);
                String timeText;
                boolean is24HourFormat = prefs.getBoolean(
                        getCachedString(context, R.string.pref_use_24hour_format_key), true);
                if (!is24HourFormat) {
                    timeText = time.format("%I:%M %p");
                    if (timeText.startsWith("0") && !timeText.startsWith("0:")) {
                        timeText = timeText.substring(1);
                    }
                } else
                    timeText = time.format("%H:%M");

                views.setTextViewText(R.id.list_item_time, timeText);
                views.setViewVisibility(R.id.list_item_time, View.VISIBLE);
                views.setViewVisibility(R.id.list_item_clock, View.GONE);
            }
        }

        // With auto-play on and more than one clock, the index stored is one past the shown clock
        // and is left unwrapped. For example, with 3 clocks showing index 2, the value 3 is stored
        // and the next draw wraps it to 0. Otherwise the wrapped index of the shown clock is
        // stored.
        if (list.size() > 1 && prefs.getBoolean(getCachedString(context, R.string.pref_auto_play_1x1_widget_key),
                true)) i = i + 1; // don't increment index, if auto-play is disabled
        // This write also reaches any registered preference listener; the settings screen skips
        // its clock-change notification for this key.
        prefs.edit().putInt("mFirstItemIndex1x1", i).apply();

        // Taps on the clock, time or title open LicenseActivity.
        final Intent contentIntent = new Intent(context, LicenseActivity.class);
        final PendingIntent contentPendingIntent = PendingIntent
                .getActivity(context, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.list_item_clock, contentPendingIntent);
        views.setOnClickPendingIntent(R.id.list_item_time, contentPendingIntent);
        views.setOnClickPendingIntent(R.id.list_item_title, contentPendingIntent);

        // Explicit broadcasts to this class. Both use request code 0, but their different actions
        // make them distinct PendingIntents.
        Intent intent = new Intent("WIDGET_PREV");
        intent.setClass(context, this.getClass());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.prev, pendingIntent);

        intent = new Intent("WIDGET_NEXT");
        intent.setClass(context, this.getClass());
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.next, pendingIntent);

        return views;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null context or intent stops handling before the superclass sees it.
        if (context == null) return;
        if (intent == null) return;
        super.onReceive(context, intent);
        // After the base has handled the intent, an arrow action moves the stored index, schedules
        // an update and redraws at once.
        if ("WIDGET_NEXT".equals(intent.getAction()) ||
                "WIDGET_PREV".equals(intent.getAction())) {
            if ("WIDGET_NEXT".equals(intent.getAction()))
                advanceIndex(context, 1);
            if ("WIDGET_PREV".equals(intent.getAction()))
                advanceIndex(context, -1);
            scheduleUpdate(context);
            updateWidgets(context, true);
        }
    }

    @Override
    public final void resetCycleIndex() {
    }

    @Override
    public final boolean isRegistered() {
        return updatePending;
    }

    @Override
    public final void setRegistered(boolean pending) {
        updatePending = pending;
    }

    @Override
    public final String getUpdateAction() {
        // Action string that names this class, which keeps its broadcasts apart from those of the
        // other widget classes.
        return "tm.app.worldClock.WorldClockWidget1x1.UPDATE";
    }

}
