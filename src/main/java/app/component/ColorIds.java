/*
 * Static, non-final aliases of colour resource ids: four numbered swipe colours and named
 * dialog-title, text and image-background colours.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * Color resource ids.
 */
public abstract class ColorIds {
	public static int swipeColor1 = R.color.swipe_blue;
	public static int swipeColor2 = R.color.swipe_gold;
	public static int swipeColor3 = R.color.swipe_green;
	public static int swipeColor4 = R.color.swipe_red;
	public static int dialogTitleColor = R.color.dialog_title;
	public static int text_color = R.color.text_color;
	public static int image_background = R.color.image_background;
}
