package co.edu.solretia.itmmobile.Adaptadores;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.Noticia;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Binds each Noticia to an item_noticias row: image, title, publication date and author. The image
 * shows the cargando drawable until the download ends; Noticias compares that drawable to know
 * whether the row already has its image.
 */
public class ListAdapterNoticias extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Noticia> items;

    public ListAdapterNoticias(Context context, List<Noticia> items){
        this.context = context;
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
        Noticia item = (Noticia)getItem(position);

        if(view == null){
            view = inflater.inflate(R.layout.item_noticias, null);
        }

        ImageView iv = (ImageView) view.findViewById(R.id.itm_noticias_image);
        // Taken from the same Resources as Noticias' check, so both share one constant state.
        iv.setImageDrawable(context.getResources().getDrawable(R.drawable.cargando));
        // A failed download keeps the cargando image, so the row still reads as not loaded.
        new GlobalClass.DownloadImageTask(iv){
            protected void onPostExecute(Bitmap result) {
                if(result != null)
                    super.onPostExecute(result);
            }
        }.execute(item.RutaImagen);

        TextView tvTitulo = (TextView) view.findViewById(R.id.itm_noticias_title);
        tvTitulo.setText(item.Titulo);

        TextView tvFecha = (TextView) view.findViewById(R.id.itm_noticias_date);
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        tvFecha.setText(formato.format(item.FechaPublicacion));

        TextView tvAutor = (TextView) view.findViewById(R.id.itm_noticias_author);
        tvAutor.setText(item.Autor);

        return view;
    }
}
