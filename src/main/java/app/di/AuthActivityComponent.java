/*
 * Adds the inject method for AuthActivity to any component extending it.
 */
package app.di;

import com.jaldalia.forexstrategies.activity.AuthActivity;

public interface AuthActivityComponent {
    void injectAuth(AuthActivity authActivity);
}
