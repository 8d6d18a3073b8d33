/*
 * A single static, non-final int copied from R.drawable.
 */
package app.component;

import com.jaldalia.forexstrategies.R;

/**
 * The notification's small icon (a drawable resource id).
 */
public abstract class NotificationColors {
	public static int ACCENT_COLOR = R.drawable.ic_notification;
}
