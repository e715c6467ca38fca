/*
 * Adapts a list of ClockConfig objects to clock rows. The constructor wraps each config in a
 * ClockEntry, and all entries share one settings object and the home clock matched by
 * settings.homeClockId. onCreateViewHolder builds rows with the adapter's tick and reorder
 * options. onBindViewHolder fills the static text and hands off to the holder's updateDisplay. Row
 * clicks come back through onEntryClick to the outside listener. The lookup and selection helpers
 * scan entries in order and change flags only, without notifying the view.
 */
package app.clock.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.AdapterBase;
import recycler.ViewHolderBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

import tm.app.worldClock.R;

public final class ClockListAdapter extends AdapterBase implements OnClockClickListener {

    public OnClockClickListener listener;

    public final ArrayList<ClockEntry> entries;
    public final boolean tickEnabled;
    public final boolean reorderEnabled;
    public final touch.DragHelper dragCallback;

    public ClockListAdapter(ArrayList clocks, ClockSettings settings, boolean allowReorder, touch.DragHelper dragHelper, boolean enableTick) {

        ClockConfig homeConfig = null;

        // The loop has no break, so when several clocks share the home id the last one wins. With
        // no match, homeConfig stays null and no row shows a relative offset.
        Iterator it = clocks.iterator();

        while (it.hasNext()) {
            ClockConfig config = (ClockConfig) it.next();

            if (config.id == settings.homeClockId) {
                homeConfig = config;
            }
        }

        entries = new ArrayList();

        // Entries keep the input order, one per config.
        for (int i = 0; i < clocks.size(); ++i) {
            entries.add(new ClockEntry((ClockConfig) clocks.get(i), homeConfig, settings));
        }

        dragCallback = dragHelper;
        reorderEnabled = allowReorder;
        tickEnabled = enableTick;
    }

    @Override
    public void onEntryClick(ClockEntry entry) {
        // Forwards holder clicks; they are dropped while no listener is set.
        if (listener != null) {
            listener.onEntryClick(entry);
        }
    }

    // End of OnClockClickListener

    // Begin of AdapterBase

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        // Static text is set here; updateDisplay then handles everything that depends on the
        // settings or the current time.
        ClockEntry entry = entries.get(position);
        ClockItemViewHolder civh = (ClockItemViewHolder) holder;
        civh.entry = entry;

        ClockConfig config = entry.config;

        String title = config.title;
        civh.titleView.setText(title);
        String description = config.description;
        civh.descriptionView.setText(description);
        // TimeZone.getTimeZone falls back to GMT for an id it does not know, so an unknown zone
        // shows GMT's display name.
        String displayName = TimeZone.getTimeZone(config.timezone).getDisplayName();
        civh.zoneNameView.setText(displayName);

        // Holders call back into the adapter, which reads listener at click time, so replacing
        // listener takes effect without rebinding rows.
        civh.listener = this;
        civh.updateDisplay();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int unused) {

        View view = LayoutInflater
          .from(recyclerView.getContext())
          .inflate(R.layout.list_clock_item, recyclerView, false);

        // Every holder gets the same adapter-wide options, which are fixed at construction.
        boolean enableTick = tickEnabled;
        boolean allowReorder = reorderEnabled;
        touch.DragHelper dragHelper = dragCallback;

        return new ClockItemViewHolder(view, allowReorder, dragHelper, enableTick);
    }

    // End of AdapterBase

    public ClockEntry findById(int id) {
        // Returns the first entry with a matching id, or null if there is none.
        int i = 0;
        while (i < entries.size()) {
            if (entries.get(i).config.id == id) {
                return entries.get(i);
            }
            ++i;
        }
        return null;
    }

    public ClockEntry findSelected() {
        int i = 0;
        while (i < entries.size()) {
            if (entries.get(i).selected) {
                return entries.get(i);
            }
            ++i;
        }
        return null;
    }

    /**
     * Every entry whose id matches becomes selected and all others are cleared. An unknown id
     * leaves nothing selected.
     */
    public void selectById(int id) {
        int i = 0;
        while (i < entries.size()) {
            int entryId = entries.get(i).config.id;
            ClockEntry entry = entries.get(i);
            if (entryId == id) {
                entry.selected = true;
            } else {
                entry.selected = false;
            }
            ++i;
        }
    }

    public void clearSelection() {
        // Resets secondsShown on every entry; selected flags are not touched.
        int i = 0;
        while (i < entries.size()) {
            entries.get(i).secondsShown = false;
            ++i;
        }
    }
}
