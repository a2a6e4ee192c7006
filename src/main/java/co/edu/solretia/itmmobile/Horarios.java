/*
 * Fragment that fills a weekly schedule screen for one schedule, using its arguments for the
 * toolbar colors, a phone number and the IdHorario to fetch. onCreateView styles the host
 * activity's toolbar, hides the header share button and starts a background task. That task shows
 * a blocking progress dialog, fetches the Horario through SincronizacionHorario and, back on the
 * main thread, hands it to cargarHorarios. cargarHorarios parses the schedule text and shows one
 * row per listed day, with an optional second time range. Only after that does it make the share
 * button visible and set it to share this view.
 */
package co.edu.solretia.itmmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.Horario;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionHorario;
import co.edu.solretia.itmmobile.Util.GlobalClass;

public class Horarios extends Fragment {
    /**
     * Header button owned by the host activity and looked up there rather than in view. It stays
     * hidden until a schedule has loaded.
     */
    ImageButton shareButton;
    Context context;
    /**
     * Root of the inflated layout. cargarHorarios finds every day row inside it, and it is the
     * view passed on when sharing.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_horario, container, false);
        context = getActivity();

        //Cambia título de la barra
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // Title and colors are set on the activity's toolbar, so they remain after this fragment
        // is gone unless another screen sets them again.
        toolbar.setTitle("Horarios");

        //Boton compartir header
        shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // INVISIBLE keeps the button's space in the header, unlike GONE. The button becomes
        // visible again only at the end of cargarHorarios.
        shareButton.setVisibility(View.INVISIBLE);

        //Obtener argumentos enviados
        Bundle bundle = this.getArguments();
        // Without arguments nothing is styled and no fetch starts, so the view stays as inflated
        // and the share button stays hidden.
        if (bundle != null) {
            //Asigna estilos
            toolbar.setBackgroundColor(Color.parseColor(bundle.getString("Color")));
            toolbar.setTitleTextColor(Color.parseColor(bundle.getString("ColorTexto")));

            //Asigna teléfono
            TextView tv_Telefono = (TextView) view.findViewById(R.id.tv_Telefono);
            tv_Telefono.setText(bundle.getString("Telefono"));

            //Sincroniza horario
            int IdHorario = bundle.getInt("IdHorario");
            new AsyncTaskObtenerHorario(context, IdHorario).execute();
        }

        return view;
    }

    /**
     * Requires horario and its DatosHorario to be non-null. A null result from the task throws
     * here, and onPostExecute turns that into an error message.
     */
    private void cargarHorarios(Horario horario) {
        // Entries are separated by ';', each in the form Day-start-end with an optional
        // -afternoonStart-afternoonEnd. For example,
        // "Lunes-08:00-12:00-14:00-18:00;Sabado-08:00-12:00" shows Monday with two ranges and
        // Saturday with one, and every other day stays hidden. Because '-' splits the fields, a
        // time containing a hyphen would shift the fields after it.
        String[] horarios = horario.DatosHorario.split(";");

        LinearLayout ll_Lunes = (LinearLayout) view.findViewById(R.id.ll_Lunes);
        LinearLayout ll_Martes = (LinearLayout) view.findViewById(R.id.ll_Martes);
        LinearLayout ll_Miercoles = (LinearLayout) view.findViewById(R.id.ll_Miercoles);
        LinearLayout ll_Jueves = (LinearLayout) view.findViewById(R.id.ll_Jueves);
        LinearLayout ll_Viernes = (LinearLayout) view.findViewById(R.id.ll_Viernes);
        LinearLayout ll_Sabado = (LinearLayout) view.findViewById(R.id.ll_Sabado);
        LinearLayout ll_Domingo = (LinearLayout) view.findViewById(R.id.ll_Domingo);

        //Oculta los dias
        ll_Lunes.setVisibility(View.GONE);
        ll_Martes.setVisibility(View.GONE);
        ll_Miercoles.setVisibility(View.GONE);
        ll_Jueves.setVisibility(View.GONE);
        ll_Viernes.setVisibility(View.GONE);
        ll_Sabado.setVisibility(View.GONE);
        ll_Domingo.setVisibility(View.GONE);

        for (String item : horarios) {
            String[] datos = item.split("-");

            // Entries with fewer than three fields are skipped, such as the empty piece left by a
            // trailing ';'.
            if (datos.length >= 3) {
                String dia = datos[0];
                String horaInicio = datos[1];
                String horaFin = datos[2];

                String horaInicioT = "";
                String horaFinT = "";

                // An entry with exactly four fields counts as having no afternoon range, and its
                // fourth field is dropped.
                if (datos.length >= 5) {
                    horaInicioT = datos[3];
                    horaFinT = datos[4];
                }

                //Asigna horario del día
                switch (dia){
                    case "Lunes":
                        ll_Lunes.setVisibility(View.VISIBLE);

                        TextView tv_HI_Lunes = (TextView) view.findViewById(R.id.tv_HoraInicio_Lunes);
                        tv_HI_Lunes.setText(horaInicio);

                        TextView tv_HF_Lunes = (TextView) view.findViewById(R.id.tv_HoraFin_Lunes);
                        tv_HF_Lunes.setText(horaFin);

                        //Asigna horario Tarde del día
                        LinearLayout ll_HorarioLunesT = (LinearLayout) view.findViewById(R.id.ll_HorarioLunesT);

                        // The afternoon row shows only when both afternoon times are non-empty.
                        // Otherwise it is set GONE, so a day with only a morning range shows a
                        // single row.
                        if (!horaInicioT.equals("") && !horaFinT.equals("")) {
                            ll_HorarioLunesT.setVisibility(View.VISIBLE);

                            TextView tv_HIT_Lunes = (TextView) view.findViewById(R.id.tv_HoraInicioT_Lunes);
                            tv_HIT_Lunes.setText(horaInicioT);

                            TextView tv_HFT_Lunes = (TextView) view.findViewById(R.id.tv_HoraFinT_Lunes);
                            tv_HFT_Lunes.setText(horaFinT);
                        } else {
                            ll_HorarioLunesT.setVisibility(View.GONE);
                        }
                        break;
                    case "Martes":
                        ll_Martes.setVisibility(View.VISIBLE);

                        TextView tv_HI_Martes = (TextView) view.findViewById(R.id.tv_HoraInicio_Martes);
                        tv_HI_Martes.setText(horaInicio);

                        TextView tv_HF_Martes = (TextView) view.findViewById(R.id.tv_HoraFin_Martes);
                        tv_HF_Martes.setText(horaFin);

                        //Asigna horario Tarde del día
                        LinearLayout ll_HorarioMartesT = (LinearLayout) view.findViewById(R.id.ll_HorarioMartesT);

                        if (!horaInicioT.equals("") && !horaFinT.equals("")) {
                            ll_HorarioMartesT.setVisibility(View.VISIBLE);

                            TextView tv_HIT_Martes = (TextView) view.findViewById(R.id.tv_HoraInicioT_Martes);
                            tv_HIT_Martes.setText(horaInicioT);

                            TextView tv_HFT_Martes = (TextView) view.findViewById(R.id.tv_HoraFinT_Martes);
                            tv_HFT_Martes.setText(horaFinT);
                        } else {
                            ll_HorarioMartesT.setVisibility(View.GONE);
                        }
                        break;
                    case "Miercoles":
                        ll_Miercoles.setVisibility(View.VISIBLE);

                        TextView tv_HI_Miercoles = (TextView) view.findViewById(R.id.tv_HoraInicio_Miercoles);
                        tv_HI_Miercoles.setText(horaInicio);

                        TextView tv_HF_Miercoles = (TextView) view.findViewById(R.id.tv_HoraFin_Miercoles);
                        tv_HF_Miercoles.setText(horaFin);

                        //Asigna horario Tarde del día
                        LinearLayout ll_HorarioMiercolesT = (LinearLayout) view.findViewById(R.id.ll_HorarioMiercolesT);

                        if (!horaInicioT.equals("") && !horaFinT.equals("")) {
                            ll_HorarioMiercolesT.setVisibility(View.VISIBLE);

                            TextView tv_HIT_Miercoles = (TextView) view.findViewById(R.id.tv_HoraInicioT_Miercoles);
                            tv_HIT_Miercoles.setText(horaInicioT);

                            TextView tv_HFT_Miercoles = (TextView) view.findViewById(R.id.tv_HoraFinT_Miercoles);
                            tv_HFT_Miercoles.setText(horaFinT);
                        } else {
                            ll_HorarioMiercolesT.setVisibility(View.GONE);
                        }
                        break;
                    case "Jueves":
                        ll_Jueves.setVisibility(View.VISIBLE);

                        TextView tv_HI_Jueves = (TextView) view.findViewById(R.id.tv_HoraInicio_Jueves);
                        tv_HI_Jueves.setText(horaInicio);

                        TextView tv_HF_Jueves = (TextView) view.findViewById(R.id.tv_HoraFin_Jueves);
                        tv_HF_Jueves.setText(horaFin);

                        //Asigna horario Tarde del día
                        LinearLayout ll_HorarioJuevesT = (LinearLayout) view.findViewById(R.id.ll_HorarioJuevesT);

                        if (!horaInicioT.equals("") && !horaFinT.equals("")) {
                            ll_HorarioJuevesT.setVisibility(View.VISIBLE);

                            TextView tv_HIT_Jueves = (TextView) view.findViewById(R.id.tv_HoraInicioT_Jueves);
                            tv_HIT_Jueves.setText(horaInicioT);

                            TextView tv_HFT_Jueves = (TextView) view.findViewById(R.id.tv_HoraFinT_Jueves);
                            tv_HFT_Jueves.setText(horaFinT);
                        } else {
                            ll_HorarioJuevesT.setVisibility(View.GONE);
                        }
                        break;

                    case "Viernes":
                        ll_Viernes.setVisibility(View.VISIBLE);

                        TextView tv_HI_Viernes = (TextView) view.findViewById(R.id.tv_HoraInicio_Viernes);
                        tv_HI_Viernes.setText(horaInicio);

                        TextView tv_HF_Viernes = (TextView) view.findViewById(R.id.tv_HoraFin_Viernes);
                        tv_HF_Viernes.setText(horaFin);

                        //Asigna horario Tarde del día
                        LinearLayout ll_HorarioViernesT = (LinearLayout) view.findViewById(R.id.ll_HorarioViernesT);

                        if (!horaInicioT.equals("") && !horaFinT.equals("")) {
                            ll_HorarioViernesT.setVisibility(View.VISIBLE);

                            TextView tv_HIT_Viernes = (TextView) view.findViewById(R.id.tv_HoraInicioT_Viernes);
                            tv_HIT_Viernes.setText(horaInicioT);

                            TextView tv_HFT_Viernes = (TextView) view.findViewById(R.id.tv_HoraFinT_Viernes);
                            tv_HFT_Viernes.setText(horaFinT);
                        } else {
                            ll_HorarioViernesT.setVisibility(View.GONE);
                        }
                        break;

                    case "Sabado":
                        ll_Sabado.setVisibility(View.VISIBLE);

                        TextView tv_HI_Sabado = (TextView) view.findViewById(R.id.tv_HoraInicio_Sabado);
                        tv_HI_Sabado.setText(horaInicio);

                        TextView tv_HF_Sabado = (TextView) view.findViewById(R.id.tv_HoraFin_Sabado);
                        tv_HF_Sabado.setText(horaFin);

                        //Asigna horario Tarde del día
                        LinearLayout ll_HorarioSabadoT = (LinearLayout) view.findViewById(R.id.ll_HorarioSabadoT);

                        if (!horaInicioT.equals("") && !horaFinT.equals("")) {
                            ll_HorarioSabadoT.setVisibility(View.VISIBLE);

                            TextView tv_HIT_Sabado = (TextView) view.findViewById(R.id.tv_HoraInicioT_Sabado);
                            tv_HIT_Sabado.setText(horaInicioT);

                            TextView tv_HFT_Sabado = (TextView) view.findViewById(R.id.tv_HoraFinT_Sabado);
                            tv_HFT_Sabado.setText(horaFinT);
                        } else {
                            ll_HorarioSabadoT.setVisibility(View.GONE);
                        }
                        break;

                    case "Domingo":
                        ll_Domingo.setVisibility(View.VISIBLE);

                        TextView tv_HI_Domingo = (TextView) view.findViewById(R.id.tv_HoraInicio_Domingo);
                        tv_HI_Domingo.setText(horaInicio);

                        TextView tv_HF_Domingo = (TextView) view.findViewById(R.id.tv_HoraFin_Domingo);
                        tv_HF_Domingo.setText(horaFin);

                        //Asigna horario Tarde del día
                        LinearLayout ll_HorarioDomingoT = (LinearLayout) view.findViewById(R.id.ll_HorarioDomingoT);

                        if (!horaInicioT.equals("") && !horaFinT.equals("")) {
                            ll_HorarioDomingoT.setVisibility(View.VISIBLE);

                            TextView tv_HIT_Domingo = (TextView) view.findViewById(R.id.tv_HoraInicioT_Domingo);
                            tv_HIT_Domingo.setText(horaInicioT);

                            TextView tv_HFT_Domingo = (TextView) view.findViewById(R.id.tv_HoraFinT_Domingo);
                            tv_HFT_Domingo.setText(horaFinT);
                        } else {
                            ll_HorarioDomingoT.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }

        //Boton compartir header
        shareButton.setVisibility(View.VISIBLE);
        // The share button is set up only after the rows are filled, so sharing captures the
        // finished schedule. A null result throws before reaching this point, which leaves the
        // button hidden.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view, "Horario");
            }
        });
    }

