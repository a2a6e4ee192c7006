/*
 * Shows one recreational sport passed in as JSON and turns a four-field form into a sign-up email.
 * onCreateView inflates the layout, parses the "Item" argument with Gson, fills the title and
 * description, and recolors the send button. It then wires two click handlers on captured values.
 * The activity's share button shares a screenshot of this fragment's view. The send button checks
 * the fields in order and hands a Correo to SincronizacionEnvioMail. Without a parsable argument
 * the text stays empty, neither handler is set and the share button stays hidden.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionRecreacionYDeportes;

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
import co.edu.solretia.itmmobile.Entidades.DeporteRecreativo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionEnvioMail;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

/**
 * Vista de detalle de deporte recreativo
 */
public class PromocionRecreacionYDeportes_DeporterecreativoInterna extends Fragment {

    /**
     * Activity taken in onCreateView; the click handlers use it for message boxes and for the mail
     * task.
     */
    private Context context;
    /**
     * Root view kept so the click handlers can look up the form fields and screenshot it after
     * onCreateView has returned.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_promocion_recreacion_ydeporte_deportesrecreativos_interna, container, false);

        context = getActivity();


        //Ocultamos el boton compartir
        final ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // The share button belongs to the activity, not to this layout, so it keeps whatever state
        // the previous screen left; hiding it first means it only reappears once an item has been
        // parsed.
        shareButton.setVisibility(View.GONE);

        DeporteRecreativo deporte = null;

        // Tomamos los datos enviados del listView
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "Item" key gives null from getString, and Gson returns null for null
            // input, so the screen falls through to the empty case below.
            deporte = new Gson().fromJson(bundle.getString("Item"), DeporteRecreativo.class);
        }

        if (deporte != null) {
            TextView tv_titulo = (TextView) view.findViewById(R.id.tv_Titulo);
            tv_titulo.setText(deporte.Titulo);

            TextView tv_Descripcion = (TextView) view.findViewById(R.id.tv_Descripcion);
            tv_Descripcion.setText(deporte.Descripcion);

            // Copied to final locals because the anonymous listeners can only capture effectively
            // final values.
            final String titulo = deporte.Titulo;

            //Mostramos el boton compartir
            shareButton.setVisibility(View.VISIBLE);

            //Generar click boton compartir
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GlobalClass gc = new GlobalClass();
                    gc.shareScreenShot(view, titulo);
                }
            });

            //Color base del modulo
            String color = GlobalClass.getColorModulo(5);
            //Color de texto del modulo
            String colorTexto = GlobalClass.getColorTextoModulo(5);


            Button enviar = (Button) view.findViewById(R.id.btn_Enviar);
            // Both colors come from module 5's palette; Color.parseColor throws
            // IllegalArgumentException if the returned string is not a color it can parse.
            enviar.setBackgroundColor(Color.parseColor(color));
            enviar.setTextColor(Color.parseColor(colorTexto));

            final String correoInscripcion = deporte.CorreoInscripcion;

            enviar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Fields are looked up on every click, so the handler reads the text as it is
                    // at send time.
                    EditText et_nombre = (EditText) view.findViewById(R.id.et_Nombre);
                    EditText et_email = (EditText) view.findViewById(R.id.et_Correo);
                    EditText et_celular = (EditText) view.findViewById(R.id.et_Celular);
                    EditText et_programa = (EditText) view.findViewById(R.id.et_Programa);

                    String nombre = et_nombre.getText().toString().trim();
                    // trim makes a whitespace-only entry count as empty. The checks run in the
                    // order name, email, email format, phone, program, and only the first failing
                    // one shows its message.
                    if (nombre.equals("")) {
                        GlobalClass.messageBox(context, "Escribe Nombres y Apellidos");
                    } else {
                        String email = et_email.getText().toString().trim();
                        if (email.equals("")) {
                            GlobalClass.messageBox(context, "Escribe el correo electrónico");
                        } else {
                            // The email must also match Android's address pattern; for example,
                            // text with no "@" is rejected with the validity message below.
                            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                String celular = et_celular.getText().toString().trim();
                                if (celular.equals("")) {
                                    GlobalClass.messageBox(context, "Escribe el celular");
                                } else {
                                    String programa = et_programa.getText().toString().trim();
                                    if (programa.equals("")) {
                                        GlobalClass.messageBox(context, "Escribe el programa académico");
                                    } else {

                                        Correo correo = new Correo();
                                        correo.To = correoInscripcion;
                                        correo.Subject = "Inscripción a " + titulo;
                                        // The body joins the four values with "<br/><br/>" HTML
                                        // breaks, so each value appears as its own paragraph when
                                        // the mail is rendered as HTML.
                                        correo.Body = "Nombre: " + nombre + "<br/><br/>Correo: " + email + "<br/><br/>Celular: " + celular + "<br/><br/>Programa académico: " + programa;
                                        // The send runs as an AsyncTask. This handler neither
                                        // clears the form nor waits for a result, so each valid
                                        // tap starts another send task.
                                        new SincronizacionEnvioMail(context, correo).execute("");

                                    }
                                }

                            } else {
                                GlobalClass.messageBox(context, "Escribe el E-mail válido");
                            }
                        }
                    }
                }
            });
        }
        return view;
    }

}
