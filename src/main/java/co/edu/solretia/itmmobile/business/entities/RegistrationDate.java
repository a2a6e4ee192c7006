/*
 * Carries a registration window as five strings: date, transition, client, and a start and end
 * time. The factory fills it from the first "registrationDate" entry after normalizing the two
 * times.
 */
package co.edu.solretia.itmmobile.business.entities;

/**
 * Clase que representa las entidades de las fechas de matricula obtenidas por medio de objetos JSON.
 */
public class RegistrationDate {
    private String date;
    private String transition;
    private String client;
    private String startTime;
    private String endTime;

    /**
     * With empty strings here, StudentInfoDTO's default constructor holds a placeholder whose
     * getters all return "" instead of null.
     */
    public RegistrationDate() {
        this.date = "";
        this.transition = "";
        this.client = "";
        this.startTime = "";
        this.endTime = "";
    }

    public RegistrationDate(String date, String transition, String client, String startTime, String endTime) {
        this.date = date;
        this.transition = transition;
        this.client = client;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public String getTransition() {
        return transition;
    }

    public String getClient() {
        return client;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
