/*
 * Adapts a flat category list into rows of three cells. getCount rounds the number of rows up,
 * getItem returns each row's slice of the list, and getView fills the three fixed cells of a new
 * or recycled row layout. Each filled cell shows the category's name and thumbnail and gets one of
 * three click listener classes, one per column, each built with the row's first index. Cells past
 * the end of the list are hidden but keep their space.
 */
package com.lanrovia.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.AppCategoryResponse;
import com.lanrovia.app.util.ServerConfig;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * App categories three to a row. A tap on a cell tells the listener the category's index in the
 * list; cells past the last category stay empty.
 */
public class AppCategoryAdapter extends BaseAdapter {
    static final int COLUMNS = 3;
    /**
     * The three id arrays are parallel: entry i names column i's frame, label and image, in the
     * same order as the listeners built in getView.
     */
    private static final int[] CELLS = {R.id.frameCategory1, R.id.frameCategory2, R.id.frameCategory3};
    private static final int[] NAMES = {R.id.txtCategory1, R.id.txtCategory2, R.id.txtCategory3};
    private static final int[] IMAGES = {R.id.imageCategory1, R.id.imageCategory2, R.id.imageCategory3};

    List<AppCategoryResponse> categories;
    IndexCallback listener;

    public AppCategoryAdapter(List<AppCategoryResponse> categories) {
        this.categories = categories;
    }

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 categories give (7 + 2) / 3 = 3 rows, 6 give 2, and an empty list
        // gives 0.
        return (categories.size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public Object getItem(int row) {
        // The last row may be short; with 7 categories, row 2 is subList(6, 7), a single item. The
        // slice is a view backed by the list.
        return categories.subList(row * COLUMNS, Math.min(categories.size(), row * COLUMNS + COLUMNS));
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_app_category, parent, false);
        }
        int first = row * COLUMNS;
        // Listeners are created again on every bind, so a recycled row never keeps the indices of
        // the row it showed before.
        View.OnClickListener[] clicks = {new ItemClickListener(this, first),
                new NextItemClickListener(this, first), new SecondNextItemClickListener(this, first)};
        for (int i = 0; i < COLUMNS; i++) {
            View cell = convertView.findViewById(CELLS[i]);
            if (first + i < categories.size()) {
                AppCategoryResponse category = categories.get(first + i);
                cell.setVisibility(View.VISIBLE);
                cell.setOnClickListener(clicks[i]);
                ((TextView) convertView.findViewById(NAMES[i])).setText(category.getCategoryName());
                Picasso.with(parent.getContext()).load(ServerConfig.getInstance().filesUrl + category.getImageThumb())
                        .placeholder(R.drawable.placeholder_lanrovia_white_small).into((ImageView) convertView.findViewById(IMAGES[i]));
            } else {
                // INVISIBLE instead of GONE keeps the cells of a short last row at full width.
                // Clearing the listener stops taps on an empty cell.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
            }
        }
        return convertView;
    }
}
