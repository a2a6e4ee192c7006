/*
 * Holds one titled entry of a routine, linked by routine id, with two image paths.
 */
package co.edu.solretia.itmmobile.Entidades;

public class DetalleRutinaEntrenamiento {
    public int IdDetalleRutinaEntrenamiento;

    public int IdRutinaEntrenamiento;

    public String Titulo;

    public String RutaImagenDemo;

    public String RutaImagenRutina;
}
