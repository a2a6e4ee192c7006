package co.edu.solretia.itmmobile.utilities;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives the app's typeface to the text views of a screen.
 */
public class FontHelper {

    private static final String FONT_FAMILY = "sans-serif";

    private static FontHelper instance = null;

    private FontHelper() {
        //Exists only to defeat instantiation.
    }

    public static synchronized FontHelper getInstance() {
        if (instance == null) {
            instance = new FontHelper();
        }
        return instance;
    }

    /**
     * Applies the typeface to view when it is a TextView, and to every TextView below it when it is a
     * ViewGroup. Each view keeps its style (bold stays bold). A null view is ignored.
     */
    public void applyFont(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            int style = current != null ? current.getStyle() : Typeface.NORMAL;
            textView.setTypeface(Typeface.create(FONT_FAMILY, style));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i));
            }
        }
    }
}
