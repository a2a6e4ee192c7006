/*
 * Hosts the app's main screen: a toolbar, a side navigation drawer and one content area,
 * R.id.main_content, whose fragment is swapped to show a section. onCreate builds the toolbar and
 * drawer, colours each drawer entry, then shows the section named by the launching intent's
 * Home.VIEW extra. After that, onNavigationItemSelected replaces the fragment in the same
 * container, or opens the Home activity for the inicio entry, and closes the drawer. onBackPressed
 * closes an open drawer before letting Back reach the default handling.
 */
package co.edu.solretia.itmmobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import co.edu.solretia.itmmobile.Modulos.Eventos.Eventos;
import co.edu.solretia.itmmobile.Modulos.Noticias.Noticias;
import co.edu.solretia.itmmobile.Modulos.ProgramaInclusion.ProgramaDeInclusionHome;
import co.edu.solretia.itmmobile.Modulos.PromocionCultural.PromocionCulturaHome;
import co.edu.solretia.itmmobile.Modulos.PromocionDesarrolloHumano.PromocionDesarrolloHumanoHome;
import co.edu.solretia.itmmobile.Modulos.PromocionRecreacionYDeportes.PromocionRecreacionYDeportesHome;
import co.edu.solretia.itmmobile.Modulos.PromocionSalud.PromocionSaludHome;
import co.edu.solretia.itmmobile.Modulos.PromocionSocioeconomica.PromocionSocioeconomicaHome;
import co.edu.solretia.itmmobile.Modulos.ProyectoAulaPedagogica.ProyectoAulaPedagogicaInfantilHome;
import co.edu.solretia.itmmobile.Modulos.ProyectoSIGA.ProyectoSIGAHome;

/**
 * Acts as its own navigation listener, so once onCreate registers it the navigation view reports
 * taps straight back to onNavigationItemSelected.
 */
