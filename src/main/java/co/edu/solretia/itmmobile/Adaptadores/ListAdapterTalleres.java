/*
 * Fills item_talleres rows for a list of workshops. getView reuses the row the list hands back
 * when there is one, starts an image download into its ImageView, sets the title and paints the
 * row's LinearLayout with the workshop's colour string. Count, item and id all come from the list
 * held as given.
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

import co.edu.solretia.itmmobile.Entidades.TallerArtistico;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import java.util.List;

/**
 * Binds each TallerArtistico to an item_talleres row: its image and its title on the workshop's
 * own colour.
 */
public class ListAdapterTalleres extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Not copied, so getCount and getView read the caller's list directly.
     */
    private List<TallerArtistico> items;

    public ListAdapterTalleres(Context context, List<TallerArtistico> items){
        this.items = items;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so it follows the row's place and not the workshop.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        TallerArtistico item = (TallerArtistico)getItem(position);

        if(view == null){
            // Inflated without a parent, so the list lays out the row with its own parameters
            // instead of the root's.
            view = inflater.inflate(R.layout.item_talleres, null);
        }

        ImageView iv = (ImageView) view.findViewById(R.id.iv_Imagen);
        // A recycled row drops the earlier workshop's image until this one's arrives.
        iv.setImageDrawable(null);
        new GlobalClass.DownloadImageTask(iv)
                .execute(item.RutaImagen);

        TextView tvTitulo = (TextView) view.findViewById(R.id.tv_Titulo);
        tvTitulo.setText(item.Titulo);

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_talleres);
        // A string such as "#FF8800" gives an orange row; one parseColor cannot read throws
        // IllegalArgumentException and the row is not bound.
        ll.setBackgroundColor(Color.parseColor(item.Color));

        return view;
    }
}
