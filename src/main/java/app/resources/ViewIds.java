/*
 * Defines named int constants with no behavior. Each is public static final with a literal value,
 * so the compiler copies the number into every class that uses the name, and a changed value
 * reaches that class only once it is recompiled. Names appear in ascending ordinal string order,
 * and values rise strictly with them from 2131361987 to 2131365705, so no two names share a value.
 */
package app.resources;

/**
 * Final and made only of static members, so code reads the constants by class name and never needs
 * an instance.
 */
public final class ViewIds {

    /**
     * Being a compile-time constant, each value can serve as a case label in a switch on an int.
     * Such labels must be distinct, which the strictly rising values guarantee.
     */
    public static final int action_bar = 2131361987;
    public static final int action_bar_activity_content = 2131361988;
    public static final int action_bar_container = 2131361989;
    public static final int action_bar_root = 2131361990;
    public static final int action_bar_spinner = 2131361991;
    public static final int action_bar_subtitle = 2131361992;
    public static final int action_bar_title = 2131361993;
    public static final int action_container = 2131361994;
    public static final int action_context_bar = 2131361995;
    public static final int action_divider = 2131361996;
    public static final int action_image = 2131361997;
    public static final int action_menu_divider = 2131361998;
    public static final int action_menu_presenter = 2131361999;
    public static final int action_mode_bar = 2131362000;
    public static final int action_mode_bar_stub = 2131362001;
    public static final int action_mode_close_button = 2131362002;
    public static final int action_text = 2131362003;
    public static final int actions = 2131362004;
    public static final int activity_chooser_view_content = 2131362005;
    public static final int add = 2131362006;
    /**
     * Values are not consecutive: add is 2131362006 and alertTitle is 2131362013, a gap of 7. One
     * constant therefore cannot be computed from its neighbor by adding 1.
     */
    public static final int alertTitle = 2131362013;
    public static final int async = 2131362041;
    public static final int blocking = 2131362094;
    public static final int bottom = 2131362096;
    public static final int btn_back = 2131362122;
    public static final int btn_right = 2131362134;
    public static final int buttonPanel = 2131362140;
    public static final int checkbox = 2131362210;
    public static final int chronometer = 2131362219;
    public static final int content = 2131362311;
    public static final int contentPanel = 2131362312;
    public static final int custom = 2131362349;
    public static final int customPanel = 2131362350;
    public static final int decor_content_parent = 2131362372;
    public static final int default_activity_button = 2131362374;
    public static final int edit_query = 2131362457;
    public static final int end = 2131362474;
    public static final int expand_activities_button = 2131362527;
    public static final int expanded_menu = 2131362528;
    public static final int forever = 2131362601;
    public static final int group_divider = 2131362706;
    public static final int home = 2131362746;
    public static final int icon = 2131362759;
    public static final int icon_group = 2131362761;
    public static final int image = 2131362813;
    public static final int info = 2131362852;
    public static final int italic = 2131362861;
    /**
     * Gaps can be large: italic is 2131362861 and left is 2131363364, which are 503 apart.
     */
    public static final int left = 2131363364;
    public static final int line1 = 2131363387;
    public static final int line3 = 2131363389;
    public static final int listMode = 2131363398;
    public static final int list_item = 2131363399;
    public static final int message = 2131363636;
    public static final int multiply = 2131363690;
    public static final int none = 2131363727;
    public static final int normal = 2131363728;
    public static final int notification_background = 2131363732;
    public static final int notification_main_column = 2131363734;
    public static final int notification_main_column_container = 2131363735;
    public static final int parentPanel = 2131363820;
    public static final int progress_circular = 2131363903;
    public static final int progress_horizontal = 2131363905;
    public static final int radio = 2131363930;
    public static final int right = 2131364001;
    public static final int right_icon = 2131364008;
    public static final int right_side = 2131364009;
    public static final int root_ll = 2131364183;
    public static final int screen = 2131364229;
    /**
     * Some neighbors do run in steps of one, such as scrollIndicatorDown, scrollIndicatorUp and
     * scrollView at 2131364232, 2131364233 and 2131364234. Even so, each should be read by name
     * rather than by offset.
     */
    public static final int scrollIndicatorDown = 2131364232;
    public static final int scrollIndicatorUp = 2131364233;
    public static final int scrollView = 2131364234;
    public static final int search_badge = 2131364240;
    public static final int search_bar = 2131364241;
    public static final int search_button = 2131364242;
    public static final int search_close_btn = 2131364243;
    public static final int search_edit_frame = 2131364244;
    public static final int search_go_btn = 2131364245;
    public static final int search_mag_icon = 2131364246;
    public static final int search_plate = 2131364247;
    public static final int search_src_text = 2131364248;
    public static final int search_voice_btn = 2131364249;
    public static final int select_dialog_listview = 2131364285;
    public static final int shortcut = 2131364310;
    public static final int spacer = 2131364371;
    public static final int split_action_bar = 2131364375;
    public static final int src_atop = 2131364381;
    public static final int src_in = 2131364382;
    public static final int src_over = 2131364383;
    public static final int start = 2131364391;
    public static final int submenuarrow = 2131364406;
    public static final int submit_area = 2131364409;
    public static final int tabMode = 2131364443;
    public static final int tag_transition_group = 2131364459;
    public static final int tag_unhandled_key_event_manager = 2131364460;
    public static final int tag_unhandled_key_listeners = 2131364461;
    public static final int text = 2131364495;
    public static final int text2 = 2131364497;
    public static final int textSpacerNoButtons = 2131364501;
    public static final int textSpacerNoTitle = 2131364502;
    public static final int time = 2131364529;
    public static final int title = 2131364541;
    public static final int titleDividerNoCustom = 2131364544;
    public static final int title_ll = 2131364551;
    public static final int title_template = 2131364552;
    public static final int top = 2131364561;
    public static final int topPanel = 2131364566;
    /**
     * tv_head at 2131365152 sits 586 above topPanel at 2131364566, the widest step between
     * neighbors in this list.
     */
    public static final int tv_head = 2131365152;
    public static final int uniform = 2131365506;
    public static final int up = 2131365509;
    public static final int webview = 2131365698;
    /**
     * Holds the largest value, 2131365705, which still fits inside the positive int range, whose
     * top is 2147483647.
     */
    public static final int wrap_content = 2131365705;

}
