/*
 * Declares one method that injects a VersionCheckActivity, and no other members.
 */
package di;

import com.jaldalia.forexstrategies.activity.VersionCheckActivity;

public interface VersionCheckGeneratedInjector {
    void injectVersionCheck(VersionCheckActivity activity);
}
