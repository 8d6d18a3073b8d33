/*
 * Adds the inject method for AboutActivity to any component extending it.
 */
package app.di;

import com.jaldalia.forexstrategies.activity.AboutActivity;

public interface AboutActivityComponent {
    void injectAbout(AboutActivity aboutActivity);
}