public class Main extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept so onCreate can colour it and install it as the support action bar; the drawer toggle
     * also places its icon on it.
     */
    private Toolbar toolbar;
    /**
     * Set and used only in onCreate for the initial section; onNavigationItemSelected fetches its
     * own manager.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Every setup step runs inside this try. Any failure, such as a missing view or a menu
        // with fewer than eleven items, skips all later steps, including registering the listener
        // and picking the section, and is only logged.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Bienestar institucional ITM");
            toolbar.setBackgroundColor(Color.parseColor("#0091d2"));
            setSupportActionBar(toolbar);

            ImageButton shareButton = (ImageButton) findViewById(R.id.shareButton);
            // The layout's share button is not used on this screen; INVISIBLE hides it but still
            // keeps its space in the layout, unlike GONE.
            shareButton.setVisibility(View.INVISIBLE);

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Passing the toolbar makes its navigation icon open and close the drawer; the two
            // strings describe those actions for accessibility.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // The toggle must receive drawer open and close events to animate its icon; syncState
            // then matches the icon to the drawer's current state.
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            // A null tint list stops the view from recolouring the menu icons, so each icon keeps
            // its own drawn colours.
            navigationView.setItemIconTintList(null);

            // Entries are fetched by position, so the indexes below must follow the menu resource
            // order, from index 0 (inicio) to index 10 (noticias); reordering the menu would
            // colour the wrong entries.
            Menu menu = navigationView.getMenu();

            MenuItem itemInicio = menu.getItem(0);
            SpannableString s_inicio = new SpannableString(itemInicio.getTitle());
            // The span runs from 0 to the title's length, so it colours the whole title; it only
            // shows once the spanned text is set back with setTitle.
            s_inicio.setSpan(new ForegroundColorSpan(Color.parseColor("#0091d2")), 0, s_inicio.length(), 0);
            itemInicio.setTitle(s_inicio);

            MenuItem itemSalud = menu.getItem(1);
            SpannableString s_salud = new SpannableString(itemSalud.getTitle());
            s_salud.setSpan(new ForegroundColorSpan(Color.parseColor("#0091d2")), 0, s_salud.length(), 0);
            itemSalud.setTitle(s_salud);

            MenuItem itemDesarrolloHumano = menu.getItem(2);
            SpannableString s_desarrollo_humano = new SpannableString(itemDesarrolloHumano.getTitle());
            // Most sections get their own colour here; inicio, salud, eventos and noticias share
            // the toolbar's colour.
            s_desarrollo_humano.setSpan(new ForegroundColorSpan(Color.parseColor("#e8bb00")), 0, s_desarrollo_humano.length(), 0);
            itemDesarrolloHumano.setTitle(s_desarrollo_humano);

            MenuItem itemSocioeconomica = menu.getItem(3);
            SpannableString s_socioeconomica = new SpannableString(itemSocioeconomica.getTitle());
            s_socioeconomica.setSpan(new ForegroundColorSpan(Color.parseColor("#903e63")), 0, s_socioeconomica.length(), 0);
            itemSocioeconomica.setTitle(s_socioeconomica);

            MenuItem itemCultura = menu.getItem(4);
            SpannableString s_cultura = new SpannableString(itemCultura.getTitle());
            s_cultura.setSpan(new ForegroundColorSpan(Color.parseColor("#d27e31")), 0, s_cultura.length(), 0);
            itemCultura.setTitle(s_cultura);

            MenuItem itemRecreacionYDeportes = menu.getItem(5);
            SpannableString s_recreacion_y_deportes = new SpannableString(itemRecreacionYDeportes.getTitle());
            s_recreacion_y_deportes.setSpan(new ForegroundColorSpan(Color.parseColor("#ac0e17")), 0, s_recreacion_y_deportes.length(), 0);
            itemRecreacionYDeportes.setTitle(s_recreacion_y_deportes);

            MenuItem itemAulaPedagogicaInfantil = menu.getItem(6);
            SpannableString s_aula_pedagogica_infantil = new SpannableString(itemAulaPedagogicaInfantil.getTitle());
            s_aula_pedagogica_infantil.setSpan(new ForegroundColorSpan(Color.parseColor("#b9007c")), 0, s_aula_pedagogica_infantil.length(), 0);
            itemAulaPedagogicaInfantil.setTitle(s_aula_pedagogica_infantil);

            MenuItem itemSiga = menu.getItem(7);
            SpannableString s_siga = new SpannableString(itemSiga.getTitle());
            s_siga.setSpan(new ForegroundColorSpan(Color.parseColor("#8eb335")), 0, s_siga.length(), 0);
            itemSiga.setTitle(s_siga);

            MenuItem itemInclusion = menu.getItem(8);
            SpannableString s_inclusion = new SpannableString(itemInclusion.getTitle());
            s_inclusion.setSpan(new ForegroundColorSpan(Color.parseColor("#5fa9a6")), 0, s_inclusion.length(), 0);
            itemInclusion.setTitle(s_inclusion);

            MenuItem itemEventos = menu.getItem(9);
            SpannableString s_eventos = new SpannableString(itemEventos.getTitle());
            s_eventos.setSpan(new ForegroundColorSpan(Color.parseColor("#0091d2")), 0, s_eventos.length(), 0);
            itemEventos.setTitle(s_eventos);

            MenuItem itemNoticias = menu.getItem(10);
            SpannableString s_noticias = new SpannableString(itemNoticias.getTitle());
            s_noticias.setSpan(new ForegroundColorSpan(Color.parseColor("#0091d2")), 0, s_noticias.length(), 0);
            itemNoticias.setTitle(s_noticias);

            // Registered only after the titles are set, and only if nothing above threw.
            navigationView.setNavigationItemSelectedListener(this);

            Intent intent = getIntent();
            // This is null when the activity was started without the extra. In that case no
            // fragment is added and main_content keeps whatever the layout gives it.
            String page = intent.getStringExtra(Home.VIEW);

            fragmentManager = getSupportFragmentManager();

            // On recreation (e.g. rotation) the manager restores the section the user was on, so
            // the named one is shown only on the first create.
            if (page != null && savedInstanceState == null) {

                // Each case string must equal, case-sensitively, the value the sender put under
                // Home.VIEW.
                switch (page) {

                    case "PromocionSaludHome":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionSaludHome()).commit();
                        break;
                    case "PromocionDesarrolloHumanoHome":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionDesarrolloHumanoHome()).commit();
                        break;
                    case "PromocionSocioeconomicaHome":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionSocioeconomicaHome()).commit();
                        break;
                    case "PromocionCuturaHome":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionCulturaHome()).commit();
                        break;
                    case "PromocionRecreacionYDeportesHome":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionRecreacionYDeportesHome()).commit();
                        break;
                    case "ProyectoAulaPedagogicaInfantilHome":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new ProyectoAulaPedagogicaInfantilHome()).commit();
                        break;
                    case "ProyectoSIGAHome":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new ProyectoSIGAHome()).commit();
                        break;
                    case "ProgramaDeInclusionHome":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new ProgramaDeInclusionHome()).commit();
                        break;
                    case "Noticias":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new Noticias()).commit();
                        break;
                    case "Eventos":
                        fragmentManager.beginTransaction().replace(R.id.main_content, new Eventos()).commit();
                        break;
                    // Any unrecognised name, for instance "Inicio", falls back to the health
                    // section, so a non-null extra always shows some section.
                    default:
                        fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionSaludHome()).commit();
                        break;

                }

            }

        }catch (Exception e){

            // String.valueOf turns a null message into the text "null", so the log call always
            // receives a string.
            Log.e("Main", String.valueOf(e.getMessage()));

        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and stops there; only with the drawer closed is the
        // press passed to the default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added leaves the options menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item goes to the default handling; taps on the drawer icon are served by the
        // toggle set up in onCreate, not here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // A local manager is looked up here instead of the field, which would still be null if
        // onCreate failed before assigning it.
        FragmentManager fragmentManager = getSupportFragmentManager();

        // inicio opens the Home activity on top of this one instead of swapping a fragment. It
        // matches none of the branches below, so the current section stays underneath.
        if (id == R.id.nav_inicio){
            Intent intent = new Intent (this, Home.class);
            startActivity(intent);
        }

        // Each branch replaces the fragment in main_content with a new instance. Nothing is added
        // to the back stack, so Back does not return to the previous section.
        if (id == R.id.nav_salud) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionSaludHome()).commit();
        } else if (id == R.id.nav_desarrollo_humano) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionDesarrolloHumanoHome()).commit();
        } else if (id == R.id.nav_socioeconomica) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionSocioeconomicaHome()).commit();
        } else if (id == R.id.nav_cultura) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionCulturaHome()).commit();
        } else if (id == R.id.nav_recreacion_y_deportes) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionRecreacionYDeportesHome()).commit();
        } else if (id == R.id.nav_aula_pedagogica_infantil) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new ProyectoAulaPedagogicaInfantilHome()).commit();
        } else if (id == R.id.nav_siga) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new ProyectoSIGAHome()).commit();
        } else if (id == R.id.nav_inclusion) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new ProgramaDeInclusionHome()).commit();
        } else if (id == R.id.nav_noticias) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new Noticias()).commit();
        } else if (id == R.id.nav_eventos) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new Eventos()).commit();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed for every tapped item, including inicio and any id without a
        // branch.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped entry as selected in the navigation view.
        return true;
    }
}
