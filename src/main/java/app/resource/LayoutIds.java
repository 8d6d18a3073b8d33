package app.resource;

/**
 * Layout resource ids, held in mutable statics rather than compile-time constants.
 */
public abstract class LayoutIds {
	public static int glossaryLayout = 0x7f0d00a5;
}
