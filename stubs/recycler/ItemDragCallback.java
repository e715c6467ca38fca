// Stand-in for androidx ItemTouchHelper.Callback: which drags and swipes a list allows
// (ItemTouchHelper flag layout: swipe directions in bits 8-15, drag directions in bits 16-23) and
// what a move or a swipe does.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDragCallback {
    public int cachedScrollSpeed;

    public abstract int getMovementFlags(RecyclerView recyclerView);

    /** The dragged row from reached the row to; true when the rows were moved. */
    public abstract boolean onMove(RecyclerView recyclerView, ViewHolderBase from, ViewHolderBase to);

    /** The row was swiped out towards direction (4 left, 8 right). */
    public abstract void onSwiped(RecyclerView recyclerView, ViewHolderBase holder, int direction);
}
