/*
 * Fills a ListView with ModelListCustom rows that show only a title, reusing inflated rows through
 * a ViewHolder kept in the view's tag. Each bind resets the text, enabled state, colour,
 * visibility and touch listener from the item at that position. getCount reads modelArray, the
 * list given at construction.
 */
package com.valratro.michael.base.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valratro.michael.base.adapters.models.ModelListCustom;
import com.valratro.michael.mylibrary.R;

import java.util.ArrayList;

public class ListAdapterString extends ArrayAdapter<ModelListCustom> {
    protected Activity activity;
    int layoutResourceId;
    public ArrayList<ModelListCustom> modelArray;

    public ListAdapterString(Context context, int layoutResourceId, ArrayList<ModelListCustom> object) {
        super(context, layoutResourceId, object);
        // The context must be an Activity; the cast throws for any other Context.
        this.activity = (Activity) context;
        this.modelArray = object;
        this.layoutResourceId = layoutResourceId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;
        final View row;
        row = convertView;
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The caller's layout must contain tv_item. It is inflated with no parent, so the
            // layout's root params are not applied.
            convertView = inflater.inflate(layoutResourceId, null, false);

            holder = new ViewHolder();

            holder.item = convertView.findViewById(R.id.tv_item);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.item.setText(modelArray.get(position).getNombreItem());
        holder.item.setEnabled(modelArray.get(position).getEnabled());
        holder.item.setTextColor(modelArray.get(position).getColorTittle());
        // Hidden first and shown below only when the item is visible, so a recycled row does not
        // stay visible for a hidden item.
        holder.item.setVisibility(View.GONE);

        // Set on every bind, null included, so a recycled view drops the listener of an earlier
        // item.
        holder.item.setOnTouchListener(modelArray.get(position).getListener());

        if (modelArray.get(position).getVisible()) {
            holder.item.setVisibility(View.VISIBLE);


        }


        return convertView;

    }

    static class ViewHolder {
        public TextView item;
    }

    @Override
    public int getCount() {
        return modelArray.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, -1.
        return -1;
    }
}
