/*
 * Builds the RemoteViews for one widget update. It reads the widget preferences, styles every text
 * view, fills each slot from the cached clock list and then moves the stored page index on.
 * Subclasses supply the layouts, time and text ids, page size, text size and the stored index. The
 * inherited parts supply the cache, title and clock ids, the active clocks and the page-cycling
 * limit. A slot whose clock has no offset gets a self-ticking clock view set to its zone; any
 * other slot gets a fixed text computed at build time.
 */
package app.clock.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import common.PreferencesHelper;

import tm.app.worldClock.R;
import tm.app.worldClock.LicenseActivity;
import tm.app.worldClock.WorldClockPreferencesActivity;
import tm.app.worldClock.WorldClockWidgetBase;

/**
 * Widgets showing a page of clocks: each slot has a title, a fixed time text and a self-updating
 * clock view. The page starts at getCycleIndex and moves on at each build while the clocks are
 * more than getMaxItems.
 */
public abstract class ResizableWidgetBase extends WorldClockWidgetBase {

    public abstract int[] getTimeIds();
    public abstract int[] getAllIds();
    public abstract int getLayout();
    public abstract int getBoldLayout();
    public abstract int getCycleIndex();
    public abstract void setCycleIndex(int index);
    public abstract int getItemsPerPage();
    public abstract float getTextSize(Context context);

    /**
     * Maps the stored background name to a border drawable. "Transparent" gives 0, which
     * setBackgroundResource takes as no background, and any unknown name falls back to blue.
     */
    public static int backgroundResource(final String background) {
        switch (background) {
            case "Red":
                return R.drawable.border_red;
            case "Green":
                return R.drawable.border_green;
            case "Black":
                return R.drawable.border_black;
            case "Transparent":
                return 0;
            default:
                return R.drawable.border_blue;
        }
    }

    @Override
    public RemoteViews buildViews(final Context context) {
        final SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        final String background = prefs.getString(getCachedString(context, R.string.pref_widget_background_color_key), "Blue");
        final int globalOffsetMinutes = WorldClockPreferencesActivity.getGlobalOffsetMinutes(context, prefs);
        final int fontColor = prefs.getInt(getCachedString(context, R.string.pref_widget_font_color_key), Color.WHITE);
        final boolean boldText = prefs.getBoolean(getCachedString(context, R.string.pref_widget_font_bold_key), false);
        final String fontResizeString = prefs.getString(getCachedString(context, R.string.pref_widget_font_resize_key), "1");
        final boolean use24h = prefs.getBoolean(getCachedString(context, R.string.pref_use_24hour_format_key), true);
        final String datePattern = prefs.getString(getCachedString(context, R.string.pref_widget_display_date_key), "");

        // The parsed font factor is kept in the shared cache, keyed by its text, so each distinct
        // string is parsed only once.
        Float fontResize = (Float) cache.get(fontResizeString);
        if (fontResize == null) {
            fontResize = Float.parseFloat(fontResizeString);
            cache.put(fontResizeString, fontResize);
        }

        // Bold is chosen by swapping the whole layout, getBoldLayout or getLayout, not by styling
        // the text views.
        final RemoteViews views = new RemoteViews(context.getPackageName(), boldText ? getBoldLayout() : getLayout());
        views.setInt(R.id.widget_layout, "setBackgroundResource", backgroundResource(background));

        // The subclass size is divided by the system font scale and multiplied by the widget
        // resize factor. For example, 30 px with fontScale 1.5 and resize 1.2 gives 30 / 1.5 * 1.2
        // = 24 px.
        final float textSize = getTextSize(context) / context.getResources().getConfiguration().fontScale * fontResize;
        // Every text view of the layout gets the same size and colour, including the slots that
        // are hidden further down.
        for (int id : getAllIds()) {
            views.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_PX, textSize);
            views.setTextColor(id, fontColor);
        }

