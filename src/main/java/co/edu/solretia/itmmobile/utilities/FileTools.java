package co.edu.solretia.itmmobile.utilities;

import android.content.Context;

import co.edu.solretia.itmmobile.ui.ItmApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Stores objects in files through Java serialization.
 */
public class FileTools {

    /**
     * Serializes object into fileName, replacing what the file held.
     *
     * @param isPrivate true keeps the file in the app's private files, false in the app's folder of the
     *                  external storage
     * @return true when the object was written
     */
    public static boolean encodeData(String fileName, Object object, boolean isPrivate) {
        try (OutputStream file = openOutput(fileName, isPrivate);
             ObjectOutputStream out = new ObjectOutputStream(file)) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            new LogManager(FileTools.class).printError("IOException", e);
            return false;
        }
    }

    /**
     * Reads back what encodeData wrote with the same file name and flag.
     *
     * @return the stored object, or null when nothing is stored or it cannot be read
     */
    public static Object decodeData(String fileName, boolean isPrivate) {
        try (InputStream file = openInput(fileName, isPrivate);
             ObjectInputStream in = new ObjectInputStream(file)) {
            return in.readObject();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException | ClassNotFoundException e) {
            new LogManager(FileTools.class).printError("Exception", e);
            return null;
        }
    }

    private static OutputStream openOutput(String fileName, boolean isPrivate) throws IOException {
        if (isPrivate) {
            return ItmApp.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
        }
        return new FileOutputStream(new File(ItmApp.getContext().getExternalFilesDir(null), fileName));
    }

    private static InputStream openInput(String fileName, boolean isPrivate) throws IOException {
        if (isPrivate) {
            return ItmApp.getContext().openFileInput(fileName);
        }
        return new FileInputStream(new File(ItmApp.getContext().getExternalFilesDir(null), fileName));
    }
}
