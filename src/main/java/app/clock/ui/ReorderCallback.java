/*
 * Sets the drag and swipe rules for the clock list. getMovementFlags packs the allowed drag and
 * swipe directions into one int. onMove moves an entry in the adapter's list and saves the whole
 * new order. onSwiped asks before deleting, with DeleteClockListener handling OK and
 * ItemPositionClickListener handling cancel.
 */
package app.clock.ui;

import android.app.AlertDialog;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemDragCallback;
import recycler.LayoutManagerBase;
import recycler.ViewHolderBase;

import com.google.android.gms.internal.measurement.ClockStore;

import java.util.ArrayList;

import tm.app.worldClock.R;

public final class ReorderCallback extends ItemDragCallback {

    public ReorderCallback() {
        cachedScrollSpeed = -1;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView) {
        // Up and down; grids with several columns also allow sideways moves
        int reorderFlags = 3;

        if (recyclerView != null) {
            LayoutManagerBase layoutManager = recyclerView.getLayoutManager();

            if (layoutManager != null &&
              layoutManager instanceof GridLayoutManager &&
              ((GridLayoutManager) layoutManager).spanCount > 1) {
                reorderFlags = 51;
            }
        }

        // Left and right swipe
        int swipeFlags = 0xc0c;

        // For a single-column list this gives 3 | 0xc0c | 0x30000 = 0x30c0f. A multi-column grid
        // gives 0x33 | 0xc0c | 0x330000 = 0x330c3f.
        return reorderFlags | swipeFlags | reorderFlags << 16;
    }

    /** A drag moves the clock and stores the new order. */
    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolderBase from, ViewHolderBase to) {
        ClockListAdapter adapter = (ClockListAdapter) recyclerView.getAdapter();
        // Remove then insert: dragging from 0 to 2 in [A, B, C, D] gives [B, C, A, D].
        adapter.entries.add(to.getItemPosition(), adapter.entries.remove(from.getItemPosition()));

        ArrayList<ClockConfig> order = new ArrayList<>();
        for (ClockEntry entry : adapter.entries) {
            order.add(entry.config);
        }
        // The full order is saved on every onMove call.
        ClockStore.saveOrder(recyclerView.getContext(), order);

        // A full change notice rebinds every row.
        adapter.itemObservable.notifyChanged();
        return true;
    }

    /** A swipe asks whether to delete the clock; no puts the row back. */
    @Override
    public void onSwiped(RecyclerView recyclerView, ViewHolderBase holder, int direction) {
        ClockListAdapter adapter = (ClockListAdapter) recyclerView.getAdapter();
        Context context = recyclerView.getContext();
        // Captured now and passed to DeleteClockListener, which removes at this index when OK is
        // pressed.
        int position = holder.getItemPosition();

        // The dialog is not cancelable, so back or an outside touch cannot close it. One of the
        // two buttons always runs, and it either deletes the clock or restores the row.
        new AlertDialog.Builder(context)
                .setTitle(adapter.entries.get(position).config.title)
                .setMessage(R.string.delete_clock_question)
                .setPositiveButton(R.string.ok, new DeleteClockListener(adapter, context, position))
                .setNegativeButton(R.string.cancel, new ItemPositionClickListener(adapter, holder))
                .setCancelable(false)
                .show();
    }
}
