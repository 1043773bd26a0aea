/*
 * Builds spinner entries from ModelSpinerCustom items, each showing a label and an icon. getView
 * and getDropDownView both call getCustomView, so the closed spinner and the dropdown look the
 * same. Each call inflates a new row, sets its text and colour, and applies the optional icon
 * height. It also sets the icon, the visibility of both views and the label's enabled state from
 * the item.
 */
package com.valratro.michael.base.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratro.michael.base.adapters.models.ModelSpinerCustom;
import com.valratro.michael.mylibrary.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter {

    protected Activity activity;
    ArrayList<ModelSpinerCustom> arrayModel;
    /**
     * Icon height in pixels. The first constructor leaves it at 0, which keeps the height from the
     * layout.
     */
    private float sizeIcon = 0;

    /**
     * textViewResourceId is given only to ArrayAdapter. Rows are always built from
     * simple_spinner_dropdown_item.
     */
    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<ModelSpinerCustom> objects) {
        super(context, textViewResourceId, objects);
        // The context must be an Activity; the cast throws for any other Context.
        this.activity = (Activity) context;
        this.arrayModel = objects;
    }

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<ModelSpinerCustom> objects, float sizeIcon) {
        super(context, textViewResourceId, objects);
        this.activity = (Activity) context;
        this.arrayModel = objects;
        this.sizeIcon = sizeIcon;

    }

    public ArrayList<ModelSpinerCustom> getArrayModel() {
        return arrayModel;
    }

    /**
     * convertView is ignored and a new row is inflated on each call, so nothing carries over
     * between positions.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View row = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = row.findViewById(R.id.textSpiner);
        label.setText(arrayModel.get(position).getNombre());
        // Only a positive color resource id is applied; other rows are set to black further down.
        if (arrayModel.get(position).getColorResource() > 0)
            label.setTextColor(activity.getResources().getColor(arrayModel.get(position).getColorResource()));

        ImageView icon = row.findViewById(R.id.iconSpiner);
        // The cast drops the fraction, for example 48.7 becomes 48 pixels.
        if (sizeIcon > 0)
            icon.getLayoutParams().height = (int) sizeIcon;
        // The label starts hidden and disabled, and each item flag turns it back on.
        label.setVisibility(View.GONE);
        label.setEnabled(false);
        if (arrayModel.get(position).getVisible())
            label.setVisibility(View.VISIBLE);
        if (arrayModel.get(position).getEnabled())
            label.setEnabled(true);


        // With no positive resource id the layout's own image stays in place.
        if (arrayModel.get(position).getIconResource() > 0)
            icon.setImageResource(arrayModel.get(position).getIconResource());

        // The icon follows the same visible flag as the label.
        if (arrayModel.get(position).getVisible()) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        // Black only for a row without a colour of its own.
        if (arrayModel.get(position).getColorResource() <= 0)
            label.setTextColor(Color.BLACK);

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

}
