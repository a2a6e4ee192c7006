package co.edu.solretia.itmmobile.logic.interfaces;

/**
 * Notified when a connection finishes, with a protocol string.
 */
public interface OnConnectionListener {
    void finishConnection(String protocol);
}
