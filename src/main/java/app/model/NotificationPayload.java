/*
 * An immutable set of one push notification's fields, all Strings except the numeric type. Nothing
 * here checks or converts them, and null values are stored as given.
 */
package app.model;

/**
 * A push notification's fields, as the service reads them from the message data.
 */
public class NotificationPayload {
    private final String id;
    private final String clickAction;
    private final String message;
    private final String timeframes;
    private final String title;
    private final String url;
    private final String date;
    /**
     * The only primitive field, so it can't be null; a missing value has to become a number before
     * construction.
     */
    private final int type;

    public NotificationPayload(String id, String clickAction, String message, String timeframes,
                               String title, String url, String date, int type) {
        this.id = id;
        this.clickAction = clickAction;
        this.message = message;
        this.timeframes = timeframes;
        this.title = title;
        this.url = url;
        this.date = date;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getClickAction() {
        return clickAction;
    }

    public String getMessage() {
        return message;
    }

    public String getTimeframes() {
        return timeframes;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }
}
