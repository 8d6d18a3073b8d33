/*
 * Declares one method that injects a MainActivity, and no other members.
 */
package di;

import com.jaldalia.forexstrategies.activity.MainActivity;

public interface MainGeneratedInjector {
    void injectMain(MainActivity activity);
}
