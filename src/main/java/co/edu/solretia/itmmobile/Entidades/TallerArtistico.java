/*
 * Holds one workshop with title, description, image path, sign-up mail address and colour string.
 */
package co.edu.solretia.itmmobile.Entidades;

public class TallerArtistico {
    public int IdTallerArtistico;

    public String Titulo;

    public String Descripcion;

    public String RutaImagen;

    public String CorreoInscripcion;

    public String Color;
}
