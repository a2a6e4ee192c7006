/*
 * Holds a titled text entry with phone, image path, schedule id and module type id.
 */
package co.edu.solretia.itmmobile.Entidades;

public class DatoModulo {
    public int IdDatoModulo;

    public int IdHorario;

    public String Titulo;

    public String Texto;

    public String Telefono;

    public String RutaImagen;

    public int IdTipoModulo;
}
