/*
 * Maps drawable names used across the app to resource ids. Every field but glossaryIcon is copied
 * from R when the class is first initialized; glossaryIcon holds a literal number.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * Drawable resource ids; not final, so each use reads the field at run time.
 */
public abstract class DrawableIds {
	public static int glossaryIcon   = 0x7f080110;
	public static int dividerDrawable = R.drawable.list_divider;
	/**
	 * Two pairs of fields share a resource: listDivider with dividerDrawable, and
	 * image_placeholder with PLACEHOLDER. Reassigning one field of a pair leaves the other
	 * unchanged.
	 */
	public static int listDivider = R.drawable.list_divider;
	public static int PLACEHOLDER = R.drawable.image_placeholder;
	public static int CHECKED = R.drawable.option_checked;
	public static int UNCHECKED = R.drawable.option_unchecked;
	public static int ic_clear_session = R.drawable.ic_clear_session;
	public static int favoriteOn = R.drawable.favorite_on;
	public static int favoriteOff = R.drawable.favorite_off;
	public static int image_placeholder = R.drawable.image_placeholder;
}
