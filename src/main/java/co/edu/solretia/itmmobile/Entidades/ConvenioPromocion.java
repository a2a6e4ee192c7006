/*
 * Holds one record with an id, image path, title, description and conditions.
 */
package co.edu.solretia.itmmobile.Entidades;

public class ConvenioPromocion {
    public int IdConvenioPromocion;

    public String RutaImagen;

    public String Titulo;

    public String Descripcion;

    public String Condiciones;
}
