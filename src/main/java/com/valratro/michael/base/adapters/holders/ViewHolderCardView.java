/*
 * Binds one ModelCardView into a card row of a RecyclerView. render fills in the name and IP text,
 * styles the toggle from the model's on/off state, and sends toggle changes and text-label clicks
 * back to the adapter's listeners. The Activity passed to render is stored so that cambiaEstado
 * can load colours and drawables from its resources, which means cambiaEstado only works after
 * render has run. Holders are recycled, so render clears the toggle's change listener before
 * setting its checked state and attaches the new listener only at the end.
 */
package com.valratro.michael.base.adapters.holders;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valratro.michael.base.adapters.AdapterCardView;
import com.valratro.michael.base.adapters.models.ModelCardView;
import com.valratro.michael.mylibrary.R;

public class ViewHolderCardView extends RecyclerView.ViewHolder {
    /**
     * Assigned on every render call and null before the first one; cambiaEstado dereferences it
     * without a check.
     */
    private Activity activity;
    CardView cv;
    TextView tvnombre;
    TextView tvnombre2;
    TextView tvrenombrar;
    TextView tveliminar;
    ToggleButton toggleButton;

    /**
     * Looks up the child views once per holder, and render reuses them on every bind; the item
     * layout must contain all six ids, or these fields are null and render throws.
     */
    public ViewHolderCardView(View itemView) {
        super(itemView);
        cv = itemView.findViewById(R.id.cv);
        tvnombre = itemView.findViewById(R.id.tvnombre);
        tvnombre2 = itemView.findViewById(R.id.tvnombre2);
        tvrenombrar = itemView.findViewById(R.id.tvrenombrar);
        tveliminar = itemView.findViewById(R.id.tveliminar);
        toggleButton = itemView.findViewById(R.id.toggleButton);
    }

    public void render(final ModelCardView model, final AdapterCardView.OnItemClickListener listener, final AdapterCardView.OnCheckedChangeListener onItemChangeListener, Activity activity){
        this.activity = activity;
        tvnombre.setText(model.getNombre());
        tvnombre2.setText("IP: "+model.getIp());
        // LinkMovementMethod makes any link spans in the name text respond to taps.
        tvnombre.setMovementMethod(LinkMovementMethod.getInstance());
        // The IP is put in the name view's tag, so code that holds only this view can read it
        // back.
        tvnombre.setTag(model.getIp());
        // Both labels take the name view's paint flags plus underline, so they are underlined
        // whatever flags they had before.
        tvrenombrar.setPaintFlags(tvnombre.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tveliminar.setPaintFlags(tvnombre.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Drops the listener left by the model previously bound to this recycled holder; without
        // this, setChecked below would fire the old callback with the old model.
        toggleButton.setOnCheckedChangeListener(null);
        // On API 21 and above the getDrawable overload with a theme argument (null here) is used,
        // and the single-argument one below that; in both cases the background is swon when
        // getIsOn() is true and swoff otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(model.getIsOn()){
                toggleButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.swon, null));

            } else {
                toggleButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.swoff, null));
            }
         } else {
            if(model.getIsOn()){
                toggleButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.swon));

            }else {
                toggleButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.swoff));
            }
         }
        toggleButton.setChecked(model.getIsOn());
        toggleButton.setTextOff("OFF");
        toggleButton.setTextOn("ON");
        // setText mirrors the checked state explicitly, using the same ON/OFF strings as textOn
        // and textOff.
        toggleButton.setText((model.getIsOn())?"ON":"OFF");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggleButton.setTextColor(activity.getResources().getColor(R.color.trans, null));
        } else {
            toggleButton.setTextColor(activity.getResources().getColor(R.color.trans));
        }
        toggleButton.setTag(model);

        // enabled is a nullable Boolean; when it is null, the toggle keeps whatever enabled state
        // and texts the previous bind left. When it is false, the toggle ends enabled,
        // cambiaEstado(false, false) removes its background and sets negro_detalle text, and all
        // three texts become "No Disp.".
        if(model.getEnabled()!=null){
            toggleButton.setEnabled(model.getEnabled());
            if(!model.getEnabled()){
                toggleButton.setEnabled(true);
                cambiaEstado(toggleButton, false, false);
                toggleButton.setTextOff("No Disp.");
                toggleButton.setTextOn("No Disp.");
                toggleButton.setText("No Disp.");
            }
        }
        // Attached last, so only changes made after binding reach onItemChangeListener, which
        // receives the model, the button and the new checked state.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onItemChangeListener.onCheckedChangeListener(model, buttonView, isChecked);
            }
        });
        // When both IP and MAC are empty strings, the toggle, IP line and delete label are hidden
        // and the rename label shows R.string.comprar. Otherwise they show, the rename label reads
        // Renombrar as in the layout, and the delete label gets a click listener.
        if ("".equals(model.getIp()) && "".equals(model.getMac())){
            toggleButton.setVisibility(View.GONE);
            tvnombre2.setVisibility(View.GONE);
            tveliminar.setVisibility(View.GONE);
            tvrenombrar.setText(R.string.comprar);
        }else {
            toggleButton.setVisibility(View.VISIBLE);
            tvnombre2.setVisibility(View.VISIBLE);
            tveliminar.setVisibility(View.VISIBLE);
            tvrenombrar.setText("Renombrar");
            // The delete and rename labels call the same onItemClick with the same model, so the
            // listener can only tell them apart by the view v.
            tveliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(model, v);
                }
            });
        }
        tvrenombrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model, v);
            }
        });
    }

    /**
     * When estado is true, sets trans text and a swon or swoff background according to ok. When
     * estado is false, ok is ignored: the text becomes negro_detalle and the background is
     * removed. It relies on activity having been set by render.
     */
    private void cambiaEstado(final CompoundButton tb, final Boolean ok, final Boolean estado){
        if (estado){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tb.setTextColor(activity.getResources().getColor(R.color.trans, null));
            } else {
                tb.setTextColor(activity.getResources().getColor(R.color.trans));
            }
            if(ok){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tb.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.swon, null));

                } else {
                    tb.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.swon));
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tb.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.swoff, null));

                } else {
                    tb.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.swoff));
                }
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tb.setTextColor(activity.getResources().getColor(R.color.negro_detalle, null));
            } else {
                tb.setTextColor(activity.getResources().getColor(R.color.negro_detalle));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tb.setBackgroundDrawable(null);
            } else {
                tb.setBackgroundDrawable(null);
            }
        }
    }
}
