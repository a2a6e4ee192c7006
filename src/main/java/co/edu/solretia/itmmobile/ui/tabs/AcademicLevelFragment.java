/*
 * Lists academic resume details in a vertical RecyclerView through an AcademicAdapter. The list is
 * handed in through setData rather than fetched, and initUI passes it to the adapter when the view
 * is created. For that reason setData has to be called before onCreateView; a later call only
 * replaces the field, not the list the adapter was given.
 */
package co.edu.solretia.itmmobile.ui.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.AcademicResume;
import co.edu.solretia.itmmobile.ui.helpers.AcademicAdapter;
import co.edu.solretia.itmmobile.utilities.FontHelper;

import java.util.List;

/**
 * Tab class for academic resume
 */

public class AcademicLevelFragment extends Fragment {

    /**
     * The list is held as given and is null until setData is called.
     */
    private List<AcademicResume.AcademicResumeDetail> data;

    public AcademicLevelFragment() {
    }

    public void setData(List<AcademicResume.AcademicResumeDetail> data) {
        this.data = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_academic_level, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        RecyclerView recyclerData = view.findViewById(R.id.recyclerData);
        recyclerData.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerData.setLayoutManager(manager);
        recyclerData.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built from the field's current value; if setData was never called, it
        // receives null.
        AcademicAdapter academicAdapter = new AcademicAdapter(data);
        recyclerData.setAdapter(academicAdapter);

        FontHelper.getInstance().applyFont(view.findViewById(R.id.global));
    }

}
