/*
 * Holds one subject's grade record as strings. Topic supplies the topic data, final note and
 * result, and this class adds ten numbered percentage slots and ten numbered note slots that pair
 * by index. The constructor sets every value once. The class has no setters, so values are only
 * read afterwards.
 */
package co.edu.solretia.itmmobile.business.entities;

/**
 * Clase que representa las entidades de las calificaciones obtenidas por medio de objetos JSON.
 */
public class Rate extends Topic {
    /**
     * Slot percentages are kept as the raw strings given. Nothing here parses them or checks that
     * they add up, and an unused slot holds whatever the caller passed, null included.
     */
    private String percentage1;
    private String percentage2;
    private String percentage3;
    private String percentage4;
    private String percentage5;
    private String percentage6;
    private String percentage7;
    private String percentage8;
    private String percentage9;
    private String percentage10;
    /**
     * noteN belongs to the slot weighted by percentageN. Nothing combines the pair here.
     */
    private String note1;
    private String note2;
    private String note3;
    private String note4;
    private String note5;
    private String note6;
    private String note7;
    private String note8;
    private String note9;
    private String note10;

    /**
     * Ten percentage slots, then the ten notes of the same slots, between the topic data and the
     * final note and result.
     */
    public Rate(String topicName, String topicCode, String group, String credits, String percentage1, String percentage2, String percentage3, String percentage4, String percentage5, String percentage6, String percentage7, String percentage8, String percentage9, String percentage10, String note1, String note2, String note3, String note4, String note5, String note6, String note7, String note8, String note9, String note10, String finalNote, String result) {
        // finalNote and result are stored only through Topic. They come last in this constructor
        // but follow credits in Topic's.
        super(topicName, topicCode, group, credits, finalNote, result);
        // There are twenty positional String parameters of the same type. Swapping two arguments
        // still compiles and misplaces a value without error, so callers must follow the order
        // exactly.
        this.percentage1 = percentage1;
        this.percentage2 = percentage2;
        this.percentage3 = percentage3;
        this.percentage4 = percentage4;
        this.percentage5 = percentage5;
        this.percentage6 = percentage6;
        this.percentage7 = percentage7;
        this.percentage8 = percentage8;
        this.percentage9 = percentage9;
        this.percentage10 = percentage10;
        this.note1 = note1;
        this.note2 = note2;
        this.note3 = note3;
        this.note4 = note4;
        this.note5 = note5;
        this.note6 = note6;
        this.note7 = note7;
        this.note8 = note8;
        this.note9 = note9;
        this.note10 = note10;
    }

    /**
     * Each getter returns the stored reference as it is, so a slot passed as null comes back null.
     */
    public String getPercentage1() {
        return percentage1;
    }

    public String getPercentage2() {
        return percentage2;
    }

    public String getPercentage3() {
        return percentage3;
    }

    public String getPercentage4() {
        return percentage4;
    }

    public String getPercentage5() {
        return percentage5;
    }

    public String getPercentage6() {
        return percentage6;
    }

    public String getPercentage7() {
        return percentage7;
    }

    public String getPercentage8() {
        return percentage8;
    }

    public String getPercentage9() {
        return percentage9;
    }

    public String getPercentage10() {
        return percentage10;
    }

    public String getNote1() {
        return note1;
    }

    public String getNote2() {
        return note2;
    }

    public String getNote3() {
        return note3;
    }

    public String getNote4() {
        return note4;
    }

    public String getNote5() {
        return note5;
    }

    public String getNote6() {
        return note6;
    }

    public String getNote7() {
        return note7;
    }

    public String getNote8() {
        return note8;
    }

    public String getNote9() {
        return note9;
    }

    public String getNote10() {
        return note10;
    }
}
