/*
 * Supplies the concrete layouts, view IDs and static state for a resizable world-clock widget
 * whose broadcast, scheduling and update behaviour comes from the shared widget base classes.
 * Every accessor reads or writes a static field, so all provider instances of this class share one
 * widget manager, interval, cycle position and registration flag.
 */
package tm.app.worldClock;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import common.IntArrays;

import app.clock.ui.ResizableWidgetBase;

/**
 * Resizable widget; provides the layout and view ID accessors used by ResizableWidgetBase.
 */
public class WorldClockWidgetResizable extends ResizableWidgetBase {

	/**
	 * Row i of the widget uses titleIds[i], timeIds[i] and clockIds[i] together, so the three
	 * arrays must stay the same length (16) and in the same row order.
	 */
	public static final int[] titleIds = new int[] {
			R.id.list_item_title, R.id.list_item_title_1, R.id.list_item_title_2,
			R.id.list_item_title_3, R.id.list_item_title_4, R.id.list_item_title_5,
			R.id.list_item_title_6, R.id.list_item_title_7, R.id.list_item_title_8,
			R.id.list_item_title_9, R.id.list_item_title_10, R.id.list_item_title_11,
			R.id.list_item_title_12, R.id.list_item_title_13, R.id.list_item_title_14,
			R.id.list_item_title_15 };

	public static final int[] timeIds = new int[] {
			R.id.list_item_time, R.id.list_item_time_1, R.id.list_item_time_2,
			R.id.list_item_time_3, R.id.list_item_time_4, R.id.list_item_time_5,
			R.id.list_item_time_6, R.id.list_item_time_7, R.id.list_item_time_8,
			R.id.list_item_time_9, R.id.list_item_time_10, R.id.list_item_time_11,
			R.id.list_item_time_12, R.id.list_item_time_13, R.id.list_item_time_14,
			R.id.list_item_time_15 };

	public static final int[] clockIds = new int[] {
			R.id.list_item_clock, R.id.list_item_clock_1, R.id.list_item_clock_2,
			R.id.list_item_clock_3, R.id.list_item_clock_4, R.id.list_item_clock_5,
			R.id.list_item_clock_6, R.id.list_item_clock_7, R.id.list_item_clock_8,
			R.id.list_item_clock_9, R.id.list_item_clock_10, R.id.list_item_clock_11,
			R.id.list_item_clock_12, R.id.list_item_clock_13, R.id.list_item_clock_14,
			R.id.list_item_clock_15 };

	/**
	 * Time IDs come first, then titles, then clocks, all in one array.
	 */
	public static final int[] allIds = IntArrays.concat(timeIds, titleIds, clockIds);

	// Static so the state survives across provider instances
	public static AppWidgetManager widgetManager;
	public static long updateInterval = 0L;
	public static int cycleIndex = 0;
	public static boolean registered = false;

	@Override public final int[] getTitleIds() { return titleIds; }
	@Override public final int[] getTimeIds() { return timeIds; }
	@Override public final int[] getClockIds() { return clockIds; }
	@Override public final int[] getAllIds() { return allIds; }
	@Override public final int getLayout() { return R.layout.widget_resizable; }
	@Override public final int getBoldLayout() { return R.layout.widget_resizable_bold; }

	@Override public final boolean isRegistered() { return registered; }
	@Override public final void setRegistered(boolean value) { registered = value; }

	@Override public final int getCycleIndex() { return cycleIndex; }
	@Override public final void setCycleIndex(int index) { cycleIndex = index; }
	@Override public final void resetCycleIndex() { cycleIndex = 0; }

	@Override public final long getUpdateInterval() { return updateInterval; }
	@Override public final void setUpdateInterval(long value) { updateInterval = value; }

	@Override public final AppWidgetManager getWidgetManager() { return widgetManager; }
	@Override public final void setWidgetManager(AppWidgetManager manager) { widgetManager = manager; }

	/**
	 * Distinct per widget class, so this class gets its own update thread and its own update
	 * broadcast.
	 */
	@Override public final String getUpdateAction() { return "tm.app.worldClock.WorldClockWidgetResizable.UPDATE"; }

	/**
	 * No clock count can exceed this, so scheduleUpdate always picks the one-minute refresh and
	 * resets the cycle index.
	 */
	@Override public final int getMaxItems() { return Integer.MAX_VALUE; }

	/**
	 * Eight clock rows form one page.
	 */
	@Override public final int getItemsPerPage() { return 8; }

	@Override
	public final float getTextSize(Context context) {
		// getDimension returns the dimension already converted to pixels, as a float.
		return context.getResources().getDimension(R.dimen.textSizeWidget2x1);
	}
}
