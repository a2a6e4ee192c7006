/*
 * Computes a body mass index from weight and height and shows it with a colored rating.
 * onCreateView styles the activity's toolbar and share button, then wires the calculate button,
 * whose handler reads both fields when clicked. An empty field writes a prompt into tv_estado
 * instead of a result. Otherwise the index goes to tv_resultado with one decimal and a rating goes
 * to tv_estado. The two out-of-range ratings also pop a message box.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionSalud;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

public class PromocionSaludMasaCorporal extends Fragment {
    /**
     * context and view are set in onCreateView and read later by the click handlers.
     */
    Context context;
    View view;

    public PromocionSaludMasaCorporal() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promocion_salud_masa_corporal, container, false);
        context = this.getActivity();

        String color = GlobalClass.getColorModulo(1);
        String colorTexto = GlobalClass.getColorTextoModulo(1);

        Toolbar toolbar = (Toolbar) this.getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Mi Índice de Masa Corporal");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) this.getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view, "Mi Índice de Masa Corporal");
            }
        });

        Button bt_cacularIMC = (Button) view.findViewById(R.id.bt_cacularIMC);
        bt_cacularIMC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-numeric entry makes parseDouble throw; the error message replaces any
                // earlier result and rating.
                try {
                    TextView tv_estado = (TextView) view.findViewById(R.id.tv_estado);
                    EditText et_peso = (EditText) view.findViewById(R.id.et_peso);
                    String peso_str = et_peso.getText().toString().trim();
                    if(peso_str.equals("")) {
                        // Prompts reuse tv_estado in black and leave tv_resultado holding any
                        // earlier result.
                        tv_estado.setText("Escribe el peso en Kg");
                        tv_estado.setTextColor(Color.parseColor("#000000"));
                    } else
                    {
                        EditText et_altura = (EditText) view.findViewById(R.id.et_altura);
                        if(et_altura.getText().toString().trim().equals("")) {
                            tv_estado.setText("Escribe la altura en m");
                            tv_estado.setTextColor(Color.parseColor("#000000"));
                        } else
                        {
                            // Both fields are read again here and parsed. Double.parseDouble
                            // accepts "1.75" but throws on "1,75", and that case ends in the catch
                            // block.
                            double peso = Double.parseDouble(et_peso.getText().toString().trim());
                            double altura = Double.parseDouble(et_altura.getText().toString().trim());
                            // IMC = peso (kg) / altura (m) al cuadrado
                            double imc = peso / (altura * altura);
                            String msj = "";

                            // For example, 70 kg and 1.75 m give 70 / 3.0625 ≈ 22.86, shown as
                            // 22.9 and rated Peso adecuado. A height of 0 gives Infinity rather
                            // than an exception, which is rated Sobrepeso. 0 divided by 0 gives
                            // NaN, which matches no branch and leaves msj empty and the color
                            // unchanged.
                            if(imc < 18.4) {
                                msj = "Falta de peso";
                                tv_estado.setTextColor(Color.parseColor("#ff8700"));
                                GlobalClass.messageBox(context, "Solicitar cita en enfermería");
                            } else if(imc >= 18.4 && imc <= 24.9) {
                                msj = "Peso adecuado";
                                tv_estado.setTextColor(Color.parseColor("#029e0f"));
                            } else if(imc > 24.9) {
                                msj = "Sobrepeso";
                                tv_estado.setTextColor(Color.parseColor("#ff0000"));
                                GlobalClass.messageBox(context, "Solicitar cita en enfermería");
                            }

                            tv_estado.setText(msj);
                            TextView tv_resultado = (TextView) view.findViewById(R.id.tv_resultado);
                            // %.1f rounds to one decimal using the device's default locale, so the
                            // separator may be a comma.
                            tv_resultado.setText(String.format("%.1f", imc));
                        }
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null" before
                    // logging.
                    Log.e("ERROR", String.valueOf(e.getMessage()));
                    ((TextView) view.findViewById(R.id.tv_resultado)).setText("");
                    ((TextView) view.findViewById(R.id.tv_estado)).setText("");
                    // The user sees the generic mensajeError text, not the exception details.
                    GlobalClass.messageBox(context, getString(R.string.mensajeError));
                }
            }
        });
        return view;
    }
}
