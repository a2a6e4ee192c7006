/*
 * Shows the Dr. Sex question form, styles the activity's toolbar and share button for it, and
 * emails the answers. onCreateView inflates the layout into the view field, which both click
 * handlers read later, and wires the share button to screenshot that view. The send handler reads
 * every field when clicked and checks them one at a time in a fixed order. At the first failure it
 * shows a message box and stops. Only when every check passes does it build a Correo and hand it
 * to SincronizacionEnvioMail.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionSalud;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.edu.solretia.itmmobile.Entidades.Correo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionEnvioMail;
import co.edu.solretia.itmmobile.Util.GlobalClass;

public class PromocionSaludDrSex extends Fragment {
    /**
     * context and view are set only in onCreateView and read by the click handlers, so those
     * handlers assume onCreateView has already run.
     */
    Context context;
    View view;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public PromocionSaludDrSex() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promocion_salud_dr_sex, container, false);
        context = this.getActivity();

        String color = GlobalClass.getColorModulo(1);
        String colorTexto = GlobalClass.getColorTextoModulo(1);

        // The toolbar and share button belong to the hosting activity, not this layout, so each
        // screen of the module sets its own title, colors and listener on them. Color.parseColor
        // throws IllegalArgumentException if GlobalClass returns a string it cannot parse.
        Toolbar toolbar = (Toolbar) this.getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Dr. Sex");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) this.getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                // The captured view field is this fragment's inflated layout, so the screenshot
                // covers the form and not the whole activity.
                gc.shareScreenShot(view, "Dr. Sex");
            }
        });

        Button bt_enviar = (Button) view.findViewById(R.id.bt_enviar);
        bt_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are looked up on every click so the handler reads what is typed at that
                // moment, not what was there when the screen opened.
                EditText et_email = (EditText) view.findViewById(R.id.et_email);
                RadioGroup rg_genero = (RadioGroup) view.findViewById(R.id.rg_genero);
                EditText et_edad = (EditText) view.findViewById(R.id.et_edad);
                RadioGroup rg_anticonceptivo = (RadioGroup) view.findViewById(R.id.rg_anticonceptivo);
                EditText et_cual = (EditText) view.findViewById(R.id.et_cual);
                EditText et_pregunta = (EditText) view.findViewById(R.id.et_pregunta);

                String email = et_email.getText().toString().trim();
                if(email.equals("")) {
                    GlobalClass.messageBox(context, "Escribe el E-mail");
                } else {
                    // The email must be both non-empty and match Patterns.EMAIL_ADDRESS. For
                    // example, an entry with no domain part passes the empty check but fails here.
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        GlobalClass.messageBox(context, "Escribe el E-mail válido");
                    } else {
                        // getCheckedRadioButtonId gives -1 when nothing is checked, and
                        // findViewById returns null for that id, which is how an unanswered group
                        // is detected.
                        int genero_id = rg_genero.getCheckedRadioButtonId();
                        RadioButton rb_genero = (RadioButton) view.findViewById(genero_id);
                        if(rb_genero == null) {
                            GlobalClass.messageBox(context, "Selecciona el sexo");
                        } else {
                            // Any checked button other than rb_femenino is reported as Masculino.
                            String genero = "Masculino";
                            if(genero_id == R.id.rb_femenino)
                                genero = "Femenino";
                            // Age is checked only for being non-empty and is sent exactly as
                            // typed, so no numeric check is done.
                            String edad = et_edad.getText().toString().trim();
                            if(edad.equals("")) {
                                GlobalClass.messageBox(context, "Escribe la edad");
                            } else {

                                // cual stays "No" unless rb_si is checked, so the mail always
                                // carries an answer on the contraceptive line.
                                String cual = "No";
                                int anticonceptivo_id = rg_anticonceptivo.getCheckedRadioButtonId();
                                RadioButton anticonceptivo = (RadioButton) view.findViewById(anticonceptivo_id);
                                if(anticonceptivo == null) {
                                    GlobalClass.messageBox(context, "Selecciona si utilizas o no un método anticonceptivo");
                                } else {
                                    if(anticonceptivo_id == R.id.rb_si) {
                                        cual = et_cual.getText().toString().trim();
                                        if(cual.equals("")) {
                                            GlobalClass.messageBox(context, "Escribe cuál método anticonceptivo utiliza");
                                            // This check leaves the handler with return instead of
                                            // falling through the else chain, and nothing is sent.
                                            return;
                                        }
                                    }

                                    String pregunta = et_pregunta.getText().toString().trim();
                                    if(pregunta.equals("")) {
                                        GlobalClass.messageBox(context, "Escribe la pregunta");
                                    } else {
                                        Correo correo = new Correo();
                                        // The recipient comes from the parameter stored under
                                        // CorreoDrSex, not from the user's input.
                                        correo.To = GlobalClass.getValorParametro("CorreoDrSex");
                                        correo.Subject = "Solicitud Dr. Sex";

                                        // The body is HTML with two line breaks between fields,
                                        // e.g. "Email: x<br/><br/>Genero: Femenino<br/><br/>Edad:
                                        // 20<br/><br/>Utiliza anticonceptivo:
                                        // No<br/><br/>Pregunta: ...".
                                        String esp = "<br/><br/>";
                                        correo.Body = "Email: " + email + esp
                                                + "Genero: " + genero + esp
                                                + "Edad: " + edad + esp
                                                + "Utiliza anticonceptivo: " + cual + esp
                                                + "Pregunta: " + pregunta;

                                        // Every click that passes validation starts a new task, so
                                        // two such clicks send two mails.
                                        new SincronizacionEnvioMail(context, correo).execute("");
                                    }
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
