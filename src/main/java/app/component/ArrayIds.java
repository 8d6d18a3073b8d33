/*
 * Static, non-final aliases of two int-array resource ids.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * Array resource ids (int-arrays of colours).
 */
public abstract class ArrayIds {
	public static int activeDotColors = R.array.active_dot_colors;
	public static int inactiveDotColors = R.array.inactive_dot_colors;
}
