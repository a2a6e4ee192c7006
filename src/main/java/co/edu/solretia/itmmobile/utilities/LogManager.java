package co.edu.solretia.itmmobile.utilities;

import android.util.Log;

/**
 * Writes to the Android log, tagged with the simple name of the class given to the constructor.
 */
public class LogManager {

    private final String tag;

    public LogManager(Class<?> clazz) {
        this.tag = clazz.getSimpleName();
    }

    public void printDebug(String message) {
        Log.d(tag, message);
    }

    /**
     * The object is written after the message through String.valueOf, so null is accepted.
     */
    public void printDebug(String message, Object object) {
        Log.d(tag, message + " " + object);
    }

    public void printInfo(String message) {
        Log.i(tag, message);
    }

    public void printError(String message) {
        Log.e(tag, message);
    }

    public void printError(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
