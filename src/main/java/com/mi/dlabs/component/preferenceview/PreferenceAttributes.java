package com.mi.dlabs.component.preferenceview;

/**
 * Styleable attributes shared by the preference views; the indexes point into PREFERENCE_ATTRS.
 */
public final class PreferenceAttributes {

    /**
     * Order must match the index constants, since TypedArray indexes follow this array's order.
     */
    public final static int[] PREFERENCE_ATTRS = {2130772029, 2130772030, 2130772031, 2130772032};
    public final static int ATTR_DEFAULT_TITLE_INDEX = 0;
    public final static int ATTR_SIZE_INDEX = 1;
    public final static int ATTR_TITLE_INDEX = 2;
    public final static int ATTR_SUMMARY_INDEX = 3;

}
