// Stand-in for androidx RecyclerView.LayoutManager's base: what a RecyclerView's layout manager is.
package recycler;

public abstract class LayoutManagerBase {
}
