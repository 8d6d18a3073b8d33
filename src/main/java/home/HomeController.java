/*
 * load asks the presenter for favourites only when the fragment has a context, which is null while
 * it is detached; showFavorites hands the list back through runOnView.
 */
package home;

import android.content.Context;

import java.util.ArrayList;

import app.base.BaseController;

public class HomeController extends BaseController {

    public void load() {
        Context context = ((HomeFragment) getView()).getContext();
        if (context != null) {
            ((HomePresenter) getPresenter()).loadFavorites(context);
        }
    }

    public void showFavorites(ArrayList favorites) {
        runOnView(() -> ((HomeFragment) getView()).showFavorites(favorites));
    }
}
