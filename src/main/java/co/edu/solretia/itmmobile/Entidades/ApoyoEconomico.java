/*
 * Holds one support entry: a numeric id, name, category and link.
 */
package co.edu.solretia.itmmobile.Entidades;

public class ApoyoEconomico {
    public int IdApoyoEconomico;

    public String Nombre;

    public String Categoria;

    public String Link;
}
