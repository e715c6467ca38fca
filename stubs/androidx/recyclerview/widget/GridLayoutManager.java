// Stand-in for androidx GridLayoutManager: lays a RecyclerView's rows out in g columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public final int g;

    public GridLayoutManager(int spans) {
        g = spans;
    }
}