        // The clock list is loaded once, and later builds reuse it for as long as cachedClocks
        // stays set.
        if (cachedClocks == null) {
            cachedClocks = getActiveClocks(context);
        }
        final ArrayList list = cachedClocks;
        // The date is not supported with a manual offset, as the settings screen says.
        final boolean showDate = datePattern != null && datePattern.length() > 0 && !hasOffset(context, list, prefs);
        // The same pattern is given to both format setters of the clock view, so the widget's own
        // 12/24-hour choice applies whatever the system setting is.
        String clockFormat = use24h ? "kk:mm" : "h:mm a";
        if (showDate) {
            clockFormat = clockFormat + " " + datePattern;
        }

        // A stored page start outside the list restarts at the first clock; for example, a start
        // of 6 with 4 clocks becomes 0.
        int start = getCycleIndex();
        if (start < 0 || start >= list.size()) {
            start = 0;
        }

        final int[] titleIds = getTitleIds();
        final int[] timeIds = getTimeIds();
        final int[] clockIds = getClockIds();
        // The number of shown slots is capped by the layout's title views, but the loop still
        // walks every title slot so the surplus ones get hidden.
        final int slots = Math.min(getItemsPerPage(), titleIds.length);
        for (int slot = 0; slot < titleIds.length; slot++) {
            final int index = start + slot;
            // Slots past the page size or past the end of the list hide all three of their views.
            // For example, with 5 clocks, start 4 and 3 slots, slot 0 shows clock 4 and slots 1
            // and 2 are hidden.
            if (slot >= slots || index >= list.size()) {
                views.setViewVisibility(titleIds[slot], View.GONE);
                views.setViewVisibility(timeIds[slot], View.GONE);
                views.setViewVisibility(clockIds[slot], View.GONE);
                continue;
            }
            final ClockConfig clock = (ClockConfig) list.get(index);
            views.setTextViewText(titleIds[slot], clock.title);
            views.setViewVisibility(titleIds[slot], View.VISIBLE);
            // With no offset at all, the slot uses the clock view, which keeps time on its own in
            // the clock's zone. Any offset instead needs the time computed here as fixed text,
            // which only changes at the next build.
            if (globalOffsetMinutes == 0 && clock.minutesOffset == 0) {
                views.setCharSequence(clockIds[slot], "setFormat12Hour", clockFormat);
                views.setCharSequence(clockIds[slot], "setFormat24Hour", clockFormat);
                views.setString(clockIds[slot], "setTimeZone", clock.timezone);
                views.setViewVisibility(timeIds[slot], View.GONE);
                views.setViewVisibility(clockIds[slot], View.VISIBLE);
            } else {
                // The clock's own offset is added inside getTime; only the global offset is passed
                // in.
                final Time time = clock.getTime(globalOffsetMinutes);
                String text;
                if (use24h) {
                    text = time.format("%H:%M");
                } else {
                    text = time.format("%I:%M %p");
                    if (text.startsWith("0") && !text.startsWith("0:")) {
                        text = text.substring(1);
                    }
                }
                views.setTextViewText(timeIds[slot], text);
                views.setViewVisibility(timeIds[slot], View.VISIBLE);
                views.setViewVisibility(clockIds[slot], View.GONE);
            }
        }

        // With no clocks, every slot was hidden above, so the first title slot is reused for the
        // no-clocks message, provided the page has at least one slot.
        if (list.size() == 0 && slots > 0) {
            views.setTextViewText(titleIds[0], getCachedString(context, R.string.no_clocks_defined));
            views.setViewVisibility(titleIds[0], View.VISIBLE);
        }

        // While cycling, the next build shows the next page, wrapping to the first.
        if (list.size() > getMaxItems()) {
            // For example, with 7 clocks, start 4 and 4 slots, next is 8, which is past the end,
            // so the next build starts at 0.
            final int next = start + slots;
            setCycleIndex(next >= list.size() ? 0 : next);
        }

        // A tap anywhere on the widget opens LicenseActivity; FLAG_IMMUTABLE stops the receiver
        // from filling in the intent.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, LicenseActivity.class), PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_layout, contentIntent);
        return views;
    }
}
