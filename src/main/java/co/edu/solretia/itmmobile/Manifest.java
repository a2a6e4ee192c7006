/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package co.edu.solretia.itmmobile;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="co.edu.solretia.itmmobile.permission.C2D_MESSAGE";
    }
}
