// Stand-in for androidx GridLayoutManager: lays a RecyclerView's rows out in spanCount columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public final int spanCount;

    public GridLayoutManager(int spans) {
        // Any count is kept here, whereas GridLayoutManager throws for fewer than one span.
        spanCount = spans;
    }
}
