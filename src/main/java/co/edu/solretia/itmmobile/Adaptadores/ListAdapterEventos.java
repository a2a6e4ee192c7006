/*
 * Feeds a list of Evento records to a list view, one row per event built from the item_eventos
 * layout. Each row shows the start day, month name, title and place. It adds a strip coloured by
 * the event's own colour string, and an end-day label only for events whose start and end differ.
 */
package co.edu.solretia.itmmobile.Adaptadores;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.Evento;
import co.edu.solretia.itmmobile.R;

import java.util.List;

public class ListAdapterEventos extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Evento> items;

    public ListAdapterEventos(Context context, List<Evento> items){
        this.items = items;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        Evento item = (Evento)getItem(position);

        if(view == null){
            // A row is inflated only when there is no recycled row to reuse.
            view = inflater.inflate(R.layout.item_eventos, null);
        }

        TextView tvDia = (TextView) view.findViewById(R.id.tv_Dia);
        tvDia.setText(String.valueOf(item.Dia));

        TextView tvDiaFin = (TextView) view.findViewById(R.id.tv_DiaFin);
        // The label reads "- " followed by the end day, e.g. "- 14".
        tvDiaFin.setText("- " + item.DiaFin);

        // The end day shows when either the day or the month differs. Day 3 of one month to day 3
        // of the next has equal days but different months, so it still shows. GONE is set
        // explicitly because a recycled row may have been left visible.
        if(item.Dia != item.DiaFin){
            tvDiaFin.setVisibility(View.VISIBLE);
        }
        else if(item.Mes != item.MesFin){
            tvDiaFin.setVisibility(View.VISIBLE);
        }
        else{
            tvDiaFin.setVisibility(View.GONE);
        }

        TextView tvMes = (TextView) view.findViewById(R.id.itm_eventos_month);
        tvMes.setText(item.NombreMes);

        TextView tvTitulo = (TextView) view.findViewById(R.id.itm_eventos_title);
        tvTitulo.setText(item.Titulo);

        TextView tvDescripcion = (TextView) view.findViewById(R.id.itm_eventos_description);
        tvDescripcion.setText(item.Lugar);

        LinearLayout tipo = (LinearLayout) view.findViewById(R.id.ll_tipo);
        // item.Color must be a colour string Color.parseColor accepts, or building the row throws.
        tipo.setBackgroundColor(Color.parseColor(item.Color));

        return view;
    }
}
