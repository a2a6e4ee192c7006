/*
 * Shows a student's identity fields and, when there is one, their registration date, all read from
 * the StudentInfoDTO in LiveData after initUI has bound the views. Two cards share the space:
 * cardDate holds client, date, start and end time, and cardMsg takes its place when the record has
 * no registration date. Each branch sets both visibilities, so the result does not depend on the
 * layout's defaults. With no student record nothing is filled and both cards keep their layout
 * state.
 */
package co.edu.solretia.itmmobile.ui.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.RegistrationDate;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.utilities.FontHelper;

public class DateConsultingFragment extends Fragment {
    private TextView
            txtCarnetValue, txtDocumentValue,
            txtNameAndLastNameValue, txtProgramValue,
            txtPensumValue, txtClientValue, txtDateValue,
            txtStartTimeValue, txtEndTimeValue;
    /**
     * The two cards are alternatives; loadData makes exactly one of them visible whenever a
     * student record exists.
     */
    private CardView cardDate, cardMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_consulting, container, false);
        initUI(view);
        loadData();
        return view;
    }

    private void initUI(View view) {

        cardDate = (CardView) view.findViewById(R.id.cardDate);
        cardMsg = (CardView) view.findViewById(R.id.cardMsg);
        txtCarnetValue = (TextView) view.findViewById(R.id.txtCarnetValue);
        txtDocumentValue = (TextView) view.findViewById(R.id.txtDocumentValue);
        txtNameAndLastNameValue = (TextView) view.findViewById(R.id.txtNameAndLastNameValue);
        txtProgramValue = (TextView) view.findViewById(R.id.txtProgramValue);
        txtPensumValue = (TextView) view.findViewById(R.id.txtPensumValue);
        txtClientValue = (TextView) view.findViewById(R.id.txtClientValue);
        txtDateValue = (TextView) view.findViewById(R.id.txtDateValue);
        txtStartTimeValue = (TextView) view.findViewById(R.id.txtStartTimeValue);
        txtEndTimeValue = (TextView) view.findViewById(R.id.txtEndTimeValue);

        FontHelper.getInstance().applyFont(view.findViewById(R.id.global));
    }

    private void loadData() {

        StudentInfoDTO studentInfoDTO = LiveData.getInstance().getStudentInfoDTO();

        if (studentInfoDTO != null) {

            txtCarnetValue.setText(studentInfoDTO.getCarnet());
            txtDocumentValue.setText(studentInfoDTO.getDocument());
            txtNameAndLastNameValue.setText(studentInfoDTO.getName() + " " + studentInfoDTO.getLastName());
            txtProgramValue.setText(studentInfoDTO.getProgram());
            txtPensumValue.setText(studentInfoDTO.getPensum());

            // Read once here; the null check below decides which card is shown.
            RegistrationDate registrationDate = studentInfoDTO.getRegistrationDate();

            if (registrationDate != null) {
                // GONE rather than INVISIBLE, so the hidden card takes up no space in the layout.
                cardMsg.setVisibility(View.GONE);
                cardDate.setVisibility(View.VISIBLE);
                txtClientValue.setText(studentInfoDTO.getRegistrationDate().getClient());
                txtDateValue.setText(studentInfoDTO.getRegistrationDate().getDate());
                txtStartTimeValue.setText(studentInfoDTO.getRegistrationDate().getStartTime());
                txtEndTimeValue.setText(studentInfoDTO.getRegistrationDate().getEndTime());
            } else {
                // Without a registration date only the message card is shown, and the date fields
                // stay unfilled.
                cardDate.setVisibility(View.GONE);
                cardMsg.setVisibility(View.VISIBLE);
            }
        }

    }

}
