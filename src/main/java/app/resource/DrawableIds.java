package app.resource;

/**
 * Drawable resource ids; not final, so each use reads the field at run time.
 */
public abstract class DrawableIds {
	public static int glossaryIcon   = 0x7f080110;
}
