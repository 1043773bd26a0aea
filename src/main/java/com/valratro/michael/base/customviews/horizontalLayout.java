/*
 * Builds a horizontal row of selectable cards, one per int[] item, under a title, and tracks which
 * items the user picked. The constructor inflates the layout and calls reloadItems, which rebuilds
 * every CardView from listaComponentes, listaTitulos and listaImagenes. Each card carries its item
 * array as its tag and uses this view as its click listener. onClick then switches the card's
 * button background between index 0 and index 1 of that array, switches the card's color or
 * drawable, and keeps itemSeleccionado in step. setIdDimen, setDimenWinIcon, setDrawableIconFrame
 * and setListaImagenes only store values, so reloadItems must run after them for the cards to use
 * them.
 */
package com.valratro.michael.base.customviews;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valratro.michael.base.view.GuiTools;
import com.valratro.michael.base.view.RoundedImageView;
import com.valratro.michael.mylibrary.R;

import java.util.ArrayList;
import java.util.Iterator;

public class horizontalLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Each item holds the unselected button drawable at index 0 and the selected one at index 1;
     * exist also compares index 2, and reloadItems reads an optional index 3.
     */
    ArrayList<int[]> listaComponentes = new ArrayList<>();
    ArrayList<String> listaTitulos = new ArrayList<>();
    ArrayList<String> listaImagenes = new ArrayList<>();
    /**
     * Cards from the most recent reloadItems, in item order; onClick walks this list, and each
     * reload replaces it with a new one.
     */
    ArrayList<CardView> arreglobotones;
    /**
     * Holds the same array objects that serve as card tags; in single-select mode it has at most
     * one entry, replaced at index 0 on each click.
     */
    private ArrayList<int[]> itemSeleccionado = new ArrayList<int[]>();
    private OnItemClickListener clickListener;
    private LinearLayout contenidoComponenteHorizontal;
    private boolean multiselect = false;
    /**
     * Color fields are resource ids; wherever a card is painted, a drawable id above zero takes
     * precedence over the matching color.
     */
    private int colorSelected = R.color.amber, colorNoSelected = R.color.white, drawableNoSelectable = 0, drawableSelectable = 0;
    /**
     * While this stays at actionbar_size, reloadItems sizes buttons through GuiTools instead of
     * reading this dimension.
     */
    private int idDimen = R.dimen.actionbar_size;
    private LayoutInflater inflater;
    private TextView tvtitle;
    Context context;
    int drawableIconFrame = android.R.drawable.ic_menu_myplaces;
    int dimenWinIcon= R.dimen.treinta;


    public void setDimenWinIcon(int dimenWinIcon) {
        this.dimenWinIcon = dimenWinIcon;
    }
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public horizontalLayout(Context context, ArrayList<int[]> listaComponentes, String titulo, boolean multiselect) {
        super(context);
        this.multiselect = multiselect;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflating with this as root and attachToRoot true returns this view itself, so the
        // params below apply to the component.
        LinearLayout lay = (LinearLayout) inflater.inflate(R.layout.horizontal_layout, this, true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lay.setLayoutParams(params);

        tvtitle = findViewById(R.id.titlehorizontal);
        tvtitle.setText(titulo);

        contenidoComponenteHorizontal = findViewById(R.id.contenido_seleccion_horizontal);
        // The list is kept by reference, so changes the caller makes to it appear at the next
        // reloadItems.
        this.listaComponentes = listaComponentes;

        reloadItems();
    }
    public void setDrawableIconFrame(int drawableIconFrame) {
        this.drawableIconFrame = drawableIconFrame;
    }

    public ArrayList<String> getListaTitulos() {
        return listaTitulos;
    }

    public void setListaTitulos(ArrayList<String> listaTitulos) {
        this.listaTitulos = listaTitulos;
        // Unlike setListaImagenes, this rebuilds the cards at once so the new titles show.
        reloadItems();
    }

    public ArrayList<String> getListaImagenes() {
        return listaImagenes;
    }

    public void setListaImagenes(ArrayList<String> listaImagenes) {
        // No rebuild happens here; reloadItems uses the list only to decide whether a button keeps
        // its index-0 background.
        this.listaImagenes = listaImagenes;
    }

    public ArrayList<int[]> selectedValue() {
        return itemSeleccionado;
    }

    public void setColorCard(int colorSelected, int colorNoSelected, int drawableNoSelectable, int drawableSelectable) {
        this.colorSelected = colorSelected;
        this.drawableNoSelectable = drawableNoSelectable;
        this.drawableSelectable = drawableSelectable;
        this.colorNoSelected = colorNoSelected;

        // Repaints every existing card with the unselected look, including selected ones, and
        // leaves button backgrounds and itemSeleccionado unchanged.
        if (arreglobotones != null && !arreglobotones.isEmpty()) {
            for (CardView card : arreglobotones) {
                if (drawableNoSelectable > 0) {
                    card.setBackgroundResource(drawableNoSelectable);
                } else {
                    card.setCardBackgroundColor(context.getResources().getColor(colorNoSelected));
                }
            }
        }
    }

    public void setColorCard(int colorSelected, int colorNoSelected) {
        // Keeps the drawables already set, so only the colors change.
        setColorCard(colorSelected, colorNoSelected, drawableNoSelectable, drawableSelectable);
    }

    /**
     * Tags are compared by reference, which matches because each card's tag is the item array
     * itself. In multi-select, a first click adds the array, shows index 1 and paints the card
     * selected; a second click finds it through exist, removes it and restores index 0.
     * Single-select replaces the one entry, paints the clicked card selected, resets every other
     * card and notifies clickListener; multi-select never notifies it.
     */
    @Override
    public void onClick(View view) {
        for (CardView card : arreglobotones) {
            if (card.getTag() == view.getTag()) {
                if (multiselect) {
                    if (exist((int[]) view.getTag())) {
                        itemSeleccionado.remove((int[]) view.getTag());
                        ((ImageButton) card.findViewById(R.id.btn)).setBackgroundResource(((int[]) view.getTag())[0]);
                        if (drawableNoSelectable > 0) {
                            card.setBackgroundResource(drawableNoSelectable);
                        } else {
                            card.setCardBackgroundColor(context.getResources().getColor(colorNoSelected));
                        }
                    } else {
                        itemSeleccionado.add((int[]) view.getTag());
                        ((ImageButton) card.findViewById(R.id.btn)).setBackgroundResource(((int[]) view.getTag())[1]);
                        if (drawableSelectable > 0) {
                            card.setBackgroundResource(drawableSelectable);
                        } else {
                            card.setCardBackgroundColor(context.getResources().getColor(colorSelected));
                        }

                    }
                } else {
                    if (itemSeleccionado.isEmpty())
                        itemSeleccionado.add((int[]) view.getTag());
                    else
                        itemSeleccionado.set(0, (int[]) view.getTag());
                    ((ImageButton) card.findViewById(R.id.btn)).setBackgroundResource(itemSeleccionado.get(0)[1]);
                    if (drawableSelectable > 0) {
                        card.setBackgroundResource(drawableSelectable);
                    } else {
                        card.setCardBackgroundColor(context.getResources().getColor(colorSelected));
                    }
                    if (null != this.clickListener) {
                        this.clickListener.onItemClick((int[]) view.getTag());
                    }
                }
            } else {
                // In multi-select the other cards keep whatever state they have.
                if (!multiselect) {
                    ((ImageButton) card.findViewById(R.id.btn)).setBackgroundResource(((int[]) card.getTag())[0]);
                    if (drawableNoSelectable > 0) {
                        card.setBackgroundResource(drawableNoSelectable);
                    } else {
                        card.setCardBackgroundColor(context.getResources().getColor(colorNoSelected));
                    }
                }
            }
        }
    }

    // Items are equal when their first three values match
    private boolean exist(int[] item) {
        // Every array compared must hold at least three values; a null or empty selection gives
        // false.
        if (itemSeleccionado != null && itemSeleccionado.size() > 0) {
            for (int[] seleccionado : itemSeleccionado) {
                if (seleccionado[0] == item[0] && seleccionado[1] == item[1] && seleccionado[2] == item[2]) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event for other handlers.
        return false;
    }

    public void setIdDimen(int idDimen) {
        // Takes effect only at the next reloadItems.
        this.idDimen = idDimen;
    }

    public void reloadItems() {

        // Cards are recreated in the unselected look, but itemSeleccionado is kept, so items
        // selected before a reload no longer appear selected.
        contenidoComponenteHorizontal.removeAllViews();

        GuiTools guiTools = GuiTools.getCurrent();
        // Default button side is 68 converted by GuiTools; if idDimen is set to any other
        // dimension, that dimension's pixel value replaces it.
        int dimen = guiTools.getEquivalenceInPixels(68);

        if (idDimen != R.dimen.actionbar_size)
            dimen = (int) context.getResources().getDimension(idDimen);
        int marginDimen = guiTools.getEquivalenceInPixels(8);

        // The top-margin dimension is used for left and right, and the side-margin dimension for
        // top and bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(this.getResources().getDimensionPixelOffset(R.dimen.h_top_margin_no_selected), this.getResources().getDimensionPixelOffset(R.dimen.h_side_margin_no_selected), this.getResources().getDimensionPixelOffset(R.dimen.h_top_margin_no_selected), this.getResources().getDimensionPixelOffset(R.dimen.h_side_margin_no_selected));

        // One params object is shared by every button, just as params is shared by cards, inner
        // layouts and titles.
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(dimen, dimen);
        paramsBtn.setMargins(marginDimen, 0, marginDimen, 0);

        arreglobotones = new ArrayList<>();

        for (int i = 0; i < listaComponentes.size(); i++) {
            ImageButton btn = new ImageButton(context);
            // Made non-clickable so taps are handled by the enclosing card, whose listener is
            // onClick.
            btn.setClickable(false);
            // When listaImagenes has no entry for position i, the button shows index 0; otherwise
            // this code sets no background for it.
            if (listaImagenes == null || listaImagenes.size() <= i) {
                btn.setBackgroundResource(listaComponentes.get(i)[0]);
            }
            btn.setLayoutParams(paramsBtn);
            // Every button shares this id; onClick finds the right one by searching only inside
            // its own card.
            btn.setId(R.id.btn);
            final CardView crdvwHorizontal = new CardView(context);

            crdvwHorizontal.setOnClickListener(horizontalLayout.this);
            // The tag is the item array itself, which onClick and exist read back.
            crdvwHorizontal.setTag(listaComponentes.get(i));

            crdvwHorizontal.setId(i);

            arreglobotones.add(crdvwHorizontal);

            crdvwHorizontal.setCardElevation(5);
            crdvwHorizontal.setPadding(15, 15, 15, 15);
            crdvwHorizontal.setRadius(20);
            crdvwHorizontal.setPreventCornerOverlap(false);
            crdvwHorizontal.setLayoutParams(params);

            FrameLayout contenido = new FrameLayout(context);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(btn);

            if (listaTitulos != null && listaTitulos.size() > i) {
                TextView tvTitle = new TextView(context);
                // getDimension returns pixels, so the size is set in pixels.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.h_top_margin_selected));
                tvTitle.setText(listaTitulos.get(i));
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setLayoutParams(params);
                linearLayout.addView(tvTitle);
            }

            contenido.addView(linearLayout);

            // A fourth value of 1 marks the item with an animated icon
            if (listaComponentes.get(i).length > 3 && listaComponentes.get(i)[3] == 1) {
                RoundedImageView imgwin = new RoundedImageView(context);
                imgwin.setImageDrawable(context.getResources().getDrawable(drawableIconFrame));
                imgwin.setBackgroundColor(context.getResources().getColor(R.color.yellow));

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale);

                // The icon is a square whose side is the dimenWinIcon dimension.
                imgwin.setLayoutParams(new LinearLayout.LayoutParams((int)context.getResources().getDimension(dimenWinIcon), (int)context.getResources().getDimension(dimenWinIcon)));
                // setLayoutDirection exists only from API 17, hence the version check.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    imgwin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }

                // Repeats forever, playing forward and then backward.
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                imgwin.setAnimation(animation);
                contenido.addView(imgwin);
            }

            crdvwHorizontal.addView(contenido);

            // New cards always start with the unselected look.
            if (drawableNoSelectable > 0) {
                crdvwHorizontal.setBackgroundResource(drawableNoSelectable);
            } else {
                crdvwHorizontal.setCardBackgroundColor(context.getResources().getColor(colorNoSelected));
            }
            contenidoComponenteHorizontal.addView(crdvwHorizontal);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int[] tag);
    }
}
