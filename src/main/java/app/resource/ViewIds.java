package app.resource;

/**
 * View ids; non-final, so the compiler does not inline these values.
 */
public abstract class ViewIds {
	public static int toolbarView = 0x7f0a01f4;
}
