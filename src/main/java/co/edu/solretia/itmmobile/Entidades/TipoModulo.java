/*
 * Holds a module type's name with its background and text colour strings.
 */
package co.edu.solretia.itmmobile.Entidades;

public class TipoModulo {
    public int IdTipoModulo;

    public String Nombre;

    public String Color;

    public String ColorTexto;
}
