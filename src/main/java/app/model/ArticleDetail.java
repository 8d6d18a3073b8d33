/*
 * Holds one strategy's detail as loaded: title, timeframe, rating fields and the body split into
 * ContentItem blocks. The full constructor fills everything. The one-argument constructor carries
 * only the valid flag and leaves every other field null, so callers check isValid() before reading
 * the rest.
 */
package app.model;

import java.util.List;

/**
 * A strategy's details; the summary is its timeframe.
 */
public class ArticleDetail {
    /**
     * Final, unlike the other fields, and the only one that both constructors set.
     */
    private final boolean valid;
    private String id;
    private String title;
    private String text;
    private String timeframe;
    private String createdAt;
    /**
     * The rating values stay Strings exactly as given to the constructor; nothing here parses
     * them.
     */
    private String rating;
    private String userRated;
    private String userRating;
    private List<ContentItem> content;

    public ArticleDetail(boolean valid, String id, String title, String text, String timeframe, String createdAt,
                         String rating, String userRated, String userRating, List<ContentItem> content) {
        this.valid = valid;
        this.id = id;
        this.title = title;
        this.text = text;
        this.timeframe = timeframe;
        this.createdAt = createdAt;
        this.rating = rating;
        this.userRated = userRated;
        this.userRating = userRating;
        this.content = content;
    }

    public ArticleDetail(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return timeframe;
    }

    public String getRating() {
        return rating;
    }

    public String getUserRated() {
        return userRated;
    }

    public String getUserRating() {
        return userRating;
    }

    public List<ContentItem> getContent() {
        return content;
    }
}
