/*
 * Feeds a plain list of format names to an Android list widget, one TextView row per string,
 * through the BaseAdapter callbacks getCount, getItem and getView.
 */
package image.edit.ntwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apnpbi.poiahn.zanai.R;

import java.util.ArrayList;
import java.util.List;

public class CompressFormatAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> items = new ArrayList<>();

    public CompressFormatAdapter(Context context, List<String> items) {
        this.context = context;
        // Copies the given names into its own list, so later edits to the caller's list do not
        // show here.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is offered; the text is set on every call
        // because a reused row still holds its old name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_compress_format, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(getItem(position));
        return convertView;
    }
}
