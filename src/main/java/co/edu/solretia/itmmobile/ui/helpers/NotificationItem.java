package co.edu.solretia.itmmobile.ui.helpers;

import java.io.Serializable;

/**
 * One received push message. It is Serializable because the list of the last messages is stored
 * through FileTools.
 */
public class NotificationItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /** Date the message was received. */
    private String subtitle;
    private String content;

    public NotificationItem(String title, String subtitle, String content) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }
}
