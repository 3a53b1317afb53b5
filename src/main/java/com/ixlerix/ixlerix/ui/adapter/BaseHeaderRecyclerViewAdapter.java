/*
 * Base RecyclerView adapter that shows an optional single header row above a list of data rows.
 * Subclasses supply the header, the items and the two holder kinds. This class maps each adapter
 * position either to the header or to an item index, and it inflates the layout that matches each
 * view type. Each holder then binds its own data type.
 */
package com.ixlerix.ixlerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseHeaderRecyclerViewAdapter<H, D> extends RecyclerView.Adapter<BaseHeaderRecyclerViewAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DATA = 1;

    private final int headerLayoutResId;
    private final int dataLayoutResId;

    public BaseHeaderRecyclerViewAdapter(int headerLayoutResId, int dataLayoutResId) {
        this.headerLayoutResId = headerLayoutResId;
        this.dataLayoutResId = dataLayoutResId;
    }

    protected abstract H getHeader();

    protected abstract ViewHolder<D> onCreateDataViewHolder(View view);

    protected abstract ViewHolder<H> onCreateHeaderViewHolder(View view);

    protected abstract D getItem(int i);

    protected abstract List<D> getItems();

    /**
     * Only position 0 can be the header, and only when getHeader returns non-null. With no header,
     * every position is a data row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getItemOffset()) {
            return TYPE_HEADER;
        }

        return TYPE_DATA;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(getLayoutForItemViewType(viewType), parent, false);

        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(view);
        } else {
            return onCreateDataViewHolder(view);
        }
    }

    /**
     * Data positions are shifted back by the header offset. With a header, position 3 binds
     * getItem(2); without one, it binds getItem(3). The holder is raw-typed, so the value is
     * passed unchecked to the holder created for that view type.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.bindData(getHeader());
        } else {
            holder.bindData(getItem(position - getItemOffset()));
        }
    }

    private int getLayoutForItemViewType(int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return headerLayoutResId;
            default:
                return dataLayoutResId;
        }
    }

    /**
     * Five items plus a header gives six rows, and a null header gives five. Because getHeader is
     * consulted on every count and type check, changing its result changes the row count, and
     * RecyclerView must then be notified.
     */
    @Override
    public int getItemCount() {
        return getItems().size() + getItemOffset();
    }

    private int getItemOffset() {
        return getHeader() != null ? 1 : 0;
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(T data);

        protected Context getContext() {
            return itemView.getContext();
        }
    }
}
