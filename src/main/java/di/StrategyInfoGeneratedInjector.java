/*
 * Declares one method that injects a StrategyInfoActivity, and no other members.
 */
package di;

import com.jaldalia.forexstrategies.activity.StrategyInfoActivity;

public interface StrategyInfoGeneratedInjector {
    void injectStrategyInfo(StrategyInfoActivity activity);
}
