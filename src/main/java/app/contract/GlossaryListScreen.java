package app.contract;

/**
 * Marks the glossary page.
 */
public interface GlossaryListScreen {
}
