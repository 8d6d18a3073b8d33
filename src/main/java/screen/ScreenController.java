/*
 * Three setters wire a controller to its view, presenter and host; the view stays untyped.
 */
package screen;

import android.app.Activity;

/**
 * The controller of one screen: gets its view, its presenter and, where needed, the host activity.
 */
public interface ScreenController {
    void setView(Object view);

    void setPresenter(ScreenPresenter presenter);

    void setHost(Activity host);
}
