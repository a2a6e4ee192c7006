/*
 * Adapts a list of OportunidadLaboral entries for a ListView, filling three TextViews per row from
 * the entry's company, position and closing date. Row ids are positions. A recycled row is rebound
 * field by field, so no earlier value survives.
 */
package co.edu.solretia.itmmobile.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.OportunidadLaboral;
import co.edu.solretia.itmmobile.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Binds each OportunidadLaboral to an item_oportunidades_laborales row: company, position and
 * closing date.
 */
public class ListAdapterOportunidadesLaborales extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller's later changes show once notifyDataSetChanged is called.
     */
    private List<OportunidadLaboral> items;

    public ListAdapterOportunidadesLaborales(Context context, List<OportunidadLaboral> items){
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
        OportunidadLaboral item = (OportunidadLaboral)getItem(position);

        if(view == null){
            view = inflater.inflate(R.layout.item_oportunidades_laborales, null);
        }

        TextView tvEmpresa = (TextView) view.findViewById(R.id.tv_Empresa);
        tvEmpresa.setText(item.Empresa);

        TextView tvCargo = (TextView) view.findViewById(R.id.tv_Cargo);
        tvCargo.setText(item.Cargo);

        // Same day-month-year form as the detail screen.
        TextView tvFechaCierre = (TextView) view.findViewById(R.id.tv_FechaCierre);
        // Prints a two-digit day, a two-digit month and a four-digit year separated by dashes, in
        // the device's default time zone. A null FechaCierre makes the format call below throw.
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        tvFechaCierre.setText(formato.format(item.FechaCierre));

        return view;
    }
}
