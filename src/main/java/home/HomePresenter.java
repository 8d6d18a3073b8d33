/*
 * Opens a FavoritesDbHelper on the given context, passes its list to the HomeController held as
 * the view, and closes the helper in finally even if showing throws.
 */
package home;

import android.content.Context;

import app.base.BasePresenter;
import app.utils.FavoritesDbHelper;

/**
 * Reads the favourite strategies from the local database.
 */
public class HomePresenter extends BasePresenter {

    public void loadFavorites(Context context) {
        FavoritesDbHelper favorites = new FavoritesDbHelper(context);
        try {
            ((HomeController) getView()).showFavorites(favorites.getFavorites());
        } finally {
            favorites.closeDb();
        }
    }
}
