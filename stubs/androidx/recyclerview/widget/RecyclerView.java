// Stand-in for androidx RecyclerView: a scrolling column that makes one holder per row of its
// adapter (in columns for a GridLayoutManager), binds it, rebinds on the adapter's notifications
// and hands touches to an attached drag helper.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import recycler.AdapterBase;
import recycler.LayoutManagerBase;
import recycler.ViewHolderBase;
import touch.DragHelper;

/**
 * Extends ScrollView and keeps a bound view for every adapter row, unlike androidx RecyclerView,
 * which extends ViewGroup and binds only visible rows while recycling their holders.
 */
public class RecyclerView extends ScrollView {

    public abstract static class LayoutManager extends LayoutManagerBase {
    }

    public final ArrayList<ViewHolderBase> holders = new ArrayList<>();
    public DragHelper dragHelper;
    private final LinearLayout rows;
    private LayoutManagerBase layoutManager;
    private AdapterBase adapter;
    private int shown = -1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManagerBase layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public LayoutManagerBase getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(AdapterBase adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.itemObservable.list = this;
        }
        rebuild();
    }

    public AdapterBase getAdapter() {
        return adapter;
    }

    /** Makes a fresh holder for every row. */
    public void rebuild() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        // Only GridLayoutManager changes anything here, and with no layout manager rows still
        // appear in one column; in androidx the layout manager measures and places every row, and
        // with none set RecyclerView lays nothing out.
        int columns = layoutManager instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) layoutManager).spanCount) : 1;
        LinearLayout line = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolderBase holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holders.add(holder);
            // Rows are bound at once inside setAdapter and setLayoutManager; androidx binds them
            // during a later layout pass.
            rebind(i);
            if (columns == 1) {
                rows.addView(holder.itemView);
                continue;
            }
            if (i % columns == 0) {
                line = new LinearLayout(getContext());
                line.setWeightSum(columns);
                rows.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            line.addView(holder.itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        showOnly(shown);
    }

    /** Rebinds every row in place, or rebuilds when the number of rows changed. */
    public void refresh() {
        if (adapter == null || holders.size() != adapter.getItemCount()) {
            rebuild();
            return;
        }
        for (int i = 0; i < holders.size(); i++) {
            rebind(i);
        }
    }

    public void rebind(int position) {
        if (position < 0 || position >= holders.size()) {
            refresh();
            return;
        }
        ViewHolderBase holder = holders.get(position);
        holder.position = position;
        holder.itemView.setTranslationX(0);
        adapter.onBindViewHolder(holder, position);
    }

    /** Shows only the row at position (a pager page), or every row for -1. */
    public void showOnly(int position) {
        shown = position;
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).itemView.setVisibility(position < 0 || i == position ? View.VISIBLE : View.GONE);
        }
    }

    /** The shown row under a point of this view, or null. */
    public ViewHolderBase holderAt(float x, float y) {
        Rect rect = new Rect();
        for (ViewHolderBase holder : holders) {
            if (holder.itemView.getVisibility() != View.VISIBLE) {
                continue;
            }
            holder.itemView.getDrawingRect(rect);
            offsetDescendantRectToMyCoords(holder.itemView, rect);
            if (rect.contains((int) x, (int) y + getScrollY())) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper != null && dragHelper.onTouch(this, event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragHelper != null && dragHelper.onTouch(this, event) || super.onTouchEvent(event);
    }
}
