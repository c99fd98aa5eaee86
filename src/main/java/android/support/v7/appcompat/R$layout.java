/*
 * Holds int identifiers for layout resources, one public static final field per layout, for other
 * code to pass wherever a layout identifier is expected. Eleven fields get their value in the
 * declaration and eighteen get it in the static initializer below; either way each value is fixed
 * once the class is initialized.
 */
package android.support.v7.appcompat;

public final class R$layout {
    /**
     * Fields given a constant in their declaration are compile-time constants, so the Java
     * compiler copies the value into every class that reads them, and they can serve as switch
     * case labels.
     */
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    public static final int select_dialog_item_material = 2130968720;
    public static final int select_dialog_multichoice_material = 2130968721;
    public static final int select_dialog_singlechoice_material = 2130968722;
    public static final int support_simple_spinner_dropdown_item = 2130968729;
    /**
     * From here on the fields are blank finals. They are not constant expressions, so readers load
     * them at run time, and the static block must assign each one exactly once or the class will
     * not compile.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;

    static {
        // Together with the declared values above, these fill one consecutive run from 2130968576
        // to 2130968600, so no two layout fields share a value; for example, 2130968576 sits just
        // below abc_action_bar_up_container at 2130968577.
        abc_action_bar_title_item = 2130968576;
        abc_action_menu_item_layout = 2130968579;
        abc_action_menu_layout = 2130968580;
        abc_action_mode_close_item_material = 2130968582;
        abc_activity_chooser_view = 2130968583;
        abc_activity_chooser_view_list_item = 2130968584;
        abc_dialog_title_material = 2130968586;
        abc_expanded_menu_layout = 2130968587;
        abc_list_menu_item_checkbox = 2130968588;
        abc_list_menu_item_icon = 2130968589;
        abc_list_menu_item_layout = 2130968590;
        abc_list_menu_item_radio = 2130968591;
        abc_popup_menu_item_layout = 2130968592;
        // The two kinds of field interleave in value: abc_screen_simple takes 2130968594, one past
        // abc_screen_content_include's 2130968593.
        abc_screen_simple = 2130968594;
        abc_screen_simple_overlay_action_mode = 2130968595;
        abc_screen_toolbar = 2130968596;
        abc_search_dropdown_item_icons_2line = 2130968597;
        abc_search_view = 2130968598;
    }
}
