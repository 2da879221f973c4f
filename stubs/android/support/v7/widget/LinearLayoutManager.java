package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the unserved support-v7 LinearLayoutManager; the stand-in RecyclerView always
 * lays its items out in a vertical list.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
