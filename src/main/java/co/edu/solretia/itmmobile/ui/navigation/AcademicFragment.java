/*
 * Shows a student's academic summary from the StudentInfoDTO in LiveData: header fields, plus one
 * tab per entry of the academic resume, each tab an AcademicLevelFragment holding that level's
 * details. buildTab runs inside initUI before the header views are looked up, and loadData runs
 * last, after every field has been bound. With no student record, neither the tabs nor the header
 * are filled.
 */
package co.edu.solretia.itmmobile.ui.navigation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.AcademicResume;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.ui.helpers.PagerTabsAdapter;
import co.edu.solretia.itmmobile.ui.tabs.AcademicLevelFragment;
import co.edu.solretia.itmmobile.utilities.FontHelper;

import java.util.List;

public class AcademicFragment extends Fragment {

    private TextView txtCarnetValue, txtNameAndLastNameValue, txtDocumentValue, txtProgramValue,
            txtScheduleValue, txtCurrentLevelValue, txtMeanAcumulateValue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_academic, container, false);
        initUI(view);
        loadData();
        return view;
    }

    private void initUI(View view) {

        buildTab(view);
        txtCarnetValue = (TextView) view.findViewById(R.id.txtCarnetValue);
        txtNameAndLastNameValue = (TextView) view.findViewById(R.id.txtNameAndLastNameValue);
        txtDocumentValue = (TextView) view.findViewById(R.id.txtDocumentValue);
        txtProgramValue = (TextView) view.findViewById(R.id.txtProgramValue);
        txtScheduleValue = (TextView) view.findViewById(R.id.txtScheduleValue);
        txtCurrentLevelValue = (TextView) view.findViewById(R.id.txtCurrentLevelValue);
        txtMeanAcumulateValue = (TextView) view.findViewById(R.id.txtMeanAcumulateValue);

        FontHelper.getInstance().applyFont(view.findViewById(R.id.global));
    }

    private void buildTab(View view) {

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        String[] tabTitles;
        Fragment[] tabContent;

        if (LiveData.getInstance().getStudentInfoDTO() != null) {

            // tabTitles and tabContent are sized from the same list, so index i in both arrays
            // describes the same level.
            List<AcademicResume> academicResume = LiveData.getInstance().getStudentInfoDTO().getAcademicResume();
            tabTitles = new String[academicResume.size()];
            tabContent = new Fragment[tabTitles.length];

            // The localized level word is read once and reused for every title.
            String title = getString(R.string.txtLevel);

            for (int i = 0; i < academicResume.size(); i++) {
                // Each title is the level word, a space and that entry's level value, so a resume
                // with three entries yields three titles in list order.
                tabTitles[i] = title + " " + academicResume.get(i).getLevel();
            }

            for (int i = 0; i < tabContent.length; i++) {

                // Each tab fragment is created here and gets its level's details through setData,
                // and PagerTabsAdapter receives these ready-built fragments.
                AcademicLevelFragment academicLevelFragment = new AcademicLevelFragment();
                academicLevelFragment.setData(academicResume.get(i).getAcademicResumeDetails());
                tabContent[i] = academicLevelFragment;
            }

            // getChildFragmentManager is used because the tab fragments live inside this fragment.
            PagerTabsAdapter pagerTabsAdapter = new PagerTabsAdapter(getChildFragmentManager(), tabTitles, tabContent);
            viewPager.setAdapter(pagerTabsAdapter);
            // GRAVITY_FILL with MODE_FIXED spreads all tabs across the bar's width instead of
            // letting it scroll, so every level tab is on screen at once.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            // Links tab taps and page swipes so the selected tab and the shown page stay in step.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void loadData() {

        // Header values are shown as the DTO returns them, without formatting.
        StudentInfoDTO studentInfoDTO = LiveData.getInstance().getStudentInfoDTO();

        if (studentInfoDTO != null) {

            txtCarnetValue.setText(studentInfoDTO.getCarnet());
            txtNameAndLastNameValue.setText(studentInfoDTO.getName() + " " + studentInfoDTO.getLastName());
            txtDocumentValue.setText(studentInfoDTO.getDocument());
            txtProgramValue.setText(studentInfoDTO.getProgram());
            txtScheduleValue.setText(studentInfoDTO.getScheduleTime());
            txtCurrentLevelValue.setText(studentInfoDTO.getCurrentLevel());
            txtMeanAcumulateValue.setText(studentInfoDTO.getMeanAcumulate());
        }
    }
}
