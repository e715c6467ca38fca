// Stand-in for androidx RecyclerView.Adapter: makes and binds the rows of a list; itemObservable tells the list
// about changes.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AdapterBase {
    public final Notifier itemObservable = new Notifier();

    public abstract int getItemCount();

    public abstract ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType);

    public abstract void onBindViewHolder(ViewHolderBase holder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    public static final class Notifier {
        public RecyclerView list;

        /** Everything changed. */
        public void notifyChanged() {
            if (list != null) {
                list.refresh();
            }
        }

        /** The row at position changed. */
        public void notifyItemChanged(int position) {
            if (list != null) {
                list.rebind(position);
            }
        }

        public void notifyItemRemoved(int position) {
            if (list != null) {
                // Position is ignored; androidx reports the removal of that single row.
                list.rebuild();
            }
        }
    }
}
