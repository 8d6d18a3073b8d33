/*
 * Declares one method that injects a SettingsActivity, and no other members.
 */
package di;

import com.jaldalia.forexstrategies.activity.SettingsActivity;

public interface SettingsGeneratedInjector {
    void injectSettings(SettingsActivity activity);
}
