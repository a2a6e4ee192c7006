/*
 * Shows the student's identification fields above a list of notifications. onCreateView inflates
 * the layout, then initUI binds the views and attaches an empty NotificationsAdapter to a vertical
 * RecyclerView, then loadData fills them; loadData must run second because it writes to fields
 * that initUI sets. Student details come from the LiveData singleton, and notification items come
 * from ItmApp.decodeData under the "dataNotify" key. Either the notification card or the list is
 * hidden, depending on whether any items exist.
 */
package co.edu.solretia.itmmobile.ui.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.ui.ItmApp;
import co.edu.solretia.itmmobile.ui.helpers.NotificationItem;
import co.edu.solretia.itmmobile.ui.helpers.NotificationsAdapter;
import co.edu.solretia.itmmobile.utilities.FontHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class for notification or events management
 */

public class NotificationFragment extends Fragment {

    /**
     * These are bound in initUI and written only in loadData, so they stay null until onCreateView
     * runs.
     */
    private TextView txtCarnetValue, txtDocumentValue, txtNameAndLastNameValue, txtProgramValue,
            txtPensumValue;
    private RecyclerView recyclerData;
    private NotificationsAdapter notificationsAdapter;
    private CardView cardNotification;

    public NotificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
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
        cardNotification = view.findViewById(R.id.cardNotification);
        recyclerData = view.findViewById(R.id.recyclerData);
        // Define Adapter for RecyclerView
        notificationsAdapter = new NotificationsAdapter();
        // Define type of scroll
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerData.setLayoutManager(llm);
        // The RecyclerView's own bounds do not depend on how many items the adapter holds.
        recyclerData.setHasFixedSize(true);
        recyclerData.setAdapter(notificationsAdapter);
        FontHelper.getInstance().applyFont(view.findViewById(R.id.global));
    }

    private void loadData() {
        StudentInfoDTO studentInfoDTO = LiveData.getInstance().getStudentInfoDTO();
        // Without student info nothing is filled: the text views keep their layout defaults and
        // both the card and the list stay visible.
        if (studentInfoDTO == null)
            return;
        //Display the information on the cards (Student Info)
        txtCarnetValue.setText(studentInfoDTO.getCarnet());
        txtDocumentValue.setText(studentInfoDTO.getDocument());
        txtNameAndLastNameValue.setText(studentInfoDTO.getName() + " " + studentInfoDTO.getLastName());
        txtProgramValue.setText(studentInfoDTO.getProgram());
        txtPensumValue.setText(studentInfoDTO.getPensum());

        List<NotificationItem> data = getData();
        // With no notifications the list is hidden and cardNotification stays visible. Otherwise
        // the card is hidden, each item is appended in list order, and the list scrolls back to
        // the top after every add.
        if (data.isEmpty()) {
            recyclerData.setVisibility(View.GONE);
        } else {
            cardNotification.setVisibility(View.GONE);
            for (NotificationItem notification : data) {
                notificationsAdapter.addItem(notification);
                recyclerData.scrollToPosition(0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<NotificationItem> getData() {
        // The decoded object is cast without a check. A null result becomes an empty list, so
        // loadData can call isEmpty without testing for null.
        List<NotificationItem> data = (List<NotificationItem>) ItmApp.decodeData("dataNotify");
        if (data == null)
            data = new ArrayList<>(10);
        return data;
    }
}
