package co.edu.solretia.itmmobile.ui.helpers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.utilities.FontHelper;

/**
 * Adapter managing menu options to show in recyclerview.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.NavigationViewHolder> {

    /** Reference to adapter data*/
    private MenuItem[] items;

    /**
     * Constructor
     *
     * @param items List of menu items to set
     */
    public MenuAdapter(MenuItem[] items) {
        // The array is kept by reference. Changing it later needs an adapter notify call.
        this.items = items;
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_navigation, parent, false);
        return new NavigationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        // Icon and text come from the same item at this position, so array order is the on-screen
        // order.
        holder.icon.setImageDrawable(items[position].getIcon());
        holder.text.setText(items[position].getText());
    }

    @Override
    public int getItemCount() {
        // A null array counts as no rows, so onBindViewHolder never indexes it.
        return items != null ? items.length : 0;
    }

    /**
     *
     * Class for each view holder used by the adapter to show items.
     */
    public static class NavigationViewHolder extends RecyclerView.ViewHolder {
        /**Reference to icon image*/
        private ImageView icon;
        /**Reference to text textview*/
        private TextView text;

        /**
         * Constructor
         *
         * @param itemView Row's layout for menu option
         */
        public NavigationViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.imgIcon);
            text = itemView.findViewById(R.id.rowText);

            // The font is applied once, when the holder is created. Recycled rows keep it.
            FontHelper.getInstance().applyFont(itemView.findViewById(R.id.global));
        }
    }

}
