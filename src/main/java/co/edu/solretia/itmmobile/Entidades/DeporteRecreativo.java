/*
 * Holds one activity with title, description, sign-up mail address and colour string.
 */
package co.edu.solretia.itmmobile.Entidades;

public class DeporteRecreativo {
    public int IdDeporteRecreativo;

    public String Titulo;

    public String Descripcion;

    public String CorreoInscripcion;

    public String Color;
}
