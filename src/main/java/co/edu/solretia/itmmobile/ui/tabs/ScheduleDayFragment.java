/*
 * Builds a weekly class schedule for the student held in LiveData: the per-course schedule list is
 * regrouped by weekday, then turned into one card per day with one row per class. loadData first
 * regroups the entries with buildInfoToShow, then starts buildContent, then fills the header
 * fields from the same DTO. buildContent inflates the cards on a background thread and posts each
 * finished card to the UI thread, so cards can appear after loadData has returned.
 */
package co.edu.solretia.itmmobile.ui.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.Schedule;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.ui.helpers.ScheduleData;
import co.edu.solretia.itmmobile.utilities.Constants;
import co.edu.solretia.itmmobile.utilities.FontHelper;
import co.edu.solretia.itmmobile.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class for schedule by day
 */

public class ScheduleDayFragment extends Fragment {

    private TextView txtCarnetValue, txtNameAndLastNameValue, txtProgramValue, txtPensumValue,
            txtEnrolmentTypeValue, txtAcademicYearValue;
    /**
     * The per-day cards are appended to this container, and only from the UI thread through
     * runOnUiThread.
     */
    private LinearLayout linearData;

    public ScheduleDayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        initUI(view);
        loadData();
        return view;
    }

    private void initUI(View view) {
        txtCarnetValue = view.findViewById(R.id.txtCarnetValue);
        txtNameAndLastNameValue = view.findViewById(R.id.txtNameAndLastNameValue);
        txtProgramValue = view.findViewById(R.id.txtProgramValue);
        txtPensumValue = view.findViewById(R.id.txtPensumValue);
        txtEnrolmentTypeValue = view.findViewById(R.id.txtEnrolmentTypeValue);
        txtAcademicYearValue = view.findViewById(R.id.txtAcademicYearValue);
        linearData = view.findViewById(R.id.linearData);
        FontHelper.getInstance().applyFont(view.findViewById(R.id.global));
    }

    private void loadData() {
        StudentInfoDTO studentInfoDTO = LiveData.getInstance().getStudentInfoDTO();
        if (studentInfoDTO == null)
            return;
        // A null or empty schedule yields an empty list, so no cards are built but the header
        // fields are still filled.
        List<ScheduleData> data = buildInfoToShow(studentInfoDTO.getSchedule());
        buildContent(data);

        //Display the information on the cards (Student Info)
        txtCarnetValue.setText(studentInfoDTO.getCarnet());
        txtNameAndLastNameValue.setText(studentInfoDTO.getName() + " " + studentInfoDTO.getLastName());
        txtProgramValue.setText(studentInfoDTO.getProgram());
        txtPensumValue.setText(studentInfoDTO.getPensum());
        txtEnrolmentTypeValue.setText(studentInfoDTO.getEnrollmentType());
        txtAcademicYearValue.setText(studentInfoDTO.getAcademicYear() + " - " + studentInfoDTO.getSemester());
    }

    /**
     * Days are visited in Constants.Days order. For each day, every course and every one of its
     * details is checked, and details matching that day are added to a single ScheduleData titled
     * with the day value. For example, course A meeting on monday and wednesday and course B
     * meeting on monday give two entries: monday holding A then B, and wednesday holding A. Days
     * with no class get no entry.
     */
    private List<ScheduleData> buildInfoToShow(List<Schedule> info) {
        List<ScheduleData> scheduleData = new ArrayList<>();
        if (info == null || info.isEmpty())
            return scheduleData;
        for (Constants.Days day : Constants.Days.values()) {
            for (int scheduleIndex = 0; scheduleIndex < info.size(); scheduleIndex++) {
                ScheduleData scheduleDataAux = new ScheduleData();
                Schedule schedule = info.get(scheduleIndex);
                List<Schedule.ScheduleDetail> arrayScheduleDetail = schedule.getArrayScheduleDetail();
                // -1 means no entry exists yet for this day. In that case the fresh
                // scheduleDataAux is used, and it is discarded if this course has no detail on
                // that day.
                int indexAux = -1;
                if (!scheduleData.isEmpty()) {
                    for (int m = 0; m < scheduleData.size(); m++) {
                        // Row titles are only ever set to day.value, so an exact equals finds the
                        // entry created earlier in this same day's pass.
                        if (day.value.equals(scheduleData.get(m).getRowTitle())) {
                            scheduleDataAux = scheduleData.get(m);
                            indexAux = m;
                            break;
                        }
                    }
                }
                for (int j = 0; j < arrayScheduleDetail.size(); j++) {
                    // The detail's day is trimmed and lower-cased, then compared ignoring case, so
                    // surrounding spaces and letter case in the source data do not block a match.
                    String dayFromArray = arrayScheduleDetail.get(j).getDay().trim().toLowerCase();
                    if (day.value.equalsIgnoreCase(dayFromArray)) {
                        ScheduleData.ScheduleByDay scheduleByDay = scheduleDataAux.new ScheduleByDay(
                                schedule.getTopicName(),
                                schedule.getTopicCode(),
                                schedule.getGroup(),
                                schedule.getTeacher(),
                                schedule.getIntensity(),
                                arrayScheduleDetail.get(j).getFromDate(),
                                arrayScheduleDetail.get(j).getToDate(),
                                arrayScheduleDetail.get(j).getClassroom(),
                                arrayScheduleDetail.get(j).getStartTime(),
                                arrayScheduleDetail.get(j).getEndTime(),
                                arrayScheduleDetail.get(j).getHeadquarters(),
                                arrayScheduleDetail.get(j).getBlock(),
                                arrayScheduleDetail.get(j).getClassroomType()
                        );
                        scheduleDataAux.addToScheduleByDay(scheduleByDay);
                        scheduleDataAux.setRowTitle(day.value);
                        // The first match appends the entry and records its index. Later matching
                        // details of any course then update that same entry instead of adding a
                        // duplicate day.
                        if (indexAux != -1) {
                            scheduleData.set(indexAux, scheduleDataAux);
                        } else {
                            scheduleData.add(scheduleDataAux);
                            indexAux = scheduleData.size() - 1;
                        }
                    }
                }
            }
        }
        return scheduleData;
    }

    private void buildContent(final List<ScheduleData> data) {
        // Taken now, while attached: leaving the screen before the thread ends detaches the
        // fragment, and its getActivity() then returns null.
        final Activity activity = getActivity();
        // Inflating and setting text happen on this thread, on views not yet attached to the
        // screen; only the addView onto linearData is posted to the UI thread. Cards are posted in
        // list order, so they appear in the same day order that buildInfoToShow produced.
        new Thread() {
            @Override
            public void run() {
                super.run();
                LayoutInflater inflater = LayoutInflater.from(activity);
                for (int i = 0; i < data.size(); i++) {
                    // Passing linearData as parent with attachToRoot false gives the card the
                    // container's layout params without adding it; the card is added later on the
                    // UI thread.
                    final View viewCard = inflater.inflate(R.layout.row_schedule, linearData, false);
                    TextView txtTitle = viewCard.findViewById(R.id.txtTitle);
                    LinearLayout cardContent = viewCard.findViewById(R.id.containerData);
                    // The title is the day value passed through Utilities.capitalizeFirstLetter.
                    txtTitle.setText(Utilities.capitalizeFirstLetter(data.get(i).getRowTitle()));
                    List<ScheduleData.ScheduleByDay> scheduleByDay = data.get(i).getScheduleByDay();
                    for (int j = 0; j < scheduleByDay.size(); j++) {
                        View v = inflater.inflate(R.layout.row_container_schedule, cardContent, false);
                        TextView txtText1Value = v.findViewById(R.id.txtText1Value);
                        TextView txtText2Value = v.findViewById(R.id.txtText2Value);
                        TextView txtText3Value = v.findViewById(R.id.txtText3Value);
                        TextView txtText4Value = v.findViewById(R.id.txtText4Value);
                        TextView txtText5Value = v.findViewById(R.id.txtText5Value);
                        TextView txtText6Value = v.findViewById(R.id.txtText6Value);
                        TextView txtText7Value = v.findViewById(R.id.txtText7Value);
                        TextView txtText8Value = v.findViewById(R.id.txtText8Value);

                        txtText1Value.setText(scheduleByDay.get(j).getTopicName());
                        // Combined fields use fixed separators: code and group appear as
                        // code-group, and times appear as start-end. The location line is
                        // block-classroom followed by headquarters and classroom type, separated
                        // by spaces.
                        txtText2Value.setText(scheduleByDay.get(j).getTopicCode() + "-" + scheduleByDay.get(j).getGroup());
                        txtText3Value.setText(scheduleByDay.get(j).getTeacher());
                        txtText4Value.setText(scheduleByDay.get(j).getIntensity());
                        txtText5Value.setText(scheduleByDay.get(j).getSinceDate());
                        txtText6Value.setText(scheduleByDay.get(j).getToDate());
                        txtText7Value.setText(scheduleByDay.get(j).getStartTime() + "-" + scheduleByDay.get(j).getEndTime());
                        txtText8Value.setText(scheduleByDay.get(j).getBlock() + "-" + scheduleByDay.get(j).getClassroom()
                                + " " + scheduleByDay.get(j).getHeadquarters() + " " + scheduleByDay.get(j).getClassroomType());
                        cardContent.addView(v);
                    }
                    // Each card is posted only after its inner loop has added all of its rows, so
                    // it reaches the screen complete.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linearData.addView(viewCard);
                        }
                    });
                }
            } // End method run
        }.start(); // End thread
    }
}
