/*
 * Configures the resizable base for the 2x1 size: four visible clock slots, the regular and bold
 * 2x1 layouts, and a text size taken from dimens. The cycle index, widget manager, update value
 * and registration flag are static fields of this class. They are therefore shared by every 2x1
 * instance, separate from the other widget classes, and lost when the process ends.
 */
package tm.app.worldClock;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import common.IntArrays;

import app.clock.ui.ResizableWidgetBase;

public class WorldClockWidget2x1 extends ResizableWidgetBase {

    /**
     * The three id arrays are matched by position and each needs four entries, the same as
     * getItemsPerPage().
     */
    public static final int[] titleViewIds = new int[]{
            R.id.list_item_title,
            R.id.list_item_title_1,
            R.id.list_item_title_2,
            R.id.list_item_title_3
    };
    public static final int[] timeViewIds = new int[]{
            R.id.list_item_time,
            R.id.list_item_time_1,
            R.id.list_item_time_2,
            R.id.list_item_time_3
    };
    public static final int[] clockViewIds = new int[]{
            R.id.list_item_clock,
            R.id.list_item_clock_1,
            R.id.list_item_clock_2,
            R.id.list_item_clock_3
    };
    /**
     * Combined through IntArrays.concat in time, title, clock order and handed to the base by
     * getAllIds.
     */
    public static final int[] allViewIds = IntArrays.concat(timeViewIds, titleViewIds, clockViewIds);

    @Override
    public final int getMaxItems() {
        return 4;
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
     * Stored by setWidgetManager and returned by getWidgetManager. Because it is static, every 2x1
     * instance sees the same manager.
     */
    public static AppWidgetManager appWidgetManager;

    @Override
    public final AppWidgetManager getWidgetManager() {
        return appWidgetManager;
    }

    @Override
    public final void setWidgetManager(AppWidgetManager appWidgetManager) {
        WorldClockWidget2x1.appWidgetManager = appWidgetManager;
    }

    @Override
    public final int getItemsPerPage() {
        return 4;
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
        return R.layout.widget_2x1;
    }

    @Override
    public final int getBoldLayout() {
        return R.layout.widget_2x1_bold;
    }

    @Override
    public final float getTextSize(Context context) {
        return context.getResources().getDimension(R.dimen.textSizeWidget2x1);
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
     * Action string that names this class, which keeps its broadcasts apart from those of the 4x1
     * and 1x1 widgets.
     */
    @Override
    public final String getUpdateAction() {
        return "tm.app.worldClock.WorldClockWidget2x1.UPDATE";
    }


}
