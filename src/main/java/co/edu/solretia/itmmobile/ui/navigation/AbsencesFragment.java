/*
 * Builds the absences view from the student record held in LiveData. onCreateView inflates the
 * layout, binds the views in initUI and then fills them in loadData; this order matters because
 * loadData writes to the fields that initUI sets. The header shows identity and program fields,
 * and the absences go to a vertical RecyclerView through AbsencesAdapter. When LiveData holds no
 * student record, the views keep their layout defaults and the list gets no adapter.
 */
package co.edu.solretia.itmmobile.ui.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.ui.helpers.AbsencesAdapter;
import co.edu.solretia.itmmobile.utilities.FontHelper;

public class AbsencesFragment extends Fragment {

    private TextView
            txtCarnetValue, txtDocumentValue, txtNameAndLastNameValue, txtProgramValue,
            txtPensumValue, txtAcademicYearValue, txtStatusValue;
    private RecyclerView recyclerData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_absences, container, false);
        initUI(view);
        loadData();
        return view;
    }

    private void initUI(View view) {

        txtCarnetValue = (TextView) view.findViewById(R.id.txtCarnetValue);
        txtDocumentValue = (TextView) view.findViewById(R.id.txtDocumentValue);
        txtNameAndLastNameValue = (TextView) view.findViewById(R.id.txtNameAndLastNameValue);
        txtProgramValue = (TextView) view.findViewById(R.id.txtProgramValue);
        txtPensumValue = (TextView) view.findViewById(R.id.txtPensumValue);
        txtAcademicYearValue = (TextView) view.findViewById(R.id.txtAcademicYearValue);
        txtStatusValue = (TextView) view.findViewById(R.id.txtStatusValue);
        recyclerData = (RecyclerView) view.findViewById(R.id.recyclerData);

        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip relayouts.
        recyclerData.setHasFixedSize(true);
        recyclerData.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        FontHelper.getInstance().applyFont(view.findViewById(R.id.global));
    }

    private void loadData() {

        StudentInfoDTO studentInfoDTO = LiveData.getInstance().getStudentInfoDTO();

        if (studentInfoDTO != null) {

            txtCarnetValue.setText(studentInfoDTO.getCarnet());
            txtDocumentValue.setText(studentInfoDTO.getDocument());
            // Name and last name are joined with one space; if either getter returns null, string
            // concatenation prints the word null.
            txtNameAndLastNameValue.setText(studentInfoDTO.getName() + " " + studentInfoDTO.getLastName());
            txtProgramValue.setText(studentInfoDTO.getProgram());
            txtPensumValue.setText(studentInfoDTO.getPensum());
            // Shown as "year - semester": 2016 and 2 give "2016 - 2".
            txtAcademicYearValue.setText(studentInfoDTO.getAcademicYear() + " - " + studentInfoDTO.getSemester());
            txtStatusValue.setText(studentInfoDTO.getStatus());

            // The adapter is built once from the list as it is now; the list is not refreshed
            // later in this fragment.
            AbsencesAdapter absencesAdapter = new AbsencesAdapter(studentInfoDTO.getAbsences());
            recyclerData.setAdapter(absencesAdapter);
        }
    }
}
