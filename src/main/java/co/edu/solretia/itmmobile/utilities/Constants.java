package co.edu.solretia.itmmobile.utilities;

/**
 * Constantes del portal del estudiante: direcciones de los servicios, tipos de documento y días de la semana.
 */
public class Constants {

    /**
     * Base address of the student web service. LoginModel appends "/MovilWS/rest/student/" and the service name.
     */
    public static String URL_STUDENT_SERVICE = "http://203.0.113.10:8085";

    /**
     * Base address of the notification registration server. GcmModel appends "/notifications/register.php".
     */
    public static String URL_NOTIFICATION_SERVICE = "http://203.0.113.10:8087";

    /**
     * Document types offered in the login spinner, in the order they are shown. The position of each
     * type is the code sent to the student service as docType.
     */
    public enum DocTypes {
        CEDULA_CIUDADANIA("Cédula de ciudadanía"),
        TARJETA_IDENTIDAD("Tarjeta de identidad"),
        CEDULA_EXTRANJERIA("Cédula de extranjería"),
        PASAPORTE("Pasaporte");

        private final String name;

        DocTypes(String name) {
            this.name = name;
        }

        /**
         * @return the names of every document type, in declaration order.
         */
        public static String[] getAllNames() {
            DocTypes[] types = values();
            String[] names = new String[types.length];
            for (int i = 0; i < types.length; i++) {
                names[i] = types[i].name;
            }
            return names;
        }

        /**
         * @param name a name as returned by getAllNames
         * @return the code of the document type with that name, or -1 when no type has it.
         */
        public static byte getIndexFromName(String name) {
            for (DocTypes type : values()) {
                if (type.name.equals(name)) {
                    return (byte) type.ordinal();
                }
            }
            return -1;
        }
    }

    /**
     * Weekdays in week order. value is the day as the schedule's "day" field writes it, in lower case.
     */
    public enum Days {
        MONDAY("lunes"),
        TUESDAY("martes"),
        WEDNESDAY("miércoles"),
        THURSDAY("jueves"),
        FRIDAY("viernes"),
        SATURDAY("sábado"),
        SUNDAY("domingo");

        public final String value;

        Days(String value) {
            this.value = value;
        }
    }
}