    /**
     * Non-static inner task that uses the fragment's getString and isAdded, so it is tied to the
     * fragment instance that started it. It keeps its own context and id for the fetch.
     */
    private class AsyncTaskObtenerHorario extends AsyncTask<String, Void, Horario> {
        private Context context;
        private int IdHorario;
        private ProgressDialog progressDialog;

        private AsyncTaskObtenerHorario(Context context, int IdHorario) {
            this.context = context;
            this.IdHorario = IdHorario;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getString(R.string.obteniendoHorario));
            progressDialog.setMessage(getString(R.string.puedeTardarSegundos));
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs off the main thread. Any exception from the fetch is logged and turned into null,
         * which cargarHorarios then fails on, leading to the error message.
         */
        @Override
        protected Horario doInBackground(String... params) {
            Horario horario;
            try {
                SincronizacionHorario sincronizacionHorario = new SincronizacionHorario();
                horario = sincronizacionHorario.obtener(context, IdHorario);
            } catch (Exception e) {
                Log.e("AsyncTaskHorario", String.valueOf(e.getMessage()));
                horario = null;
            }
            return horario;
        }

        @Override
        protected void onPostExecute(Horario result) {
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            // The finally block dismisses the dialog whether filling the rows succeeds or throws,
            // so a bad or null schedule still unblocks the screen once the error message is shown.
            try {
                cargarHorarios(result);
            } catch (Exception e) {
                GlobalClass.messageBox(context, getString(R.string.mensajeError));
            } finally {
                progressDialog.dismiss();
            }
        }
    }
}
