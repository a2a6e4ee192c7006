/*
 * Holds one news item with publication date, text, title, author, image path and link.
 */
package co.edu.solretia.itmmobile.Entidades;

import java.util.Date;

public class Noticia {
    public int IdNoticia;

    public Date FechaPublicacion;

    public String Texto;

    public String Titulo;

    public String Autor;

    public String RutaImagen;

    public String Link;
}
