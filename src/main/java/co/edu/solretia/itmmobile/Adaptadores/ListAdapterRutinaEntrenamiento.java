/*
 * Adapts a list of RutinaEntrenamiento entries for a ListView, one row per entry, with ids equal
 * to positions. getView fetches the item, reuses a recycled row when one is passed, and sets the
 * title text. It then paints the ll_rutina container with the entry's colour string.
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

import co.edu.solretia.itmmobile.Entidades.RutinaEntrenamiento;
import co.edu.solretia.itmmobile.R;

import java.util.List;

/**
 * Binds each RutinaEntrenamiento to an item_rutina_entrenamiento row: its title on the routine's
 * own colour.
 */
public class ListAdapterRutinaEntrenamiento extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller's later changes show once notifyDataSetChanged is called.
     */
    private List<RutinaEntrenamiento> items;

    public ListAdapterRutinaEntrenamiento(Context context, List<RutinaEntrenamiento> items){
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
        RutinaEntrenamiento item = (RutinaEntrenamiento)getItem(position);

        if(view == null){
            // Only a row that is not yet recycled is inflated. Title and background are both set
            // on every bind, so a recycled row never keeps an earlier routine's colour.
            view = inflater.inflate(R.layout.item_rutina_entrenamiento, null);
        }

        TextView tvTitulo = (TextView) view.findViewById(R.id.tv_Titulo);
        tvTitulo.setText(item.Titulo);

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_rutina);
        // item.Color must parse with Color.parseColor, or this row throws
        // IllegalArgumentException.
        ll.setBackgroundColor(Color.parseColor(item.Color));

        return view;
    }
}
