/*
 * Gathers what is known about one student: identity strings, program data, a registration window,
 * and four lists for grades, schedule, absences and academic resume. EntitiesFactory fills it
 * through the long constructor from the "data" object of a server response. Apart from setName
 * there are no setters, so the values are fixed when it is built.
 */
package co.edu.solretia.itmmobile.business.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que representa las entidades relacionadas con la información de usuario obtenidas por medio de objeto JSON.
 */
public class StudentInfoDTO {
    private String name;
    private String lastName;
    private String carnet;
    private String document;
    private String academicYear;
    private String program;
    private String pensum;
    private String enrollmentType;
    private RegistrationDate registrationDate;
    private String status;
    private String semester;
    private String homeMsg;
    private String email;
    private String enrollmentDate;
    private String consultationDate;
    private String currentLevel;
    private String meanAcumulate;
    private String scheduleTime;
    private String meanArit;
    private List<Rate> rate;
    private List<Schedule> schedule;
    private List<Absences> absences;
    private List<AcademicResume> academicResume;

    /**
     * Most fields start as empty strings or empty lists, and registrationDate starts as an empty
     * RegistrationDate. scheduleTime and meanArit are not assigned here, so they start as null.
     */
    public StudentInfoDTO() {
        this.name = "";
        this.lastName = "";
        this.carnet = "";
        this.document = "";
        this.academicYear = "";
        this.program = "";
        this.pensum = "";
        this.enrollmentType = "";
        this.registrationDate = new RegistrationDate();
        this.status = "";
        this.semester = "";
        this.homeMsg = "";
        this.email = "";
        this.enrollmentDate = "";
        this.consultationDate = "";
        this.currentLevel = "";
        this.meanAcumulate = "";
        this.rate = new ArrayList<>();
        this.schedule = new ArrayList<>();
        this.absences = new ArrayList<>();
        this.academicResume = new ArrayList<>();
    }

    /**
     * Parameter order differs from field order: scheduleTime sits between enrollmentType and
     * registrationDate, and currentLevel, meanArit and meanAcumulate come before enrollmentDate
     * and consultationDate. Since nearly every argument is a String, swapped arguments still
     * compile, so callers must follow this exact order. Lists and the registration object are
     * stored by reference.
     */
    public StudentInfoDTO(String name, String lastName, String carnet, String document, String academicYear, String program, String pensum, String enrollmentType, String scheduleTime, RegistrationDate registrationDate, String status, String semester, String homeMsg, String email, String currentLevel, String meanArit, String meanAcumulate, String enrollmentDate, String consultationDate, List<Rate> rate, List<Schedule> schedule, List<Absences> absences, List<AcademicResume> academicResume) {
        this.name = name;
        this.lastName = lastName;
        this.carnet = carnet;
        this.document = document;
        this.academicYear = academicYear;
        this.program = program;
        this.pensum = pensum;
        this.enrollmentType = enrollmentType;
        this.scheduleTime = scheduleTime;
        this.registrationDate = registrationDate;
        this.status = status;
        this.semester = semester;
        this.homeMsg = homeMsg;
        this.email = email;
        this.enrollmentDate = enrollmentDate;
        this.consultationDate = consultationDate;
        this.rate = rate;
        this.schedule = schedule;
        this.absences = absences;
        this.currentLevel = currentLevel;
        this.meanArit = meanArit;
        this.meanAcumulate = meanAcumulate;
        this.academicResume = academicResume;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCarnet() {
        return carnet;
    }

    public String getDocument() {
        return document;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public String getProgram() {
        return program;
    }

    public String getPensum() {
        return pensum;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getEnrollmentType() {
        return enrollmentType;
    }

    /**
     * May return null when the factory found no "registrationDate" entries, unlike the default
     * constructor, which sets an empty RegistrationDate.
     */
    public RegistrationDate getRegistrationDate() {
        return registrationDate;
    }

    public String getStatus() {
        return status;
    }

    public String getSemester() {
        return semester;
    }

    public String getHomeMsg() {
        return homeMsg;
    }

    public String getEmail() {
        return email;
    }

    public String getCurrentLevel() { return currentLevel; }

    /**
     * The factory fills this from the "promArit" key; it is null on an instance built with the
     * default constructor.
     */
    public String getMeanArit() { return meanArit; }

    /**
     * The factory fills this from the "promAcum" key.
     */
    public String getMeanAcumulate() { return meanAcumulate; }

    /**
     * Returns the stored list itself, which the factory creates fresh for each DTO, so adding to
     * it changes this object's data.
     */
    public List<Rate> getRate() {
        return rate;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public List<Absences> getAbsences() { return absences; }

    public List<AcademicResume> getAcademicResume() { return academicResume; }
}
