/*
 * Holds a named schedule whose details are kept as a single string.
 */
package co.edu.solretia.itmmobile.Entidades;

public class Horario {
    public int IdHorario;

    public String Nombre;

    public String DatosHorario;
}
