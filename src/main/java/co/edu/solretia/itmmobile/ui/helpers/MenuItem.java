package co.edu.solretia.itmmobile.ui.helpers;

import android.graphics.drawable.Drawable;

/**
 * One row of the navigation menu: its icon and its text.
 */
public class MenuItem {
    private Drawable icon;
    private String text;

    public MenuItem(Drawable icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
