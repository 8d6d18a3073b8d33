/*
 * Declares one method that injects a WebActivity, and no other members.
 */
package di;

import com.jaldalia.forexstrategies.activity.WebActivity;

public interface WebGeneratedInjector {
    void injectWeb(WebActivity activity);
}
