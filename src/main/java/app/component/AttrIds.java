/*
 * Holds four static, non-final int attribute ids that other code reads by name wherever an
 * attribute id is needed.
 */
package app.component;

public abstract class AttrIds {
	public static int glossaryAttr          = 0x7f040372;
	public static int listAttr              = 0x7f0403c5;
	public static int refreshAttr           = 0x7f0404b2;
	public static int searchAttr            = 0x7f0404b4;
}
