package co.edu.solretia.itmmobile.ui.helpers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.Rate;
import co.edu.solretia.itmmobile.ui.ItmApp;
import co.edu.solretia.itmmobile.utilities.FontHelper;

import java.util.List;

/**
 * Adapter managing rate pojos for showing them in recyclerview
 */
public class RateAdapter extends RecyclerView.Adapter<RateAdapter.RateViewHolder> {
    /** Reference to the row's layout*/
    private int layoutRate;
    /** Reference to adapter's data*/
    private List<Rate> data;

    /**
     * Constructor
     *
     * @param layoutRate Layout for each row in recyclerview
     * @param data List of rates to show
     */
    public RateAdapter(int layoutRate, List<Rate> data) {
        this.layoutRate = layoutRate;
        this.data = data;
    }

    @Override
    public RateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The caller picks the row layout, so it must contain every id the holder looks up:
        // containerPer1 to 10, separator1 to 9, txtPercentage1 to 10, txtValue1 to 10, and the
        // subject, group, credits, final note, result and global views.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRate, parent, false);
        return new RateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RateViewHolder holder, int position) {
        Rate rateAux = data.get(position);

        holder.txtSubject.setText(rateAux.getTopicName());
        // Topic code and group are shown as code-group. For example, code 123 and group 4 give
        // "123-4".
        holder.txtGroupValue.setText(rateAux.getTopicCode()+"-"+rateAux.getGroup());
        holder.txtCreditsValue.setText(rateAux.getCredits());

        // A slot is filled only when its percentage string is not exactly "0.0". Values such as
        // "0", "0.00" or "" count as used. An unused slot reads N/A, so hideView hides it.
        if(!rateAux.getPercentage1().equals("0.0")){
            // The title drops the decimal part. For example, a percentage of "25.0" gives the
            // title "25".
            holder.txtPercentage1.setText(holder.getPercentageTitle(rateAux.getPercentage1()));
            holder.txtValue1.setText(rateAux.getNote1());
        }
        // Visibility follows the value text. The container is hidden when txtValue1 reads exactly
        // the N/A string, whether that text came from getNote1() or from an unused slot.
        hideView(rateAux.getPercentage1(), holder.txtValue1, holder.containerPer1, null);

        if(!rateAux.getPercentage2().equals("0.0")){
            holder.txtPercentage2.setText(holder.getPercentageTitle(rateAux.getPercentage2()));
            holder.txtValue2.setText(rateAux.getNote2());
        }
        hideView(rateAux.getPercentage2(), holder.txtValue2, holder.containerPer2, holder.separator1);

        // Slots 3 to 10 repeat the slot 2 steps: fill the slot when its percentage is not "0.0",
        // then let hideView decide from the value text, for the slot and the separator before it.
        if(!rateAux.getPercentage3().equals("0.0")){
            holder.txtPercentage3.setText(holder.getPercentageTitle(rateAux.getPercentage3()));
            holder.txtValue3.setText(rateAux.getNote3());
        }

        hideView(rateAux.getPercentage3(), holder.txtValue3, holder.containerPer3, holder.separator2);

        if(!rateAux.getPercentage4().equals("0.0")){
            holder.txtPercentage4.setText(holder.getPercentageTitle(rateAux.getPercentage4()));
            holder.txtValue4.setText(rateAux.getNote4());
        }

        hideView(rateAux.getPercentage4(), holder.txtValue4, holder.containerPer4, holder.separator3);

        if(!rateAux.getPercentage5().equals("0.0")){
            holder.txtPercentage5.setText(holder.getPercentageTitle(rateAux.getPercentage5()));
            holder.txtValue5.setText(rateAux.getNote5());
        }

        hideView(rateAux.getPercentage5(), holder.txtValue5, holder.containerPer5, holder.separator4);

        if(!rateAux.getPercentage6().equals("0.0")){
            holder.txtPercentage6.setText(holder.getPercentageTitle(rateAux.getPercentage6()));
            holder.txtValue6.setText(rateAux.getNote6());
        }

        hideView(rateAux.getPercentage6(), holder.txtValue6, holder.containerPer6, holder.separator5);

        if(!rateAux.getPercentage7().equals("0.0")){
            holder.txtPercentage7.setText(holder.getPercentageTitle(rateAux.getPercentage7()));
            holder.txtValue7.setText(rateAux.getNote7());
        }

        hideView(rateAux.getPercentage7(), holder.txtValue7, holder.containerPer7, holder.separator6);

        if(!rateAux.getPercentage8().equals("0.0")){
            holder.txtPercentage8.setText(holder.getPercentageTitle(rateAux.getPercentage8()));
            holder.txtValue8.setText(rateAux.getNote8());
        }

        hideView(rateAux.getPercentage8(), holder.txtValue8, holder.containerPer8, holder.separator7);

        if(!rateAux.getPercentage9().equals("0.0")){
            holder.txtPercentage9.setText(holder.getPercentageTitle(rateAux.getPercentage9()));
            holder.txtValue9.setText(rateAux.getNote9());
        }

        hideView(rateAux.getPercentage9(), holder.txtValue9, holder.containerPer9, holder.separator8);

        if(!rateAux.getPercentage10().equals("0.0")){
            holder.txtPercentage10.setText(holder.getPercentageTitle(rateAux.getPercentage10()));
            holder.txtValue10.setText(rateAux.getNote10());
        }

        hideView(rateAux.getPercentage10(), holder.txtValue10, holder.containerPer10, holder.separator9);

        // The item is read again by position, but it is the same object as rateAux.
        holder.txtFinalNoteValue.setText(data.get(position).getFinalNote());
        holder.txtResultValue.setText(data.get(position).getResult());
    }

    @Override
    public int getItemCount() {
        // size() is called directly, so the list passed to the constructor must not be null.
        return data.size();
    }

    /**
     * Method used for showing or hiding views according text
     *
     * @param percentage Slot's percentage, "0.0" when the subject does not use the slot
     * @param textView TextView for getting total content
     * @param container LinearLayout for hiding views if text view is equals to N/A
     * @param separator View before the slot, shown with it; null for the first slot
     */
    private void hideView(String percentage, TextView textView, LinearLayout container, View separator) {
        // A recycled row may hold an earlier subject's note here, so an unused slot is reset.
        if(percentage.equals("0.0")){
            textView.setText(R.string.txtNA);
        }
        // The N/A text is resolved through the application context, so it matches the app's
        // current locale. The comparison is exact, with no trimming and no case folding.
        if(textView.getText().toString().equals(ItmApp.getContext().getString(R.string.txtNA))){
            // GONE rather than INVISIBLE, so a hidden slot takes no space in the row.
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
        if(separator != null){
            separator.setVisibility(container.getVisibility());
        }
    }

    /**
     *
     * Class for each view holder used by the adapter to show items.
     */
    public static class RateViewHolder extends RecyclerView.ViewHolder {

        /**Reference to pervent1 linear layout*/
        private LinearLayout containerPer1;
        /**Reference to pervent2 linear layout*/
        private LinearLayout containerPer2;
        /**Reference to pervent3 linear layout*/
        private LinearLayout containerPer3;
        /**Reference to pervent4 linear layout*/
        private LinearLayout containerPer4;
        /**Reference to pervent5 linear layout*/
        private LinearLayout containerPer5;
        /**Reference to pervent6 linear layout*/
        private LinearLayout containerPer6;
        /**Reference to pervent7 linear layout*/
        private LinearLayout containerPer7;
        /**Reference to pervent8 linear layout*/
        private LinearLayout containerPer8;
        /**Reference to pervent9 linear layout*/
        private LinearLayout containerPer9;
        /**Reference to pervent10 linear layout*/
        private LinearLayout containerPer10;
        /**Reference to separator 1 view*/
        private View separator1;
        /**Reference to separator 2 view*/
        private View separator2;
        /**Reference to separator 3 view*/
        private View separator3;
        /**Reference to separator 4 view*/
        private View separator4;
        /**Reference to separator 5 view*/
        private View separator5;
        /**Reference to separator 6 view*/
        private View separator6;
        /**Reference to separator 7 view*/
        private View separator7;
        /**Reference to separator 8 view*/
        private View separator8;
        /**Reference to separator 9 view*/
        private View separator9;
        /**Reference to subject text view*/
        private TextView txtSubject;
        /**Reference to group text view*/
        private TextView txtGroupValue;
        /**Reference to credits text view*/
        private TextView txtCreditsValue;
        /**Reference to percentaje 1 text view*/
        private TextView txtPercentage1;
        /**Reference to percentaje 2 text view*/
        private TextView txtPercentage2;
        /**Reference to percentaje 3 text view*/
        private TextView txtPercentage3;
        /**Reference to percentaje 4 text view*/
        private TextView txtPercentage4;
        /**Reference to percentaje 5 text view*/
        private TextView txtPercentage5;
        /**Reference to percentaje 6 text view*/
        private TextView txtPercentage6;
        /**Reference to percentaje 7 text view*/
        private TextView txtPercentage7;
        /**Reference to percentaje 8 text view*/
        private TextView txtPercentage8;
        /**Reference to percentaje 9 text view*/
        private TextView txtPercentage9;
        /**Reference to percentaje 10 text view*/
        private TextView txtPercentage10;
        /**Reference to value 1 text view*/
        private TextView txtValue1;
        /**Reference to value 2 text view*/
        private TextView txtValue2;
        /**Reference to value 3 text view*/
        private TextView txtValue3;
        /**Reference to value 4text view*/
        private TextView txtValue4;
        /**Reference to value 5 text view*/
        private TextView txtValue5;
        /**Reference to value 6 text view*/
        private TextView txtValue6;
        /**Reference to value 7 text view*/
        private TextView txtValue7;
        /**Reference to value 8 text view*/
        private TextView txtValue8;
        /**Reference to value 9 text view*/
        private TextView txtValue9;
        /**Reference to value 10 text view*/
        private TextView txtValue10;
        /**Reference to final note text view*/
        private TextView txtFinalNoteValue;
        /**Reference to result text view*/
        private TextView txtResultValue;

        /**
         * Constructor
         *
         * @param itemView Rate row's layout asociated with holder
         */
        public RateViewHolder(View itemView) {
            super(itemView);

            containerPer1 = itemView.findViewById(R.id.containerPer1);
            containerPer2 = itemView.findViewById(R.id.containerPer2);
            containerPer3 = itemView.findViewById(R.id.containerPer3);
            containerPer4 = itemView.findViewById(R.id.containerPer4);
            containerPer5 = itemView.findViewById(R.id.containerPer5);
            containerPer6 = itemView.findViewById(R.id.containerPer6);
            containerPer7 = itemView.findViewById(R.id.containerPer7);
            containerPer8 = itemView.findViewById(R.id.containerPer8);
            containerPer9 = itemView.findViewById(R.id.containerPer9);
            containerPer10 = itemView.findViewById(R.id.containerPer10);

            separator1 = itemView.findViewById(R.id.separator1);
            separator2 = itemView.findViewById(R.id.separator2);
            separator3 = itemView.findViewById(R.id.separator3);
            separator4 = itemView.findViewById(R.id.separator4);
            separator5 = itemView.findViewById(R.id.separator5);
            separator6 = itemView.findViewById(R.id.separator6);
            separator7 = itemView.findViewById(R.id.separator7);
            separator8 = itemView.findViewById(R.id.separator8);
            separator9 = itemView.findViewById(R.id.separator9);

            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtGroupValue = itemView.findViewById(R.id.txtGroupValue);
            txtCreditsValue = itemView.findViewById(R.id.txtCreditsValue);
            txtPercentage1 = itemView.findViewById(R.id.txtPercentage1);
            txtPercentage2 = itemView.findViewById(R.id.txtPercentage2);
            txtPercentage3 = itemView.findViewById(R.id.txtPercentage3);
            txtPercentage4 = itemView.findViewById(R.id.txtPercentage4);
            txtPercentage5 = itemView.findViewById(R.id.txtPercentage5);
            txtPercentage6 = itemView.findViewById(R.id.txtPercentage6);
            txtPercentage7 = itemView.findViewById(R.id.txtPercentage7);
            txtPercentage8 = itemView.findViewById(R.id.txtPercentage8);
            txtPercentage9 = itemView.findViewById(R.id.txtPercentage9);
            txtPercentage10 = itemView.findViewById(R.id.txtPercentage10);
            txtValue1 = itemView.findViewById(R.id.txtValue1);
            txtValue2 = itemView.findViewById(R.id.txtValue2);
            txtValue3 = itemView.findViewById(R.id.txtValue3);
            txtValue4 = itemView.findViewById(R.id.txtValue4);
            txtValue5 = itemView.findViewById(R.id.txtValue5);
            txtValue6 = itemView.findViewById(R.id.txtValue6);
            txtValue7 = itemView.findViewById(R.id.txtValue7);
            txtValue8 = itemView.findViewById(R.id.txtValue8);
            txtValue9 = itemView.findViewById(R.id.txtValue9);
            txtValue10 = itemView.findViewById(R.id.txtValue10);
            txtFinalNoteValue = itemView.findViewById(R.id.txtFinalNoteValue);
            txtResultValue = itemView.findViewById(R.id.txtResultValue);

            // The font is applied once, when the holder is created. Rebinding a recycled row does
            // not apply it again.
            FontHelper.getInstance().applyFont(itemView.findViewById(R.id.global));
        }

        /**
         * Get percentage title formated
         * @param value Value to get percentage
         * @return String percentage title
         */
        public String getPercentageTitle(String value) {
            // split takes a regex, so the dot is escaped. "25.0" gives ["25", "0"] and returns
            // "25"; "30" has no dot and comes back unchanged. value must not be null.
            String[] parts = value.split("\\.");
            String newValue = value;
            // parts is never null. length is 0 only when the value is made of dots alone, since
            // split drops trailing empty strings: "..." gives length 0, and the whole value is
            // returned. "" gives [""] and returns "".
            if (parts!=null && parts.length>0){
                newValue = parts[0];
            }
            return  newValue;
        }
    }

}
