/*
 * Declares one method that injects an IntroActivity, and no other members.
 */
package di;

import com.jaldalia.forexstrategies.activity.IntroActivity;

public interface IntroGeneratedInjector {
    void injectIntro(IntroActivity activity);
}
