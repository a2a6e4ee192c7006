package co.edu.solretia.itmmobile.logic.interfaces;

/**
 * Callback for an authentication outcome: failure with a message, or success.
 */
public interface OnAuthListener {
    void errorAuth(String msg);
    void okAuth();
}
