/*
 * Base for ListView adapters that keep their own list of items and reuse row views through
 * holders. getView inflates getLayoutId() only for a new row, has the subclass build a holder that
 * is stored in the view's tag, and calls bindHolder for every position. Subclasses supply only the
 * layout, the holder creation and the binding.
 */
package com.quavidex.grillthermometer.btcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTAdapter<E, T extends BaseHolder> extends android.widget.BaseAdapter {

    protected Context context;

    protected List<E> items = new ArrayList<>();

    private LayoutInflater inflater;

    public AbstractTAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * item layout id
     */
    protected abstract int getLayoutId();

    protected View inflateView(int layoutResource, ViewGroup root) {
        return inflater.inflate(layoutResource, root, false);
    }

    protected abstract T createHolder(View view);

    protected abstract void bindHolder(T holder, int position);


    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen. A null list throws from addAll.
     */
    public void setItems(List<E> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T holder;
        if (convertView == null) {
            convertView = inflateView(getLayoutId(), parent);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view reuses the holder from its tag, so that tag must remain the holder
            // created for this layout.
            holder = (T) convertView.getTag();
        }

        bindHolder(holder, position);

        return convertView;
    }
}
