/*
 * Holds one event: dates, times and place, and numeric start and end day and month that decide
 * whether a range is shown. It also holds day and month names, image path, link and colour.
 */
package co.edu.solretia.itmmobile.Entidades;

import java.util.Date;

public class Evento {
    public int IdEvento;

    public Date FechaInicio;

    public Date FechaFin;

    public String Titulo;

    public String Lugar;

    public String HoraInicio;

    public String HoraFin;

    public int Dia;

    public int Mes;

    public int DiaFin;

    public int MesFin;

    public String NombreDia;

    public String NombreMes;

    public String RutaImagen;

    public String Link;

    public String Color;

    public int IdTipoModulo;
}
