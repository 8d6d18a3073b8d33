/*
 * One navigation step: opening an image given its URL.
 */
package contract;

public interface StrategyRouter {
    void openImage(String url);
}
