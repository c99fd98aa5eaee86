/*
 * Holds a fixed table of eight integer attribute identifiers, ATTRS, with its first and last index
 * bounds and a mode flag; a static initializer builds further local identifier arrays when the
 * class loads.
 */
package com.mi.dlabs.vr.vrbiz;

public final class StyleAttrs
{
	/**
	 * ATTRS has eight entries, so valid indices run from ATTRS_FIRST_INDEX 0 through 7, which
	 * equals ATTRS.length - 1.
	 */
	public static final int ATTRS_LAST_INDEX = 7;
	public static final int ATTRS_FIRST_INDEX = 0;
	public static final int MODE_ALL = 1;
	public static final int[] ATTRS = new int[] { 2130772016, 2130772017,
			2130772018, 2130772019, 2130772020, 2130772021, 2130772022,
			2130772023 };

	static
	{
		int[] psModeItem = { 2130772029,
				2130772030, 2130772031, 2130772032 };
		int[] psfSetting = { 16842948, 2130772065,
				2130772066, 2130772067, 2130772068 };
		int[] psSingleView = { 2130772069, 2130772070,
				2130772071, 2130772072, 2130772073 };
		int[] psLaunchItem = { 2130772074, 2130772075 };
		int[] psItem = { 2130772076, 2130772077, 2130772078,
				2130772079, 2130772080, 2130772081, 2130772082, 2130772083,
				2130772084 };
	}
}
