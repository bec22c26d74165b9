/*
 * Binds a list of Categories to the rows of a list view through ArrayAdapter. Each row is inflated
 * once and its four child views are cached in an ImageHolder stored as the row's tag, so recycled
 * rows skip the lookups. Every row shows the category's name and id and hides its favourite and
 * share icons.
 */
package com.jalredex.jalredex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalredex.jalredex.R;
import com.jalredex.jalredex.network.response.Categories;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Instantiatable")
public class ListAdapter extends ArrayAdapter<Categories> {

    Context context;
    int layoutResourceId;

    List<Categories> data = new ArrayList<>();

    public ListAdapter(Context context, int layoutResourceId, List<Categories> data) {

        // The same list goes to ArrayAdapter, so the row count it reports matches the list read in
        // getView.
        super(context, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;

    }


    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        ImageHolder holder;

        // A null convertView means there is no recycled row to reuse; inflating with attachToRoot
        // false leaves adding the row to the list view.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ImageHolder();

            holder.txtTitle = row.findViewById(R.id.posttitletextView);

            holder.txtId = row.findViewById(R.id.posttitletextViewID);

            holder.addFav = row.findViewById(R.id.add_favourite);

            holder.share = row.findViewById(R.id.action_share);

            row.setTag(holder);

        } else {
            // A reused row still carries the holder set when it was first inflated.
            holder = (ImageHolder) row.getTag();
        }

        Categories category = data.get(position);

        holder.txtTitle.setText(category.getCatName());
        holder.txtId.setText(category.getCatId());
        // Both icons are hidden on every bind, so no row ever shows them.
        holder.share.setVisibility(View.GONE);
        holder.addFav.setVisibility(View.GONE);

        return row;

    }


    static class ImageHolder {

        TextView txtTitle,txtId;
        ImageView  addFav,share;
    }

}
