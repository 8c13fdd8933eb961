package tech.renlefen.mgp.LorraDorWrapper;

public final class R {

    public static final class attr {
        public static final int auto_play = 2130968648;
        public static final int bottomEnabled = 2130968728;
        public static final int bottomLeftEnabled = 2130968729;
        public static final int bottomRightEnabled = 2130968731;
        public static final int cornerRadius = 2130968876;
        public static final int rd_bottom_left_radius = 2130969500;
        public static final int rd_bottom_right_radius = 2130969501;
        public static final int rd_radius = 2130969502;
        public static final int rd_stroke_color = 2130969503;
        public static final int rd_stroke_mode = 2130969504;
        public static final int rd_stroke_width = 2130969505;
        public static final int rd_top_left_radius = 2130969506;
        public static final int rd_top_right_radius = 2130969507;
        public static final int topEnabled = 2130969904;
        public static final int topLeftEnabled = 2130969905;
        public static final int topRightEnabled = 2130969906;

        private attr() {
        }
    }

    public static final class color {
        public static final int fsm_mgp_game_loading_test_view_square_stroke = 2131100246;
        public static final int fsm_mgp_game_loading_test_view_text = 2131100247;
        public static final int fsm_mgp_loading_big_bg = 2131100248;
        public static final int fsm_mgp_loading_reload_game = 2131100249;
        public static final int fsm_mgp_loading_tip_fail = 2131100250;
        public static final int fsm_mgp_loading_tip_loading = 2131100251;
        public static final int fsm_mgp_open_setting_view_text_hint = 2131100252;
        public static final int fsm_mgp_text_black = 2131100253;

        private color() {
        }
    }

    public static final class dimen {
        public static final int album_dp_10 = 2131165269;
        public static final int album_dp_4 = 2131165270;
        public static final int core_about_view_scrollview_height = 2131165298;
        public static final int game_filter_view__paddingBottom = 2131165766;
        public static final int game_filter_view_interval = 2131165767;
        public static final int game_filter_view_paddingLeft = 2131165768;
        public static final int game_filter_view_paddingRight = 2131165769;
        public static final int game_filter_view_paddingTop = 2131165770;
        public static final int game_float_button_margin_bottom = 2131165771;
        public static final int game_float_button_margin_left = 2131165772;
        public static final int game_float_button_margin_right = 2131165773;
        public static final int game_float_button_margin_top = 2131165774;
        public static final int game_float_button_size = 2131165775;
        public static final int game_item_icon_size = 2131165776;
        public static final int game_item_info_view_min_height = 2131165777;
        public static final int game_item_name_margin_top = 2131165778;
        public static final int game_item_name_size = 2131165779;
        public static final int game_list_item_icon_padding = 2131165780;
        public static final int game_load_test_view_first_level_margin_left = 2131165781;
        public static final int game_load_test_view_second_level_margin_left = 2131165782;
        public static final int game_loading_test_view_line_spacing = 2131165783;
        public static final int game_loading_test_view_text_size = 2131165784;
        public static final int game_menu_div_line_height = 2131165785;
        public static final int loading_debug_margin_bottom = 2131165807;
        public static final int loading_start_game_margin = 2131165808;
        public static final int main_about_view_margin_top = 2131165809;
        public static final int main_about_view_text_size = 2131165810;
        public static final int main_core_list_view_item_btn_text_size = 2131165811;
        public static final int main_core_view_default_core_text_size = 2131165812;
        public static final int main_default_game_settings_view_margin_top = 2131165813;
        public static final int main_default_game_settings_view_text_size = 2131165814;
        public static final int main_load_cpk_view_edit_text_margin_left = 2131165815;
        public static final int main_load_cpk_view_min_height = 2131165816;
        public static final int main_load_cpk_view_remote_edit_text_max_height = 2131165817;
        public static final int main_load_cpk_view_switch_margin_left = 2131165818;
        public static final int menu_divider = 2131165827;
        public static final int menu_margins = 2131165828;
        public static final int menu_title_size = 2131165829;
        public static final int multi_game_select_bg_padding = 2131165995;
        public static final int open_setting_view_margin_10 = 2131166011;
        public static final int open_setting_view_margin_20 = 2131166012;
        public static final int open_setting_view_margin_30 = 2131166013;
        public static final int open_setting_view_option_text_size = 2131166014;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int fsm_mgp_game_bottom_dialog_bg = 2131230893;
        public static final int fsm_mgp_game_float_button_icon = 2131230894;
        public static final int fsm_mgp_game_loading_bg = 2131230895;
        public static final int fsm_mgp_game_loading_progress = 2131230896;
        public static final int fsm_mgp_game_loading_progress_bg = 2131230897;
        public static final int fsm_mgp_game_loading_retry_btn = 2131230898;
        public static final int fsm_mgp_game_loading_test_view_square_bg = 2131230899;
        public static final int fsm_mgp_game_running_sud_test_logo = 2131230900;
        public static final int fsm_mgp_interface_interaction_loading = 2131230901;
        public static final int fsm_mgp_interface_interaction_modal_bg = 2131230902;
        public static final int fsm_mgp_interface_interaction_modal_btn_bg = 2131230903;
        public static final int fsm_mgp_interface_interaction_modal_cancel_bg = 2131230904;
        public static final int fsm_mgp_interface_interaction_modal_confirm_bg = 2131230905;
        public static final int fsm_mgp_interface_interaction_modal_single_confirm_bg = 2131230906;
        public static final int fsm_mgp_interface_interaction_sheet_button_bg = 2131230907;
        public static final int fsm_mgp_interface_interaction_sheet_cancel_bg = 2131230908;
        public static final int fsm_mgp_interface_interaction_toast_bg = 2131230909;
        public static final int fsm_mgp_interface_interaction_toast_success = 2131230910;
        public static final int fsm_mgp_open_setting_view_back = 2131230911;
        public static final int fsm_mgp_progress_indeterminate_horizontal = 2131230912;

