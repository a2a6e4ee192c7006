package co.edu.solretia.itmmobile.utilities;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utilidades de texto, fecha y cifrado usadas por el portal del estudiante.
 */
public class Utilities {

    /**
     * Upper-cases the first character and keeps the rest as it is. Null or "" come back unchanged.
     */
    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * SHA-256 of the UTF-8 bytes of text, as lower-case hex. An empty text gives "", so callers can
     * still tell that no password was typed.
     */
    public static String encrypt(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        if (text.isEmpty()) {
            return "";
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * @return today's date as dd/MM/yyyy.
     */
    public static String getActualDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }

    /**
     * Inserts add into text at position, e.g. ("7", "0", 0) gives "07" and ("5", "0", 1) gives "50".
     */
    public static String addText(String text, String add, int position) {
        return new StringBuilder(text).insert(position, add).toString();
    }
}
