/*
 * Shows ModelListCustom rows with a title, a subtitle and a checkbox, and records which items are
 * checked. The adapter is the listener of each checkbox. onCheckedChanged adds or removes the item
 * value held in the box's tag in checkSelected. getView derives each box's checked state from that
 * list, so the selection follows items and not recycled views. getCheckedSelected hands out the
 * same list.
 */
package com.valratro.michael.base.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valratro.michael.base.adapters.models.ModelListCustom;
import com.valratro.michael.mylibrary.R;

import java.util.ArrayList;

public class ListAdapterCheckBox extends ArrayAdapter<ModelListCustom> implements CompoundButton.OnCheckedChangeListener {
    protected Activity activity;
    int layoutResourceId;
    protected ArrayList<ModelListCustom> modelArray;
    /**
     * Values of the checked items, in the order they were checked.
     */
    ArrayList<String> checkSelected;

    public ListAdapterCheckBox(Context context, int layoutResourceId, ArrayList<ModelListCustom> object) {
        super(context, layoutResourceId, object);
        // The context must be an Activity; the cast throws for any other Context.
        this.activity = (Activity) context;
        this.modelArray = object;
        this.layoutResourceId = layoutResourceId;
        this.checkSelected= new ArrayList<>();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;
        final View row;
        row = convertView;
        if (row == null) {

            LayoutInflater inflater = activity.getLayoutInflater();


            // Always inflates list_row_base_checkbox. layoutResourceId is given only to
            // ArrayAdapter, which is not used to build rows here.
            convertView = inflater.inflate(R.layout.list_row_base_checkbox, null, false);

            holder = new ViewHolder();

            holder.item = convertView.findViewById(R.id.tv_item);

            holder.subitem = convertView.findViewById(R.id.tv_subItem);


            holder.checkBox = convertView.findViewById(R.id.lv_chb);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.item.setText(modelArray.get(position).getNombreItem());
        holder.item.setEnabled(modelArray.get(position).getEnabled());

        // Title, subtitle and box start GONE and are shown below only for visible items, so
        // recycled rows do not carry an old visibility.
        holder.item.setVisibility(View.GONE);

        holder.subitem.setText(modelArray.get(position).getNombreSubItem());
        holder.subitem.setEnabled(modelArray.get(position).getEnabled());
        holder.subitem.setVisibility(View.GONE);

        holder.checkBox.setEnabled(modelArray.get(position).getEnabled());
        // The tag holds the item's value, which onCheckedChanged reads back to update
        // checkSelected.
        holder.checkBox.setTag(modelArray.get(position).getValueItem());
        // A recycled box shows whether this item's value is checked; its listener is dropped first
        // so that this does not change checkSelected.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkSelected.contains(modelArray.get(position).getValueItem()));
        holder.checkBox.setVisibility(View.GONE);
        holder.checkBox.setOnCheckedChangeListener(this);


        if (modelArray.get(position).getVisible()) {

            holder.item.setVisibility(View.VISIBLE);
            holder.subitem.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);


        }


        return convertView;

    }

    /**
     * The live list is returned, not a copy, so the caller sees later check changes and can alter
     * the selection.
     */
    public ArrayList<String> getCheckedSelected() {
        return checkSelected;
    }

    static class ViewHolder {
        public TextView item, subitem;

        public CheckBox checkBox;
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

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            // The tag's text form is stored, and unchecking compares against the tag itself.
            checkSelected.add(compoundButton.getTag().toString());
        }else{
            // Removes the first entry equal to the tag, by index. For example, with ["a", "b"],
            // unchecking "b" removes index 1. The break stops the for-each right after the
            // removal, which would otherwise throw ConcurrentModificationException. A match
            // happens only when the tag is a String equal to the entry.
            int remove=0;
            for (String dato: checkSelected) {
                if(dato.equals(compoundButton.getTag()))
                {
                    checkSelected.remove(remove);
                    break;
                }
                remove++;
            }
        }

    }
}
