/*
 * An immutable type and value pair; AppUtils.parseHtmlElements builds one per paragraph, list item
 * or image found in the HTML.
 */
package app.model;

/**
 * One block of a strategy's text: type "p", "li" or "img"; the value is HTML, or the image URL.
 */
public class ContentItem {
    private final String type;
    private final String value;

    public ContentItem(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
