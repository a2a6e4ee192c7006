package co.edu.solretia.itmmobile.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.DetalleRutinaEntrenamiento;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import java.util.List;

/**
 * Binds each DetalleRutinaEntrenamiento to an item_detalle_rutina row: the exercise title, its
 * demonstration image and its routine image.
 */
public class ListAdapterDetalleRutinaEntrenamiento extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DetalleRutinaEntrenamiento> items;

    public ListAdapterDetalleRutinaEntrenamiento(Context context, List<DetalleRutinaEntrenamiento> items){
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
        DetalleRutinaEntrenamiento item = (DetalleRutinaEntrenamiento)getItem(position);

        if(view == null){
            view = inflater.inflate(R.layout.item_detalle_rutina, null);
        }

        TextView tvTitulo = (TextView) view.findViewById(R.id.tv_Titulo);
        tvTitulo.setText(item.Titulo);

        // One download per image, started again each time the row is bound. A recycled row drops
        // the earlier exercise's images until this one's arrive.
        ImageView ivDemo = (ImageView) view.findViewById(R.id.iv_ImagenDemo);
        ivDemo.setImageDrawable(null);
        new GlobalClass.DownloadImageTask(ivDemo)
                .execute(item.RutaImagenDemo);

        ImageView ivRutina = (ImageView) view.findViewById(R.id.iv_ImagenRutina);
        ivRutina.setImageDrawable(null);
        new GlobalClass.DownloadImageTask(ivRutina)
                .execute(item.RutaImagenRutina);

        return view;
    }
}
