/*
 * Handles the cancel button of the delete question. It reads the holder's position at click time,
 * notifies that the item changed so the adapter rebinds it and the swiped-away row comes back,
 * then closes the dialog.
 */
package app.clock.ui;

import android.content.DialogInterface;

import recycler.ViewHolderBase;

public final class ItemPositionClickListener implements DialogInterface.OnClickListener {

    public final ClockListAdapter adapter;
    public final ViewHolderBase holder;

    public ItemPositionClickListener(ClockListAdapter adapter, ViewHolderBase holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = holder.getItemPosition();
        adapter.itemObservable.notifyItemChanged(position);
        dialog.dismiss();
    }
}
