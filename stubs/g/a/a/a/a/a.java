package g.a.a.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import g.a.a.a.a.c.b;
import g.a.a.a.a.c.d_2;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served), under the names the
 * adapters use: one row layout, a data list, j(holder, item) to bind a row, item clicks and
 * clicks on the child views named with e(...).
 */
public abstract class a<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> data;
    private final List<Integer> childClickViewIds = new ArrayList<>();
    private d_2 onItemClickListener;
    private b onItemChildClickListener;
    private Context context;

    public a(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public a(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void j(VH holder, T item);

    // the context of the RecyclerView the adapter is attached to
    public Context q() {
        return context;
    }

    public List<T> r() {
        return data;
    }

    public T z(int position) {
        return data.get(position);
    }

    public int A(T item) {
        return data.indexOf(item);
    }

    public void T(d_2 listener) {
        onItemClickListener = listener;
    }

    public void e(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public void Q(b listener) {
        onItemChildClickListener = listener;
    }

    // replaces the list with the given one
    public void f(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    // replaces the list with a copy of the given items
    public void O(Collection<? extends T> list) {
        if (list != data) {
            data = new ArrayList<>();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void M(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void L(T item) {
        int position = data.indexOf(item);
        if (position != -1) {
            M(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        VH holder = (VH) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.b(this, v, position);
            }
        });
        for (int id : childClickViewIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemChildClickListener.a(this, v, position);
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        j(holder, data.get(position));
    }
}
