/*
 * Static aliases of four animation resource ids, kept as mutable ints rather than compile-time
 * constants.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * Animation resource ids.
 */
public abstract class AnimIds {
	public static int enter = R.anim.enter;
	public static int exit = R.anim.exit;
	public static int transitionEnter = R.anim.transition_enter;
	public static int transitionExit = R.anim.transition_exit;
}
