/*
 * An immutable pair of strings for one list row; both are stored as given, null included, and
 * never change afterwards.
 */
package app.model;

/**
 * A glossary entry: its title and its explanation.
 */
public class ArticleSummary {
    private final String title;
    private final String subtitle;

    public ArticleSummary(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
