/*
 * Sends a student's document type, number, password, year and semester as a JSON POST to the
 * student validate service and reports the outcome through an OnAuthListener. doLogin stores the
 * listener, builds the parameters and starts the connection with this object as its callback;
 * finishConnection then parses the reply. On success the parsed student info is stored in LiveData
 * before okAuth fires; otherwise errorAuth receives a message. The shared instance keeps only the
 * latest listener, so a second doLogin before the first reply arrives sends that reply to the
 * newer listener.
 */
package co.edu.solretia.itmmobile.business;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.business.factory.EntitiesFactory;
import co.edu.solretia.itmmobile.business.factory.JsonSerializer;
import co.edu.solretia.itmmobile.logic.connection.ConnectionPOST;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.logic.interfaces.OnAuthListener;
import co.edu.solretia.itmmobile.logic.interfaces.OnConnectionListener;
import co.edu.solretia.itmmobile.ui.ItmApp;
import co.edu.solretia.itmmobile.utilities.Constants;
import co.edu.solretia.itmmobile.utilities.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LoginModel Class.
 * Validate credentials for login in the MovilWS Web Service
 *
 */
public class LoginModel implements OnConnectionListener {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one model and its
     * listener.
     */
    private static LoginModel instance = null;
    private JsonSerializer jsonSerializer = new JsonSerializer();
    private EntitiesFactory entitiesFactory = new EntitiesFactory();

    private OnAuthListener listener;

    public static synchronized LoginModel getInstance(){

        if(instance==null)
            instance = new LoginModel();

        return instance;

    }


    @Override
    public void finishConnection(String result) {
        // An empty reply is reported as a missing connection rather than parsed.
        if(result.equals(""))
            listener.errorAuth(ItmApp.getContext().getString(R.string.msgNoConex));
        else {

            boolean hasError;
            JSONObject jsonResult;

            try {
                new LogManager(getClass()).printDebug("ValidateUser Response:", result);

                jsonResult = new JSONObject(result);

                hasError = jsonSerializer.hasError(jsonResult);

                // LiveData is updated before okAuth so the listener can already read the logged-in
                // student's data.
                if (!hasError) {
                    StudentInfoDTO studentInfoDTO = entitiesFactory.getStudentInfoFromJson(jsonResult);
                    LiveData.getInstance().setStudentInfoDTO(studentInfoDTO);

                    listener.okAuth();
                } else {
                    listener.errorAuth(jsonSerializer.checkError(jsonResult));
                }

            } catch (JSONException e) {
                // Reply text that is not valid JSON yields the generic error instead of a service
                // message.
                listener.errorAuth(ItmApp.getContext().getString(R.string.msgGenericError));
            }
        }
    }


    /**
     * To validate a user in the student services
     * @param listener Parent that requested this service
     * @param docType Document type code
     * @param strUser Document number
     * @param strPass Document password
     * @param year Academic year
     * @param semester Academic semester
     */
    public void doLogin(OnAuthListener listener, byte docType, String strUser, String strPass, String year, String semester) {

        this.listener = listener;

        String serviceName = "validate";

        JSONObject params = new JSONObject();
        // A failure here is only logged; the request still goes out with whatever keys were added.
        try{
            params.accumulate("docType", docType);
            params.accumulate("docNumber", strUser);
            params.accumulate("pass", strPass);
            params.accumulate("year", year);
            params.accumulate("semester", semester);
        }catch (JSONException e) {
            new LogManager(LoginModel.class).printError("JSONException", e);
        }

        ConnectionPOST connectionPOST = new ConnectionPOST(Constants.URL_STUDENT_SERVICE + "/MovilWS/rest/student/" + serviceName, params);
        // The listener must be set before execute so the reply reaches finishConnection.
        connectionPOST.setOnConnectionListener(this);
        connectionPOST.execute();
    }


}
