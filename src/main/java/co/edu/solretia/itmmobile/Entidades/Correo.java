/*
 * Holds the recipient, subject and body of a mail message as strings.
 */
package co.edu.solretia.itmmobile.Entidades;

public class Correo {

    public String To;

    public String Subject;

    public String Body;
}
