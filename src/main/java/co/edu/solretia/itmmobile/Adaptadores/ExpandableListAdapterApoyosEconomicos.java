/*
 * Feeds an ExpandableListView from header strings and a map from header text to ApoyoEconomico
 * lists. Headers take GlobalClass's background and text colours for module 3. getChildView
 * captures the bound support in a click listener, so each row carries its own link-opening action.
 * That action starts the activity through the Context kept at construction.
 */
package co.edu.solretia.itmmobile.Adaptadores;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.ApoyoEconomico;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import java.util.HashMap;
import java.util.List;

/**
 * Groups of economic supports: each header is a list_group row in the socioeconomic module's
 * colours, and each support a list_item_apoyo row with its Nombre. Tapping a support opens its
 * Link in the browser.
 */
public class ExpandableListAdapterApoyosEconomicos extends BaseExpandableListAdapter {
    /**
     * Used only to start the view intent when a row is clicked.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<String> listDataHeader;
    /**
     * Each header must be a key with a non-null list, or getChildrenCount and getChild throw
     * NullPointerException.
     */
    private HashMap<String, List<ApoyoEconomico>> listHashMap;

    public ExpandableListAdapterApoyosEconomicos(Context context, List<String> listDataHeader, HashMap<String, List<ApoyoEconomico>> listHashMap) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listHashMap = listHashMap;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getGroupCount() {
        return listDataHeader.size();
    }

    public int getChildrenCount(int groupPosition) {
        return listHashMap.get(listDataHeader.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return listHashMap.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if(view == null){
            view = inflater.inflate(R.layout.list_group, null);
        }

        // The screen does not colour this list, so the headers take module 3's colours.
        view.setBackgroundColor(Color.parseColor(GlobalClass.getColorModulo(3)));

        TextView lblListHeader = (TextView) view.findViewById(R.id.lblListHeader);
        lblListHeader.setText((String) getGroup(groupPosition));
        // Text and background both use module 3, so the pair stays matched. Color.parseColor
        // throws IllegalArgumentException if GlobalClass returns a string it cannot parse.
        lblListHeader.setTextColor(Color.parseColor(GlobalClass.getColorTextoModulo(3)));

        return view;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if(view == null){
            view = inflater.inflate(R.layout.list_item_apoyo, null);
        }

        // Declared final so the anonymous listener can capture it. A recycled row gets a new
        // listener on each bind, which replaces the one pointing at the earlier support.
        final ApoyoEconomico item = (ApoyoEconomico) getChild(groupPosition, childPosition);

        TextView lblListItem = (TextView) view.findViewById(R.id.lblListItemApoyo);
        lblListItem.setText(item.Nombre);

        // The screen sets no child click listener, so each row opens its own link.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null Link makes Uri.parse throw NullPointerException. A link no installed
                    // app can view makes startActivity throw ActivityNotFoundException. The catch
                    // below logs both cases instead of letting them crash the click.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.Link));
                    context.startActivity(browserIntent);
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null" before
                    // logging.
                    Log.e("AbrirLinkApoyos", String.valueOf(e.getMessage()));
                }
            }
        });

        return view;
    }

    /**
     * Keeps child rows enabled. The click itself is handled by the listener set on each row view.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
