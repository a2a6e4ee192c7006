/*
 * Holds one job offer: closing date, position, requirements, employer, hours, salary as a double,
 * contact, duties, profile, number of vacancies and experience.
 */
package co.edu.solretia.itmmobile.Entidades;

import java.util.Date;

public class OportunidadLaboral {
    public int IdOportunidadLaboral;

    public Date FechaCierre;

    public String Cargo;

    public String Requiere;

    public String Empresa;

    public String Horario;

    public double Salario;

    public String Contacto;

    public String Funciones;

    public String PerfilProfesional;

    public int Vacantes;

    public String Experiencia;
}