        private drawable() {
        }
    }

    public static final class id {
        public static final int big_loading_pic = 2131362086;
        public static final int bottom_rl = 2131362102;
        public static final int cancel_button = 2131362147;
        public static final int circle = 2131362220;
        public static final int confirm_button = 2131362304;
        public static final int container_progress = 2131362310;
        public static final int content = 2131362311;
        public static final int core_assets_path = 2131362324;
        public static final int core_desc = 2131362325;
        public static final int core_features = 2131362326;
        public static final int core_info_btn = 2131362327;
        public static final int core_root_path = 2131362328;
        public static final int core_version = 2131362329;
        public static final int dialog_panel = 2131362395;
        public static final int enable_debugger = 2131362468;
        public static final int enable_debugger_waiting = 2131362469;
        public static final int enable_show_fps = 2131362471;
        public static final int enable_third_script = 2131362472;
        public static final int enable_timing_log = 2131362473;
        public static final int enter_game_btn = 2131362480;
        public static final int exit_game = 2131362525;
        public static final int fsm_mgp_game_loading_progress = 2131362644;
        public static final int fsm_mgp_game_running_only_test = 2131362645;
        public static final int game_loading_test_view_tip = 2131362652;
        public static final int image = 2131362813;
        public static final int item_layout = 2131362866;
        public static final int iv_back = 2131363120;
        public static final int loading_panel = 2131363517;
        public static final int loading_pic = 2131363518;
        public static final int loading_progress = 2131363519;
        public static final int loading_tip = 2131363520;
        public static final int loading_tip_result = 2131363521;
        public static final int message = 2131363636;
        public static final int mode_btn = 2131363651;
        public static final int other_switch_enable_v_console = 2131363804;
        public static final int overlay = 2131363809;
        public static final int padding = 2131363812;
        public static final int reload_btn = 2131363993;
        public static final int rl_camera = 2131364047;
        public static final int rl_location = 2131364063;
        public static final int rl_record = 2131364075;
        public static final int rl_save = 2131364078;
        public static final int rl_user_info = 2131364089;
        public static final int share_btn = 2131364308;
        public static final int start_option = 2131364395;
        public static final int switch_camera = 2131364437;
        public static final int switch_location = 2131364438;
        public static final int switch_record = 2131364439;
        public static final int switch_save = 2131364440;
        public static final int switch_user_info = 2131364441;
        public static final int title = 2131364541;
        public static final int tv_debugger_port = 2131365080;
        public static final int tv_debugger_port_hint = 2131365081;

        private id() {
        }
    }

