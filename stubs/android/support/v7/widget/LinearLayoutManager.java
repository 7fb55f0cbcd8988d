// Stand-in for the support library's LinearLayoutManager: the RecyclerView stand-in always lays
// its rows out vertically.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.i {
    public static final int VERTICAL = 1;

    /**
     * reverseLayout is ignored too; rows always run top to bottom.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
