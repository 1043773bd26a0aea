/*
 * Lays out a table in a ListView from a map with two entries: "keys" holds one list of header
 * cells, and "valores" holds one list of cells per data row. The constructor appends an empty row
 * to "valores", so the count has room for the header. Position 0 draws the header, and position n
 * draws valores n-1. For example, with 3 data rows the count is 4, and positions 1 to 3 show rows
 * 0 to 2, while the appended row is never drawn. Each getView clears the row and builds fresh
 * cells that copy text, colours and clicks from the model TextViews. setHeaders or createRow must
 * store "keys" before the header row is drawn.
 */
package com.valratro.michael.base.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratro.michael.base.utils.Utils;
import com.valratro.michael.mylibrary.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TableAdapter extends ArrayAdapter<ArrayList<TextView>> {


    int layoutResourceId = R.layout.table_row_base;
    public Context context;
    protected Activity activity;
    public HashMap<String, ArrayList<ArrayList<TextView>>> modelArray;

    /**
     * The map must already hold "valores", or this fails with NullPointerException. The empty row
     * appended here also goes into the list ArrayAdapter holds, because both share that list.
     */
    public TableAdapter(Context context, HashMap<String, ArrayList<ArrayList<TextView>>> object) {
        super(context, R.layout.table_row_base, object.get("valores"));
        this.context = context;
        this.activity = (Activity) context;
        ArrayList<TextView> body = new ArrayList<>();
        object.get("valores").add(body);
        this.modelArray = object;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;
        final View row;
        row = convertView;
        // A row is inflated once and then recycled for any position, so its stripe and cells are
        // set again on every call.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResourceId, null, false);
            holder = new ViewHolder();
            holder.row = convertView.findViewById(R.id.row);
            // A holder captures the "valores" and "keys" lists when its row is first inflated. If
            // a map entry is replaced later, rows already inflated keep the old list.
            holder.valores = modelArray.get("valores");
            holder.keys = modelArray.get("keys");
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Old cells are removed because a recycled row may have shown another position.
        holder.row.removeAllViews();

        // Even positions, the header included, use border_rowtablepar, and odd ones use
        // border_rowtable.
        int borde = R.drawable.border_rowtable;
        if (position % 2 == 0)
            borde = R.drawable.border_rowtablepar;

        // From Lollipop on, the theme-aware getDrawable with a null theme is used. Every older
        // level takes the setBackgroundDrawable path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.row.setBackground(context.getResources().getDrawable(borde, null));
            } else {
                holder.row.setBackgroundDrawable(context.getResources().getDrawable(borde));
            }
        } else {
            holder.row.setBackgroundDrawable(context.getResources().getDrawable(borde));
        }


        // Row 0 is the header row; the rest map to "valores" shifted by one
        if (position == 0) {
            // Header cells come from keys row 0. Their text is wrapped in bold and underline tags
            // and parsed as HTML, so markup characters in a header are read as HTML.
            for (final TextView txtView : holder.keys.get(position)) {
                TextView cell = new TextView(context);
                // MATCH_PARENT width with weight 1 gives every cell an equal share of the row.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                cell.setMinHeight((int) Utils.convertDpToPixel(40, context));
                cell.setLayoutParams(param);
                cell.setText(Html.fromHtml("<b><u>" + txtView.getText() + "</u></b>"));
                cell.setPadding(15, 15, 15, 15);
                cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                holder.row.addView(cell);

            }
        } else {
            // Reset on each bind to hold the model TextViews behind the cells of this row only.
            holder.fields = new ArrayList<>();
            for (final TextView txtView : holder.valores.get(position - 1)) {
                TextView cell = new TextView(context);
                cell.setText(txtView.getText());
                cell.setMinHeight((int) Utils.convertDpToPixel(40, context));

                cell.setPadding(15, 15, 15, 15);
                cell.setTextColor(txtView.getTextColors());
                // The model's highlight colour becomes the cell's background.
                cell.setBackgroundColor(txtView.getHighlightColor());

                cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                cell.setLayoutParams(params);

                // Only models with a click listener make the cell clickable. A click calls
                // performClick on the model view, so its listener receives the model view, not the
                // cell.
                if (txtView.hasOnClickListeners()) {
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            txtView.performClick();

                        }
                    });
                }

                holder.row.addView(cell);
                holder.fields.add(txtView);


            }

        }


        return convertView;
    }


    static class ViewHolder {

        public LinearLayout row;
        public ArrayList<ArrayList<TextView>> valores;
        public ArrayList<ArrayList<TextView>> keys;
        public ArrayList<TextView> fields;

        /**
         * The lists start empty. On inflation, valores and keys are replaced by the map's lists.
         */
        public ViewHolder() {
            this.valores = new ArrayList<>();
            this.keys = new ArrayList<>();
            this.fields = new ArrayList<>();
        }


    }

    @Override
    public int getCount() {
        // This count includes the empty row the constructor appended, which is the slot taken by
        // the header.
        return modelArray.get("valores").size();
    }


    /**
     * The cell carries only the text, since getView copies nothing else from header cells.
     */
    public static TextView generateHeader(String header, Context context) {
        TextView cell = new TextView(context);
        cell.setText(header);
        return cell;

    }

    /**
     * Replaces any earlier "keys" entry with a single header row built from the strings, in the
     * same order.
     */
    public static void setHeaders(ArrayList<String> cabezera, HashMap<String, ArrayList<ArrayList<TextView>>> modelArray, Context context) {

        ArrayList<ArrayList<TextView>> header = new ArrayList<>();
        ArrayList<TextView> cabezeraCell = new ArrayList<>();
        for (String txt : cabezera) {
            cabezeraCell.add(generateHeader(txt, context));
        }
        header.add(cabezeraCell);

        modelArray.put("keys", header);

    }


    /**
     * Builds one row of header cells from the strings and stores it under "keys", replacing any
     * earlier entry. The listener is not attached to anything.
     */
    public static void createRow(ArrayList<String> cabezera, HashMap<String, ArrayList<ArrayList<TextView>>> modelArray, Context context,
                                 final View.OnClickListener listener) {

        ArrayList<ArrayList<TextView>> header = new ArrayList<>();
        ArrayList<TextView> cabezeraCell = new ArrayList<>();
        for (String txt : cabezera) {
            cabezeraCell.add(generateHeader(txt, context));
        }
        header.add(cabezeraCell);

        modelArray.put("keys", header);

    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, -1.
        return -1;
    }
}
