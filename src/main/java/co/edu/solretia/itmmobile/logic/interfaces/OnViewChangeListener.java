package co.edu.solretia.itmmobile.logic.interfaces;

/**
 * Requests a screen change; the codes also index the navigation menu rows and titles.
 */
public interface OnViewChangeListener {
    byte HOME = 0;
    byte SCHEDULE = 1;
    byte RATE = 2;
    byte ABSENCES = 3;
    byte DATE_CONSULTING = 4;
    byte ACADEMIC = 5;
    byte NOTIFICATIONS = 6;
    byte EXIT = 7;
    void onViewChange(byte display);
}
