/*
 * Holds the base address prepended to every service path in these sync classes.
 */
package co.edu.solretia.itmmobile.Util;

public class Constantes {
    public static String IP = "http://api.example";
}
