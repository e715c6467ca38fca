/*
 * A relative layout that forwards each change of its window's visibility to one optional listener,
 * after the framework's own handling. Setting a listener replaces the previous one, and setting
 * null stops the forwarding.
 */
package tm.app.worldClock.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports changes of its window's visibility to a listener.
 */
public class RelativeLayoutPlus extends RelativeLayout {

    public interface OnWindowVisibilityChangedListener {
        void onWindowVisibilityChanged(int visibility);
    }

    private OnWindowVisibilityChangedListener listener;

    public RelativeLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWindowVisibilityChangedListener(OnWindowVisibilityChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The super call runs first, so the layout has finished its own handling before the
        // listener sees the new visibility.
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onWindowVisibilityChanged(visibility);
        }
    }
}
