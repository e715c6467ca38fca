/*
 * Holds the views of one clock row and fills them from its bound ClockEntry. The adapter sets
 * entry and listener, then calls updateDisplay. updateDisplay chooses the highlight, the GMT
 * offset, the offset from the home clock, the zone name, the date and the time text, all from the
 * entry and its settings. When ticking is on, it also schedules tickRunnable on the holder's
 * Handler for the start of the next second. A click on the row is passed to listener with the
 * bound entry. A reorder handle is wired to the drag helper when reordering is allowed.
 */
package app.clock.ui;

import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.AppCallback;

import recycler.ViewHolderBase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tm.app.worldClock.R;
import tm.app.worldClock.utils.RelativeLayoutPlus;

public final class ClockItemViewHolder extends ViewHolderBase implements View.OnClickListener {

    public final View itemView;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView descriptionView;
    public final TextView offsetView;
    public final TextView relativeOffsetView;
    public final TextView zoneNameView;
    public final TextView dateView;
    public final DateFormat dateFormat;

    /**
     * Each holder owns its Handler, created on the thread that runs the constructor, so posted
     * ticks run on that thread's Looper.
     */
    public final Handler handler;
    public final androidx.activity.AppRunnable tickRunnable;
    public final boolean tickEnabled;

    /**
     * Set by the adapter on every bind. It must be non-null before updateDisplay runs, which reads
     * it without a check.
     */
    public ClockEntry entry;
    public OnClockClickListener listener;

    public static final int noFlags = 0;

    /**
     * The row view must be a RelativeLayoutPlus, since the constructor casts it. Any other root
     * type throws ClassCastException.
     */
    public ClockItemViewHolder(View view, boolean allowReorder, touch.DragHelper dragHelper, boolean enableTick) {
        super(view);

        handler = new Handler();
        tickRunnable = new androidx.activity.AppRunnable(14, this);

        itemView = view;

        ImageView reorderView = view.findViewById(R.id.image_view_reorder);
        titleView = view.findViewById(R.id.list_item_title);
        timeView = view.findViewById(R.id.list_item_time);
        descriptionView = view.findViewById(R.id.list_item_description);
        offsetView = view.findViewById(R.id.list_item_timezone_offset);
        relativeOffsetView = view.findViewById(R.id.list_item_timezone_relative_offset);
        zoneNameView = view.findViewById(R.id.list_item_timezone_name);
        dateView = view.findViewById(R.id.list_item_timezone_date);
        dateFormat = android.text.format.DateFormat.getDateFormat(view.getContext());

        view.setOnClickListener(this);

        // The handle shows only when a helper is given and reordering is allowed; otherwise it is
        // GONE and takes no space.
        if (dragHelper != null && allowReorder) {
            reorderView.setVisibility(View.VISIBLE);
            reorderView.setOnTouchListener(new DragTouchListener(this, dragHelper));
        } else {
            reorderView.setVisibility(View.GONE);
        }

        tickEnabled = enableTick;

        ((RelativeLayoutPlus) view).setOnWindowVisibilityChangedListener(new AppCallback(17, this));
        view.addOnAttachStateChangeListener(new WindowAttachListener(this));
    }

    public final void updateDisplay() {
        TextView tv;
        ClockSettings ss = entry.settings;

        if (entry.selected) {
            itemView.setBackgroundResource(R.color.list_clock_highlight_color);
        } else {
            itemView.setBackground(null);
        }

        if (ss.showGmt) {
            tv = offsetView;

            // The offset is taken at settings.referenceTime, not at the current moment.
            String offsetStr = ClockConfig.formatOffset("GMT", entry.config.offsetAt(entry.settings.referenceTime));
            tv.setText(offsetStr);
            tv.setVisibility(View.VISIBLE);
        } else {
            offsetView.setVisibility(View.GONE);
        }

        ClockConfig homeConfig = entry.homeConfig;
        int refTime = entry.settings.referenceTime;

        // Offset relative to the home clock, shown for every other clock
        String offsetStr = null;
        // This is skipped when there is no home clock or when this row is the home clock. For
        // example, offsets of 120 and 60 at refTime give formatOffset(home title, 60).
        if (homeConfig != null && homeConfig.id != entry.config.id) {
            offsetStr = ClockConfig.formatOffset(homeConfig.title, entry.config.offsetAt(refTime) - homeConfig.offsetAt(refTime));
        }
        if (offsetStr != null) {
            relativeOffsetView.setText(offsetStr);
            relativeOffsetView.setVisibility(View.VISIBLE);
        } else {
            relativeOffsetView.setVisibility(View.GONE);
        }

        if (ss.showZoneName) {
            zoneNameView.setVisibility(View.VISIBLE);
        } else {
            zoneNameView.setVisibility(View.GONE);
        }

        Time currentTime = entry.getTime();

        if (ss.showDate) {
            dateView.setVisibility(View.VISIBLE);

            // getInstance starts from the current moment and only year, month and day are
            // overwritten. Time.month and Calendar.MONTH both count from 0.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, currentTime.year);
            cal.set(Calendar.MONTH, currentTime.month);
            cal.set(Calendar.DATE, currentTime.monthDay);
            Date date = cal.getTime();

            DateFormat df = dateFormat;

            // Prepend the weekday unless the locale's pattern already has one
            String dateStr;
            // toPattern exists only on SimpleDateFormat, so other DateFormat kinds always get the
            // weekday prefix, e.g. "Tue, " before the locale date.
            if (df instanceof SimpleDateFormat && ((SimpleDateFormat) df).toPattern().indexOf('E') >= 0) {
                dateStr = df.format(date);
            } else {
                dateStr = android.text.format.DateFormat.format("E, ", date) + df.format(date);
            }

            dateView.setText(dateStr);
        } else {
            dateView.setVisibility(View.GONE);
        }

        String timeText;
        // Seconds show only when the entry asks for them and the settings enable them.
        if (entry.secondsShown && ss.secondsEnabled) {
            if (!ss.use24h) {
                timeText = currentTime.format("%I:%M:%S %p");
                if (timeText.startsWith("0") && !timeText.startsWith("0:")) {
                    timeText = timeText.substring(1);
                }
            } else {
                timeText = currentTime.format("%H:%M:%S");
            }
        } else {
            if (!ss.use24h) {
                timeText = currentTime.format("%I:%M %p");
                if (timeText.startsWith("0") && !timeText.startsWith("0:")) {
                    timeText = timeText.substring(1);
                }
            } else {
                timeText = currentTime.format("%H:%M");
            }
        }
        timeView.setText(timeText);

        if (tickEnabled) {
            // Schedule the next update at the start of the next second
            handler.removeCallbacks(tickRunnable);
            // The delay reaches the next whole second. At 12345 ms, 12345 % 1000 = 345, so the
            // tick runs 655 ms later.
            handler.postDelayed(tickRunnable, 1000L - System.currentTimeMillis() % 1000L);
        }
    }

    @Override
    public void onClick(View view) {
        // A click before the first bind, or with no listener set, does nothing.
        if (entry == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        listener.onEntryClick(entry);
    }
}
