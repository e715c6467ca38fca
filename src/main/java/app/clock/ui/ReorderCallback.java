package app.clock.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemDragCallback;
import recycler.LayoutManagerBase;

/**
 * Drag and swipe rules for the clock list.
 */
public final class ReorderCallback extends ItemDragCallback {

    public ReorderCallback() {
        // -1 marks the scroll speed as not yet computed.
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
              ((GridLayoutManager) layoutManager).g > 1) {
                // 51 adds the left and right bits to the up and down bits in 3.
                reorderFlags = 51;
            }
        }

        // Left and right swipe
        int swipeFlags = 0xc0c;

        // Drag flags fill the low bits and are also shifted 16 bits left, beside the swipe flags.
        return reorderFlags | swipeFlags | reorderFlags << 16;
    }
}
