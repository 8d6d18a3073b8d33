/*
 * One strategy as a list row and as a favourite; FavoritesDbHelper stores it and rebuilds it field
 * by field.
 */
package app.model;

import java.io.Serializable;

/**
 * One strategy in a list; the body shown under the title is its timeframe.
 */
public class NewsEntry implements Serializable {
    /**
     * Kept as a String although FavoritesDbHelper stores it as an integer, so it must hold decimal
     * digits before it can be saved there.
     */
    private final String id;
    private final String title;
    private final String timeframe;
    private final String createdAt;
    private final String image;

    public NewsEntry(String id, String title, String timeframe, String createdAt, String image) {
        this.id = id;
        this.title = title;
        this.timeframe = timeframe;
        this.createdAt = createdAt;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return timeframe;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImageUrl() {
        return image;
    }
}
