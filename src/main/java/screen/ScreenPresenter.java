/*
 * A presenter receives its controller through attach, its only method.
 */
package screen;

public interface ScreenPresenter {
    void attach(ScreenController controller);
}
