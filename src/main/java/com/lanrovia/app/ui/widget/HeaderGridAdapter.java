/*
 * Adapter for a grid with full-width header rows. Positions below headers.size() × numColumns
 * belong to headers: the first cell of each row returns the header's own view, and the other cells
 * return HeaderFiller views that copy the header's height. Every later position is shifted down by
 * that count and passed to the wrapped adapter. Changes in the wrapped adapter are passed on to
 * this adapter's observers, and setNumColumns rebuilds the layout when the grid's column count
 * changes. For example, with 2 headers and 3 columns, cells 0 and 3 are headers, cells 1, 2, 4 and
 * 5 are fillers, and the wrapped item 0 sits at position 6.
 */
package com.lanrovia.app.ui.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Wraps a grid's adapter so that each header fills a whole row: the header stands in the row's
 * first cell and empty cells of its height fill the rest, then the wrapped adapter's items follow.
 */
class HeaderGridAdapter implements ListAdapter {
    /**
     * The caller's list, not a copy, so headers added later show only after notifyDataSetChanged.
     */
    private final ArrayList<HeaderInfo> headers;
    private final ListAdapter adapter;
    private final DataSetObservable observable = new DataSetObservable();
    /**
     * Starts at 1, so each header takes a single cell until the grid reports its real column
     * count.
     */
    private int numColumns = 1;

    HeaderGridAdapter(ArrayList<HeaderInfo> headers, ListAdapter adapter) {
        this.headers = headers;
        this.adapter = adapter;
        if (adapter != null) {
            // Passes the wrapped adapter's changes on to this adapter's observers, so the grid
            // refreshes its shifted positions.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    observable.notifyInvalidated();
                }
            });
        }
    }

    void setNumColumns(int numColumns) {
        // Values of 0 or below, such as GridView.AUTO_FIT, are ignored, which keeps the divisions
        // and modulos below safe from zero.
        if (numColumns > 0 && numColumns != this.numColumns) {
            this.numColumns = numColumns;
            notifyDataSetChanged();
        }
    }

    void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    private int headerCells() {
        return headers.size() * numColumns;
    }

    @Override
    public int getCount() {
        return headerCells() + (adapter == null ? 0 : adapter.getCount());
    }

    @Override
    public Object getItem(int position) {
        if (position < headerCells()) {
            // Only a row's first cell carries the header's data; filler cells return null.
            return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
        }
        return adapter.getItem(position - headerCells());
    }

    @Override
    public long getItemId(int position) {
        // All header cells share the id -1, whatever the wrapped adapter's ids are.
        return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headerCells()) {
            HeaderInfo header = headers.get(position / numColumns);
            if (position % numColumns == 0) {
                // The same header view instance is always returned, and its negative view type
                // keeps the list's recycler from reusing it elsewhere.
                return header.layout;
            }
            // Only an earlier filler is reused; any other recycled view is left alone and a new
            // filler is made.
            View filler = convertView instanceof HeaderFiller ? convertView : new HeaderFiller(parent.getContext());
            ((HeaderFiller) filler).header = header.layout;
            return filler;
        }
        return adapter.getView(position - headerCells(), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCells()) {
            // Fillers use the last type index, which the wrapped adapter's types never reach: with
            // a wrapped adapter of 2 types, fillers are type 2.
            return position % numColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : getViewTypeCount() - 1;
        }
        return adapter.getItemViewType(position - headerCells());
    }

    @Override
    public int getViewTypeCount() {
        // One extra type for fillers; with no wrapped adapter the total is 2, and only type 1 is
        // used.
        return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because filler cells, and headers not marked selectable, are disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (position < headerCells()) {
            // A filler cell is never enabled; a header cell is enabled only when its HeaderInfo
            // says it is selectable.
            return position % numColumns == 0 && headers.get(position / numColumns).selectable;
        }
        return adapter.isEnabled(position - headerCells());
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** An empty cell as tall as its row's header. */
    private static class HeaderFiller extends View {
        View header;

        HeaderFiller(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Reads the header's last measured height, so it is 0 when there is no header and
            // matches the header only once the header has been measured.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header == null ? 0 : header.getMeasuredHeight());
        }
    }
}
