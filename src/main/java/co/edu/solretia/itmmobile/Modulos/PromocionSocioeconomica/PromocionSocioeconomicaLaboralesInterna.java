/*
 * Shows the details of one job opening passed in as JSON and lets the user share a screenshot of
 * it. onCreateView hides the share button, parses the "Item" argument with Gson and, if that
 * yields an object, fills each text field. Salary and closing date are formatted, and the button
 * is shown again with a title made from company and position. Any exception is logged, and the
 * view is returned as filled so far.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionSocioeconomica;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.OportunidadLaboral;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PromocionSocioeconomicaLaboralesInterna extends Fragment {
    /**
     * Held as a field so the share listener can screenshot the whole layout when clicked.
     */
    private View view;
    public PromocionSocioeconomicaLaboralesInterna() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_promocion_socioeconomica_laborales_interna, container, false);
            String color = GlobalClass.getColorModulo(3);
            ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
            // GONE until an item is shown, so a screen without data never offers sharing.
            shareButton.setVisibility(View.GONE);
            OportunidadLaboral oportunidadLaboral = null;
            Bundle bundle = getArguments();
            // With no arguments, or no "Item" string, Gson receives null and returns null, and
            // every field is left empty.
            if (bundle != null)
                oportunidadLaboral = new Gson().fromJson(bundle.getString("Item"), OportunidadLaboral.class);
            if (oportunidadLaboral != null)
            {
                TextView tvEmpresa = (TextView) view.findViewById(R.id.tvEmpresa);
                tvEmpresa.setText(oportunidadLaboral.Empresa);
                // Company, position and contact take the module color; an unparsable color string
                // throws and ends filling at this point.
                tvEmpresa.setTextColor(Color.parseColor(color));
                TextView tvRequiere = (TextView) view.findViewById(R.id.tvRequiere);
                tvRequiere.setText(oportunidadLaboral.Requiere);
                TextView tvCargo = (TextView) view.findViewById(R.id.tvCargo);
                tvCargo.setText(oportunidadLaboral.Cargo);
                tvCargo.setTextColor(Color.parseColor(color));
                TextView tvVacantes = (TextView) view.findViewById(R.id.tvVacantes);
                // String.valueOf is needed because setText with an int would be read as a string
                // resource id.
                tvVacantes.setText(String.valueOf(oportunidadLaboral.Vacantes));
                TextView tvExp = (TextView) view.findViewById(R.id.tvExperiencia);
                tvExp.setText(oportunidadLaboral.Experiencia);
                TextView tvPerfil = (TextView) view.findViewById(R.id.tvPerfilProfesional);
                tvPerfil.setText(oportunidadLaboral.PerfilProfesional);
                TextView tvFunciones = (TextView) view.findViewById(R.id.tvFunciones);
                tvFunciones.setText(oportunidadLaboral.Funciones);
                TextView tvHorario = (TextView) view.findViewById(R.id.tvHorario);
                tvHorario.setText(oportunidadLaboral.Horario);
                // The pattern has no fraction digits, so the salary is rounded to a whole number
                // and grouped in threes with the default locale's separator; 1500000 becomes
                // 1,500,000 where that separator is a comma.
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                String fmtSalario = formatter.format(oportunidadLaboral.Salario);
                TextView tvSalario = (TextView) view.findViewById(R.id.tvSalario);
                tvSalario.setText(fmtSalario);
                // Day-month-year with two-digit day and month and a four-digit year; a null
                // closing date makes format throw, which ends in the catch below.
                SimpleDateFormat fmtDay = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                TextView tvFechaCierre = (TextView) view.findViewById(R.id.tvFechaCierre);
                tvFechaCierre.setText(fmtDay.format(oportunidadLaboral.FechaCierre));
                TextView tvContacto = (TextView) view.findViewById(R.id.tvContacto);
                tvContacto.setText(String.valueOf(oportunidadLaboral.Contacto));
                tvContacto.setTextColor(Color.parseColor(color));

                // Company and position joined by a space give the title passed to the screenshot
                // share.
                final String titulo = oportunidadLaboral.Empresa + " " + oportunidadLaboral.Cargo;

                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlobalClass gc = new GlobalClass();
                        gc.shareScreenShot(view,titulo);
                    }
                });
            }
        }
        catch (Exception e)
        {
            // The exception is logged without a message to the user, so a failure shows whatever
            // was filled before it.
            Log.e("OpLaborales", String.valueOf(e.getMessage()));
        }
        // Returns null only if inflate itself threw.
        return view;
    }
}
