/*
 * Shows a consultation request form for the psychologist in module 2's colors. Pressing send reads
 * five fields, checks them in order and stops at the first bad one with a message. Only when all
 * of them pass does it build a Correo with a fixed subject and a body holding each value, and hand
 * it to SincronizacionEnvioMail to send in the background. The recipient is taken from the
 * parameter named CorreoPsicologo, not from the form.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionDesarrolloHumano;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import co.edu.solretia.itmmobile.Entidades.Correo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionEnvioMail;
import co.edu.solretia.itmmobile.Util.GlobalClass;

public class PromocionDesarrolloHumanoPsicologo extends Fragment {

    Context context;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_desarrollo_humano_psicologo, container, false);

        context = getActivity();

        // Uses the same module number as the home screen, so the toolbar colors match it.
        final String color = GlobalClass.getColorModulo(2);
        final String colorTexto = GlobalClass.getColorTextoModulo(2);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Un momento con el psicólogo");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        // The share button is the activity's, so it is shown and rebound here to capture this form
        // under this title.
        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view, "Un momento con el psicólogo");
            }
        });

        Button enviar = (Button) view.findViewById(R.id.enviar);
        enviar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The fields are looked up again on each click, from the inflated view.
                EditText et_nombre = (EditText) view.findViewById(R.id.et_nombres);
                EditText et_email = (EditText) view.findViewById(R.id.et_correo);
                EditText et_documento = (EditText) view.findViewById(R.id.et_documento);
                EditText et_programa = (EditText) view.findViewById(R.id.et_programa);
                EditText et_pregunta = (EditText) view.findViewById(R.id.et_pregunta);

                // The value is trimmed first, so a name of only spaces counts as empty.
                String nombre = et_nombre.getText().toString().trim();
                if(nombre.equals(""))
                    GlobalClass.messageBox(context, "Escribe Nombres y Apellidos");
                else{
                    String email = et_email.getText().toString().trim();
                    if(email.equals(""))
                        GlobalClass.messageBox(context, "Escribe el correo electrónico");
                    else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                        GlobalClass.messageBox(context, "Escribe el E-mail válido");
                    else{
                        // The nested else chain reports only the first problem: with both name and
                        // email missing, only the name message appears.
                        String documento = et_documento.getText().toString().trim();
                        if(documento.equals(""))
                            GlobalClass.messageBox(context, "Escribe el documento");
                        else {
                            String programa = et_programa.getText().toString().trim();
                            if(programa.equals(""))
                                GlobalClass.messageBox(context, "Escribe el programa académico");
                            else {
                                String pregunta = et_pregunta.getText().toString().trim();
                                if(pregunta.equals(""))
                                    GlobalClass.messageBox(context, "Escribe la pregunta");
                                else{
                                    Correo correo = new Correo();
                                    correo.To = GlobalClass.getValorParametro("CorreoPsicologo");
                                    correo.Subject = "Solicitud consulta psicológica";
                                    // Fields are joined with <br/> breaks, so the body is laid out
                                    // as HTML, and the user's text is inserted as typed.
                                    correo.Body = "Nombre: " + nombre + "<br/><br/>" +
                                            "Correo: " + email + "<br/><br/>" +
                                            "Documento: " + documento + "<br/><br/>" +
                                            "Programa académico: " + programa + "<br/><br/>" +
                                            "Pregunta: " + pregunta;
                                    // Sending runs in the task. This handler returns right after
                                    // starting it and does not clear the fields.
                                    new SincronizacionEnvioMail(context, correo).execute("");
                                }
                            }
                        }
                    }
                }
            }
        });
        return view;
    }
}
