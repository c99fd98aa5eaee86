/*
 * Holds int identifiers for string resources as public static final fields. Thirteen are constant
 * expressions set in their declarations, and four are assigned in the static initializer.
 */
package android.support.v7.appcompat;

public final class R$string {
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_searchview_description_clear = 2131230726;
    public static final int abc_searchview_description_query = 2131230727;
    public static final int abc_searchview_description_search = 2131230728;
    public static final int abc_searchview_description_submit = 2131230729;
    public static final int abc_searchview_description_voice = 2131230730;
    public static final int abc_shareactionprovider_share_with = 2131230731;
    public static final int abc_shareactionprovider_share_with_application = 2131230732;
    /**
     * These four blank finals are not compile-time constants, so callers read them at run time and
     * cannot use them as switch case labels.
     */
    public static final int abc_action_bar_home_description_format;
    public static final int abc_action_bar_home_subtitle_description_format;
    public static final int abc_search_hint;
    public static final int abc_toolbar_collapse_description;

    static {
        // The block-assigned values run 2131230909 to 2131230912, a separate run from the declared
        // 2131230720 to 2131230732, so none of them collides with a declared field.
        abc_action_bar_home_description_format = 2131230909;
        abc_action_bar_home_subtitle_description_format = 2131230910;
        abc_search_hint = 2131230911;
        abc_toolbar_collapse_description = 2131230912;
    }
}
