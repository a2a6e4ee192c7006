package co.edu.solretia.itmmobile.ui.helpers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.utilities.FontHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter managing received notifications show in recyclerview.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationVH> {
    /** Reference to adapter data*/
    private List<NotificationItem> data;

    /**
     * Constructor. The adapter starts empty; rows are added through addItem.
     */
    public NotificationsAdapter() {
        this.data = new ArrayList<>();
    }

    /**
     * Puts the item first, so the item added last is shown on top.
     *
     * @param item Notification to show
     */
    public void addItem(NotificationItem item) {
        data.add(0, item);
        notifyItemInserted(0);
    }

    @Override
    public NotificationsAdapter.NotificationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);

        return new NotificationVH(view);
    }

    @Override
    public void onBindViewHolder(NotificationVH holder, int position) {
        NotificationItem item = data.get(position);
        holder.txtTitle.setText(item.getTitle());
        holder.txtSubtitle.setText(item.getSubtitle());
        holder.txtContent.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     *
     * Class for each view holder used by the adapter to show items.
     */
    public static class NotificationVH extends RecyclerView.ViewHolder {
        /**Reference to title text view*/
        private TextView txtTitle;
        /**Reference to subtitle (date) text view*/
        private TextView txtSubtitle;
        /**Reference to content text view*/
        private TextView txtContent;

        /**
         * Constructor
         *
         * @param itemView Row's layout for notification information
         */
        public NotificationVH(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtNotificationTitle);
            txtSubtitle = itemView.findViewById(R.id.txtNotificationSubtitle);
            txtContent = itemView.findViewById(R.id.txtNotificationContent);

            FontHelper.getInstance().applyFont(itemView.findViewById(R.id.global));
        }
    }
}
