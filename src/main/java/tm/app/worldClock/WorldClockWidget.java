/*
 * Configures the shared resizable widget base for the 4x1 size: two visible clock slots, the
 * regular and bold 4x1 layouts, and a text size taken from dimens. The base reads and writes the
 * per-class static state through the getter and setter pairs below. No logic is computed here; the
 * base drives drawing and updates from these values.
 */
package tm.app.worldClock;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import common.IntArrays;

import app.clock.ui.ResizableWidgetBase;

/**
 * 4x1 widget that shows two clocks at a time. Its state is kept in static
 * fields, so it is shared by every instance of this widget and is lost when the process dies.
 */
public class WorldClockWidget extends ResizableWidgetBase {

    /**
     * The title, time and clock arrays are matched by position: index n in each refers to the same
     * visible slot. Each array needs getItemsPerPage() entries.
     */
    public static final int[] titleViewIds = new int[]{
            R.id.list_item_title,
            R.id.list_item_title_1
    };
    public static final int[] timeViewIds = new int[]{
            R.id.list_item_time,
            R.id.list_item_time_1
    };
    public static final int[] clockViewIds = new int[]{
            R.id.list_item_clock,
            R.id.list_item_clock_1
    };

    /**
     * Combined through IntArrays.concat in time, title, clock order and handed to the base by
     * getAllIds.
     */
    public static final int[] allViewIds = IntArrays.concat(timeViewIds, titleViewIds, clockViewIds);

    @Override
    public final int getMaxItems() {
        return 2;
    }

    /**
     * getUpdateInterval and setUpdateInterval only read and write this static value on behalf of
     * the base.
     */
    public static long lastUpdateTime = 0;

    @Override
    public final long getUpdateInterval() {
        return lastUpdateTime;
    }

    @Override
    public final void setUpdateInterval(long time) {
        lastUpdateTime = time;
    }

    /**
     * Cycle index kept statically: setCycleIndex stores the value it is given, and resetCycleIndex
     * sets it back to 0.
     */
    public static int currentIndex = 0;

    @Override
    public final int getCycleIndex() {
        return currentIndex;
    }

    @Override
    public final void setCycleIndex(int firstItemIndex) {
        currentIndex = firstItemIndex;
    }

    @Override
    public final void resetCycleIndex() {
        currentIndex = 0;
    }

    /**
     * Stored by setWidgetManager and returned by getWidgetManager. Because it is static, every
     * instance of this class sees the same manager.
     */
    public static AppWidgetManager appWidgetManager;

    @Override
    public final AppWidgetManager getWidgetManager() {
        return appWidgetManager;
    }

    @Override
    public final void setWidgetManager(AppWidgetManager appWidgetManager) {
        WorldClockWidget.appWidgetManager = appWidgetManager;
    }

    @Override
    public final int getItemsPerPage() {
        return 2;
    }

    @Override
    public final int[] getTitleIds() {
        return titleViewIds;
    }

    @Override
    public final int[] getTimeIds() {
        return timeViewIds;
    }

    @Override
    public final int[] getClockIds() {
        return clockViewIds;
    }

    @Override
    public final int[] getAllIds() {
        return allViewIds;
    }

    @Override
    public final int getLayout() {
        return R.layout.widget_4x1;
    }

    @Override
    public final int getBoldLayout() {
        return R.layout.widget_4x1_bold;
    }

    @Override
    public final float getTextSize(Context context) {
        return context.getResources().getDimension(R.dimen.textSizeWidget4x1);
    }
    /**
     * Read and written through isRegistered and setRegistered.
     */
    public static boolean updatePending = false;

    @Override
    public final boolean isRegistered() {
        return updatePending;
    }

    @Override
    public final void setRegistered(boolean pending) {
        updatePending = pending;
    }

    /**
     * Action string that names this class, which keeps its broadcasts apart from those of the 1x1
     * and 2x1 widgets.
     */
    @Override
    public final String getUpdateAction() {
        return "tm.app.worldClock.WorldClockWidget.UPDATE";
    }
}
