package co.edu.solretia.itmmobile.ui.helpers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.AcademicResume;
import co.edu.solretia.itmmobile.utilities.FontHelper;

import java.util.List;

/**
 * Adapter managing academic information show in recyclerview.
 */
public class AcademicAdapter extends RecyclerView.Adapter<AcademicAdapter.AcademicVH> {
    /** Reference to adapter data*/
    private List<AcademicResume.AcademicResumeDetail> data;

    /**
     * Constructor
     *
     * @param data List of asignature to show
     */
    public AcademicAdapter(List<AcademicResume.AcademicResumeDetail> data) {
        // The list is kept by reference. Later changes to it need an adapter notify call.
        this.data = data;
    }

    @Override
    public AcademicAdapter.AcademicVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row gets the parent's layout params, and RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_academic_level, parent,false);

        return new AcademicVH(view);
    }

    @Override
    public void onBindViewHolder(AcademicVH holder, int position) {
        AcademicResume.AcademicResumeDetail item = data.get(position);
        holder.txtSubject.setText(item.getTopicName());
        // This field shows the topic code, even though the field name and view id say group.
        holder.txtGroup.setText(item.getTopicCode());
        holder.txtStatus.setText(item.getStatus());
        holder.txtFinalNote.setText(item.getFinalNote());
        // Year and semester are joined with a hyphen into one label, year first.
        holder.txtYear.setText(item.getYear()+"-"+item.getSemester());
    }

    @Override
    public int getItemCount() {
        // size() is called directly, so the list passed to the constructor must not be null.
        return data.size();
    }

    /**
     *
     * Class for each view holder used by the adapter to show items.
     */
    public static class AcademicVH extends RecyclerView.ViewHolder {
        /**Reference to subject text view*/
        private TextView txtSubject;
        /**Reference to topic code text view*/
        private TextView txtGroup;
        /**Reference to status text view*/
        private TextView txtStatus;
        /**Reference to final note text view*/
        private TextView txtFinalNote;
        /**Reference to year and semester text view*/
        private TextView txtYear;

        /**
         * Constructor
         *
         * @param itemView Row's layout for asignature information
         */
        public AcademicVH(View itemView) {
            super(itemView);

            txtSubject = itemView.findViewById(R.id.txtSubjectValue);
            txtGroup = itemView.findViewById(R.id.txtGroupValue);
            txtStatus = itemView.findViewById(R.id.txtStatusValue);
            txtFinalNote = itemView.findViewById(R.id.txtFinalNoteValue);
            txtYear = itemView.findViewById(R.id.txtYearValue);

            // The font is applied once, when the holder is created. Rebinding a recycled row does
            // not apply it again.
            FontHelper.getInstance().applyFont(itemView.findViewById(R.id.global));
        }
    }


}
