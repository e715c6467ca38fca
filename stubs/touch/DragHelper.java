// Stand-in for androidx ItemTouchHelper: on its list, a row dragged after startDrag moves onto the
// row under the finger, and a row slid sideways past half its width is swiped; both go to the
// callback when its movement flags allow the direction.
package touch;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemDragCallback;
import recycler.ViewHolderBase;

public class DragHelper {
    public final ItemDragCallback callback;
    public RecyclerView list;
    private ViewHolderBase dragged;
    private ViewHolderBase swiped;
    private float downX;
    private float downY;

    public DragHelper(ItemDragCallback callback) {
        this.callback = callback;
    }

    public void attachToList(RecyclerView list) {
        this.list = list;
        list.dragHelper = this;
    }

    public void startDrag(ViewHolderBase holder) {
        if ((callback.getMovementFlags(list) >> 16 & 0xff) != 0) {
            dragged = holder;
            keepTouches();
        }
    }

    private void keepTouches() {
        ViewParent parent = list.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Handles a touch of the list; true while a drag or a swipe owns the gesture. */
    public boolean onTouch(RecyclerView rv, MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = null;
                swiped = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                // The dragged row's view is never moved with the finger here, unlike
                // ItemTouchHelper, which translates it.
                if (dragged != null) {
                    ViewHolderBase target = rv.holderAt(event.getX(), event.getY());
                    int direction = Math.abs(dy) >= Math.abs(dx) ? (dy < 0 ? 1 : 2) : (dx < 0 ? 4 | 16 : 8 | 32);
                    if (target != null && target != dragged && (callback.getMovementFlags(rv) >> 16 & direction) != 0
                            && callback.onMove(rv, dragged, target)) {
                        dragged = target;
                    }
                    return true;
                }
                if (swiped == null) {
                    int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                    if (Math.abs(dx) <= slop || Math.abs(dx) <= Math.abs(dy)
                            || (callback.getMovementFlags(rv) >> 8 & (dx < 0 ? 4 | 16 : 8 | 32)) == 0
                            || (swiped = rv.holderAt(downX, downY)) == null) {
                        return false;
                    }
                    keepTouches();
                }
                swiped.itemView.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean owned = dragged != null || swiped != null;
                ViewHolderBase holder = swiped;
                dragged = null;
                swiped = null;
                if (holder != null) {
                    int width = holder.itemView.getWidth();
                    // Only distance past half the width counts, unlike ItemTouchHelper, which also
                    // swipes on a fast fling and asks the callback for its threshold.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > width / 2f) {
                        // Jumps and reports at once, where ItemTouchHelper animates the row out
                        // and calls onSwiped when that ends.
                        holder.itemView.setTranslationX(dx < 0 ? -width : width);
                        callback.onSwiped(rv, holder, dx < 0 ? 4 : 8);
                    } else {
                        holder.itemView.setTranslationX(0);
                    }
                }
                return owned;
            default:
                return dragged != null || swiped != null;
        }
    }
}
