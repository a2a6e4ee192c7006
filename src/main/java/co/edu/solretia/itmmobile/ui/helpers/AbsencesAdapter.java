package co.edu.solretia.itmmobile.ui.helpers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.Absences;
import co.edu.solretia.itmmobile.utilities.FontHelper;

import java.util.List;

/**
 * Adapter managing absences information show in recyclerview.
 */
public class AbsencesAdapter extends RecyclerView.Adapter<AbsencesAdapter.AbsencesVH> {
    /** Reference to adapter data*/
    private List<Absences> data;

    /**
     * Constructor
     *
     * @param data List of absences to show
     */
    public AbsencesAdapter(List<Absences> data) {
        // The list is kept by reference. Callers that change it must notify the adapter.
        this.data = data;
    }

    @Override
    public AbsencesAdapter.AbsencesVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row gets the parent's layout params, and RecyclerView adds
        // the view itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_container_absences, parent,false);

        return new AbsencesVH(view);
    }

    @Override
    public void onBindViewHolder(AbsencesVH holder, int position) {
        Absences absences = data.get(position);
        holder.txtSubject.setText(absences.getTopicName());
        // Appending "" turns the value into a String, so the CharSequence overload of setText
        // runs. An int passed bare would be read as a string resource id.
        holder.txtAbsencesValue.setText(absences.getAccumulated()+"");
        holder.txtPercentageValue.setText(absences.getPercentage());
        holder.txtStatusAbsencesValue.setText(absences.getStatus());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows. onBindViewHolder is only called for positions below this
        // count, so it never reads a null list.
        return data != null ? data.size() : 0;
    }

    /**
     *
     * Class for each view holder used by the adapter to show items.
     */
    public static class AbsencesVH extends RecyclerView.ViewHolder {
        /**Reference to subject text view*/
        private TextView txtSubject;
        /**Reference to accumulated absences text view*/
        private TextView txtAbsencesValue;
        /**Reference to percentage text view*/
        private TextView txtPercentageValue;
        /**Reference to status absences text view*/
        private TextView txtStatusAbsencesValue;

        /**
         * Constructor
         *
         * @param itemView Row's layout for asignature information
         */
        public AbsencesVH(View itemView) {
            super(itemView);

            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtAbsencesValue = itemView.findViewById(R.id.txtAbsencesValue);
            txtPercentageValue = itemView.findViewById(R.id.txtPercentageValue);
            txtStatusAbsencesValue = itemView.findViewById(R.id.txtStatusAbsencesValue);

            // The font is applied once, when the holder is created. Recycled rows keep it, so
            // binding does not apply it again.
            FontHelper.getInstance().applyFont(itemView.findViewById(R.id.global));
        }
    }


}
