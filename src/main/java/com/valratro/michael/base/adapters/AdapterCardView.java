/*
 * Supplies card rows to a RecyclerView from a list of ModelCardView items. onCreateViewHolder
 * inflates a card row, and onBindViewHolder passes the item at the position, both listeners and
 * the activity to the holder's render, which does the actual binding. getItemCount reads whichever
 * list modelos currently holds, so a list set through setModelos takes effect from the next bind.
 */
package com.valratro.michael.base.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.valratro.michael.base.adapters.holders.ViewHolderCardView;
import com.valratro.michael.base.adapters.models.ModelCardView;
import com.valratro.michael.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCardView extends RecyclerView.Adapter<ViewHolderCardView> {


    public interface OnItemClickListener {
        void onItemClick(ModelCardView model, View v);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChangeListener(ModelCardView item, CompoundButton buttonView, boolean isChecked);

    }

    private ArrayList<ModelCardView> modelos;

    private final OnItemClickListener listener;
    private final OnCheckedChangeListener listenerCheck;

    private Activity activity;


    /**
     * The elements are copied into a new ArrayList, so later changes to the caller's list are not
     * seen here. The list is raw, so every element must really be a ModelCardView, and a null list
     * fails in addAll.
     */
    public AdapterCardView(List modelos, OnItemClickListener listener, OnCheckedChangeListener listenerCheck, Activity acti) {
        this.modelos = new ArrayList<>();
        this.modelos.addAll(modelos);
        this.listener = listener;
        this.listenerCheck = listenerCheck;
        this.activity = acti;

    }

    @Override
    public ViewHolderCardView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached (false),
        // because RecyclerView attaches holder views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_card_view_row, parent, false);
        return new ViewHolderCardView(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCardView holder, int position) {

        holder.render(modelos.get(position), listener, listenerCheck, activity);
    }


    public ArrayList<ModelCardView> getModelos() {
        return modelos;
    }

    /**
     * The given list is kept as is, not copied, and nothing here tells the RecyclerView that the
     * data changed.
     */
    public void setModelos(ArrayList<ModelCardView> modelos) {
        this.modelos = modelos;
    }

    @Override
    public int getItemCount() {
        return modelos.size();
    }


}
