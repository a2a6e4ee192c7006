package co.edu.solretia.itmmobile.logic.interfaces;

/**
 * Notified when a connection finishes, with the answer body ("" when the request failed).
 */
public interface OnConnectionListener {
    void finishConnection(String result);
}
