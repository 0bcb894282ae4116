package g.a.a.a.a.c;

import android.view.View;

import g.a.a.a.a.a;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's item child click listener (not served).
 */
public interface b {
    void a(a<?, ?> adapter, View view, int position);
}
