/*
 * Begins a drag of the holder's row through DragHelper as soon as a finger goes down on the view
 * this listener is set on.
 */
package app.clock.ui;

import android.view.MotionEvent;
import android.view.View;

import touch.DragHelper;

/**
 * Starts dragging the row when its reorder handle is touched.
 */
public final class DragTouchListener implements View.OnTouchListener {

    public final ClockItemViewHolder holder;
    public final DragHelper dragHelper;

    public DragTouchListener(ClockItemViewHolder holder, DragHelper dragHelper) {
        this.holder = holder;
        this.dragHelper = dragHelper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragHelper.startDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the view's own handling of the event
        // still runs.
        return false;
    }
}