    public static final class layout {
        public static final int fsm_mgp_core_about_view_layout = 2131558814;
        public static final int fsm_mgp_game_bottom_dialog_layout = 2131558815;
        public static final int fsm_mgp_game_loading_layout = 2131558816;
        public static final int fsm_mgp_game_loading_test_layout = 2131558817;
        public static final int fsm_mgp_game_running_sud_test_logo = 2131558818;
        public static final int fsm_mgp_interface_interaction_modal_layout = 2131558819;
        public static final int fsm_mgp_interface_interaction_toast_layout = 2131558820;
        public static final int fsm_mgp_open_setting_dialog_layout = 2131558821;
        public static final int fsm_mgp_show_action_sheet = 2131558822;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int fsm_mgp_game_loading_progress = 2131689631;
        public static final int fsm_mgp_game_loading_progress_bg = 2131689632;
        public static final int main_activity_top_icon = 2131690075;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int fsm_mgp_core_about_view_built_in = 2131886542;
        public static final int fsm_mgp_core_about_view_core_asserts_path = 2131886543;
        public static final int fsm_mgp_core_about_view_core_desc = 2131886544;
        public static final int fsm_mgp_core_about_view_core_feature = 2131886545;
        public static final int fsm_mgp_core_about_view_core_path = 2131886546;
        public static final int fsm_mgp_core_about_view_core_version = 2131886547;
        public static final int fsm_mgp_core_about_view_core_version_built_in = 2131886548;
        public static final int fsm_mgp_core_about_view_new_line_and_empty_space = 2131886549;
        public static final int fsm_mgp_core_about_view_none = 2131886550;
        public static final int fsm_mgp_core_about_view_title = 2131886551;
        public static final int fsm_mgp_game_activity_game_thread_set_task_title = 2131886552;
        public static final int fsm_mgp_game_activity_main_thread_set_task_title = 2131886553;
        public static final int fsm_mgp_game_default_settings_cancel_clean_up = 2131886554;
        public static final int fsm_mgp_game_default_settings_cancel_clean_up_fail = 2131886555;
        public static final int fsm_mgp_game_default_settings_clean_temporary_files = 2131886556;
        public static final int fsm_mgp_game_default_settings_clean_temporary_files_fail = 2131886557;
        public static final int fsm_mgp_game_default_settings_clean_temporary_files_keep_time = 2131886558;
        public static final int fsm_mgp_game_default_settings_clean_temporary_files_keep_time_hint = 2131886559;
        public static final int fsm_mgp_game_default_settings_clean_temporary_files_success = 2131886560;
        public static final int fsm_mgp_game_default_settings_default_debug_settings = 2131886561;
        public static final int fsm_mgp_game_default_settings_default_launch_settings = 2131886562;
        public static final int fsm_mgp_game_default_settings_game_disable_game_float_button = 2131886563;
        public static final int fsm_mgp_game_default_settings_game_enable_game_float_button = 2131886564;
        public static final int fsm_mgp_game_default_settings_game_enter_game_with_debug_mode = 2131886565;
        public static final int fsm_mgp_game_default_settings_game_process = 2131886566;
        public static final int fsm_mgp_game_default_settings_main_process = 2131886567;
        public static final int fsm_mgp_game_exit_when_press_back_again = 2131886568;
        public static final int fsm_mgp_game_loading_icon = 2131886569;
        public static final int fsm_mgp_game_loading_stage_get_mginfo = 2131886570;
        public static final int fsm_mgp_game_loading_stage_loadPackage_download_plugin_fail = 2131886571;
        public static final int fsm_mgp_game_loading_stage_loadPackage_download_plugin_installing = 2131886572;
        public static final int fsm_mgp_game_loading_stage_loadPackage_download_plugin_start = 2131886573;
        public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_fail = 2131886574;
        public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_finish = 2131886575;
        public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_start = 2131886576;
        public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_download_fail = 2131886577;
        public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_download_finish = 2131886578;
        public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_downloading = 2131886579;
        public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_start = 2131886580;
        public static final int fsm_mgp_game_loading_stage_loadPackage_install_plugin_fail = 2131886581;
        public static final int fsm_mgp_game_loading_stage_loadPackage_install_plugin_finish = 2131886582;
        public static final int fsm_mgp_game_loading_stage_loadPackage_install_plugin_installing = 2131886583;
        public static final int fsm_mgp_game_loading_stage_loadPackage_install_plugin_start = 2131886584;
        public static final int fsm_mgp_game_loading_stage_loadPackage_launch_game = 2131886585;
        public static final int fsm_mgp_game_loading_stage_load_core_continue = 2131886586;
        public static final int fsm_mgp_game_loading_stage_load_core_download_fail = 2131886587;
        public static final int fsm_mgp_game_loading_stage_load_core_download_fail_retry = 2131886588;
        public static final int fsm_mgp_game_loading_stage_load_core_download_finish = 2131886589;
        public static final int fsm_mgp_game_loading_stage_load_core_download_start = 2131886590;
        public static final int fsm_mgp_game_loading_stage_load_core_exit = 2131886591;
        public static final int fsm_mgp_game_loading_stage_load_core_feature_continue = 2131886592;
        public static final int fsm_mgp_game_loading_stage_load_core_feature_exit = 2131886593;
        public static final int fsm_mgp_game_loading_stage_load_core_feature_title = 2131886594;
        public static final int fsm_mgp_game_loading_stage_load_core_game_process_not_compatible = 2131886595;
        public static final int fsm_mgp_game_loading_stage_load_core_install_download_fail = 2131886596;
        public static final int fsm_mgp_game_loading_stage_load_core_install_downloading = 2131886597;
        public static final int fsm_mgp_game_loading_stage_load_core_install_finish = 2131886598;
        public static final int fsm_mgp_game_loading_stage_load_core_install_start = 2131886599;
        public static final int fsm_mgp_game_loading_stage_load_core_main_process_not_compatible = 2131886600;
        public static final int fsm_mgp_game_loading_test_view_check_port_invalid = 2131886601;
        public static final int fsm_mgp_game_loading_test_view_debugger_ip = 2131886602;
        public static final int fsm_mgp_game_loading_test_view_debugger_port = 2131886603;
        public static final int fsm_mgp_game_loading_test_view_debugger_port_hint = 2131886604;
        public static final int fsm_mgp_game_loading_test_view_debugging_function = 2131886605;
        public static final int fsm_mgp_game_loading_test_view_enable_debugger = 2131886606;
        public static final int fsm_mgp_game_loading_test_view_enable_debugger_waiting = 2131886607;
        public static final int fsm_mgp_game_loading_test_view_enable_third_script = 2131886608;
        public static final int fsm_mgp_game_loading_test_view_enable_timing_log = 2131886609;
        public static final int fsm_mgp_game_loading_test_view_enable_v_console = 2131886610;
        public static final int fsm_mgp_game_loading_test_view_enter_game = 2131886611;
        public static final int fsm_mgp_game_loading_test_view_please_connect_wifi = 2131886612;
        public static final int fsm_mgp_game_loading_test_view_share_debugger_address = 2131886613;
        public static final int fsm_mgp_game_loading_test_view_show_fps = 2131886614;
        public static final int fsm_mgp_game_loading_test_view_start_options = 2131886615;
        public static final int fsm_mgp_game_loading_test_view_start_options_hint = 2131886616;
        public static final int fsm_mgp_game_loading_test_view_tip = 2131886617;
        public static final int fsm_mgp_game_loading_test_view_title = 2131886618;
        public static final int fsm_mgp_game_loading_view_download_update_progress = 2131886619;
        public static final int fsm_mgp_game_loading_view_enter_game_auto = 2131886620;
        public static final int fsm_mgp_game_menu_button_core_info = 2131886621;
        public static final int fsm_mgp_game_menu_button_debug_model = 2131886622;
        public static final int fsm_mgp_game_menu_button_exit_game = 2131886623;
        public static final int fsm_mgp_game_menu_button_normal_mode = 2131886624;
        public static final int fsm_mgp_game_running_sud_test_tip = 2131886625;
        public static final int fsm_mgp_interface_interaction_modal_cancel = 2131886626;
        public static final int fsm_mgp_interface_interaction_modal_confirm = 2131886627;
        public static final int fsm_mgp_interface_interaction_modal_title = 2131886628;
        public static final int fsm_mgp_loading_reload_game = 2131886629;
        public static final int fsm_mgp_loading_tip_fail = 2131886630;
        public static final int fsm_mgp_loading_tip_fail_upgrade = 2131886631;
        public static final int fsm_mgp_loading_tip_loading = 2131886632;
        public static final int fsm_mgp_main_core_view_built_in = 2131886633;
        public static final int fsm_mgp_open_setting_view_allow_hint = 2131886634;
        public static final int fsm_mgp_open_setting_view_camera = 2131886635;
        public static final int fsm_mgp_open_setting_view_location = 2131886636;
        public static final int fsm_mgp_open_setting_view_record = 2131886637;
        public static final int fsm_mgp_open_setting_view_title = 2131886638;
        public static final int fsm_mgp_open_setting_view_user_info = 2131886639;
        public static final int fsm_mgp_open_setting_view_write_save_album = 2131886640;
        public static final int fsm_mgp_permission_dlg_auth = 2131886641;
        public static final int fsm_mgp_permission_dlg_auth_content = 2131886642;
        public static final int fsm_mgp_permission_dlg_auth_title = 2131886643;
        public static final int fsm_mgp_permission_dlg_cancel_hint = 2131886644;
        public static final int fsm_mgp_permission_dlg_content_camera = 2131886645;
        public static final int fsm_mgp_permission_dlg_content_location = 2131886646;
        public static final int fsm_mgp_permission_dlg_content_record = 2131886647;
        public static final int fsm_mgp_permission_dlg_content_write_photos_album = 2131886648;
        public static final int fsm_mgp_permission_dlg_grant_hint = 2131886649;
        public static final int fsm_mgp_permission_dlg_negative_hint = 2131886650;
        public static final int fsm_mgp_permission_dlg_positive_hint = 2131886651;

