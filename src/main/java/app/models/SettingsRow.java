/*
 * Adds nothing to SectionItem; the constructor passes all four values straight through.
 */
package app.models;

import app.model.SectionItem;

/**
 * The settings screen's name for a SectionItem.
 */
public class SettingsRow extends SectionItem {
    public SettingsRow(int type, String title, String subtitle, Action action) {
        super(type, title, subtitle, action);
    }
}
