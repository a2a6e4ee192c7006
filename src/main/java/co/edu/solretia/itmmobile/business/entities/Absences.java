package co.edu.solretia.itmmobile.business.entities;

/**
 * Clase que representa las entidades a las inasistencias obtenidas por medio de objetos JSON.
 */
public class Absences extends Topic {
    private int accumulated;
    private String percentage;
    private String status;

    public Absences(String nameTopic, String topicCode, String group, int accumulated, String percentage, String status) {
        // Only name, code and group come from the absence record; the last three Topic constructor
        // arguments are always passed as empty strings.
        super(nameTopic, topicCode, group,"","","");
        this.accumulated = accumulated;
        this.percentage = percentage;
        this.status = status;
    }

    public int getAccumulated() {
        return accumulated;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getStatus() {
        return status;
    }
}
