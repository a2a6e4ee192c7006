/*
 * Holds one level of a student's academic record as a level string plus a list of per-topic detail
 * rows. The factory builds one per entry of the "academicResumes" array and attaches the details
 * through the setter. AcademicResumeDetail is a non-static inner class, so each detail must be
 * created from an existing AcademicResume instance.
 */
package co.edu.solretia.itmmobile.business.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Entidad Resumen Académico que es obtenida por medio de objetos JSON.
 */
public class AcademicResume {

    /**
     * Tipo de nivel del resumen.
     */
    private String level;

    /**
     * Lisado de detalle de cada nivel del resumen.
     */
    private List<AcademicResumeDetail> academicResumeDetails;

    /**
     * Constructor predeterminado de la clase.
     */
    public AcademicResume(){
        // Empty defaults mean that a resume built without the setters still returns a non-null
        // level and an empty list.
        level = "";
        academicResumeDetails = new ArrayList<>(0);
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level){
        this.level = level;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<AcademicResumeDetail> getAcademicResumeDetails() {
        return academicResumeDetails;
    }

    /**
     * Keeps the passed reference instead of copying it, so passing null makes
     * getAcademicResumeDetails return null.
     */
    public void setAcademicResumeDetails(List<AcademicResumeDetail> academicResumeDetails) {
        this.academicResumeDetails = academicResumeDetails;
    }

    /**
     * Entidad del detalle del resumen académico.
     */
    public class AcademicResumeDetail {
        private String topicName;
        private String topicCode;
        private String year;
        private String semester;
        private String finalNote;
        private String status;

        /**
         * All six values, including the final note, are stored as given strings, with no parsing
         * or checking here.
         */
        public AcademicResumeDetail(String topicName, String topicCode, String year, String semester, String finalNote, String status){
            this.topicName = topicName;
            this.topicCode = topicCode;
            this.year = year;
            this.semester = semester;
            this.finalNote = finalNote;
            this.status = status;
        }

        public String getTopicName(){
            return this.topicName;
        }

        public String getTopicCode(){
            return this.topicCode;
        }

        public String getYear(){
            return year;
        }

        public String getSemester() {
            return semester;
        }

        public String getFinalNote() {
            return finalNote;
        }

        public String getStatus() {
            return status;
        }
    }
}
