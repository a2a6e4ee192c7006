/*
 * Main menu reached after the splash load. It tints each module entry with the colors held in
 * GlobalClass.ListaModulos and opens Main for each tapped entry, passing a section string under
 * the VIEW extra. Back asks for confirmation, and confirming relaunches the splash activity with
 * EXIT so that screen closes the app. Colors are applied once in onCreate, so later changes to the
 * shared list show only after Home is created again.
 */
package co.edu.solretia.itmmobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.TipoModulo;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import java.util.List;

public class Home extends AppCompatActivity {
    /**
     * Extra key under which every goTo method puts its section string; Main has to read it with
     * this same key.
     */
    public final static String VIEW = "com.example.myfirstapp.MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        asignarColores();
    }

    @Override
    public void onBackPressed() {
        // The dialog replaces the default back action; super.onBackPressed is not called, so back
        // leaves Home only through the Yes button.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirmarSalir))
                .setMessage(getString(R.string.mensajeConfirmarSalir))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        //Detiene la app.
                        Intent intent = new Intent(Home.this.getApplicationContext(), ActivitySplashScreen.class);
                        // CLEAR_TOP removes the activities above the splash instance still in the
                        // task, Home included. The splash onCreate then sees EXIT and finishes,
                        // which leaves the app's task empty.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Matches each module's IdTipoModulo to one of ten fixed views, 1 through 10, and applies its
     * background and text colors. Ids outside 1 to 10 are ignored, and when an id repeats, the
     * later entry's colors win. With a null list nothing changes and the layout's own colors stay.
     */
    private void asignarColores(){
        List<TipoModulo> lista = GlobalClass.ListaModulos;

        if (lista != null) {
            TextView tv_PromocionSalud = (TextView) findViewById(R.id.tv_PromocionSalud);
            TextView tv_promocionDesarrollo = (TextView) findViewById(R.id.tv_promocionDesarrollo);
            TextView tv_PromocionSocioeconomica = (TextView) findViewById(R.id.tv_PromocionSocioeconomica);
            TextView tv_PromocionCultural = (TextView) findViewById(R.id.tv_PromocionCultural);
            TextView tv_PromocionRecreacion = (TextView) findViewById(R.id.tv_PromocionRecreacion);
            TextView tv_ProyectoAula = (TextView) findViewById(R.id.tv_ProyectoAula);
            TextView tv_proyectoSIGA = (TextView) findViewById(R.id.tv_proyectoSIGA);
            TextView tv_ProgramaInclusion = (TextView) findViewById(R.id.tv_ProgramaInclusion);
            TextView tv_Eventos = (TextView) findViewById(R.id.tv_Eventos);
            TextView tv_Noticias = (TextView) findViewById(R.id.tv_Noticias);

            //Asignar colores a cada módulo
            for (TipoModulo modulo : lista) {
                // For example, a module with IdTipoModulo 4, Color "#1565C0" and ColorTexto
                // "#FFFFFF" gives the culture entry a blue background with white text. Both
                // strings must be in a form Color.parseColor accepts, such as #RRGGBB.
                switch (modulo.IdTipoModulo) {
                    //Promoción de la salud
                    case 1:
                        tv_PromocionSalud.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_PromocionSalud.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Promoción del desarrollo humano
                    case 2:
                        tv_promocionDesarrollo.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_promocionDesarrollo.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Promoción socioeconómica
                    case 3:
                        tv_PromocionSocioeconomica.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_PromocionSocioeconomica.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Promoción de la cultura
                    case 4:
                        tv_PromocionCultural.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_PromocionCultural.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Promoción de la recreación y el deporte
                    case 5:
                        tv_PromocionRecreacion.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_PromocionRecreacion.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Proyecto Aula Pedagógica Infantil
                    case 6:
                        tv_ProyectoAula.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_ProyectoAula.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Proyecto SIGA
                    case 7:
                        tv_proyectoSIGA.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_proyectoSIGA.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Programa de inclusión
                    case 8:
                        tv_ProgramaInclusion.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_ProgramaInclusion.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Eventos
                    case 9:
                        tv_Eventos.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_Eventos.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                    //Noticias
                    case 10:
                        tv_Noticias.setBackgroundColor(Color.parseColor(modulo.Color));
                        tv_Noticias.setTextColor(Color.parseColor(modulo.ColorTexto));
                        break;
                }
            }
        }
    }

    /**
     * Each goTo method opens Main with its own section string under VIEW. The View parameter is
     * unused; it gives the method the signature of a click handler.
     */
    public void goToPromocionSalud(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "PromocionSaludHome";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    public void goToDesarrolloHumano(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "PromocionDesarrolloHumanoHome";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    public void goToPromocionSocioeconomica(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "PromocionSocioeconomicaHome";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    public void goToPromocionCultura(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "PromocionCuturaHome";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    public void goToPromocionRecreacionYDeportes(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "PromocionRecreacionYDeportesHome";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    public void goToProyectoAulaPedagogicaInfantil(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "ProyectoAulaPedagogicaInfantilHome";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    public void goToProyectoSIGA(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "ProyectoSIGAHome";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    public void goToProgramaDeInclusion(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "ProgramaDeInclusionHome";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    /**
     * Noticias and Eventos pass their plain names, without the Home suffix the other sections
     * carry, and Main receives exactly these strings.
     */
    public void goToNoticias(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "Noticias";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }

    public void goToEventos(View view) {
        Intent intent = new Intent(this, Main.class);
        String message = "Eventos";
        intent.putExtra(VIEW, message);
        startActivity(intent);
    }
}
