/*
 * Adapts a list of header strings and a map from header text to child strings for an
 * ExpandableListView. Every lookup turns a group position into its header, then uses that header
 * as the key to reach the child list. Both structures are held by reference and read on each call,
 * so they stay shared with the caller.
 */
package co.edu.solretia.itmmobile.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;

import java.util.HashMap;
import java.util.List;

/**
 * Menu of the section screens: each header is a list_group row and its children, stored in the
 * map under the header text, are list_item rows. The screen paints the module colour on the list
 * and handles the child clicks.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<String> listDataHeader;
    /**
     * Every header in listDataHeader must be a key here with a non-null list. For a missing key,
     * get returns null, and getChildrenCount or getChild then throws NullPointerException. Two
     * equal headers read the same child list.
     */
    private HashMap<String, List<String>> listHashMap;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listHashMap) {
        this.listDataHeader = listDataHeader;
        this.listHashMap = listHashMap;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getGroupCount() {
        return listDataHeader.size();
    }

    public int getChildrenCount(int groupPosition) {
        // Example: headers ["A", "B"] with the map {A:[x, y], B:[z]} give 2 for group 0 and 1 for
        // group 1.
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

    /**
     * The ids above are plain positions. After the lists change, the same id can name a different
     * row, which is what false reports here.
     */
    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if(view == null){
            view = inflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) view.findViewById(R.id.lblListHeader);
        lblListHeader.setText((String) getGroup(groupPosition));

        return view;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if(view == null){
            view = inflater.inflate(R.layout.list_item, null);
        }

        TextView lblListItem = (TextView) view.findViewById(R.id.lblListItem);
        lblListItem.setText((String) getChild(groupPosition, childPosition));

        return view;
    }

    /**
     * Must be true, or the list never calls the screen's OnChildClickListener.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
