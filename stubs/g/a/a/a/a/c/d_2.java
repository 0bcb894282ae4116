package g.a.a.a.a.c;

import android.view.View;

import g.a.a.a.a.a;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's item click listener (not served), under the name
 * the code uses.
 */
public interface d_2 {
    void b(a<?, ?> adapter, View view, int position);
}
