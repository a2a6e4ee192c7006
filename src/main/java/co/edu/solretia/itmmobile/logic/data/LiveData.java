/*
 * Holds the logged-in student's data in one lazily created, process-wide instance. resetData
 * returns the state machine to NO_LOGGED and drops the stored student info, so login state and
 * data are cleared together.
 */
package co.edu.solretia.itmmobile.logic.data;

import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.logic.StateMachine;

public class LiveData {

    private StudentInfoDTO studentInfoDTO;

    private static LiveData instance = null;

    private LiveData() {
        //Exists only to defeat instantiation.
        studentInfoDTO = null;
    }

    public static synchronized LiveData getInstance() {
        if (instance == null) {
            instance = new LiveData();
        }
        return instance;
    }

    public StudentInfoDTO getStudentInfoDTO() {
        return studentInfoDTO;
    }

    public void setStudentInfoDTO(StudentInfoDTO studentInfoDTO) {
        this.studentInfoDTO = studentInfoDTO;
    }

    public void resetData() {
        resetLogged();
        resetStudentInfo();
    }

    private void resetLogged() {
        StateMachine.getInstance().setCurrentState(StateMachine.State.NO_LOGGED);
    }

    private void resetStudentInfo() {
        // Callers read a null student info as no session; MenuActivity checks it on create.
        studentInfoDTO = null;
    }
}