        private string() {
        }
    }

    public static final class style {
        public static final int fsm_mgp_Interface_Interaction_Toast = 2131952421;
        public static final int fsm_mgp_open_setting_view = 2131952422;
        public static final int fsm_mgp_update_progress_horizontal = 2131952423;

        private style() {
        }
    }

    public static final class styleable {
        public static final int RoundFrameLayout_bottomEnabled = 0;
        public static final int RoundFrameLayout_bottomLeftEnabled = 1;
        public static final int RoundFrameLayout_bottomRightEnabled = 2;
        public static final int RoundFrameLayout_cornerRadius = 3;
        public static final int RoundFrameLayout_topEnabled = 4;
        public static final int RoundFrameLayout_topLeftEnabled = 5;
        public static final int RoundFrameLayout_topRightEnabled = 6;
        public static final int RoundImageView_border_color = 0;
        public static final int RoundImageView_border_width = 1;
        public static final int RoundImageView_corner_bottom_left_radius = 2;
        public static final int RoundImageView_corner_bottom_right_radius = 3;
        public static final int RoundImageView_corner_radius = 4;
        public static final int RoundImageView_corner_top_left_radius = 5;
        public static final int RoundImageView_corner_top_right_radius = 6;
        public static final int RoundImageView_is_circle = 7;
        public static final int RoundImageView_rd_bottom_left_radius = 8;
        public static final int RoundImageView_rd_bottom_right_radius = 9;
        public static final int RoundImageView_rd_radius = 10;
        public static final int RoundImageView_rd_stroke_color = 11;
        public static final int RoundImageView_rd_stroke_mode = 12;
        public static final int RoundImageView_rd_stroke_width = 13;
        public static final int RoundImageView_rd_top_left_radius = 14;
        public static final int RoundImageView_rd_top_right_radius = 15;
        public static final int fsm_mgp_Interface_interaction_GitImageView_auto_play = 0;
        public static final int[] RoundFrameLayout = {R.attr.bottomEnabled, R.attr.bottomLeftEnabled, R.attr.bottomRightEnabled, R.attr.cornerRadius, R.attr.topEnabled, R.attr.topLeftEnabled, R.attr.topRightEnabled};
        public static final int[] RoundImageView = {2130968724, 2130968725, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969125, R.attr.rd_bottom_left_radius, R.attr.rd_bottom_right_radius, R.attr.rd_radius, R.attr.rd_stroke_color, R.attr.rd_stroke_mode, R.attr.rd_stroke_width, R.attr.rd_top_left_radius, R.attr.rd_top_right_radius};
        public static final int[] fsm_mgp_Interface_interaction_GitImageView = {R.attr.auto_play};

        private styleable() {
        }
    }

    private R() {
    }
}
