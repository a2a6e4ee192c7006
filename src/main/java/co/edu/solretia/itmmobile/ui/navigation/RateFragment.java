/*
 * Shows the student's identification and academic status fields together with a list of rates.
 * onCreateView calls initUI to bind the views, then loadData. loadData reads the StudentInfoDTO
 * from the LiveData singleton, builds a RateAdapter over its rate list with the row_rate layout,
 * and writes each field to its text view.
 */
package co.edu.solretia.itmmobile.ui.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.ui.helpers.RateAdapter;
import co.edu.solretia.itmmobile.utilities.FontHelper;

/**
 * Fragment class for rate
 */

public class RateFragment extends Fragment {

    /**
     * These are bound in initUI before loadData writes to them; running loadData first would hit
     * null fields.
     */
    private TextView txtCarnetValue, txtDocumentValue, txtNameAndLastNameValue, txtProgramValue,
            txtPensumValue, txtAcademicYearValue, txtStatusValue, txtMeanValue;
    private RecyclerView recyclerData;

    public RateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate, container, false);
        initUI(view);
        loadData();
        return view;
    }

    private void initUI(View view) {
        txtCarnetValue = view.findViewById(R.id.txtCarnetValue);
        txtDocumentValue = view.findViewById(R.id.txtDocumentValue);
        txtNameAndLastNameValue = view.findViewById(R.id.txtNameAndLastNameValue);
        txtProgramValue = view.findViewById(R.id.txtProgramValue);
        txtPensumValue = view.findViewById(R.id.txtPensumValue);
        txtAcademicYearValue = view.findViewById(R.id.txtAcademicYearValue);
        txtStatusValue = view.findViewById(R.id.txtStatusValue);
        txtMeanValue = view.findViewById(R.id.txtMeanValue);
        recyclerData = view.findViewById(R.id.recyclerData);
        // The list's bounds stay fixed regardless of how many rate rows the adapter holds.
        recyclerData.setHasFixedSize(true);

        FontHelper.getInstance().applyFont(view.findViewById(R.id.global));
    }

    private void loadData() {
        StudentInfoDTO studentInfoDTO = LiveData.getInstance().getStudentInfoDTO();
        // Returning here leaves recyclerData with no adapter and no layout manager, so the list
        // shows nothing and the text views keep their layout defaults.
        if (studentInfoDTO == null)
            return;
        // Instance RateAdapter to set recyclerview adapter
        RateAdapter adapter = new RateAdapter(R.layout.row_rate, studentInfoDTO.getRate());
        recyclerData.setAdapter(adapter);
        // Define type of scroll
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerData.setLayoutManager(manager);
        recyclerData.setItemAnimator(new DefaultItemAnimator());

        //Display the information on the cards (Student Info)
        txtCarnetValue.setText(studentInfoDTO.getCarnet());
        txtDocumentValue.setText(studentInfoDTO.getDocument());
        txtNameAndLastNameValue.setText(studentInfoDTO.getName() + " " + studentInfoDTO.getLastName());
        txtProgramValue.setText(studentInfoDTO.getProgram());
        txtPensumValue.setText(studentInfoDTO.getPensum());
        // Year and semester are joined with " - ", so a year of 2019 and a semester of 1 are shown
        // as "2019 - 1".
        txtAcademicYearValue.setText(studentInfoDTO.getAcademicYear() + " - " + studentInfoDTO.getSemester());
        txtStatusValue.setText(studentInfoDTO.getStatus());
        txtMeanValue.setText(studentInfoDTO.getMeanArit());
    }
}
