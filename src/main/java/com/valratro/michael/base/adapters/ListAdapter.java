/*
 * Fills a ListView with ModelListCustom rows, each showing a title, a subtitle and an icon. The
 * first getView for a row inflates the layout, caches its views in a ViewHolder set as the row's
 * tag, and recycled rows read that holder back. Every bind resets each property, so a recycled row
 * keeps nothing from its earlier item: text, enabled state, colour, icon size and tint,
 * visibility, and the click handler. getView and getCount read modelArray, which starts as the
 * list given to ArrayAdapter but can be replaced through setModelArray.
 */
package com.valratro.michael.base.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratro.michael.base.adapters.models.ModelListCustom;
import com.valratro.michael.mylibrary.R;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<ModelListCustom> {
    protected Activity activity;
    int layoutResourceId;
    public ArrayList<ModelListCustom> modelArray;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. The list is
     * kept by reference and is also the list ArrayAdapter holds.
     */
    public ListAdapter(Context context, int layoutResourceId, ArrayList<ModelListCustom> object) {
        super(context, layoutResourceId, object);
        this.activity = (Activity) context;
        this.modelArray = object;
        this.layoutResourceId = layoutResourceId;
    }

    /**
     * Only this field changes. ArrayAdapter keeps the list from the constructor, while getCount
     * and getView read this one, and no change is signalled.
     */
    public void setModelArray(ArrayList<ModelListCustom> modelArray) {
        this.modelArray = modelArray;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        final View row;

        row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout's root params are not applied. The layout
            // must contain tv_item, tv_subItem and iconlist, while root is optional.
            convertView = inflater.inflate(layoutResourceId, null, false);
            holder = new ViewHolder();
            holder.item = convertView.findViewById(R.id.tv_item);
            holder.subitem = convertView.findViewById(R.id.tv_subItem);
            holder.image = convertView.findViewById(R.id.iconlist);
            holder.root = convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.item.setText(modelArray.get(position).getNombreItem());
        holder.item.setEnabled(modelArray.get(position).getEnabled());
        holder.item.setTextColor(modelArray.get(position).getColorTittle());
        // Views start GONE and are shown only further down when the item is visible, so a recycled
        // row never keeps the visibility of an earlier item.
        holder.item.setVisibility(View.GONE);

        holder.subitem.setText(modelArray.get(position).getNombreSubItem());
        holder.subitem.setEnabled(modelArray.get(position).getEnabled());
        holder.subitem.setVisibility(View.GONE);

        holder.image.setImageResource(modelArray.get(position).getIconResource());
        holder.image.setEnabled(modelArray.get(position).getEnabled());

        // The title view carries its item model as its tag.
        holder.item.setTag(modelArray.get(position));
        holder.image.setVisibility(View.GONE);

        // A positive size gives a square icon of that many pixels, for example 64 gives 64 by 64.
        // Zero or less falls back to a fixed 200 by 120 pixels.
        if (modelArray.get(position).getIconSize() > 0) {
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(modelArray.get(position).getIconSize(), modelArray.get(position).getIconSize()));
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(modelArray.get(position).getIconSize(), modelArray.get(position).getIconSize()));
        } else {
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(200, 120));
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(200, 120));
        }


        // Zero means no tint, and clears the tint a recycled row had. A nonzero value is read as a
        // color resource id, not as a color value.
        if (modelArray.get(position).getColorTintIcon() != 0 )
            holder.image.setColorFilter(activity.getResources().getColor(modelArray.get(position).getColorTintIcon()), PorterDuff.Mode.SRC_IN);
        else
            holder.image.clearColorFilter();


        if (modelArray.get(position).getVisible()) {
            holder.item.setVisibility(View.VISIBLE);
            holder.subitem.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);

        }

        // When the layout has no root, the row gets no click handler. Otherwise a new listener is
        // set on each bind, capturing this position.
        if (holder.root != null)
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is handed to the item's touch listener with the root view and a null
                    // MotionEvent. An item without a listener ignores the click.
                    if (modelArray.get(position).getListener() != null)
                        modelArray.get(position).getListener().onTouch(holder.root, null);
                }
            });


        return convertView;

    }

    static class ViewHolder {
        public TextView item, subitem;
        public ImageView image;
        public LinearLayout root;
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
