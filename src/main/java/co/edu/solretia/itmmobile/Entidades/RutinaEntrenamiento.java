/*
 * Holds a routine's id, title and colour string.
 */
package co.edu.solretia.itmmobile.Entidades;

public class RutinaEntrenamiento {
    public int IdRutinaEntrenamiento;

    public String Titulo;

    public String Color;
}
