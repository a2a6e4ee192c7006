package co.edu.solretia.itmmobile.Entidades;

/**
 * Plain data holder; every value is a string except IdParametro and Editable.
 */
public class Parametro {
    public int IdParametro;

    public String Nombre;

    public String TipoDato;

    public String Opciones;

    public String Clave;

    public String Valor;

    public boolean Editable;
}
