/*
 * Handles the confirm button of the delete question. It removes the entry at a fixed position from
 * the adapter's list, notifies that row's removal and deletes the clock from ClockStore by id. The
 * position is captured at construction, so it must still index the same entry when onClick runs.
 */
package app.clock.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;

import com.google.android.gms.internal.measurement.ClockStore;

public final class DeleteClockListener implements DialogInterface.OnClickListener {

    public final ClockListAdapter adapter;
    public final Context context;
    public final int position;

    public DeleteClockListener(ClockListAdapter adapter, Context context, int position) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClockEntry entry = adapter.entries.remove(position);
        Log.d("DeleteClockListener", "Deleting clock: " + entry.config.title);

        adapter.itemObservable.notifyItemRemoved(position);

        ClockStore.deleteClock(context, entry.config.id);

        dialog.dismiss();
    }
}
