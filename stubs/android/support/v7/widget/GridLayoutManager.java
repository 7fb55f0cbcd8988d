// Stand-in for the support library's GridLayoutManager: one column, as its only caller asks.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    /**
     * spanCount is ignored: always one column, unlike GridLayoutManager.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
    }
}
