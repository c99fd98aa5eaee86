package com.mi.dlabs.component.preferenceview;

import com.mi.dlabs.vr.hulk.R;

/**
 * Styleable attributes shared by the preference views; the indexes point into PREFERENCE_ATTRS.
 */
public final class PreferenceAttributes {

    /**
     * The styleable declared in res/values/attrs.xml; the index constants are its generated
     * indexes: category title size, title size, summary size and summary2 size.
     */
    public final static int[] PREFERENCE_ATTRS = R.styleable.PreferenceAttributes;
    public final static int ATTR_DEFAULT_TITLE_INDEX = R.styleable.PreferenceAttributes_categoryTitleTextSize;
    public final static int ATTR_SIZE_INDEX = R.styleable.PreferenceAttributes_titleTextSize;
    public final static int ATTR_TITLE_INDEX = R.styleable.PreferenceAttributes_summaryTextSize;
    public final static int ATTR_SUMMARY_INDEX = R.styleable.PreferenceAttributes_summary2TextSize;

}
