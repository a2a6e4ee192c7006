/*
 * Holds a subject's record as six strings, set once in the constructor and exposed only through
 * getters. It also serves as the base class of Rate.
 */
package co.edu.solretia.itmmobile.business.entities;

/**
 * Clase base de las entidades de asignatura obtenidas por medio de objetos JSON.
 */
public class Topic {
    private String topicName;
    private String topicCode;
    private String group;
    private String credits;
    private String finalNote;
    private String result;

    /**
     * Argument order is name, code, group, credits, final note, result. All six are Strings, so
     * swapped arguments compile unnoticed.
     */
    public Topic(String topicName, String topicCode, String group, String credits, String finalNote, String result) {
        this.topicName = topicName;
        this.topicCode = topicCode;
        this.group = group;
        this.credits = credits;
        this.finalNote = finalNote;
        this.result = result;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public String getGroup() {
        return group;
    }

    public String getCredits() {
        return credits;
    }

    public String getFinalNote() {
        return finalNote;
    }

    public String getResult() {
        return result;
    }
}
