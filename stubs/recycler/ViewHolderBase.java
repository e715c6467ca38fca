// Stand-in for androidx RecyclerView.ViewHolder: the view of one row and the position it is bound to.
package recycler;

import android.view.View;

public class ViewHolderBase {
    public final View itemView;
    public int position = -1;

    public ViewHolderBase(View itemView) {
        this.itemView = itemView;
    }

    public final int getItemPosition() {
        return position;
    }
}
