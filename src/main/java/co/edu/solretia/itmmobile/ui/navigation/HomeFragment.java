/*
 * Shows the logged-in student's full name and home message, read from the LiveData singleton each
 * time the view is created. onCreateView inflates the layout, initUI binds the two labels and
 * applies the typeface, and then loadData copies the values. That order matters: loadData writes
 * through the fields initUI sets, so calling it first would find them null.
 */
package co.edu.solretia.itmmobile.ui.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.utilities.FontHelper;

/**
 * Shows the student's name and the home message sent by the student service.
 */
public class HomeFragment extends Fragment {

    private TextView txtNameAndLastNameValue, txtHomeMsgValue;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initUI(view);
        loadData();
        return view;
    }

    private void initUI(View view) {
        txtNameAndLastNameValue = view.findViewById(R.id.txtNameAndLastNameValue);
        txtHomeMsgValue = view.findViewById(R.id.txtHomeMsgValue);

        FontHelper.getInstance().applyFont(view.findViewById(R.id.global));
    }

    private void loadData() {
        StudentInfoDTO studentInfoDTO = LiveData.getInstance().getStudentInfoDTO();
        // Without loaded student info, the labels keep their layout defaults.
        if (studentInfoDTO == null)
            return;

        // Name and last name are joined with one space. The data is read only here, so later
        // changes in LiveData show up only after the view is rebuilt.
        txtNameAndLastNameValue.setText(studentInfoDTO.getName() + " " + studentInfoDTO.getLastName());
        txtHomeMsgValue.setText(studentInfoDTO.getHomeMsg());
    }
}
