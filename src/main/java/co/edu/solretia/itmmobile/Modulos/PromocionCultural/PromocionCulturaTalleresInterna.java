/*
 * Shows one artistic workshop and an enrolment form for it. The workshop arrives as JSON under the
 * Item argument; once parsed, its title and description are shown, sharing is enabled and the send
 * button is styled with the index 4 colours. Tapping send reads four fields, checks them in a
 * fixed order and stops at the first problem with a message. When all checks pass, it builds a
 * Correo addressed to the workshop's CorreoInscripcion and hands it to SincronizacionEnvioMail.
 * Without a parsed workshop, neither button gets a listener here.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionCultural;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.Correo;
import co.edu.solretia.itmmobile.Entidades.TallerArtistico;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionEnvioMail;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

public class PromocionCulturaTalleresInterna extends Fragment {
    private Context context;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_cultura_talleres_interna, container, false);

        context = getActivity();

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // The button starts hidden, so a screen without workshop data offers no share action.
        shareButton.setVisibility(View.GONE);

        TallerArtistico taller = null;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Gson returns null for a null string, so a missing Item key leaves taller null and
            // the form unwired.
            taller = new Gson().fromJson(bundle.getString("Item"), TallerArtistico.class);
        }

        if (taller != null) {
            TextView tv_titulo = (TextView) view.findViewById(R.id.nombre_taller);
            tv_titulo.setText(taller.Titulo);

            TextView tv_Descripcion = (TextView)view.findViewById(R.id.tv_Descripcion);
            tv_Descripcion.setText(taller.Descripcion);

            // This final copy, like correoInscripcion below, lets the listeners use the value
            // after onCreateView returns.
            final String titulo = taller.Titulo;

            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GlobalClass gc = new GlobalClass();
                    gc.shareScreenShot(view,titulo);
                }
            });

            //Obtenemos el color establecido como principal para el módulo
            String color = GlobalClass.getColorModulo(4);
            String colorTexto = GlobalClass.getColorTextoModulo(4);

            Button enviar = (Button) view.findViewById(R.id.btn_Enviar);
            enviar.setBackgroundColor(Color.parseColor(color));
            enviar.setTextColor(Color.parseColor(colorTexto));

            final String correoInscripcion = taller.CorreoInscripcion;

            enviar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are looked up on each tap, so the values read are the current
                    // text, not what was there when the screen opened.
                    EditText et_nombre = (EditText) view.findViewById(R.id.et_Nombre);
                    EditText et_email = (EditText) view.findViewById(R.id.et_Correo);
                    EditText et_celular = (EditText) view.findViewById(R.id.et_Celular);
                    EditText et_programa = (EditText) view.findViewById(R.id.et_Programa);

                    // trim makes input of only spaces count as empty, and so does each later
                    // check.
                    String nombre = et_nombre.getText().toString().trim();
                    if (nombre.equals("")) {
                        GlobalClass.messageBox(context, "Escribe Nombres y Apellidos");
                    } else {
                        String email = et_email.getText().toString().trim();
                        // An empty address gets its own message before the format check, so the
                        // two failures are told apart.
                        if (email.equals("")) {
                            GlobalClass.messageBox(context, "Escribe el correo electrónico");
                        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            GlobalClass.messageBox(context, "Escribe el E-mail válido");
                        } else {
                            String celular = et_celular.getText().toString().trim();
                            if (celular.equals("")) {
                                GlobalClass.messageBox(context, "Escribe el celular");
                            } else {
                                String programa = et_programa.getText().toString().trim();
                                if (programa.equals("")) {
                                    GlobalClass.messageBox(context, "Escribe el programa académico");
                                } else {
                                    // Reached only when all four fields are non-empty and the
                                    // address matches the pattern.
                                    Correo correo = new Correo();
                                    correo.To = correoInscripcion ;
                                    // For a workshop titled Danza, the subject is Inscripción a
                                    // Danza.
                                    correo.Subject = "Inscripción a " + titulo;
                                    // Each value is labelled, and consecutive values are separated
                                    // by two HTML line-break tags.
                                    correo.Body = "Nombre: " + nombre +
                                            "<br/><br/>Correo: " + email +
                                            "<br/><br/>Celular: " + celular +
                                            "<br/><br/>Programa académico: " + programa;

                                    // The form stays filled in after sending, and this screen
                                    // itself reports no result of the send.
                                    new SincronizacionEnvioMail(context, correo).execute("");
                                }
                            }
                        }
                    }
                }
            });
        }

        return view;
    }
}
