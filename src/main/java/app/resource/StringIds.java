package app.resource;

/**
 * String resource ids; non-final, so they cannot serve as switch case labels.
 */
public abstract class StringIds {
	public static int emptyMessageString    = 0x7f070346;
	public static int errorMessageString    = 0x7f070347;
}
