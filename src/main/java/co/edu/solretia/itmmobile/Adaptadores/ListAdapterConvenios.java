/*
 * Feeds a list of ConvenioPromocion records to a list view, one row per record built from the
 * item_convenios layout. Each row shows the record's title, with one background colour and one
 * title colour shared by every row; both are given to the constructor as colour strings. The row
 * image starts as the loading drawable and is then filled by an asynchronous download from the
 * record's image path.
 */
package co.edu.solretia.itmmobile.Adaptadores;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.ConvenioPromocion;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import java.util.List;

public class ListAdapterConvenios extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ConvenioPromocion> items;
    /**
     * Both colour strings must be in a form Color.parseColor accepts, such as "#RRGGBB"; otherwise
     * every getView call throws IllegalArgumentException.
     */
    private String color;
    private String colorTexto;

    public ListAdapterConvenios(Context context, List<ConvenioPromocion> items, String color, String colorTexto){
        this.items = items;
        this.color = color;
        this.colorTexto = colorTexto;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ConvenioPromocion item = (ConvenioPromocion)getItem(position);

        if(view == null){
            // A row is inflated only when the list view has no recycled row to hand back.
            view = inflater.inflate(R.layout.item_convenios, null);
        }

        ImageView iv = (ImageView) view.findViewById(R.id.iv_Imagen);
        // A recycled row shows the loading image until this item's own image arrives.
        iv.setImageResource(R.drawable.cargando);
        new GlobalClass.DownloadImageTask(iv)
                .execute(item.RutaImagen);

        TextView tvTitulo = (TextView) view.findViewById(R.id.tv_Titulo);
        tvTitulo.setText(item.Titulo);
        tvTitulo.setTextColor(Color.parseColor(this.colorTexto));

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_convenios);
        ll.setBackgroundColor(Color.parseColor(this.color));

        return view;
    }
}
