/*
 * Immutable holder of a title, a type code and a value, set once in the constructor with no
 * checks, so an unlisted type or a null value is kept as given.
 */
package models;

/**
 * A link on the About screen. Type 0 opens the value with a view intent, 1 in the in-app browser,
 * 3 is a developer id on the store, 4 a placeholder template resolved before opening.
 */
public class LinkItem {
    private final String title;
    private final int type;
    private final String value;

    public LinkItem(String title, int type, String value) {
        this.title = title;
        this.type = type;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
