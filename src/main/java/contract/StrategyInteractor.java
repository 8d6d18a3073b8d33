/*
 * Two requests, rate and loadInfo, whose results come back through StrategyInteractorOutput.
 */
package contract;

public interface StrategyInteractor {
    void rate(float rate);

    void loadInfo();
}
