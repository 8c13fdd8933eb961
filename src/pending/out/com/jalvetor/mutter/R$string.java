package com.jalvetor.mutter;

/**
 * Holds one int ID per string resource. Read the text with Resources.getString(id) or
 * Context.getString(id); the int is only a lookup key. Every value follows the Android 0xPPTTEEEE
 * layout: 0x7f is the package byte, 0x12 the type byte, and the low 16 bits the entry index. For
 * example, app_name = 0x7f12005d is package 0x7f, type 0x12, entry 0x005d (93). Entries are
 * numbered in ascending name order, with uppercase names sorting before lowercase, so adding or
 * renaming a string shifts the IDs after it. Each field is a static final int with a constant
 * initializer, so javac copies the number into any class that uses it. Classes compiled against
 * older values keep the stale numbers until they are recompiled. Each field's comment marks it as
 * an aapt resource value, so the numbers come from the resource build and should not be edited by
 * hand.
 */
public final class R$string {
  // aapt resource value: 0x7f120000
  public static final int Flyme_APP_ID = 0x7f120000;

  // aapt resource value: 0x7f120001
  public static final int Flyme_APP_KEY = 0x7f120001;

  // aapt resource value: 0x7f120002
  public static final int HUAWEI_APP_ID = 0x7f120002;

  // aapt resource value: 0x7f120003
  public static final int OPPO_APP_ID = 0x7f120003;

  // aapt resource value: 0x7f120004
  public static final int OPPO_APP_KEY = 0x7f120004;

  // aapt resource value: 0x7f120005
  public static final int OPPO_APP_SECRET = 0x7f120005;

  // aapt resource value: 0x7f120006
  public static final int PARTNER_CODE = 0x7f120006;

  // aapt resource value: 0x7f120007
  public static final int QQ_APP_ID = 0x7f120007;

  // aapt resource value: 0x7f120008
  public static final int SHUMENG_API_KEY = 0x7f120008;

  // aapt resource value: 0x7f120009
  public static final int TECENT_QQ_APP_ID = 0x7f120009;

  // aapt resource value: 0x7f12000a
  public static final int VIVO_APP_ID = 0x7f12000a;

  // aapt resource value: 0x7f12000b
  public static final int VIVO_APP_KEY = 0x7f12000b;

  // aapt resource value: 0x7f12000c
  public static final int XIAOMI_APP_ID = 0x7f12000c;

  // aapt resource value: 0x7f12000d
  public static final int XIAOMI_APP_KEY = 0x7f12000d;

  // aapt resource value: 0x7f12000e
  public static final int abc_action_bar_home_description = 0x7f12000e;

  // aapt resource value: 0x7f12000f
  public static final int abc_action_bar_up_description = 0x7f12000f;

  // aapt resource value: 0x7f120010
  public static final int abc_action_menu_overflow_description = 0x7f120010;

  // aapt resource value: 0x7f120011
  public static final int abc_action_mode_done = 0x7f120011;

  // aapt resource value: 0x7f120012
  public static final int abc_activity_chooser_view_see_all = 0x7f120012;

  // aapt resource value: 0x7f120013
  public static final int abc_activitychooserview_choose_application = 0x7f120013;

  // aapt resource value: 0x7f120014
  public static final int abc_capital_off = 0x7f120014;

  // aapt resource value: 0x7f120015
  public static final int abc_capital_on = 0x7f120015;

  // aapt resource value: 0x7f120016
  public static final int abc_menu_alt_shortcut_label = 0x7f120016;

  // aapt resource value: 0x7f120017
  public static final int abc_menu_ctrl_shortcut_label = 0x7f120017;

  // aapt resource value: 0x7f120018
  public static final int abc_menu_delete_shortcut_label = 0x7f120018;

  // aapt resource value: 0x7f120019
  public static final int abc_menu_enter_shortcut_label = 0x7f120019;

  // aapt resource value: 0x7f12001a
  public static final int abc_menu_function_shortcut_label = 0x7f12001a;

  // aapt resource value: 0x7f12001b
  public static final int abc_menu_meta_shortcut_label = 0x7f12001b;

  // aapt resource value: 0x7f12001c
  public static final int abc_menu_shift_shortcut_label = 0x7f12001c;

  // aapt resource value: 0x7f12001d
  public static final int abc_menu_space_shortcut_label = 0x7f12001d;

  // aapt resource value: 0x7f12001e
  public static final int abc_menu_sym_shortcut_label = 0x7f12001e;

  // aapt resource value: 0x7f12001f
  public static final int abc_prepend_shortcut_label = 0x7f12001f;

  // aapt resource value: 0x7f120020
  public static final int abc_search_hint = 0x7f120020;

  // aapt resource value: 0x7f120021
  public static final int abc_searchview_description_clear = 0x7f120021;

  // aapt resource value: 0x7f120022
  public static final int abc_searchview_description_query = 0x7f120022;

  // aapt resource value: 0x7f120023
  public static final int abc_searchview_description_search = 0x7f120023;

  // aapt resource value: 0x7f120024
  public static final int abc_searchview_description_submit = 0x7f120024;

  // aapt resource value: 0x7f120025
  public static final int abc_searchview_description_voice = 0x7f120025;

  // aapt resource value: 0x7f120026
  public static final int abc_shareactionprovider_share_with = 0x7f120026;

  // aapt resource value: 0x7f120027
  public static final int abc_shareactionprovider_share_with_application = 0x7f120027;

  // aapt resource value: 0x7f120028
  public static final int abc_toolbar_collapse_description = 0x7f120028;

  // aapt resource value: 0x7f120029
  public static final int accept = 0x7f120029;

  // aapt resource value: 0x7f12002a
  public static final int account = 0x7f12002a;

  // aapt resource value: 0x7f12002b
  public static final int account_ban_forever_s = 0x7f12002b;

  // aapt resource value: 0x7f12002c
  public static final int account_ban_time_s = 0x7f12002c;

  // aapt resource value: 0x7f12002d
  public static final int account_bank = 0x7f12002d;

  // aapt resource value: 0x7f12002e
  public static final int account_bank_hint = 0x7f12002e;

  // aapt resource value: 0x7f12002f
  public static final int account_bank_remind = 0x7f12002f;

  // aapt resource value: 0x7f120030
  public static final int account_cancelled = 0x7f120030;

  // aapt resource value: 0x7f120031
  public static final int account_tel = 0x7f120031;

  // aapt resource value: 0x7f120032
  public static final int account_tel_hint = 0x7f120032;

  // aapt resource value: 0x7f120033
  public static final int active_s = 0x7f120033;

  // aapt resource value: 0x7f120034
  public static final int active_time = 0x7f120034;

  // aapt resource value: 0x7f120035
  public static final int add = 0x7f120035;

  // aapt resource value: 0x7f120036
  public static final int add_black_list = 0x7f120036;

  // aapt resource value: 0x7f120037
  public static final int add_black_success_tip_s = 0x7f120037;

  // aapt resource value: 0x7f120038
  public static final int add_d_s = 0x7f120038;

  // aapt resource value: 0x7f120039
  public static final int add_harem_s = 0x7f120039;

  // aapt resource value: 0x7f12003a
  public static final int add_lock = 0x7f12003a;

  // aapt resource value: 0x7f12003b
  public static final int add_title_message_s = 0x7f12003b;

  // aapt resource value: 0x7f12003c
  public static final int add_user_title_s = 0x7f12003c;

  // aapt resource value: 0x7f12003d
  public static final int add_wealth_num_s = 0x7f12003d;

  // aapt resource value: 0x7f12003e
  public static final int after_talk_s = 0x7f12003e;

  // aapt resource value: 0x7f12003f
  public static final int age = 0x7f12003f;

  // aapt resource value: 0x7f120040
  public static final int agree = 0x7f120040;

  // aapt resource value: 0x7f120041
  public static final int agree_add_depth_friend_s = 0x7f120041;

  // aapt resource value: 0x7f120042
  public static final int agree_s = 0x7f120042;

  // aapt resource value: 0x7f120043
  public static final int alipay_account = 0x7f120043;

  // aapt resource value: 0x7f120044
  public static final int alipay_name = 0x7f120044;

  // aapt resource value: 0x7f120045
  public static final int alipay_pay_s = 0x7f120045;

  // aapt resource value: 0x7f120046
  public static final int all_announcement = 0x7f120046;

  // aapt resource value: 0x7f120047
  public static final int all_mic = 0x7f120047;

  // aapt resource value: 0x7f120048
  public static final int all_s = 0x7f120048;

  // aapt resource value: 0x7f120049
  public static final int already_accept_s = 0x7f120049;

  // aapt resource value: 0x7f12004a
  public static final int already_add_black_to_you_s = 0x7f12004a;

  // aapt resource value: 0x7f12004b
  public static final int already_apply_s = 0x7f12004b;

  // aapt resource value: 0x7f12004c
  public static final int already_call_withdraw_s = 0x7f12004c;

  // aapt resource value: 0x7f12004d
  public static final int already_full_s = 0x7f12004d;

  // aapt resource value: 0x7f12004e
  public static final int already_get_s = 0x7f12004e;

  // aapt resource value: 0x7f12004f
  public static final int already_invited = 0x7f12004f;

  // aapt resource value: 0x7f120050
  public static final int already_new_version_s = 0x7f120050;

  // aapt resource value: 0x7f120051
  public static final int already_read_desc_s = 0x7f120051;

  // aapt resource value: 0x7f120052
  public static final int already_read_s = 0x7f120052;

  // aapt resource value: 0x7f120053
  public static final int already_send_desc_s = 0x7f120053;

  // aapt resource value: 0x7f120054
  public static final int already_send_s = 0x7f120054;

  // aapt resource value: 0x7f120055
  public static final int already_upload = 0x7f120055;

  // aapt resource value: 0x7f120056
  public static final int and_s = 0x7f120056;

  // aapt resource value: 0x7f120057
  public static final int androidx_camera_default_config_provider = 0x7f120057;

  // aapt resource value: 0x7f120058
  public static final int announcement_s = 0x7f120058;

  // aapt resource value: 0x7f120059
  public static final int announcement_send = 0x7f120059;

  // aapt resource value: 0x7f12005a
  public static final int announcement_send2 = 0x7f12005a;

  // aapt resource value: 0x7f12005b
  public static final int another_one = 0x7f12005b;

  // aapt resource value: 0x7f12005c
  public static final int app_bind_device_error_tips = 0x7f12005c;

  // aapt resource value: 0x7f12005d
  public static final int app_name = 0x7f12005d;

  // aapt resource value: 0x7f12005e
  public static final int app_not_complete = 0x7f12005e;

  // aapt resource value: 0x7f12005f
  public static final int app_notify_s = 0x7f12005f;

  // aapt resource value: 0x7f120060
  public static final int appbar_scrolling_view_behavior = 0x7f120060;

  // aapt resource value: 0x7f120061
  public static final int appbar_zoom_behavior = 0x7f120061;

  // aapt resource value: 0x7f120062
  public static final int apply_already_expired_s = 0x7f120062;

  // aapt resource value: 0x7f120063
  public static final int apply_cancellation = 0x7f120063;

  // aapt resource value: 0x7f120064
  public static final int apply_cancellation_s = 0x7f120064;

  // aapt resource value: 0x7f120065
  public static final int apply_cp = 0x7f120065;

  // aapt resource value: 0x7f120066
  public static final int apply_reach_limit_s = 0x7f120066;

  // aapt resource value: 0x7f120067
  public static final int apply_reach_remind = 0x7f120067;

  // aapt resource value: 0x7f120068
  public static final int apply_reach_success = 0x7f120068;

  // aapt resource value: 0x7f120069
  public static final int apply_success_s = 0x7f120069;

  // aapt resource value: 0x7f12006a
  public static final int audio_permission = 0x7f12006a;

  // aapt resource value: 0x7f12006b
  public static final int authentication = 0x7f12006b;

  // aapt resource value: 0x7f12006c
  public static final int back_button_text = 0x7f12006c;

  // aapt resource value: 0x7f12006d
  public static final int bad_brightness = 0x7f12006d;

  // aapt resource value: 0x7f12006e
  public static final int bad_eye_openness = 0x7f12006e;

  // aapt resource value: 0x7f12006f
  public static final int bad_pitch = 0x7f12006f;

  // aapt resource value: 0x7f120070
  public static final int bad_quality = 0x7f120070;

  // aapt resource value: 0x7f120071
  public static final int bad_yaw = 0x7f120071;

  // aapt resource value: 0x7f120072
  public static final int balacklist = 0x7f120072;

  // aapt resource value: 0x7f120073
  public static final int balance_insufficient = 0x7f120073;

  // aapt resource value: 0x7f120074
  public static final int ban_confirm_desc_s = 0x7f120074;

  // aapt resource value: 0x7f120075
  public static final int ban_mic_custom_func_s = 0x7f120075;

  // aapt resource value: 0x7f120076
  public static final int ban_room_s = 0x7f120076;

  // aapt resource value: 0x7f120077
  public static final int ban_s = 0x7f120077;

  // aapt resource value: 0x7f120078
  public static final int bank_card_verify_failed_desc_s = 0x7f120078;

  // aapt resource value: 0x7f120079
  public static final int banner_adapter_null_error = 0x7f120079;

  // aapt resource value: 0x7f12007a
  public static final int banner_adapter_use_error = 0x7f12007a;

  // aapt resource value: 0x7f12007b
  public static final int base_allow = 0x7f12007b;

  // aapt resource value: 0x7f12007c
  public static final int base_bind_device = 0x7f12007c;

  // aapt resource value: 0x7f12007d
  public static final int base_bind_device_error_title = 0x7f12007d;

  // aapt resource value: 0x7f12007e
  public static final int base_bind_device_qrcode_content = 0x7f12007e;

  // aapt resource value: 0x7f12007f
  public static final int base_bind_device_qrcode_title = 0x7f12007f;

  // aapt resource value: 0x7f120080
  public static final int base_bind_device_title = 0x7f120080;

  // aapt resource value: 0x7f120081
  public static final int base_complete_babyinfo = 0x7f120081;

  // aapt resource value: 0x7f120082
  public static final int base_complete_babyinfo_title = 0x7f120082;

  // aapt resource value: 0x7f120083
  public static final int base_concel = 0x7f120083;

  // aapt resource value: 0x7f120084
  public static final int base_delete = 0x7f120084;

  // aapt resource value: 0x7f120085
  public static final int base_empty_view_hint = 0x7f120085;

  // aapt resource value: 0x7f120086
  public static final int base_error_view_hint = 0x7f120086;

  // aapt resource value: 0x7f120087
  public static final int base_loading = 0x7f120087;

  // aapt resource value: 0x7f120088
  public static final int base_network_error = 0x7f120088;

  // aapt resource value: 0x7f120089
  public static final int base_no_network_view_hint = 0x7f120089;

  // aapt resource value: 0x7f12008a
  public static final int base_not_allow = 0x7f12008a;

  // aapt resource value: 0x7f12008b
  public static final int base_permission_audio = 0x7f12008b;

  // aapt resource value: 0x7f12008c
  public static final int base_permission_audio_title = 0x7f12008c;

  // aapt resource value: 0x7f12008d
  public static final int base_permission_camera = 0x7f12008d;

  // aapt resource value: 0x7f12008e
  public static final int base_permission_camera_title = 0x7f12008e;

  // aapt resource value: 0x7f12008f
  public static final int base_permission_picture = 0x7f12008f;

  // aapt resource value: 0x7f120090
  public static final int base_permission_picture_title = 0x7f120090;

  // aapt resource value: 0x7f120091
  public static final int base_permission_write_setting = 0x7f120091;

  // aapt resource value: 0x7f120092
  public static final int base_permission_write_setting_title = 0x7f120092;

  // aapt resource value: 0x7f120093
  public static final int base_retry = 0x7f120093;

  // aapt resource value: 0x7f120094
  public static final int base_unknown_error = 0x7f120094;

  // aapt resource value: 0x7f120095
  public static final int be_broken_times = 0x7f120095;

  // aapt resource value: 0x7f120096
  public static final int be_kick_mic_down_s = 0x7f120096;

  // aapt resource value: 0x7f120097
  public static final int be_my = 0x7f120097;

  // aapt resource value: 0x7f120098
  public static final int become_friend_tip_s = 0x7f120098;

  // aapt resource value: 0x7f120099
  public static final int bg_music = 0x7f120099;

  // aapt resource value: 0x7f12009a
  public static final int bill = 0x7f12009a;

  // aapt resource value: 0x7f12009b
  public static final int bill_room_roll_d_s = 0x7f12009b;

  // aapt resource value: 0x7f12009c
  public static final int bind_other_account = 0x7f12009c;

  // aapt resource value: 0x7f12009d
  public static final int bind_phone_number = 0x7f12009d;

  // aapt resource value: 0x7f12009e
  public static final int bind_phone_number_tip = 0x7f12009e;

  // aapt resource value: 0x7f12009f
  public static final int biography_level_d_s = 0x7f12009f;

  // aapt resource value: 0x7f1200a0
  public static final int biograyphy_receive_d_un_lock_s = 0x7f1200a0;

  // aapt resource value: 0x7f1200a1
  public static final int birthday = 0x7f1200a1;

  // aapt resource value: 0x7f1200a2
  public static final int birthday_show_rule = 0x7f1200a2;

  // aapt resource value: 0x7f1200a3
  public static final int black_add_short_s = 0x7f1200a3;

  // aapt resource value: 0x7f1200a4
  public static final int black_list = 0x7f1200a4;

  // aapt resource value: 0x7f1200a5
  public static final int blink_openness = 0x7f1200a5;

  // aapt resource value: 0x7f1200a6
  public static final int bottom_sheet_behavior = 0x7f1200a6;

  // aapt resource value: 0x7f1200a7
  public static final int bound = 0x7f1200a7;

  // aapt resource value: 0x7f1200a8
  public static final int break_time = 0x7f1200a8;

  // aapt resource value: 0x7f1200a9
  public static final int break_times = 0x7f1200a9;

  // aapt resource value: 0x7f1200aa
  public static final int break_up_s = 0x7f1200aa;

  // aapt resource value: 0x7f1200ab
  public static final int call_fans_chat = 0x7f1200ab;

  // aapt resource value: 0x7f1200ac
  public static final int call_fans_chat1 = 0x7f1200ac;

  // aapt resource value: 0x7f1200ad
  public static final int call_fans_chat_top_center1 = 0x7f1200ad;

  // aapt resource value: 0x7f1200ae
  public static final int call_fans_chat_top_center2 = 0x7f1200ae;

  // aapt resource value: 0x7f1200af
  public static final int call_fans_chat_top_end = 0x7f1200af;

  // aapt resource value: 0x7f1200b0
  public static final int call_fans_chat_top_start = 0x7f1200b0;

  // aapt resource value: 0x7f1200b1
  public static final int call_fans_des = 0x7f1200b1;

  // aapt resource value: 0x7f1200b2
  public static final int call_fans_des1 = 0x7f1200b2;

  // aapt resource value: 0x7f1200b3
  public static final int callback_withdraw_s = 0x7f1200b3;

  // aapt resource value: 0x7f1200b4
  public static final int camera_permission = 0x7f1200b4;

  // aapt resource value: 0x7f1200b5
  public static final int camera_s = 0x7f1200b5;

  // aapt resource value: 0x7f1200b6
  public static final int can_input_length_tip_s = 0x7f1200b6;

  // aapt resource value: 0x7f1200b7
  public static final int can_withdraw_money = 0x7f1200b7;

  // aapt resource value: 0x7f1200b8
  public static final int cancel_1 = 0x7f1200b8;

  // aapt resource value: 0x7f1200b9
  public static final int cancel_account = 0x7f1200b9;

  // aapt resource value: 0x7f1200ba
  public static final int cancel_account_success = 0x7f1200ba;

  // aapt resource value: 0x7f1200bb
  public static final int cancel_collection = 0x7f1200bb;

  // aapt resource value: 0x7f1200bc
  public static final int cancel_follow = 0x7f1200bc;

  // aapt resource value: 0x7f1200bd
  public static final int cancel_follow_confirm = 0x7f1200bd;

  // aapt resource value: 0x7f1200be
  public static final int cancel_follow_success_s = 0x7f1200be;

  // aapt resource value: 0x7f1200bf
  public static final int cancel_s = 0x7f1200bf;

  // aapt resource value: 0x7f1200c0
  public static final int cancel_select = 0x7f1200c0;

  // aapt resource value: 0x7f1200c1
  public static final int cancel_title = 0x7f1200c1;

  // aapt resource value: 0x7f1200c2
  public static final int cancel_title_confirm = 0x7f1200c2;

  // aapt resource value: 0x7f1200c3
  public static final int cancellation = 0x7f1200c3;

  // aapt resource value: 0x7f1200c4
  public static final int cancellation_des = 0x7f1200c4;

  // aapt resource value: 0x7f1200c5
  public static final int cancellation_gold_no_des = 0x7f1200c5;

  // aapt resource value: 0x7f1200c6
  public static final int cancellation_gold_ok_des = 0x7f1200c6;

  // aapt resource value: 0x7f1200c7
  public static final int cancellation_no_safe_title = 0x7f1200c7;

  // aapt resource value: 0x7f1200c8
  public static final int cancellation_state_no_des = 0x7f1200c8;

  // aapt resource value: 0x7f1200c9
  public static final int cancellation_state_ok_des = 0x7f1200c9;

  // aapt resource value: 0x7f1200ca
  public static final int captcha_is_required = 0x7f1200ca;

  // aapt resource value: 0x7f1200cb
  public static final int certified_ability_title = 0x7f1200cb;

  // aapt resource value: 0x7f1200cc
  public static final int certified_avatar = 0x7f1200cc;

  // aapt resource value: 0x7f1200cd
  public static final int certified_complete = 0x7f1200cd;

  // aapt resource value: 0x7f1200ce
  public static final int certified_god = 0x7f1200ce;

  // aapt resource value: 0x7f1200cf
  public static final int certified_waiting = 0x7f1200cf;

  // aapt resource value: 0x7f1200d0
  public static final int change_contract_confirm_s = 0x7f1200d0;

  // aapt resource value: 0x7f1200d1
  public static final int change_old_phone = 0x7f1200d1;

  // aapt resource value: 0x7f1200d2
  public static final int change_phone = 0x7f1200d2;

  // aapt resource value: 0x7f1200d3
  public static final int character_counter_content_description = 0x7f1200d3;

  // aapt resource value: 0x7f1200d4
  public static final int character_counter_overflowed_content_description = 0x7f1200d4;

  // aapt resource value: 0x7f1200d5
  public static final int character_counter_pattern = 0x7f1200d5;

  // aapt resource value: 0x7f1200d6
  public static final int charm_tip = 0x7f1200d6;

  // aapt resource value: 0x7f1200d7
  public static final int charm_value = 0x7f1200d7;

  // aapt resource value: 0x7f1200d8
  public static final int chat = 0x7f1200d8;

  // aapt resource value: 0x7f1200d9
  public static final int chat_access = 0x7f1200d9;

  // aapt resource value: 0x7f1200da
  public static final int chat_access_all = 0x7f1200da;

  // aapt resource value: 0x7f1200db
  public static final int chat_access_all_tip = 0x7f1200db;

  // aapt resource value: 0x7f1200dc
  public static final int chat_access_fans = 0x7f1200dc;

  // aapt resource value: 0x7f1200dd
  public static final int chat_access_fans_tip = 0x7f1200dd;

  // aapt resource value: 0x7f1200de
  public static final int chat_access_follow = 0x7f1200de;

  // aapt resource value: 0x7f1200df
  public static final int chat_access_follow_tip = 0x7f1200df;

  // aapt resource value: 0x7f1200e0
  public static final int chat_draft_s = 0x7f1200e0;

  // aapt resource value: 0x7f1200e1
  public static final int chat_feature_limit_tip_s = 0x7f1200e1;

  // aapt resource value: 0x7f1200e2
  public static final int chat_friends_limit_tip_s = 0x7f1200e2;

  // aapt resource value: 0x7f1200e3
  public static final int chat_gift_contract_tag = 0x7f1200e3;

  // aapt resource value: 0x7f1200e4
  public static final int chat_gift_tag = 0x7f1200e4;

  // aapt resource value: 0x7f1200e5
  public static final int chat_network_loading = 0x7f1200e5;

  // aapt resource value: 0x7f1200e6
  public static final int chat_pic_tag = 0x7f1200e6;

  // aapt resource value: 0x7f1200e7
  public static final int chat_red_packet = 0x7f1200e7;

  // aapt resource value: 0x7f1200e8
  public static final int chat_risk_tips = 0x7f1200e8;

  // aapt resource value: 0x7f1200e9
  public static final int chat_rule_safe_tip_s = 0x7f1200e9;

  // aapt resource value: 0x7f1200ea
  public static final int chat_s = 0x7f1200ea;

  // aapt resource value: 0x7f1200eb
  public static final int chat_safe_tip_s = 0x7f1200eb;

  // aapt resource value: 0x7f1200ec
  public static final int chat_setting_s = 0x7f1200ec;

  // aapt resource value: 0x7f1200ed
  public static final int chat_share_room = 0x7f1200ed;

  // aapt resource value: 0x7f1200ee
  public static final int chat_tip1 = 0x7f1200ee;

  // aapt resource value: 0x7f1200ef
  public static final int chat_tip2 = 0x7f1200ef;

  // aapt resource value: 0x7f1200f0
  public static final int chat_tip3 = 0x7f1200f0;

  // aapt resource value: 0x7f1200f1
  public static final int chat_tip4 = 0x7f1200f1;

  // aapt resource value: 0x7f1200f2
  public static final int chat_voice_tag = 0x7f1200f2;

  // aapt resource value: 0x7f1200f3
  public static final int chili_helper_s = 0x7f1200f3;

  // aapt resource value: 0x7f1200f4
  public static final int chip_text = 0x7f1200f4;

  // aapt resource value: 0x7f1200f5
  public static final int chu_cp = 0x7f1200f5;

  // aapt resource value: 0x7f1200f6
  public static final int ci_d_s = 0x7f1200f6;

  // aapt resource value: 0x7f1200f7
  public static final int city_s = 0x7f1200f7;

  // aapt resource value: 0x7f1200f8
  public static final int clear = 0x7f1200f8;

  // aapt resource value: 0x7f1200f9
  public static final int clear_all_confirm_s = 0x7f1200f9;

  // aapt resource value: 0x7f1200fa
  public static final int clear_cache_error = 0x7f1200fa;

  // aapt resource value: 0x7f1200fb
  public static final int clear_cache_finish = 0x7f1200fb;

  // aapt resource value: 0x7f1200fc
  public static final int clear_cache_s = 0x7f1200fc;

  // aapt resource value: 0x7f1200fd
  public static final int clear_fire_confirm_s = 0x7f1200fd;

  // aapt resource value: 0x7f1200fe
  public static final int clear_fire_s = 0x7f1200fe;

  // aapt resource value: 0x7f1200ff
  public static final int clear_message_history_confirm_s = 0x7f1200ff;

  // aapt resource value: 0x7f120100
  public static final int clear_play_list = 0x7f120100;

  // aapt resource value: 0x7f120101
  public static final int clear_text_end_icon_content_description = 0x7f120101;

  // aapt resource value: 0x7f120102
  public static final int click_add_room_s = 0x7f120102;

  // aapt resource value: 0x7f120103
  public static final int close_chat = 0x7f120103;

  // aapt resource value: 0x7f120104
  public static final int close_fire_confirm_s = 0x7f120104;

  // aapt resource value: 0x7f120105
  public static final int close_fire_s = 0x7f120105;

  // aapt resource value: 0x7f120106
  public static final int close_message_s = 0x7f120106;

  // aapt resource value: 0x7f120107
  public static final int close_mic = 0x7f120107;

  // aapt resource value: 0x7f120108
  public static final int close_roll_message_s = 0x7f120108;

  // aapt resource value: 0x7f120109
  public static final int close_topic = 0x7f120109;

  // aapt resource value: 0x7f12010a
  public static final int coin_balance_s = 0x7f12010a;

  // aapt resource value: 0x7f12010b
  public static final int coin_recharge_s = 0x7f12010b;

  // aapt resource value: 0x7f12010c
  public static final int coins_balance = 0x7f12010c;

  // aapt resource value: 0x7f12010d
  public static final int collection_room = 0x7f12010d;

  // aapt resource value: 0x7f12010e
  public static final int combat = 0x7f12010e;

  // aapt resource value: 0x7f12010f
  public static final int comment_reply = 0x7f12010f;

  // aapt resource value: 0x7f120110
  public static final int comment_reply_hint = 0x7f120110;

  // aapt resource value: 0x7f120111
  public static final int complex_default_content_s = 0x7f120111;

  // aapt resource value: 0x7f120112
  public static final int complex_s = 0x7f120112;

  // aapt resource value: 0x7f120113
  public static final int conditional_search = 0x7f120113;

  // aapt resource value: 0x7f120114
  public static final int confirm = 0x7f120114;

  // aapt resource value: 0x7f120115
  public static final int confirm_add_black = 0x7f120115;

  // aapt resource value: 0x7f120116
  public static final int confirm_change_mic = 0x7f120116;

  // aapt resource value: 0x7f120117
  public static final int confirm_clear_cache = 0x7f120117;

  // aapt resource value: 0x7f120118
  public static final int confirm_delete_tip = 0x7f120118;

  // aapt resource value: 0x7f120119
  public static final int confirm_invite_up_mic = 0x7f120119;

  // aapt resource value: 0x7f12011a
  public static final int const_1 = 0x7f12011a;

  // aapt resource value: 0x7f12011b
  public static final int const_10 = 0x7f12011b;

  // aapt resource value: 0x7f12011c
  public static final int const_11 = 0x7f12011c;

  // aapt resource value: 0x7f12011d
  public static final int const_12 = 0x7f12011d;

  // aapt resource value: 0x7f12011e
  public static final int const_2 = 0x7f12011e;

  // aapt resource value: 0x7f12011f
  public static final int const_3 = 0x7f12011f;

  // aapt resource value: 0x7f120120
  public static final int const_4 = 0x7f120120;

  // aapt resource value: 0x7f120121
  public static final int const_5 = 0x7f120121;

  // aapt resource value: 0x7f120122
  public static final int const_6 = 0x7f120122;

  // aapt resource value: 0x7f120123
  public static final int const_7 = 0x7f120123;

  // aapt resource value: 0x7f120124
  public static final int const_8 = 0x7f120124;

  // aapt resource value: 0x7f120125
  public static final int const_9 = 0x7f120125;

  // aapt resource value: 0x7f120126
  public static final int contact_helper = 0x7f120126;

  // aapt resource value: 0x7f120127
  public static final int contact_information = 0x7f120127;

  // aapt resource value: 0x7f120128
  public static final int contain_key_desc_s = 0x7f120128;

  // aapt resource value: 0x7f120129
  public static final int contract = 0x7f120129;

  // aapt resource value: 0x7f12012a
  public static final int contract_accept_s = 0x7f12012a;

  // aapt resource value: 0x7f12012b
  public static final int contract_announcement = 0x7f12012b;

  // aapt resource value: 0x7f12012c
  public static final int contract_apply = 0x7f12012c;

  // aapt resource value: 0x7f12012d
  public static final int contract_apply_confirm = 0x7f12012d;

  // aapt resource value: 0x7f12012e
  public static final int contract_apply_global_notice = 0x7f12012e;

  // aapt resource value: 0x7f12012f
  public static final int contract_apply_refuse = 0x7f12012f;

  // aapt resource value: 0x7f120130
  public static final int contract_delete = 0x7f120130;

  // aapt resource value: 0x7f120131
  public static final int contract_delete2 = 0x7f120131;

  // aapt resource value: 0x7f120132
  public static final int contract_limit_expand = 0x7f120132;

  // aapt resource value: 0x7f120133
  public static final int contract_limit_opposite_expand = 0x7f120133;

  // aapt resource value: 0x7f120134
  public static final int contract_limit_opposite_s = 0x7f120134;

  // aapt resource value: 0x7f120135
  public static final int contract_limit_s = 0x7f120135;

  // aapt resource value: 0x7f120136
  public static final int contract_reject = 0x7f120136;

  // aapt resource value: 0x7f120137
  public static final int contract_s = 0x7f120137;

  // aapt resource value: 0x7f120138
  public static final int contract_title = 0x7f120138;

  // aapt resource value: 0x7f120139
  public static final int contract_update_2 = 0x7f120139;

  // aapt resource value: 0x7f12013a
  public static final int contract_update_3 = 0x7f12013a;

  // aapt resource value: 0x7f12013b
  public static final int contract_update_4 = 0x7f12013b;

  // aapt resource value: 0x7f12013c
  public static final int contract_update_5 = 0x7f12013c;

  // aapt resource value: 0x7f12013d
  public static final int convene_fans_content = 0x7f12013d;

  // aapt resource value: 0x7f12013e
  public static final int convene_fans_title = 0x7f12013e;

  // aapt resource value: 0x7f12013f
  public static final int convene_send = 0x7f12013f;

  // aapt resource value: 0x7f120140
  public static final int convene_times_remain = 0x7f120140;

  // aapt resource value: 0x7f120141
  public static final int convene_tomorrow = 0x7f120141;

  // aapt resource value: 0x7f120142
  public static final int copy = 0x7f120142;

  // aapt resource value: 0x7f120143
  public static final int copy_contact = 0x7f120143;

  // aapt resource value: 0x7f120144
  public static final int copy_device = 0x7f120144;

  // aapt resource value: 0x7f120145
  public static final int copy_link_s = 0x7f120145;

  // aapt resource value: 0x7f120146
  public static final int copy_message = 0x7f120146;

  // aapt resource value: 0x7f120147
  public static final int copy_success_s = 0x7f120147;

  // aapt resource value: 0x7f120148
  public static final int count_down = 0x7f120148;

  // aapt resource value: 0x7f120149
  public static final int course_teacher_wechat_dialog_remark = 0x7f120149;

  // aapt resource value: 0x7f12014a
  public static final int course_work_wall = 0x7f12014a;

  // aapt resource value: 0x7f12014b
  public static final int cp_apply_confirm_s = 0x7f12014b;

  // aapt resource value: 0x7f12014c
  public static final int cp_num_dialog_desc_s = 0x7f12014c;

  // aapt resource value: 0x7f12014d
  public static final int cp_num_less_s = 0x7f12014d;

  // aapt resource value: 0x7f12014e
  public static final int cp_number = 0x7f12014e;

  // aapt resource value: 0x7f12014f
  public static final int cp_number_s = 0x7f12014f;

  // aapt resource value: 0x7f120150
  public static final int cp_number_ss = 0x7f120150;

  // aapt resource value: 0x7f120151
  public static final int create = 0x7f120151;

  // aapt resource value: 0x7f120152
  public static final int create_room = 0x7f120152;

  // aapt resource value: 0x7f120153
  public static final int ct_account_auth_custom_privacy_text = 0x7f120153;

  // aapt resource value: 0x7f120154
  public static final int ct_account_auth_privacy_text = 0x7f120154;

  // aapt resource value: 0x7f120155
  public static final int ct_account_brand_text = 0x7f120155;

  // aapt resource value: 0x7f120156
  public static final int custom_play = 0x7f120156;

  // aapt resource value: 0x7f120157
  public static final int customer_service_qq = 0x7f120157;

  // aapt resource value: 0x7f120158
  public static final int d = 0x7f120158;

  // aapt resource value: 0x7f120159
  public static final int data_err = 0x7f120159;

  // aapt resource value: 0x7f12015a
  public static final int dealings_detail_s = 0x7f12015a;

  // aapt resource value: 0x7f12015b
  public static final int decompose = 0x7f12015b;

  // aapt resource value: 0x7f12015c
  public static final int decompose_s = 0x7f12015c;

  // aapt resource value: 0x7f12015d
  public static final int default_bg_s = 0x7f12015d;

  // aapt resource value: 0x7f12015e
  public static final int default_gift_s = 0x7f12015e;

  // aapt resource value: 0x7f12015f
  public static final int default_v = 0x7f12015f;

  // aapt resource value: 0x7f120160
  public static final int delete_chat_history_record = 0x7f120160;

  // aapt resource value: 0x7f120161
  public static final int delete_conversation = 0x7f120161;

  // aapt resource value: 0x7f120162
  public static final int delete_friend_confirm_s = 0x7f120162;

  // aapt resource value: 0x7f120163
  public static final int delete_s = 0x7f120163;

  // aapt resource value: 0x7f120164
  public static final int delete_top_conversation = 0x7f120164;

  // aapt resource value: 0x7f120165
  public static final int depth_friend_invite_s = 0x7f120165;

  // aapt resource value: 0x7f120166
  public static final int depth_friend_s = 0x7f120166;

  // aapt resource value: 0x7f120167
  public static final int depth_friend_t = 0x7f120167;

  // aapt resource value: 0x7f120168
  public static final int desc_detail_idea = 0x7f120168;

  // aapt resource value: 0x7f120169
  public static final int detail = 0x7f120169;

  // aapt resource value: 0x7f12016a
  public static final int device_ban_forever_s = 0x7f12016a;

  // aapt resource value: 0x7f12016b
  public static final int diamond_balance_less_s = 0x7f12016b;

  // aapt resource value: 0x7f12016c
  public static final int diamond_less_change_failed_s = 0x7f12016c;

  // aapt resource value: 0x7f12016d
  public static final int diamond_withdraw_s = 0x7f12016d;

  // aapt resource value: 0x7f12016e
  public static final int diamonds_balance_s = 0x7f12016e;

  // aapt resource value: 0x7f12016f
  public static final int diamonds_exchange_coin_desc = 0x7f12016f;

  // aapt resource value: 0x7f120170
  public static final int diamonds_withdraw_s = 0x7f120170;

  // aapt resource value: 0x7f120171
  public static final int disagree = 0x7f120171;

  // aapt resource value: 0x7f120172
  public static final int disclaimer_privacy = 0x7f120172;

  // aapt resource value: 0x7f120173
  public static final int disclaimer_privacy_new = 0x7f120173;

  // aapt resource value: 0x7f120174
  public static final int disclaimer_privacy_new_url = 0x7f120174;

  // aapt resource value: 0x7f120175
  public static final int disclaimer_serviceRule1 = 0x7f120175;

  // aapt resource value: 0x7f120176
  public static final int disclaimer_user = 0x7f120176;

  // aapt resource value: 0x7f120177
  public static final int distance_too_close = 0x7f120177;

  // aapt resource value: 0x7f120178
  public static final int distance_too_far = 0x7f120178;

  // aapt resource value: 0x7f120179
  public static final int done = 0x7f120179;

  // aapt resource value: 0x7f12017a
  public static final int dowload_apk_failed_s = 0x7f12017a;

  // aapt resource value: 0x7f12017b
  public static final int down_mic = 0x7f12017b;

  // aapt resource value: 0x7f12017c
  public static final int downloading_confirm_cancel_tip = 0x7f12017c;

  // aapt resource value: 0x7f12017d
  public static final int duration = 0x7f12017d;

  // aapt resource value: 0x7f12017e
  public static final int dynamic_comment_send = 0x7f12017e;

  // aapt resource value: 0x7f12017f
  public static final int dynamic_detail = 0x7f12017f;

  // aapt resource value: 0x7f120180
  public static final int dynamic_notification = 0x7f120180;

  // aapt resource value: 0x7f120181
  public static final int dynamic_tab = 0x7f120181;

  // aapt resource value: 0x7f120182
  public static final int easy_pay = 0x7f120182;

  // aapt resource value: 0x7f120183
  public static final int edit_input_invite_code_hint = 0x7f120183;

  // aapt resource value: 0x7f120184
  public static final int edit_input_nick_name_hint = 0x7f120184;

  // aapt resource value: 0x7f120185
  public static final int edit_profile = 0x7f120185;

  // aapt resource value: 0x7f120186
  public static final int effect = 0x7f120186;

  // aapt resource value: 0x7f120187
  public static final int effect_child = 0x7f120187;

  // aapt resource value: 0x7f120188
  public static final int effect_female = 0x7f120188;

  // aapt resource value: 0x7f120189
  public static final int effect_male = 0x7f120189;

  // aapt resource value: 0x7f12018a
  public static final int error_icon_content_description = 0x7f12018a;

  // aapt resource value: 0x7f12018b
  public static final int ex = 0x7f12018b;

  // aapt resource value: 0x7f12018c
  public static final int ex_del = 0x7f12018c;

  // aapt resource value: 0x7f12018d
  public static final int ex_del_all_confirm = 0x7f12018d;

  // aapt resource value: 0x7f12018e
  public static final int ex_del_confirm = 0x7f12018e;

  // aapt resource value: 0x7f12018f
  public static final int ex_del_confirm_btn = 0x7f12018f;

  // aapt resource value: 0x7f120190
  public static final int ex_num = 0x7f120190;

  // aapt resource value: 0x7f120191
  public static final int exchange_all = 0x7f120191;

  // aapt resource value: 0x7f120192
  public static final int exchange_coin_s = 0x7f120192;

  // aapt resource value: 0x7f120193
  public static final int exchange_coin_str = 0x7f120193;

  // aapt resource value: 0x7f120194
  public static final int exchange_coin_str_s = 0x7f120194;

  // aapt resource value: 0x7f120195
  public static final int exchange_coins = 0x7f120195;

  // aapt resource value: 0x7f120196
  public static final int exchange_confirm_desc_s = 0x7f120196;

  // aapt resource value: 0x7f120197
  public static final int exchange_diamond_rule_desc_s = 0x7f120197;

  // aapt resource value: 0x7f120198
  public static final int exchange_diamonds_num = 0x7f120198;

  // aapt resource value: 0x7f120199
  public static final int exchange_failed = 0x7f120199;

  // aapt resource value: 0x7f12019a
  public static final int exchange_gold_success = 0x7f12019a;

  // aapt resource value: 0x7f12019b
  public static final int exchange_gold_success_s = 0x7f12019b;

  // aapt resource value: 0x7f12019c
  public static final int exchange_num_must_even_d_s = 0x7f12019c;

  // aapt resource value: 0x7f12019d
  public static final int exchange_right_now = 0x7f12019d;

  // aapt resource value: 0x7f12019e
  public static final int exit_pk = 0x7f12019e;

  // aapt resource value: 0x7f12019f
  public static final int expand_button_title = 0x7f12019f;

  // aapt resource value: 0x7f1201a0
  public static final int expand_contract_content = 0x7f1201a0;

  // aapt resource value: 0x7f1201a1
  public static final int expand_contract_success = 0x7f1201a1;

  // aapt resource value: 0x7f1201a2
  public static final int expand_contract_title = 0x7f1201a2;

  // aapt resource value: 0x7f1201a3
  public static final int exposed_dropdown_menu_content_description = 0x7f1201a3;

  // aapt resource value: 0x7f1201a4
  public static final int fab_transformation_scrim_behavior = 0x7f1201a4;

  // aapt resource value: 0x7f1201a5
  public static final int fab_transformation_sheet_behavior = 0x7f1201a5;

  // aapt resource value: 0x7f1201a6
  public static final int face_comm_tips_text = 0x7f1201a6;

  // aapt resource value: 0x7f1201a7
  public static final int face_init_text = 0x7f1201a7;

  // aapt resource value: 0x7f1201a8
  public static final int face_not_in_center = 0x7f1201a8;

  // aapt resource value: 0x7f1201a9
  public static final int fcm_topic_invalid = 0x7f1201a9;

  // aapt resource value: 0x7f1201aa
  public static final int female = 0x7f1201aa;

  // aapt resource value: 0x7f1201ab
  public static final int file_permission = 0x7f1201ab;

  // aapt resource value: 0x7f1201ac
  public static final int find_contract_content = 0x7f1201ac;

  // aapt resource value: 0x7f1201ad
  public static final int find_contract_title = 0x7f1201ad;

  // aapt resource value: 0x7f1201ae
  public static final int find_cp_count = 0x7f1201ae;

  // aapt resource value: 0x7f1201af
  public static final int find_friends = 0x7f1201af;

  // aapt resource value: 0x7f1201b0
  public static final int finish_s = 0x7f1201b0;

  // aapt resource value: 0x7f1201b1
  public static final int fire_value = 0x7f1201b1;

  // aapt resource value: 0x7f1201b2
  public static final int fire_value_setting_tip = 0x7f1201b2;

  // aapt resource value: 0x7f1201b3
  public static final int first_recharge_s = 0x7f1201b3;

  // aapt resource value: 0x7f1201b4
  public static final int first_up_mic_tip_desc_s = 0x7f1201b4;

  // aapt resource value: 0x7f1201b5
  public static final int follow_cancel_success = 0x7f1201b5;

  // aapt resource value: 0x7f1201b6
  public static final int follow_each_other = 0x7f1201b6;

  // aapt resource value: 0x7f1201b7
  public static final int follow_me = 0x7f1201b7;

  // aapt resource value: 0x7f1201b8
  public static final int follow_room = 0x7f1201b8;

  // aapt resource value: 0x7f1201b9
  public static final int follow_room_no_data_desc_s = 0x7f1201b9;

  // aapt resource value: 0x7f1201ba
  public static final int follow_s = 0x7f1201ba;

  // aapt resource value: 0x7f1201bb
  public static final int follow_success = 0x7f1201bb;

  // aapt resource value: 0x7f1201bc
  public static final int follow_success_s = 0x7f1201bc;

  // aapt resource value: 0x7f1201bd
  public static final int followed = 0x7f1201bd;

  // aapt resource value: 0x7f1201be
  public static final int followed_room = 0x7f1201be;

  // aapt resource value: 0x7f1201bf
  public static final int forbidden = 0x7f1201bf;

  // aapt resource value: 0x7f1201c0
  public static final int forbidden_message = 0x7f1201c0;

  // aapt resource value: 0x7f1201c1
  public static final int forbidden_message_cancel = 0x7f1201c1;

  // aapt resource value: 0x7f1201c2
  public static final int forever_s = 0x7f1201c2;

  // aapt resource value: 0x7f1201c3
  public static final int format_not_support_s = 0x7f1201c3;

  // aapt resource value: 0x7f1201c4
  public static final int fragment_less_exchange_failed_s = 0x7f1201c4;

  // aapt resource value: 0x7f1201c5
  public static final int free_mike = 0x7f1201c5;

  // aapt resource value: 0x7f1201c6
  public static final int free_mike_des = 0x7f1201c6;

  // aapt resource value: 0x7f1201c7
  public static final int free_s = 0x7f1201c7;

  // aapt resource value: 0x7f1201c8
  public static final int friend_application = 0x7f1201c8;

  // aapt resource value: 0x7f1201c9
  public static final int friend_apply_header_tip_s = 0x7f1201c9;

  // aapt resource value: 0x7f1201ca
  public static final int friend_max_desc_s = 0x7f1201ca;

  // aapt resource value: 0x7f1201cb
  public static final int friend_num_d_s = 0x7f1201cb;

  // aapt resource value: 0x7f1201cc
  public static final int friend_tab = 0x7f1201cc;

  // aapt resource value: 0x7f1201cd
  public static final int friends = 0x7f1201cd;

  // aapt resource value: 0x7f1201ce
  public static final int fsm_mgp_core_about_view_built_in = 0x7f1201ce;

  // aapt resource value: 0x7f1201cf
  public static final int fsm_mgp_core_about_view_core_asserts_path = 0x7f1201cf;

  // aapt resource value: 0x7f1201d0
  public static final int fsm_mgp_core_about_view_core_desc = 0x7f1201d0;

  // aapt resource value: 0x7f1201d1
  public static final int fsm_mgp_core_about_view_core_feature = 0x7f1201d1;

  // aapt resource value: 0x7f1201d2
  public static final int fsm_mgp_core_about_view_core_path = 0x7f1201d2;

  // aapt resource value: 0x7f1201d3
  public static final int fsm_mgp_core_about_view_core_version = 0x7f1201d3;

  // aapt resource value: 0x7f1201d4
  public static final int fsm_mgp_core_about_view_core_version_built_in = 0x7f1201d4;

  // aapt resource value: 0x7f1201d5
  public static final int fsm_mgp_core_about_view_new_line_and_empty_space = 0x7f1201d5;

  // aapt resource value: 0x7f1201d6
  public static final int fsm_mgp_core_about_view_none = 0x7f1201d6;

  // aapt resource value: 0x7f1201d7
  public static final int fsm_mgp_core_about_view_title = 0x7f1201d7;

  // aapt resource value: 0x7f1201d8
  public static final int fsm_mgp_game_activity_game_thread_set_task_title = 0x7f1201d8;

  // aapt resource value: 0x7f1201d9
  public static final int fsm_mgp_game_activity_main_thread_set_task_title = 0x7f1201d9;

  // aapt resource value: 0x7f1201da
  public static final int fsm_mgp_game_default_settings_cancel_clean_up = 0x7f1201da;

  // aapt resource value: 0x7f1201db
  public static final int fsm_mgp_game_default_settings_cancel_clean_up_fail = 0x7f1201db;

  // aapt resource value: 0x7f1201dc
  public static final int fsm_mgp_game_default_settings_clean_temporary_files = 0x7f1201dc;

  // aapt resource value: 0x7f1201dd
  public static final int fsm_mgp_game_default_settings_clean_temporary_files_fail = 0x7f1201dd;

  // aapt resource value: 0x7f1201de
  public static final int fsm_mgp_game_default_settings_clean_temporary_files_keep_time = 0x7f1201de;

  // aapt resource value: 0x7f1201df
  public static final int fsm_mgp_game_default_settings_clean_temporary_files_keep_time_hint = 0x7f1201df;

  // aapt resource value: 0x7f1201e0
  public static final int fsm_mgp_game_default_settings_clean_temporary_files_success = 0x7f1201e0;

  // aapt resource value: 0x7f1201e1
  public static final int fsm_mgp_game_default_settings_default_debug_settings = 0x7f1201e1;

  // aapt resource value: 0x7f1201e2
  public static final int fsm_mgp_game_default_settings_default_launch_settings = 0x7f1201e2;

  // aapt resource value: 0x7f1201e3
  public static final int fsm_mgp_game_default_settings_game_disable_game_float_button = 0x7f1201e3;

  // aapt resource value: 0x7f1201e4
  public static final int fsm_mgp_game_default_settings_game_enable_game_float_button = 0x7f1201e4;

  // aapt resource value: 0x7f1201e5
  public static final int fsm_mgp_game_default_settings_game_enter_game_with_debug_mode = 0x7f1201e5;

  // aapt resource value: 0x7f1201e6
  public static final int fsm_mgp_game_default_settings_game_process = 0x7f1201e6;

  // aapt resource value: 0x7f1201e7
  public static final int fsm_mgp_game_default_settings_main_process = 0x7f1201e7;

  // aapt resource value: 0x7f1201e8
  public static final int fsm_mgp_game_exit_when_press_back_again = 0x7f1201e8;

  // aapt resource value: 0x7f1201e9
  public static final int fsm_mgp_game_loading_icon = 0x7f1201e9;

  // aapt resource value: 0x7f1201ea
  public static final int fsm_mgp_game_loading_stage_get_mginfo = 0x7f1201ea;

  // aapt resource value: 0x7f1201eb
  public static final int fsm_mgp_game_loading_stage_loadPackage_download_plugin_fail = 0x7f1201eb;

  // aapt resource value: 0x7f1201ec
  public static final int fsm_mgp_game_loading_stage_loadPackage_download_plugin_installing = 0x7f1201ec;

  // aapt resource value: 0x7f1201ed
  public static final int fsm_mgp_game_loading_stage_loadPackage_download_plugin_start = 0x7f1201ed;

  // aapt resource value: 0x7f1201ee
  public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_fail = 0x7f1201ee;

  // aapt resource value: 0x7f1201ef
  public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_finish = 0x7f1201ef;

  // aapt resource value: 0x7f1201f0
  public static final int fsm_mgp_game_loading_stage_loadPackage_game_package_download_start = 0x7f1201f0;

  // aapt resource value: 0x7f1201f1
  public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_download_fail = 0x7f1201f1;

  // aapt resource value: 0x7f1201f2
  public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_download_finish = 0x7f1201f2;

  // aapt resource value: 0x7f1201f3
  public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_downloading = 0x7f1201f3;

  // aapt resource value: 0x7f1201f4
  public static final int fsm_mgp_game_loading_stage_loadPackage_install_game_package_start = 0x7f1201f4;

  // aapt resource value: 0x7f1201f5
  public static final int fsm_mgp_game_loading_stage_loadPackage_install_plugin_fail = 0x7f1201f5;

  // aapt resource value: 0x7f1201f6
  public static final int fsm_mgp_game_loading_stage_loadPackage_install_plugin_finish = 0x7f1201f6;

  // aapt resource value: 0x7f1201f7
  public static final int fsm_mgp_game_loading_stage_loadPackage_install_plugin_installing = 0x7f1201f7;

  // aapt resource value: 0x7f1201f8
  public static final int fsm_mgp_game_loading_stage_loadPackage_install_plugin_start = 0x7f1201f8;

  // aapt resource value: 0x7f1201f9
  public static final int fsm_mgp_game_loading_stage_loadPackage_launch_game = 0x7f1201f9;

  // aapt resource value: 0x7f1201fa
  public static final int fsm_mgp_game_loading_stage_load_core_continue = 0x7f1201fa;

  // aapt resource value: 0x7f1201fb
  public static final int fsm_mgp_game_loading_stage_load_core_download_fail = 0x7f1201fb;

  // aapt resource value: 0x7f1201fc
  public static final int fsm_mgp_game_loading_stage_load_core_download_fail_retry = 0x7f1201fc;

  // aapt resource value: 0x7f1201fd
  public static final int fsm_mgp_game_loading_stage_load_core_download_finish = 0x7f1201fd;

  // aapt resource value: 0x7f1201fe
  public static final int fsm_mgp_game_loading_stage_load_core_download_start = 0x7f1201fe;

  // aapt resource value: 0x7f1201ff
  public static final int fsm_mgp_game_loading_stage_load_core_exit = 0x7f1201ff;

  // aapt resource value: 0x7f120200
  public static final int fsm_mgp_game_loading_stage_load_core_feature_continue = 0x7f120200;

  // aapt resource value: 0x7f120201
  public static final int fsm_mgp_game_loading_stage_load_core_feature_exit = 0x7f120201;

  // aapt resource value: 0x7f120202
  public static final int fsm_mgp_game_loading_stage_load_core_feature_title = 0x7f120202;

  // aapt resource value: 0x7f120203
  public static final int fsm_mgp_game_loading_stage_load_core_game_process_not_compatible = 0x7f120203;

  // aapt resource value: 0x7f120204
  public static final int fsm_mgp_game_loading_stage_load_core_install_download_fail = 0x7f120204;

  // aapt resource value: 0x7f120205
  public static final int fsm_mgp_game_loading_stage_load_core_install_downloading = 0x7f120205;

  // aapt resource value: 0x7f120206
  public static final int fsm_mgp_game_loading_stage_load_core_install_finish = 0x7f120206;

  // aapt resource value: 0x7f120207
  public static final int fsm_mgp_game_loading_stage_load_core_install_start = 0x7f120207;

  // aapt resource value: 0x7f120208
  public static final int fsm_mgp_game_loading_stage_load_core_main_process_not_compatible = 0x7f120208;

  // aapt resource value: 0x7f120209
  public static final int fsm_mgp_game_loading_test_view_check_port_invalid = 0x7f120209;

  // aapt resource value: 0x7f12020a
  public static final int fsm_mgp_game_loading_test_view_debugger_ip = 0x7f12020a;

  // aapt resource value: 0x7f12020b
  public static final int fsm_mgp_game_loading_test_view_debugger_port = 0x7f12020b;

  // aapt resource value: 0x7f12020c
  public static final int fsm_mgp_game_loading_test_view_debugger_port_hint = 0x7f12020c;

  // aapt resource value: 0x7f12020d
  public static final int fsm_mgp_game_loading_test_view_debugging_function = 0x7f12020d;

  // aapt resource value: 0x7f12020e
  public static final int fsm_mgp_game_loading_test_view_enable_debugger = 0x7f12020e;

  // aapt resource value: 0x7f12020f
  public static final int fsm_mgp_game_loading_test_view_enable_debugger_waiting = 0x7f12020f;

  // aapt resource value: 0x7f120210
  public static final int fsm_mgp_game_loading_test_view_enable_third_script = 0x7f120210;

  // aapt resource value: 0x7f120211
  public static final int fsm_mgp_game_loading_test_view_enable_timing_log = 0x7f120211;

  // aapt resource value: 0x7f120212
  public static final int fsm_mgp_game_loading_test_view_enable_v_console = 0x7f120212;

  // aapt resource value: 0x7f120213
  public static final int fsm_mgp_game_loading_test_view_enter_game = 0x7f120213;

  // aapt resource value: 0x7f120214
  public static final int fsm_mgp_game_loading_test_view_please_connect_wifi = 0x7f120214;

  // aapt resource value: 0x7f120215
  public static final int fsm_mgp_game_loading_test_view_share_debugger_address = 0x7f120215;

  // aapt resource value: 0x7f120216
  public static final int fsm_mgp_game_loading_test_view_show_fps = 0x7f120216;

  // aapt resource value: 0x7f120217
  public static final int fsm_mgp_game_loading_test_view_start_options = 0x7f120217;

  // aapt resource value: 0x7f120218
  public static final int fsm_mgp_game_loading_test_view_start_options_hint = 0x7f120218;

  // aapt resource value: 0x7f120219
  public static final int fsm_mgp_game_loading_test_view_tip = 0x7f120219;

  // aapt resource value: 0x7f12021a
  public static final int fsm_mgp_game_loading_test_view_title = 0x7f12021a;

  // aapt resource value: 0x7f12021b
  public static final int fsm_mgp_game_loading_view_download_update_progress = 0x7f12021b;

  // aapt resource value: 0x7f12021c
  public static final int fsm_mgp_game_loading_view_enter_game_auto = 0x7f12021c;

  // aapt resource value: 0x7f12021d
  public static final int fsm_mgp_game_menu_button_core_info = 0x7f12021d;

  // aapt resource value: 0x7f12021e
  public static final int fsm_mgp_game_menu_button_debug_model = 0x7f12021e;

  // aapt resource value: 0x7f12021f
  public static final int fsm_mgp_game_menu_button_exit_game = 0x7f12021f;

  // aapt resource value: 0x7f120220
  public static final int fsm_mgp_game_menu_button_normal_mode = 0x7f120220;

  // aapt resource value: 0x7f120221
  public static final int fsm_mgp_game_running_sud_test_tip = 0x7f120221;

  // aapt resource value: 0x7f120222
  public static final int fsm_mgp_interface_interaction_modal_cancel = 0x7f120222;

  // aapt resource value: 0x7f120223
  public static final int fsm_mgp_interface_interaction_modal_confirm = 0x7f120223;

  // aapt resource value: 0x7f120224
  public static final int fsm_mgp_interface_interaction_modal_title = 0x7f120224;

  // aapt resource value: 0x7f120225
  public static final int fsm_mgp_loading_reload_game = 0x7f120225;

  // aapt resource value: 0x7f120226
  public static final int fsm_mgp_loading_tip_fail = 0x7f120226;

  // aapt resource value: 0x7f120227
  public static final int fsm_mgp_loading_tip_fail_upgrade = 0x7f120227;

  // aapt resource value: 0x7f120228
  public static final int fsm_mgp_loading_tip_loading = 0x7f120228;

  // aapt resource value: 0x7f120229
  public static final int fsm_mgp_main_core_view_built_in = 0x7f120229;

  // aapt resource value: 0x7f12022a
  public static final int fsm_mgp_open_setting_view_allow_hint = 0x7f12022a;

  // aapt resource value: 0x7f12022b
  public static final int fsm_mgp_open_setting_view_camera = 0x7f12022b;

  // aapt resource value: 0x7f12022c
  public static final int fsm_mgp_open_setting_view_location = 0x7f12022c;

  // aapt resource value: 0x7f12022d
  public static final int fsm_mgp_open_setting_view_record = 0x7f12022d;

  // aapt resource value: 0x7f12022e
  public static final int fsm_mgp_open_setting_view_title = 0x7f12022e;

  // aapt resource value: 0x7f12022f
  public static final int fsm_mgp_open_setting_view_user_info = 0x7f12022f;

  // aapt resource value: 0x7f120230
  public static final int fsm_mgp_open_setting_view_write_save_album = 0x7f120230;

  // aapt resource value: 0x7f120231
  public static final int fsm_mgp_permission_dlg_auth = 0x7f120231;

  // aapt resource value: 0x7f120232
  public static final int fsm_mgp_permission_dlg_auth_content = 0x7f120232;

  // aapt resource value: 0x7f120233
  public static final int fsm_mgp_permission_dlg_auth_title = 0x7f120233;

  // aapt resource value: 0x7f120234
  public static final int fsm_mgp_permission_dlg_cancel_hint = 0x7f120234;

  // aapt resource value: 0x7f120235
  public static final int fsm_mgp_permission_dlg_content_camera = 0x7f120235;

  // aapt resource value: 0x7f120236
  public static final int fsm_mgp_permission_dlg_content_location = 0x7f120236;

  // aapt resource value: 0x7f120237
  public static final int fsm_mgp_permission_dlg_content_record = 0x7f120237;

  // aapt resource value: 0x7f120238
  public static final int fsm_mgp_permission_dlg_content_write_photos_album = 0x7f120238;

  // aapt resource value: 0x7f120239
  public static final int fsm_mgp_permission_dlg_grant_hint = 0x7f120239;

  // aapt resource value: 0x7f12023a
  public static final int fsm_mgp_permission_dlg_negative_hint = 0x7f12023a;

  // aapt resource value: 0x7f12023b
  public static final int fsm_mgp_permission_dlg_positive_hint = 0x7f12023b;

  // aapt resource value: 0x7f12023c
  public static final int func_pk = 0x7f12023c;

  // aapt resource value: 0x7f12023d
  public static final int func_red = 0x7f12023d;

  // aapt resource value: 0x7f12023e
  public static final int func_topic = 0x7f12023e;

  // aapt resource value: 0x7f12023f
  public static final int getPresent = 0x7f12023f;

  // aapt resource value: 0x7f120240
  public static final int get_along_s = 0x7f120240;

  // aapt resource value: 0x7f120241
  public static final int get_and_thanks_s = 0x7f120241;

  // aapt resource value: 0x7f120242
  public static final int get_friend_info_failed_desc = 0x7f120242;

  // aapt resource value: 0x7f120243
  public static final int get_nav_failed_desc_s = 0x7f120243;

  // aapt resource value: 0x7f120244
  public static final int get_shop_s = 0x7f120244;

  // aapt resource value: 0x7f120245
  public static final int get_wealth_value = 0x7f120245;

  // aapt resource value: 0x7f120246
  public static final int gif_announcement = 0x7f120246;

  // aapt resource value: 0x7f120247
  public static final int gift_detail_s = 0x7f120247;

  // aapt resource value: 0x7f120248
  public static final int gift_s_s = 0x7f120248;

  // aapt resource value: 0x7f120249
  public static final int girl_many_s = 0x7f120249;

  // aapt resource value: 0x7f12024a
  public static final int give_success_s = 0x7f12024a;

  // aapt resource value: 0x7f12024b
  public static final int global_notify_high_s = 0x7f12024b;

  // aapt resource value: 0x7f12024c
  public static final int global_notify_s = 0x7f12024c;

  // aapt resource value: 0x7f12024d
  public static final int go_recharge_s = 0x7f12024d;

  // aapt resource value: 0x7f12024e
  public static final int go_see_s = 0x7f12024e;

  // aapt resource value: 0x7f12024f
  public static final int grant_title = 0x7f12024f;

  // aapt resource value: 0x7f120250
  public static final int grant_title_title = 0x7f120250;

  // aapt resource value: 0x7f120251
  public static final int gravity_center = 0x7f120251;

  // aapt resource value: 0x7f120252
  public static final int gravity_left = 0x7f120252;

  // aapt resource value: 0x7f120253
  public static final int gravity_right = 0x7f120253;

  // aapt resource value: 0x7f120254
  public static final int guard_num = 0x7f120254;

  // aapt resource value: 0x7f120255
  public static final int guess_like_friends = 0x7f120255;

  // aapt resource value: 0x7f120256
  public static final int harem_s = 0x7f120256;

  // aapt resource value: 0x7f120257
  public static final int has_copy_room_id = 0x7f120257;

  // aapt resource value: 0x7f120258
  public static final int has_copy_room_name = 0x7f120258;

  // aapt resource value: 0x7f120259
  public static final int has_friend = 0x7f120259;

  // aapt resource value: 0x7f12025a
  public static final int have_luckcount = 0x7f12025a;

  // aapt resource value: 0x7f12025b
  public static final int head_verify_failed_system_tip_s = 0x7f12025b;

  // aapt resource value: 0x7f12025c
  public static final int healthy_close_verify = 0x7f12025c;

  // aapt resource value: 0x7f12025d
  public static final int healthy_limit_tip = 0x7f12025d;

  // aapt resource value: 0x7f12025e
  public static final int healthy_model_close = 0x7f12025e;

  // aapt resource value: 0x7f12025f
  public static final int healthy_model_open = 0x7f12025f;

  // aapt resource value: 0x7f120260
  public static final int healthy_model_status_close = 0x7f120260;

  // aapt resource value: 0x7f120261
  public static final int healthy_model_status_open = 0x7f120261;

  // aapt resource value: 0x7f120262
  public static final int healthy_pw_confirm = 0x7f120262;

  // aapt resource value: 0x7f120263
  public static final int healthy_pw_confirm_complete = 0x7f120263;

  // aapt resource value: 0x7f120264
  public static final int healthy_pw_input = 0x7f120264;

  // aapt resource value: 0x7f120265
  public static final int healthy_pw_modify = 0x7f120265;

  // aapt resource value: 0x7f120266
  public static final int healthy_pw_set = 0x7f120266;

  // aapt resource value: 0x7f120267
  public static final int healthy_pw_set_complete = 0x7f120267;

  // aapt resource value: 0x7f120268
  public static final int healthy_pw_to_modify = 0x7f120268;

  // aapt resource value: 0x7f120269
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f120269;

  // aapt resource value: 0x7f12026a
  public static final int high_notice_title = 0x7f12026a;

  // aapt resource value: 0x7f12026b
  public static final int high_notify_gift_s = 0x7f12026b;

  // aapt resource value: 0x7f12026c
  public static final int high_notify_s = 0x7f12026c;

  // aapt resource value: 0x7f12026d
  public static final int hint_horn = 0x7f12026d;

  // aapt resource value: 0x7f12026e
  public static final int hint_phone_number = 0x7f12026e;

  // aapt resource value: 0x7f12026f
  public static final int hint_say = 0x7f12026f;

  // aapt resource value: 0x7f120270
  public static final int hint_search_music = 0x7f120270;

  // aapt resource value: 0x7f120271
  public static final int hint_search_room = 0x7f120271;

  // aapt resource value: 0x7f120272
  public static final int hms_apk_not_installed_hints = 0x7f120272;

  // aapt resource value: 0x7f120273
  public static final int hms_bindfaildlg_message = 0x7f120273;

  // aapt resource value: 0x7f120274
  public static final int hms_bindfaildlg_title = 0x7f120274;

  // aapt resource value: 0x7f120275
  public static final int hms_confirm = 0x7f120275;

  // aapt resource value: 0x7f120276
  public static final int hms_is_spoof = 0x7f120276;

  // aapt resource value: 0x7f120277
  public static final int hms_push_channel = 0x7f120277;

  // aapt resource value: 0x7f120278
  public static final int hms_spoof_hints = 0x7f120278;

  // aapt resource value: 0x7f120279
  public static final int home = 0x7f120279;

  // aapt resource value: 0x7f12027a
  public static final int home_head_egg_des = 0x7f12027a;

  // aapt resource value: 0x7f12027b
  public static final int home_head_one_des = 0x7f12027b;

  // aapt resource value: 0x7f12027c
  public static final int home_head_ranking_des = 0x7f12027c;

  // aapt resource value: 0x7f12027d
  public static final int home_my_follow = 0x7f12027d;

  // aapt resource value: 0x7f12027e
  public static final int home_tab_cp = 0x7f12027e;

  // aapt resource value: 0x7f12027f
  public static final int home_tab_news = 0x7f12027f;

  // aapt resource value: 0x7f120280
  public static final int home_tab_personal = 0x7f120280;

  // aapt resource value: 0x7f120281
  public static final int home_tab_square = 0x7f120281;

  // aapt resource value: 0x7f120282
  public static final int home_top_tab_accompany = 0x7f120282;

  // aapt resource value: 0x7f120283
  public static final int home_top_tab_cp = 0x7f120283;

  // aapt resource value: 0x7f120284
  public static final int home_top_tab_entertainment = 0x7f120284;

  // aapt resource value: 0x7f120285
  public static final int home_top_tab_friend = 0x7f120285;

  // aapt resource value: 0x7f120286
  public static final int home_top_tab_room = 0x7f120286;

  // aapt resource value: 0x7f120287
  public static final int home_top_tab_small_room = 0x7f120287;

  // aapt resource value: 0x7f120288
  public static final int home_top_tab_team = 0x7f120288;

  // aapt resource value: 0x7f120289
  public static final int hot_gift_s = 0x7f120289;

  // aapt resource value: 0x7f12028a
  public static final int hot_recommend = 0x7f12028a;

  // aapt resource value: 0x7f12028b
  public static final int hour_ranking_default = 0x7f12028b;

  // aapt resource value: 0x7f12028c
  public static final int hour_ranking_no1 = 0x7f12028c;

  // aapt resource value: 0x7f12028d
  public static final int hour_ranking_no2 = 0x7f12028d;

  // aapt resource value: 0x7f12028e
  public static final int hour_ranking_no3 = 0x7f12028e;

  // aapt resource value: 0x7f12028f
  public static final int hour_ranking_no4 = 0x7f12028f;

  // aapt resource value: 0x7f120290
  public static final int hour_ranking_no5 = 0x7f120290;

  // aapt resource value: 0x7f120291
  public static final int hw_api_unavailable = 0x7f120291;

  // aapt resource value: 0x7f120292
  public static final int hw_bindfail_resolution_required = 0x7f120292;

  // aapt resource value: 0x7f120293
  public static final int hw_canceled = 0x7f120293;

  // aapt resource value: 0x7f120294
  public static final int hw_developer_error = 0x7f120294;

  // aapt resource value: 0x7f120295
  public static final int hw_internal_error = 0x7f120295;

  // aapt resource value: 0x7f120296
  public static final int hw_invalid_account = 0x7f120296;

  // aapt resource value: 0x7f120297
  public static final int hw_license_check_failed = 0x7f120297;

  // aapt resource value: 0x7f120298
  public static final int hw_network_error = 0x7f120298;

  // aapt resource value: 0x7f120299
  public static final int hw_service_disabled = 0x7f120299;

  // aapt resource value: 0x7f12029a
  public static final int hw_service_invalid = 0x7f12029a;

  // aapt resource value: 0x7f12029b
  public static final int hw_service_missing = 0x7f12029b;

  // aapt resource value: 0x7f12029c
  public static final int hw_service_missing_permission = 0x7f12029c;

  // aapt resource value: 0x7f12029d
  public static final int hw_service_unsupported = 0x7f12029d;

  // aapt resource value: 0x7f12029e
  public static final int hw_service_version_update_required = 0x7f12029e;

  // aapt resource value: 0x7f12029f
  public static final int hw_sign_in_required = 0x7f12029f;

  // aapt resource value: 0x7f1202a0
  public static final int hw_timeout = 0x7f1202a0;

  // aapt resource value: 0x7f1202a1
  public static final int i_know_s = 0x7f1202a1;

  // aapt resource value: 0x7f1202a2
  public static final int i_want_add_depth_friend_tip_s = 0x7f1202a2;

  // aapt resource value: 0x7f1202a3
  public static final int icon_content_description = 0x7f1202a3;

  // aapt resource value: 0x7f1202a4
  public static final int id_card_verify_failed_desc_s = 0x7f1202a4;

  // aapt resource value: 0x7f1202a5
  public static final int id_d_s = 0x7f1202a5;

  // aapt resource value: 0x7f1202a6
  public static final int id_number = 0x7f1202a6;

  // aapt resource value: 0x7f1202a7
  public static final int img = 0x7f1202a7;

  // aapt resource value: 0x7f1202a8
  public static final int in_this_room_s = 0x7f1202a8;

  // aapt resource value: 0x7f1202a9
  public static final int indicator_color_error = 0x7f1202a9;

  // aapt resource value: 0x7f1202aa
  public static final int indicator_null_error = 0x7f1202aa;

  // aapt resource value: 0x7f1202ab
  public static final int info_complete_ing = 0x7f1202ab;

  // aapt resource value: 0x7f1202ac
  public static final int input_alipay_id_card_s = 0x7f1202ac;

  // aapt resource value: 0x7f1202ad
  public static final int input_city_tip_s = 0x7f1202ad;

  // aapt resource value: 0x7f1202ae
  public static final int input_desc_hint_s = 0x7f1202ae;

  // aapt resource value: 0x7f1202af
  public static final int input_desc_tip_s = 0x7f1202af;

  // aapt resource value: 0x7f1202b0
  public static final int input_diamond_num = 0x7f1202b0;

  // aapt resource value: 0x7f1202b1
  public static final int input_new_phone_number = 0x7f1202b1;

  // aapt resource value: 0x7f1202b2
  public static final int input_nick_name_hint_s = 0x7f1202b2;

  // aapt resource value: 0x7f1202b3
  public static final int input_password = 0x7f1202b3;

  // aapt resource value: 0x7f1202b4
  public static final int input_phone_or_wechat = 0x7f1202b4;

  // aapt resource value: 0x7f1202b5
  public static final int input_room_name_s = 0x7f1202b5;

  // aapt resource value: 0x7f1202b6
  public static final int input_verification_code = 0x7f1202b6;

  // aapt resource value: 0x7f1202b7
  public static final int input_verification_code_error = 0x7f1202b7;

  // aapt resource value: 0x7f1202b8
  public static final int inspection_list = 0x7f1202b8;

  // aapt resource value: 0x7f1202b9
  public static final int instruction = 0x7f1202b9;

  // aapt resource value: 0x7f1202ba
  public static final int invite_app_friend_s = 0x7f1202ba;

  // aapt resource value: 0x7f1202bb
  public static final int invite_come_on = 0x7f1202bb;

  // aapt resource value: 0x7f1202bc
  public static final int invite_join_voice_room_desc_s = 0x7f1202bc;

  // aapt resource value: 0x7f1202bd
  public static final int invite_qq_s = 0x7f1202bd;

  // aapt resource value: 0x7f1202be
  public static final int invite_room_title_s = 0x7f1202be;

  // aapt resource value: 0x7f1202bf
  public static final int invite_s = 0x7f1202bf;

  // aapt resource value: 0x7f1202c0
  public static final int invite_success = 0x7f1202c0;

  // aapt resource value: 0x7f1202c1
  public static final int invite_success_toast = 0x7f1202c1;

  // aapt resource value: 0x7f1202c2
  public static final int invite_text_s = 0x7f1202c2;

  // aapt resource value: 0x7f1202c3
  public static final int invite_up_mic = 0x7f1202c3;

  // aapt resource value: 0x7f1202c4
  public static final int invite_weChat_s = 0x7f1202c4;

  // aapt resource value: 0x7f1202c5
  public static final int invited = 0x7f1202c5;

  // aapt resource value: 0x7f1202c6
  public static final int ip_ban_forever_s = 0x7f1202c6;

  // aapt resource value: 0x7f1202c7
  public static final int is_blur = 0x7f1202c7;

  // aapt resource value: 0x7f1202c8
  public static final int is_moving = 0x7f1202c8;

  // aapt resource value: 0x7f1202c9
  public static final int item_invite_up_mic = 0x7f1202c9;

  // aapt resource value: 0x7f1202ca
  public static final int item_jump_mic = 0x7f1202ca;

  // aapt resource value: 0x7f1202cb
  public static final int item_kick_10_minute = 0x7f1202cb;

  // aapt resource value: 0x7f1202cc
  public static final int item_kick_forever = 0x7f1202cc;

  // aapt resource value: 0x7f1202cd
  public static final int item_lock_mic = 0x7f1202cd;

  // aapt resource value: 0x7f1202ce
  public static final int item_luckhistory = 0x7f1202ce;

  // aapt resource value: 0x7f1202cf
  public static final int item_unlock_mic = 0x7f1202cf;

  // aapt resource value: 0x7f1202d0
  public static final int item_view_role_description = 0x7f1202d0;

  // aapt resource value: 0x7f1202d1
  public static final int join_room_failed_s = 0x7f1202d1;

  // aapt resource value: 0x7f1202d2
  public static final int join_room_kick_error = 0x7f1202d2;

  // aapt resource value: 0x7f1202d3
  public static final int join_room_kick_error_desc = 0x7f1202d3;

  // aapt resource value: 0x7f1202d4
  public static final int jx_accept = 0x7f1202d4;

  // aapt resource value: 0x7f1202d5
  public static final int jx_admin = 0x7f1202d5;

  // aapt resource value: 0x7f1202d6
  public static final int jx_agent_busy_try_again = 0x7f1202d6;

  // aapt resource value: 0x7f1202d7
  public static final int jx_agent_call_invite = 0x7f1202d7;

  // aapt resource value: 0x7f1202d8
  public static final int jx_agent_has_ended_this_session = 0x7f1202d8;

  // aapt resource value: 0x7f1202d9
  public static final int jx_agent_inservice = 0x7f1202d9;

  // aapt resource value: 0x7f1202da
  public static final int jx_agent_nick = 0x7f1202da;

  // aapt resource value: 0x7f1202db
  public static final int jx_agent_revoke_a_message = 0x7f1202db;

  // aapt resource value: 0x7f1202dc
  public static final int jx_agent_typing = 0x7f1202dc;

  // aapt resource value: 0x7f1202dd
  public static final int jx_agentx_has_ended_this_session = 0x7f1202dd;

  // aapt resource value: 0x7f1202de
  public static final int jx_app_name = 0x7f1202de;

  // aapt resource value: 0x7f1202df
  public static final int jx_appkey_not_exist = 0x7f1202df;

  // aapt resource value: 0x7f1202e0
  public static final int jx_auto_end_message = 0x7f1202e0;

  // aapt resource value: 0x7f1202e1
  public static final int jx_auto_end_message_by_agent = 0x7f1202e1;

  // aapt resource value: 0x7f1202e2
  public static final int jx_auto_transfer_tips = 0x7f1202e2;

  // aapt resource value: 0x7f1202e3
  public static final int jx_call_bye = 0x7f1202e3;

  // aapt resource value: 0x7f1202e4
  public static final int jx_call_duration = 0x7f1202e4;

  // aapt resource value: 0x7f1202e5
  public static final int jx_call_end_of_mute = 0x7f1202e5;

  // aapt resource value: 0x7f1202e6
  public static final int jx_call_muted = 0x7f1202e6;

  // aapt resource value: 0x7f1202e7
  public static final int jx_call_reject = 0x7f1202e7;

  // aapt resource value: 0x7f1202e8
  public static final int jx_call_terminate = 0x7f1202e8;

  // aapt resource value: 0x7f1202e9
  public static final int jx_call_without_float_window_permission = 0x7f1202e9;

  // aapt resource value: 0x7f1202ea
  public static final int jx_callbac_tips = 0x7f1202ea;

  // aapt resource value: 0x7f1202eb
  public static final int jx_camera_permission_denied = 0x7f1202eb;

  // aapt resource value: 0x7f1202ec
  public static final int jx_can_not_find_common_question = 0x7f1202ec;

  // aapt resource value: 0x7f1202ed
  public static final int jx_can_not_find_order = 0x7f1202ed;

  // aapt resource value: 0x7f1202ee
  public static final int jx_cancel = 0x7f1202ee;

  // aapt resource value: 0x7f1202ef
  public static final int jx_cancel_wait = 0x7f1202ef;

  // aapt resource value: 0x7f1202f0
  public static final int jx_cancel_wait_failed = 0x7f1202f0;

  // aapt resource value: 0x7f1202f1
  public static final int jx_cancel_wait_tipsline = 0x7f1202f1;

  // aapt resource value: 0x7f1202f2
  public static final int jx_cancel_waiting = 0x7f1202f2;

  // aapt resource value: 0x7f1202f3
  public static final int jx_canel_send_voice = 0x7f1202f3;

  // aapt resource value: 0x7f1202f4
  public static final int jx_cannot_download_overdue = 0x7f1202f4;

  // aapt resource value: 0x7f1202f5
  public static final int jx_cannot_evaluate_in_waiting = 0x7f1202f5;

  // aapt resource value: 0x7f1202f6
  public static final int jx_cannot_open_this_type_file = 0x7f1202f6;

  // aapt resource value: 0x7f1202f7
  public static final int jx_cant_delet_message = 0x7f1202f7;

  // aapt resource value: 0x7f1202f8
  public static final int jx_cant_join_session = 0x7f1202f8;

  // aapt resource value: 0x7f1202f9
  public static final int jx_choose_group = 0x7f1202f9;

  // aapt resource value: 0x7f1202fa
  public static final int jx_close_session_execption = 0x7f1202fa;

  // aapt resource value: 0x7f1202fb
  public static final int jx_commodity_link = 0x7f1202fb;

  // aapt resource value: 0x7f1202fc
  public static final int jx_common_question = 0x7f1202fc;

  // aapt resource value: 0x7f1202fd
  public static final int jx_commonly_used_quick_questions = 0x7f1202fd;

  // aapt resource value: 0x7f1202fe
  public static final int jx_confirm = 0x7f1202fe;

  // aapt resource value: 0x7f1202ff
  public static final int jx_confirm_close_session = 0x7f1202ff;

  // aapt resource value: 0x7f120300
  public static final int jx_contact_customer = 0x7f120300;

  // aapt resource value: 0x7f120301
  public static final int jx_continue = 0x7f120301;

  // aapt resource value: 0x7f120302
  public static final int jx_conversation = 0x7f120302;

  // aapt resource value: 0x7f120303
  public static final int jx_customer_service_offline = 0x7f120303;

  // aapt resource value: 0x7f120304
  public static final int jx_delete = 0x7f120304;

  // aapt resource value: 0x7f120305
  public static final int jx_delete_messages_tips = 0x7f120305;

  // aapt resource value: 0x7f120306
  public static final int jx_disconnected_please_request_again = 0x7f120306;

  // aapt resource value: 0x7f120307
  public static final int jx_dissatisfaction = 0x7f120307;

  // aapt resource value: 0x7f120308
  public static final int jx_enter_group = 0x7f120308;

  // aapt resource value: 0x7f120309
  public static final int jx_evaluate_star_explanation = 0x7f120309;

  // aapt resource value: 0x7f12030a
  public static final int jx_evaluate_thanks_msg = 0x7f12030a;

  // aapt resource value: 0x7f12030b
  public static final int jx_evaluated = 0x7f12030b;

  // aapt resource value: 0x7f12030c
  public static final int jx_evaluation = 0x7f12030c;

  // aapt resource value: 0x7f12030d
  public static final int jx_expression_tips = 0x7f12030d;

  // aapt resource value: 0x7f12030e
  public static final int jx_file_expired = 0x7f12030e;

  // aapt resource value: 0x7f12030f
  public static final int jx_file_format_no_match = 0x7f12030f;

  // aapt resource value: 0x7f120310
  public static final int jx_file_message = 0x7f120310;

  // aapt resource value: 0x7f120311
  public static final int jx_file_over_size = 0x7f120311;

  // aapt resource value: 0x7f120312
  public static final int jx_function_call = 0x7f120312;

  // aapt resource value: 0x7f120313
  public static final int jx_function_quick_question = 0x7f120313;

  // aapt resource value: 0x7f120314
  public static final int jx_general = 0x7f120314;

  // aapt resource value: 0x7f120315
  public static final int jx_get_lmsg_failed = 0x7f120315;

  // aapt resource value: 0x7f120316
  public static final int jx_great_dissatisfaction = 0x7f120316;

  // aapt resource value: 0x7f120317
  public static final int jx_great_satisfaction = 0x7f120317;

  // aapt resource value: 0x7f120318
  public static final int jx_hkbn_init_title = 0x7f120318;

  // aapt resource value: 0x7f120319
  public static final int jx_image = 0x7f120319;

  // aapt resource value: 0x7f12031a
  public static final int jx_image_message = 0x7f12031a;

  // aapt resource value: 0x7f12031b
  public static final int jx_imcoming_message_ticker_text = 0x7f12031b;

  // aapt resource value: 0x7f12031c
  public static final int jx_invite_evaluate = 0x7f12031c;

  // aapt resource value: 0x7f12031d
  public static final int jx_just_now = 0x7f12031d;

  // aapt resource value: 0x7f12031e
  public static final int jx_jxrobot = 0x7f12031e;

  // aapt resource value: 0x7f12031f
  public static final int jx_leave_message_online = 0x7f12031f;

  // aapt resource value: 0x7f120320
  public static final int jx_leavemsg = 0x7f120320;

  // aapt resource value: 0x7f120321
  public static final int jx_left_out = 0x7f120321;

  // aapt resource value: 0x7f120322
  public static final int jx_loadin_groups_failed = 0x7f120322;

  // aapt resource value: 0x7f120323
  public static final int jx_loading = 0x7f120323;

  // aapt resource value: 0x7f120324
  public static final int jx_loading_image = 0x7f120324;

  // aapt resource value: 0x7f120325
  public static final int jx_location = 0x7f120325;

  // aapt resource value: 0x7f120326
  public static final int jx_location_message = 0x7f120326;

  // aapt resource value: 0x7f120327
  public static final int jx_lose_to_cancel = 0x7f120327;

  // aapt resource value: 0x7f120328
  public static final int jx_mcsid_not_exist = 0x7f120328;

  // aapt resource value: 0x7f120329
  public static final int jx_message_center = 0x7f120329;

  // aapt resource value: 0x7f12032a
  public static final int jx_minute_ago = 0x7f12032a;

  // aapt resource value: 0x7f12032b
  public static final int jx_minutes_ago = 0x7f12032b;

  // aapt resource value: 0x7f12032c
  public static final int jx_move_up_to_cancel = 0x7f12032c;

  // aapt resource value: 0x7f12032d
  public static final int jx_no_more_lmsg = 0x7f12032d;

  // aapt resource value: 0x7f12032e
  public static final int jx_not_connect_server = 0x7f12032e;

  // aapt resource value: 0x7f12032f
  public static final int jx_notification_error_ssl_cert_invalid = 0x7f12032f;

  // aapt resource value: 0x7f120330
  public static final int jx_online_advice = 0x7f120330;

  // aapt resource value: 0x7f120331
  public static final int jx_open_the_equipment_failure = 0x7f120331;

  // aapt resource value: 0x7f120332
  public static final int jx_order_num = 0x7f120332;

  // aapt resource value: 0x7f120333
  public static final int jx_order_time = 0x7f120333;

  // aapt resource value: 0x7f120334
  public static final int jx_permission_denied = 0x7f120334;

  // aapt resource value: 0x7f120335
  public static final int jx_press_to_record = 0x7f120335;

  // aapt resource value: 0x7f120336
  public static final int jx_press_to_speak = 0x7f120336;

  // aapt resource value: 0x7f120337
  public static final int jx_prompt = 0x7f120337;

  // aapt resource value: 0x7f120338
  public static final int jx_push_message_ticker_text = 0x7f120338;

  // aapt resource value: 0x7f120339
  public static final int jx_push_message_title = 0x7f120339;

  // aapt resource value: 0x7f12033a
  public static final int jx_queue_user_limit_exceeded = 0x7f12033a;

  // aapt resource value: 0x7f12033b
  public static final int jx_quick_question_exception = 0x7f12033b;

  // aapt resource value: 0x7f12033c
  public static final int jx_quick_question_is_null = 0x7f12033c;

  // aapt resource value: 0x7f12033d
  public static final int jx_recall_tips = 0x7f12033d;

  // aapt resource value: 0x7f12033e
  public static final int jx_reconnect_robot_service = 0x7f12033e;

  // aapt resource value: 0x7f12033f
  public static final int jx_recorder_processing = 0x7f12033f;

  // aapt resource value: 0x7f120340
  public static final int jx_recorder_video = 0x7f120340;

  // aapt resource value: 0x7f120341
  public static final int jx_recording_too_short = 0x7f120341;

  // aapt resource value: 0x7f120342
  public static final int jx_recording_video_too_short = 0x7f120342;

  // aapt resource value: 0x7f120343
  public static final int jx_reject = 0x7f120343;

  // aapt resource value: 0x7f120344
  public static final int jx_request_customerFailed = 0x7f120344;

  // aapt resource value: 0x7f120345
  public static final int jx_request_customer_timeout = 0x7f120345;

  // aapt resource value: 0x7f120346
  public static final int jx_rich_message = 0x7f120346;

  // aapt resource value: 0x7f120347
  public static final int jx_rich_text_message = 0x7f120347;

  // aapt resource value: 0x7f120348
  public static final int jx_robot_satisfaction = 0x7f120348;

  // aapt resource value: 0x7f120349
  public static final int jx_robot_solved_feedback = 0x7f120349;

  // aapt resource value: 0x7f12034a
  public static final int jx_robot_transfer_tips = 0x7f12034a;

  // aapt resource value: 0x7f12034b
  public static final int jx_robot_unsolved_feedback = 0x7f12034b;

  // aapt resource value: 0x7f12034c
  public static final int jx_robot_was_rolved_you_problem_or_not = 0x7f12034c;

  // aapt resource value: 0x7f12034d
  public static final int jx_satisfaction = 0x7f12034d;

  // aapt resource value: 0x7f12034e
  public static final int jx_satisfaction_evaluate = 0x7f12034e;

  // aapt resource value: 0x7f12034f
  public static final int jx_sdcard_not_found = 0x7f12034f;

  // aapt resource value: 0x7f120350
  public static final int jx_select_order = 0x7f120350;

  // aapt resource value: 0x7f120351
  public static final int jx_select_robot_unsatisfied_reason_tips = 0x7f120351;

  // aapt resource value: 0x7f120352
  public static final int jx_send = 0x7f120352;

  // aapt resource value: 0x7f120353
  public static final int jx_sensitive_word_tips = 0x7f120353;

  // aapt resource value: 0x7f120354
  public static final int jx_sliding_to_cancel = 0x7f120354;

  // aapt resource value: 0x7f120355
  public static final int jx_solved = 0x7f120355;

  // aapt resource value: 0x7f120356
  public static final int jx_storage_dir_not_found = 0x7f120356;

  // aapt resource value: 0x7f120357
  public static final int jx_storage_permission_denied = 0x7f120357;

  // aapt resource value: 0x7f120358
  public static final int jx_submit_evaluation = 0x7f120358;

  // aapt resource value: 0x7f120359
  public static final int jx_submit_evaluation_failed = 0x7f120359;

  // aapt resource value: 0x7f12035a
  public static final int jx_submit_evaluation_timeout = 0x7f12035a;

  // aapt resource value: 0x7f12035b
  public static final int jx_take_photo = 0x7f12035b;

  // aapt resource value: 0x7f12035c
  public static final int jx_this_session_has_ended = 0x7f12035c;

  // aapt resource value: 0x7f12035d
  public static final int jx_tips = 0x7f12035d;

  // aapt resource value: 0x7f12035e
  public static final int jx_transfer_customer = 0x7f12035e;

  // aapt resource value: 0x7f12035f
  public static final int jx_transfer_customerFailed = 0x7f12035f;

  // aapt resource value: 0x7f120360
  public static final int jx_transfer_customer_service = 0x7f120360;

  // aapt resource value: 0x7f120361
  public static final int jx_transfer_customer_timeout = 0x7f120361;

  // aapt resource value: 0x7f120362
  public static final int jx_transfer_robot = 0x7f120362;

  // aapt resource value: 0x7f120363
  public static final int jx_transfer_robotFailed = 0x7f120363;

  // aapt resource value: 0x7f120364
  public static final int jx_transfer_robot_service = 0x7f120364;

  // aapt resource value: 0x7f120365
  public static final int jx_transfer_robot_timeout = 0x7f120365;

  // aapt resource value: 0x7f120366
  public static final int jx_transfer_text = 0x7f120366;

  // aapt resource value: 0x7f120367
  public static final int jx_unknow_type_message = 0x7f120367;

  // aapt resource value: 0x7f120368
  public static final int jx_unsolved = 0x7f120368;

  // aapt resource value: 0x7f120369
  public static final int jx_video_message = 0x7f120369;

  // aapt resource value: 0x7f12036a
  public static final int jx_videomsg = 0x7f12036a;

  // aapt resource value: 0x7f12036b
  public static final int jx_voice_message = 0x7f12036b;

  // aapt resource value: 0x7f12036c
  public static final int jx_waiting = 0x7f12036c;

  // aapt resource value: 0x7f12036d
  public static final int jx_waiting_without_position = 0x7f12036d;

  // aapt resource value: 0x7f12036e
  public static final int jx_zhuiyi_loan_order = 0x7f12036e;

  // aapt resource value: 0x7f12036f
  public static final int jx_zhuiyi_product_order = 0x7f12036f;

  // aapt resource value: 0x7f120370
  public static final int kick_room = 0x7f120370;

  // aapt resource value: 0x7f120371
  public static final int kicked_offline_by_other_login_s = 0x7f120371;

  // aapt resource value: 0x7f120372
  public static final int knowledge_time_s_s = 0x7f120372;

  // aapt resource value: 0x7f120373
  public static final int label_description = 0x7f120373;

  // aapt resource value: 0x7f120374
  public static final int label_id = 0x7f120374;

  // aapt resource value: 0x7f120375
  public static final int leave = 0x7f120375;

  // aapt resource value: 0x7f120376
  public static final int leave_room = 0x7f120376;

  // aapt resource value: 0x7f120377
  public static final int level_full = 0x7f120377;

  // aapt resource value: 0x7f120378
  public static final int limit_gift_s = 0x7f120378;

  // aapt resource value: 0x7f120379
  public static final int loading = 0x7f120379;

  // aapt resource value: 0x7f12037a
  public static final int local_music = 0x7f12037a;

  // aapt resource value: 0x7f12037b
  public static final int lock_mic = 0x7f12037b;

  // aapt resource value: 0x7f12037c
  public static final int lock_room = 0x7f12037c;

  // aapt resource value: 0x7f12037d
  public static final int lockroom = 0x7f12037d;

  // aapt resource value: 0x7f12037e
  public static final int login_expired_desc_s = 0x7f12037e;

  // aapt resource value: 0x7f12037f
  public static final int login_out_s = 0x7f12037f;

  // aapt resource value: 0x7f120380
  public static final int login_register_s = 0x7f120380;

  // aapt resource value: 0x7f120381
  public static final int login_s = 0x7f120381;

  // aapt resource value: 0x7f120382
  public static final int login_user_select_tip_s = 0x7f120382;

  // aapt resource value: 0x7f120383
  public static final int logout_confirm_s = 0x7f120383;

  // aapt resource value: 0x7f120384
  public static final int lovers_rank_rule = 0x7f120384;

  // aapt resource value: 0x7f120385
  public static final int lovers_rank_tab = 0x7f120385;

  // aapt resource value: 0x7f120386
  public static final int make_boy_friend = 0x7f120386;

  // aapt resource value: 0x7f120387
  public static final int make_cp = 0x7f120387;

  // aapt resource value: 0x7f120388
  public static final int make_girl_friend = 0x7f120388;

  // aapt resource value: 0x7f120389
  public static final int male = 0x7f120389;

  // aapt resource value: 0x7f12038a
  public static final int manager_person = 0x7f12038a;

  // aapt resource value: 0x7f12038b
  public static final int manager_s = 0x7f12038b;

  // aapt resource value: 0x7f12038c
  public static final int match_now = 0x7f12038c;

  // aapt resource value: 0x7f12038d
  public static final int material_slider_range_end = 0x7f12038d;

  // aapt resource value: 0x7f12038e
  public static final int material_slider_range_start = 0x7f12038e;

  // aapt resource value: 0x7f12038f
  public static final int max_input_gold_num_s = 0x7f12038f;

  // aapt resource value: 0x7f120390
  public static final int me_guard_ranking = 0x7f120390;

  // aapt resource value: 0x7f120391
  public static final int message_box_btn_cancel_tip = 0x7f120391;

  // aapt resource value: 0x7f120392
  public static final int message_box_btn_confirm = 0x7f120392;

  // aapt resource value: 0x7f120393
  public static final int message_box_btn_exit = 0x7f120393;

  // aapt resource value: 0x7f120394
  public static final int message_box_btn_i_know = 0x7f120394;

  // aapt resource value: 0x7f120395
  public static final int message_box_btn_ok_tip = 0x7f120395;

  // aapt resource value: 0x7f120396
  public static final int message_box_btn_retry_exit = 0x7f120396;

  // aapt resource value: 0x7f120397
  public static final int message_box_btn_retry_ok = 0x7f120397;

  // aapt resource value: 0x7f120398
  public static final int message_box_message_btn_retry_ok_time_out = 0x7f120398;

  // aapt resource value: 0x7f120399
  public static final int message_box_message_exit_tip = 0x7f120399;

  // aapt resource value: 0x7f12039a
  public static final int message_box_message_network = 0x7f12039a;

  // aapt resource value: 0x7f12039b
  public static final int message_box_message_not_support = 0x7f12039b;

  // aapt resource value: 0x7f12039c
  public static final int message_box_message_operation_fail = 0x7f12039c;

  // aapt resource value: 0x7f12039d
  public static final int message_box_message_operation_time_out = 0x7f12039d;

  // aapt resource value: 0x7f12039e
  public static final int message_box_message_retry_face_scan = 0x7f12039e;

  // aapt resource value: 0x7f12039f
  public static final int message_box_message_retry_face_scan_time_out = 0x7f12039f;

  // aapt resource value: 0x7f1203a0
  public static final int message_box_message_sys_error = 0x7f1203a0;

  // aapt resource value: 0x7f1203a1
  public static final int message_box_message_verify = 0x7f1203a1;

  // aapt resource value: 0x7f1203a2
  public static final int message_box_title_exit_tip = 0x7f1203a2;

  // aapt resource value: 0x7f1203a3
  public static final int message_box_title_network = 0x7f1203a3;

  // aapt resource value: 0x7f1203a4
  public static final int message_box_title_not_support = 0x7f1203a4;

  // aapt resource value: 0x7f1203a5
  public static final int message_box_title_operation_fail = 0x7f1203a5;

  // aapt resource value: 0x7f1203a6
  public static final int message_box_title_operation_time_out = 0x7f1203a6;

  // aapt resource value: 0x7f1203a7
  public static final int message_box_title_retry_face_scan = 0x7f1203a7;

  // aapt resource value: 0x7f1203a8
  public static final int message_box_title_retry_face_scan_time_out = 0x7f1203a8;

  // aapt resource value: 0x7f1203a9
  public static final int message_box_title_sys_error = 0x7f1203a9;

  // aapt resource value: 0x7f1203aa
  public static final int message_box_title_verify = 0x7f1203aa;

  // aapt resource value: 0x7f1203ab
  public static final int message_closed = 0x7f1203ab;

  // aapt resource value: 0x7f1203ac
  public static final int message_filter_s = 0x7f1203ac;

  // aapt resource value: 0x7f1203ad
  public static final int message_first_join = 0x7f1203ad;

  // aapt resource value: 0x7f1203ae
  public static final int message_follow = 0x7f1203ae;

  // aapt resource value: 0x7f1203af
  public static final int message_s = 0x7f1203af;

  // aapt resource value: 0x7f1203b0
  public static final int message_send = 0x7f1203b0;

  // aapt resource value: 0x7f1203b1
  public static final int message_send_again = 0x7f1203b1;

  // aapt resource value: 0x7f1203b2
  public static final int message_send_phone_code = 0x7f1203b2;

  // aapt resource value: 0x7f1203b3
  public static final int message_sort_s = 0x7f1203b3;

  // aapt resource value: 0x7f1203b4
  public static final int mic_been_occupied = 0x7f1203b4;

  // aapt resource value: 0x7f1203b5
  public static final int mic_error = 0x7f1203b5;

  // aapt resource value: 0x7f1203b6
  public static final int mic_lock_desc_s = 0x7f1203b6;

  // aapt resource value: 0x7f1203b7
  public static final int mic_no = 0x7f1203b7;

  // aapt resource value: 0x7f1203b8
  public static final int mic_owner_limit_desc_s = 0x7f1203b8;

  // aapt resource value: 0x7f1203b9
  public static final int mics_is_full = 0x7f1203b9;

  // aapt resource value: 0x7f1203ba
  public static final int mics_need_review = 0x7f1203ba;

  // aapt resource value: 0x7f1203bb
  public static final int min_withdraw_diamond_tip_s = 0x7f1203bb;

  // aapt resource value: 0x7f1203bc
  public static final int mob_verify_error_msg_4119301 = 0x7f1203bc;

  // aapt resource value: 0x7f1203bd
  public static final int mob_verify_error_msg_4119302 = 0x7f1203bd;

  // aapt resource value: 0x7f1203be
  public static final int mob_verify_error_msg_4119303 = 0x7f1203be;

  // aapt resource value: 0x7f1203bf
  public static final int mob_verify_error_msg_4119310 = 0x7f1203bf;

  // aapt resource value: 0x7f1203c0
  public static final int mob_verify_error_msg_4119311 = 0x7f1203c0;

  // aapt resource value: 0x7f1203c1
  public static final int mob_verify_error_msg_4119330 = 0x7f1203c1;

  // aapt resource value: 0x7f1203c2
  public static final int mob_verify_error_msg_4119331 = 0x7f1203c2;

  // aapt resource value: 0x7f1203c3
  public static final int mob_verify_error_msg_4119520 = 0x7f1203c3;

  // aapt resource value: 0x7f1203c4
  public static final int mob_verify_error_msg_4119521 = 0x7f1203c4;

  // aapt resource value: 0x7f1203c5
  public static final int mob_verify_error_msg_4119522 = 0x7f1203c5;

  // aapt resource value: 0x7f1203c6
  public static final int mob_verify_error_msg_4119523 = 0x7f1203c6;

  // aapt resource value: 0x7f1203c7
  public static final int mob_verify_error_msg_5119104 = 0x7f1203c7;

  // aapt resource value: 0x7f1203c8
  public static final int mob_verify_error_msg_5119105 = 0x7f1203c8;

  // aapt resource value: 0x7f1203c9
  public static final int mob_verify_error_msg_5119310 = 0x7f1203c9;

  // aapt resource value: 0x7f1203ca
  public static final int mob_verify_error_msg_5119340 = 0x7f1203ca;

  // aapt resource value: 0x7f1203cb
  public static final int mob_verify_error_msg_5119341 = 0x7f1203cb;

  // aapt resource value: 0x7f1203cc
  public static final int mob_verify_error_msg_5119501 = 0x7f1203cc;

  // aapt resource value: 0x7f1203cd
  public static final int mob_verify_error_msg_5119502 = 0x7f1203cd;

  // aapt resource value: 0x7f1203ce
  public static final int mob_verify_error_msg_5119503 = 0x7f1203ce;

  // aapt resource value: 0x7f1203cf
  public static final int mob_verify_error_msg_5119504 = 0x7f1203cf;

  // aapt resource value: 0x7f1203d0
  public static final int mob_verify_error_msg_5119505 = 0x7f1203d0;

  // aapt resource value: 0x7f1203d1
  public static final int mob_verify_error_msg_5119506 = 0x7f1203d1;

  // aapt resource value: 0x7f1203d2
  public static final int mob_verify_error_msg_5119507 = 0x7f1203d2;

  // aapt resource value: 0x7f1203d3
  public static final int mob_verify_error_msg_5119510 = 0x7f1203d3;

  // aapt resource value: 0x7f1203d4
  public static final int mob_verify_error_msg_5119511 = 0x7f1203d4;

  // aapt resource value: 0x7f1203d5
  public static final int mob_verify_error_msg_5119512 = 0x7f1203d5;

  // aapt resource value: 0x7f1203d6
  public static final int mob_verify_error_msg_5119513 = 0x7f1203d6;

  // aapt resource value: 0x7f1203d7
  public static final int mob_verify_error_msg_5119531 = 0x7f1203d7;

  // aapt resource value: 0x7f1203d8
  public static final int mob_verify_error_msg_5119540 = 0x7f1203d8;

  // aapt resource value: 0x7f1203d9
  public static final int mob_verify_error_msg_5119541 = 0x7f1203d9;

  // aapt resource value: 0x7f1203da
  public static final int mob_verify_error_msg_5119542 = 0x7f1203da;

  // aapt resource value: 0x7f1203db
  public static final int mob_verify_error_msg_5119543 = 0x7f1203db;

  // aapt resource value: 0x7f1203dc
  public static final int mob_verify_error_msg_5119544 = 0x7f1203dc;

  // aapt resource value: 0x7f1203dd
  public static final int mob_verify_error_msg_5119545 = 0x7f1203dd;

  // aapt resource value: 0x7f1203de
  public static final int mob_verify_error_msg_5119546 = 0x7f1203de;

  // aapt resource value: 0x7f1203df
  public static final int mob_verify_error_msg_6119000 = 0x7f1203df;

  // aapt resource value: 0x7f1203e0
  public static final int mob_verify_error_msg_6119001 = 0x7f1203e0;

  // aapt resource value: 0x7f1203e1
  public static final int mob_verify_error_msg_6119002 = 0x7f1203e1;

  // aapt resource value: 0x7f1203e2
  public static final int mob_verify_error_msg_6119005 = 0x7f1203e2;

  // aapt resource value: 0x7f1203e3
  public static final int mob_verify_error_msg_6119095 = 0x7f1203e3;

  // aapt resource value: 0x7f1203e4
  public static final int mob_verify_error_msg_6119096 = 0x7f1203e4;

  // aapt resource value: 0x7f1203e5
  public static final int mob_verify_error_msg_6119097 = 0x7f1203e5;

  // aapt resource value: 0x7f1203e6
  public static final int mob_verify_error_msg_6119098 = 0x7f1203e6;

  // aapt resource value: 0x7f1203e7
  public static final int mob_verify_error_msg_6119099 = 0x7f1203e7;

  // aapt resource value: 0x7f1203e8
  public static final int mob_verify_error_msg_6119101 = 0x7f1203e8;

  // aapt resource value: 0x7f1203e9
  public static final int mob_verify_error_msg_6119201 = 0x7f1203e9;

  // aapt resource value: 0x7f1203ea
  public static final int mob_verify_error_msg_6119202 = 0x7f1203ea;

  // aapt resource value: 0x7f1203eb
  public static final int mob_verify_error_msg_6119203 = 0x7f1203eb;

  // aapt resource value: 0x7f1203ec
  public static final int mob_verify_error_msg_6119401 = 0x7f1203ec;

  // aapt resource value: 0x7f1203ed
  public static final int mob_verify_error_msg_6119402 = 0x7f1203ed;

  // aapt resource value: 0x7f1203ee
  public static final int mob_verify_error_msg_6119403 = 0x7f1203ee;

  // aapt resource value: 0x7f1203ef
  public static final int mob_verify_error_msg_6119404 = 0x7f1203ef;

  // aapt resource value: 0x7f1203f0
  public static final int mob_verify_error_msg_6119405 = 0x7f1203f0;

  // aapt resource value: 0x7f1203f1
  public static final int mob_verify_error_msg_6119406 = 0x7f1203f1;

  // aapt resource value: 0x7f1203f2
  public static final int mob_verify_error_msg_6119407 = 0x7f1203f2;

  // aapt resource value: 0x7f1203f3
  public static final int mob_verify_page_one_key_login_call_finish_method = 0x7f1203f3;

  // aapt resource value: 0x7f1203f4
  public static final int mob_verify_page_one_key_login_click_return_button = 0x7f1203f4;

  // aapt resource value: 0x7f1203f5
  public static final int mob_verify_page_one_key_login_cmcc_get_token_err = 0x7f1203f5;

  // aapt resource value: 0x7f1203f6
  public static final int mob_verify_page_one_key_login_cmcc_pre_err = 0x7f1203f6;

  // aapt resource value: 0x7f1203f7
  public static final int mob_verify_page_one_key_login_cmcc_pull_up_page_err = 0x7f1203f7;

  // aapt resource value: 0x7f1203f8
  public static final int mob_verify_page_one_key_login_ctcc_get_token_err = 0x7f1203f8;

  // aapt resource value: 0x7f1203f9
  public static final int mob_verify_page_one_key_login_ctcc_pre_err = 0x7f1203f9;

  // aapt resource value: 0x7f1203fa
  public static final int mob_verify_page_one_key_login_ctcc_pull_up_page_err = 0x7f1203fa;

  // aapt resource value: 0x7f1203fb
  public static final int mob_verify_page_one_key_login_cucc_get_token_err = 0x7f1203fb;

  // aapt resource value: 0x7f1203fc
  public static final int mob_verify_page_one_key_login_cucc_pre_err = 0x7f1203fc;

  // aapt resource value: 0x7f1203fd
  public static final int mob_verify_page_one_key_login_cucc_pull_up_page_err = 0x7f1203fd;

  // aapt resource value: 0x7f1203fe
  public static final int mob_verify_page_one_key_login_get_token_err = 0x7f1203fe;

  // aapt resource value: 0x7f1203ff
  public static final int mob_verify_page_one_key_login_network_unexist = 0x7f1203ff;

  // aapt resource value: 0x7f120400
  public static final int mob_verify_page_one_key_login_oauthpage_cannot_be_repeatedly_pulled_up = 0x7f120400;

  // aapt resource value: 0x7f120401
  public static final int mob_verify_page_one_key_login_oauthpage_opened = 0x7f120401;

  // aapt resource value: 0x7f120402
  public static final int mob_verify_page_one_key_login_other_way_login = 0x7f120402;

  // aapt resource value: 0x7f120403
  public static final int mob_verify_page_one_key_login_pre_err = 0x7f120403;

  // aapt resource value: 0x7f120404
  public static final int mob_verify_page_one_key_login_pull_up_page_err = 0x7f120404;

  // aapt resource value: 0x7f120405
  public static final int modify_desc_contain_key = 0x7f120405;

  // aapt resource value: 0x7f120406
  public static final int modify_nickname_contain_key = 0x7f120406;

  // aapt resource value: 0x7f120407
  public static final int modify_success = 0x7f120407;

  // aapt resource value: 0x7f120408
  public static final int money_big_only_alipay_desc_s = 0x7f120408;

  // aapt resource value: 0x7f120409
  public static final int more_room = 0x7f120409;

  // aapt resource value: 0x7f12040a
  public static final int msg_at_limit = 0x7f12040a;

  // aapt resource value: 0x7f12040b
  public static final int msg_auth_remind = 0x7f12040b;

  // aapt resource value: 0x7f12040c
  public static final int msg_comment_limit = 0x7f12040c;

  // aapt resource value: 0x7f12040d
  public static final int msg_dynamic_publish_no_right = 0x7f12040d;

  // aapt resource value: 0x7f12040e
  public static final int msg_fans = 0x7f12040e;

  // aapt resource value: 0x7f12040f
  public static final int msg_fun_cover_tip = 0x7f12040f;

  // aapt resource value: 0x7f120410
  public static final int msg_game_cover_tip = 0x7f120410;

  // aapt resource value: 0x7f120411
  public static final int msg_hpjy1 = 0x7f120411;

  // aapt resource value: 0x7f120412
  public static final int msg_hpjy2 = 0x7f120412;

  // aapt resource value: 0x7f120413
  public static final int msg_hpjy3 = 0x7f120413;

  // aapt resource value: 0x7f120414
  public static final int msg_hpjy4 = 0x7f120414;

  // aapt resource value: 0x7f120415
  public static final int msg_hpjy5 = 0x7f120415;

  // aapt resource value: 0x7f120416
  public static final int msg_hpjy6 = 0x7f120416;

  // aapt resource value: 0x7f120417
  public static final int msg_jxfw1 = 0x7f120417;

  // aapt resource value: 0x7f120418
  public static final int msg_jxfw2 = 0x7f120418;

  // aapt resource value: 0x7f120419
  public static final int msg_jxfw3 = 0x7f120419;

  // aapt resource value: 0x7f12041a
  public static final int msg_jxfw4 = 0x7f12041a;

  // aapt resource value: 0x7f12041b
  public static final int msg_jxfw5 = 0x7f12041b;

  // aapt resource value: 0x7f12041c
  public static final int msg_lmhs1 = 0x7f12041c;

  // aapt resource value: 0x7f12041d
  public static final int msg_lmhs2 = 0x7f12041d;

  // aapt resource value: 0x7f12041e
  public static final int msg_lmhs3 = 0x7f12041e;

  // aapt resource value: 0x7f12041f
  public static final int msg_lmhs4 = 0x7f12041f;

  // aapt resource value: 0x7f120420
  public static final int msg_lmhs5 = 0x7f120420;

  // aapt resource value: 0x7f120421
  public static final int msg_lmhs6 = 0x7f120421;

  // aapt resource value: 0x7f120422
  public static final int msg_ncsd1 = 0x7f120422;

  // aapt resource value: 0x7f120423
  public static final int msg_ncsd2 = 0x7f120423;

  // aapt resource value: 0x7f120424
  public static final int msg_ncsd3 = 0x7f120424;

  // aapt resource value: 0x7f120425
  public static final int msg_ncsd4 = 0x7f120425;

  // aapt resource value: 0x7f120426
  public static final int msg_ncsd5 = 0x7f120426;

  // aapt resource value: 0x7f120427
  public static final int msg_publish_limit = 0x7f120427;

  // aapt resource value: 0x7f120428
  public static final int msg_room_create_no_right = 0x7f120428;

  // aapt resource value: 0x7f120429
  public static final int msg_room_create_radio_failure = 0x7f120429;

  // aapt resource value: 0x7f12042a
  public static final int msg_voice_finish = 0x7f12042a;

  // aapt resource value: 0x7f12042b
  public static final int msg_voice_play = 0x7f12042b;

  // aapt resource value: 0x7f12042c
  public static final int msg_voice_rec = 0x7f12042c;

  // aapt resource value: 0x7f12042d
  public static final int msg_voice_start = 0x7f12042d;

  // aapt resource value: 0x7f12042e
  public static final int msg_wzry1 = 0x7f12042e;

  // aapt resource value: 0x7f12042f
  public static final int msg_wzry2 = 0x7f12042f;

  // aapt resource value: 0x7f120430
  public static final int msg_wzry3 = 0x7f120430;

  // aapt resource value: 0x7f120431
  public static final int msg_wzry4 = 0x7f120431;

  // aapt resource value: 0x7f120432
  public static final int msg_wzry5 = 0x7f120432;

  // aapt resource value: 0x7f120433
  public static final int msg_wzry6 = 0x7f120433;

  // aapt resource value: 0x7f120434
  public static final int mtrl_badge_numberless_content_description = 0x7f120434;

  // aapt resource value: 0x7f120435
  public static final int mtrl_chip_close_icon_content_description = 0x7f120435;

  // aapt resource value: 0x7f120436
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120436;

  // aapt resource value: 0x7f120437
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120437;

  // aapt resource value: 0x7f120438
  public static final int mtrl_picker_a11y_next_month = 0x7f120438;

  // aapt resource value: 0x7f120439
  public static final int mtrl_picker_a11y_prev_month = 0x7f120439;

  // aapt resource value: 0x7f12043a
  public static final int mtrl_picker_announce_current_selection = 0x7f12043a;

  // aapt resource value: 0x7f12043b
  public static final int mtrl_picker_cancel = 0x7f12043b;

  // aapt resource value: 0x7f12043c
  public static final int mtrl_picker_confirm = 0x7f12043c;

  // aapt resource value: 0x7f12043d
  public static final int mtrl_picker_date_header_selected = 0x7f12043d;

  // aapt resource value: 0x7f12043e
  public static final int mtrl_picker_date_header_title = 0x7f12043e;

  // aapt resource value: 0x7f12043f
  public static final int mtrl_picker_date_header_unselected = 0x7f12043f;

  // aapt resource value: 0x7f120440
  public static final int mtrl_picker_day_of_week_column_header = 0x7f120440;

  // aapt resource value: 0x7f120441
  public static final int mtrl_picker_invalid_format = 0x7f120441;

  // aapt resource value: 0x7f120442
  public static final int mtrl_picker_invalid_format_example = 0x7f120442;

  // aapt resource value: 0x7f120443
  public static final int mtrl_picker_invalid_format_use = 0x7f120443;

  // aapt resource value: 0x7f120444
  public static final int mtrl_picker_invalid_range = 0x7f120444;

  // aapt resource value: 0x7f120445
  public static final int mtrl_picker_navigate_to_year_description = 0x7f120445;

  // aapt resource value: 0x7f120446
  public static final int mtrl_picker_out_of_range = 0x7f120446;

  // aapt resource value: 0x7f120447
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120447;

  // aapt resource value: 0x7f120448
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120448;

  // aapt resource value: 0x7f120449
  public static final int mtrl_picker_range_header_selected = 0x7f120449;

  // aapt resource value: 0x7f12044a
  public static final int mtrl_picker_range_header_title = 0x7f12044a;

  // aapt resource value: 0x7f12044b
  public static final int mtrl_picker_range_header_unselected = 0x7f12044b;

  // aapt resource value: 0x7f12044c
  public static final int mtrl_picker_save = 0x7f12044c;

  // aapt resource value: 0x7f12044d
  public static final int mtrl_picker_text_input_date_hint = 0x7f12044d;

  // aapt resource value: 0x7f12044e
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12044e;

  // aapt resource value: 0x7f12044f
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12044f;

  // aapt resource value: 0x7f120450
  public static final int mtrl_picker_text_input_day_abbr = 0x7f120450;

  // aapt resource value: 0x7f120451
  public static final int mtrl_picker_text_input_month_abbr = 0x7f120451;

  // aapt resource value: 0x7f120452
  public static final int mtrl_picker_text_input_year_abbr = 0x7f120452;

  // aapt resource value: 0x7f120453
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120453;

  // aapt resource value: 0x7f120454
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120454;

  // aapt resource value: 0x7f120455
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120455;

  // aapt resource value: 0x7f120456
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120456;

  // aapt resource value: 0x7f120457
  public static final int music_size_limit_tip = 0x7f120457;

  // aapt resource value: 0x7f120458
  public static final int music_sub_title_k = 0x7f120458;

  // aapt resource value: 0x7f120459
  public static final int music_sub_title_m = 0x7f120459;

  // aapt resource value: 0x7f12045a
  public static final int mute_tip_s = 0x7f12045a;

  // aapt resource value: 0x7f12045b
  public static final int my_bottom_line = 0x7f12045b;

  // aapt resource value: 0x7f12045c
  public static final int my_collection = 0x7f12045c;

  // aapt resource value: 0x7f12045d
  public static final int my_cp_s = 0x7f12045d;

  // aapt resource value: 0x7f12045e
  public static final int my_follow_s = 0x7f12045e;

  // aapt resource value: 0x7f12045f
  public static final int my_image_s = 0x7f12045f;

  // aapt resource value: 0x7f120460
  public static final int my_package = 0x7f120460;

  // aapt resource value: 0x7f120461
  public static final int my_shop_package_s = 0x7f120461;

  // aapt resource value: 0x7f120462
  public static final int my_wallet_s = 0x7f120462;

  // aapt resource value: 0x7f120463
  public static final int nd_ainfokey = 0x7f120463;

  // aapt resource value: 0x7f120464
  public static final int nd_app_id = 0x7f120464;

  // aapt resource value: 0x7f120465
  public static final int nd_organization = 0x7f120465;

  // aapt resource value: 0x7f120466
  public static final int nd_publickey = 0x7f120466;

  // aapt resource value: 0x7f120467
  public static final int network_error = 0x7f120467;

  // aapt resource value: 0x7f120468
  public static final int network_error2 = 0x7f120468;

  // aapt resource value: 0x7f120469
  public static final int new_message_s = 0x7f120469;

  // aapt resource value: 0x7f12046a
  public static final int new_user_gift_already_timeout_s = 0x7f12046a;

  // aapt resource value: 0x7f12046b
  public static final int new_user_gift_get_desc_s = 0x7f12046b;

  // aapt resource value: 0x7f12046c
  public static final int new_user_gift_s = 0x7f12046c;

  // aapt resource value: 0x7f12046d
  public static final int new_user_gift_tip_s = 0x7f12046d;

  // aapt resource value: 0x7f12046e
  public static final int nickname = 0x7f12046e;

  // aapt resource value: 0x7f12046f
  public static final int no_announcement = 0x7f12046f;

  // aapt resource value: 0x7f120470
  public static final int no_authentication = 0x7f120470;

  // aapt resource value: 0x7f120471
  public static final int no_data = 0x7f120471;

  // aapt resource value: 0x7f120472
  public static final int no_face = 0x7f120472;

  // aapt resource value: 0x7f120473
  public static final int no_follow_confirm = 0x7f120473;

  // aapt resource value: 0x7f120474
  public static final int no_friends = 0x7f120474;

  // aapt resource value: 0x7f120475
  public static final int no_friends_disturb = 0x7f120475;

  // aapt resource value: 0x7f120476
  public static final int no_goods = 0x7f120476;

  // aapt resource value: 0x7f120477
  public static final int no_leakage_you_phone_desc_s = 0x7f120477;

  // aapt resource value: 0x7f120478
  public static final int no_network = 0x7f120478;

  // aapt resource value: 0x7f120479
  public static final int no_receive_any_contract_s = 0x7f120479;

  // aapt resource value: 0x7f12047a
  public static final int no_receive_any_gift_s = 0x7f12047a;

  // aapt resource value: 0x7f12047b
  public static final int no_register_login_auth_desc_s = 0x7f12047b;

  // aapt resource value: 0x7f12047c
  public static final int no_select_price_tip = 0x7f12047c;

  // aapt resource value: 0x7f12047d
  public static final int no_send_space_message_s = 0x7f12047d;

  // aapt resource value: 0x7f12047e
  public static final int no_upload_pic_s = 0x7f12047e;

  // aapt resource value: 0x7f12047f
  public static final int none = 0x7f12047f;

  // aapt resource value: 0x7f120480
  public static final int normal_cp_s = 0x7f120480;

  // aapt resource value: 0x7f120481
  public static final int not_call_me_desc_s = 0x7f120481;

  // aapt resource value: 0x7f120482
  public static final int not_call_me_s = 0x7f120482;

  // aapt resource value: 0x7f120483
  public static final int notice = 0x7f120483;

  // aapt resource value: 0x7f120484
  public static final int notice_all = 0x7f120484;

  // aapt resource value: 0x7f120485
  public static final int notice_intro = 0x7f120485;

  // aapt resource value: 0x7f120486
  public static final int notification_content = 0x7f120486;

  // aapt resource value: 0x7f120487
  public static final int notification_title = 0x7f120487;

  // aapt resource value: 0x7f120488
  public static final int notify_gift_s = 0x7f120488;

  // aapt resource value: 0x7f120489
  public static final int notify_setting_s = 0x7f120489;

  // aapt resource value: 0x7f12048a
  public static final int num_online_rome = 0x7f12048a;

  // aapt resource value: 0x7f12048b
  public static final int ocr_bottom_tips_back = 0x7f12048b;

  // aapt resource value: 0x7f12048c
  public static final int ocr_bottom_tips_front = 0x7f12048c;

  // aapt resource value: 0x7f12048d
  public static final int ocr_take_photo_back_tips = 0x7f12048d;

  // aapt resource value: 0x7f12048e
  public static final int ocr_take_photo_front_tips = 0x7f12048e;

  // aapt resource value: 0x7f12048f
  public static final int ocr_top_tips_back = 0x7f12048f;

  // aapt resource value: 0x7f120490
  public static final int ocr_top_tips_front = 0x7f120490;

  // aapt resource value: 0x7f120491
  public static final int ok_s = 0x7f120491;

  // aapt resource value: 0x7f120492
  public static final int on_line_users = 0x7f120492;

  // aapt resource value: 0x7f120493
  public static final int online_mic = 0x7f120493;

  // aapt resource value: 0x7f120494
  public static final int online_user = 0x7f120494;

  // aapt resource value: 0x7f120495
  public static final int onlookers = 0x7f120495;

  // aapt resource value: 0x7f120496
  public static final int only_alipay_s = 0x7f120496;

  // aapt resource value: 0x7f120497
  public static final int open_chat = 0x7f120497;

  // aapt resource value: 0x7f120498
  public static final int open_disturb_tip_s = 0x7f120498;

  // aapt resource value: 0x7f120499
  public static final int open_feature_tip_s = 0x7f120499;

  // aapt resource value: 0x7f12049a
  public static final int open_fire_s = 0x7f12049a;

  // aapt resource value: 0x7f12049b
  public static final int open_ing_s = 0x7f12049b;

  // aapt resource value: 0x7f12049c
  public static final int open_message_s = 0x7f12049c;

  // aapt resource value: 0x7f12049d
  public static final int open_mic = 0x7f12049d;

  // aapt resource value: 0x7f12049e
  public static final int open_private_tip1_s = 0x7f12049e;

  // aapt resource value: 0x7f12049f
  public static final int open_private_tip_s = 0x7f12049f;

  // aapt resource value: 0x7f1204a0
  public static final int open_push_content = 0x7f1204a0;

  // aapt resource value: 0x7f1204a1
  public static final int open_push_title = 0x7f1204a1;

  // aapt resource value: 0x7f1204a2
  public static final int open_roll_message_s = 0x7f1204a2;

  // aapt resource value: 0x7f1204a3
  public static final int open_topic_card = 0x7f1204a3;

  // aapt resource value: 0x7f1204a4
  public static final int opr_at_friend = 0x7f1204a4;

  // aapt resource value: 0x7f1204a5
  public static final int opr_collect = 0x7f1204a5;

  // aapt resource value: 0x7f1204a6
  public static final int opr_collect_success = 0x7f1204a6;

  // aapt resource value: 0x7f1204a7
  public static final int opr_complete = 0x7f1204a7;

  // aapt resource value: 0x7f1204a8
  public static final int opr_follow = 0x7f1204a8;

  // aapt resource value: 0x7f1204a9
  public static final int opr_notice_join = 0x7f1204a9;

  // aapt resource value: 0x7f1204aa
  public static final int opr_notice_more = 0x7f1204aa;

  // aapt resource value: 0x7f1204ab
  public static final int order_confirm = 0x7f1204ab;

  // aapt resource value: 0x7f1204ac
  public static final int other_friend_max_desc_s = 0x7f1204ac;

  // aapt resource value: 0x7f1204ad
  public static final int other_login_type_s = 0x7f1204ad;

  // aapt resource value: 0x7f1204ae
  public static final int other_setting = 0x7f1204ae;

  // aapt resource value: 0x7f1204af
  public static final int other_withdraw_message_s = 0x7f1204af;

  // aapt resource value: 0x7f1204b0
  public static final int out_of_print_gift_s = 0x7f1204b0;

  // aapt resource value: 0x7f1204b1
  public static final int owner_sex_s_str = 0x7f1204b1;

  // aapt resource value: 0x7f1204b2
  public static final int package_decompose_s = 0x7f1204b2;

  // aapt resource value: 0x7f1204b3
  public static final int package_door = 0x7f1204b3;

  // aapt resource value: 0x7f1204b4
  public static final int package_headgear = 0x7f1204b4;

  // aapt resource value: 0x7f1204b5
  public static final int package_limit = 0x7f1204b5;

  // aapt resource value: 0x7f1204b6
  public static final int package_s = 0x7f1204b6;

  // aapt resource value: 0x7f1204b7
  public static final int package_worth = 0x7f1204b7;

  // aapt resource value: 0x7f1204b8
  public static final int password_toggle_content_description = 0x7f1204b8;

  // aapt resource value: 0x7f1204b9
  public static final int path_password_eye = 0x7f1204b9;

  // aapt resource value: 0x7f1204ba
  public static final int path_password_eye_mask_strike_through = 0x7f1204ba;

  // aapt resource value: 0x7f1204bb
  public static final int path_password_eye_mask_visible = 0x7f1204bb;

  // aapt resource value: 0x7f1204bc
  public static final int path_password_strike_through = 0x7f1204bc;

  // aapt resource value: 0x7f1204bd
  public static final int pay_coins = 0x7f1204bd;

  // aapt resource value: 0x7f1204be
  public static final int pay_finish_no = 0x7f1204be;

  // aapt resource value: 0x7f1204bf
  public static final int pay_finish_title = 0x7f1204bf;

  // aapt resource value: 0x7f1204c0
  public static final int pay_finish_title1 = 0x7f1204c0;

  // aapt resource value: 0x7f1204c1
  public static final int pay_finish_title2 = 0x7f1204c1;

  // aapt resource value: 0x7f1204c2
  public static final int pay_finish_yes = 0x7f1204c2;

  // aapt resource value: 0x7f1204c3
  public static final int permission_name_accounts = 0x7f1204c3;

  // aapt resource value: 0x7f1204c4
  public static final int permission_name_calendar = 0x7f1204c4;

  // aapt resource value: 0x7f1204c5
  public static final int permission_name_camera = 0x7f1204c5;

  // aapt resource value: 0x7f1204c6
  public static final int permission_name_contacts = 0x7f1204c6;

  // aapt resource value: 0x7f1204c7
  public static final int permission_name_location = 0x7f1204c7;

  // aapt resource value: 0x7f1204c8
  public static final int permission_name_microphone = 0x7f1204c8;

  // aapt resource value: 0x7f1204c9
  public static final int permission_name_phone = 0x7f1204c9;

  // aapt resource value: 0x7f1204ca
  public static final int permission_name_sensors = 0x7f1204ca;

  // aapt resource value: 0x7f1204cb
  public static final int permission_name_sms = 0x7f1204cb;

  // aapt resource value: 0x7f1204cc
  public static final int permission_name_storage = 0x7f1204cc;

  // aapt resource value: 0x7f1204cd
  public static final int person_rank_rule = 0x7f1204cd;

  // aapt resource value: 0x7f1204ce
  public static final int person_rank_tab = 0x7f1204ce;

  // aapt resource value: 0x7f1204cf
  public static final int phone_login_tip_s = 0x7f1204cf;

  // aapt resource value: 0x7f1204d0
  public static final int phone_number_is_required = 0x7f1204d0;

  // aapt resource value: 0x7f1204d1
  public static final int phone_quick_login = 0x7f1204d1;

  // aapt resource value: 0x7f1204d2
  public static final int phone_quick_login_title_s = 0x7f1204d2;

  // aapt resource value: 0x7f1204d3
  public static final int pic_headgear_s = 0x7f1204d3;

  // aapt resource value: 0x7f1204d4
  public static final int pickerview_cancel = 0x7f1204d4;

  // aapt resource value: 0x7f1204d5
  public static final int pickerview_day = 0x7f1204d5;

  // aapt resource value: 0x7f1204d6
  public static final int pickerview_hours = 0x7f1204d6;

  // aapt resource value: 0x7f1204d7
  public static final int pickerview_minutes = 0x7f1204d7;

  // aapt resource value: 0x7f1204d8
  public static final int pickerview_month = 0x7f1204d8;

  // aapt resource value: 0x7f1204d9
  public static final int pickerview_seconds = 0x7f1204d9;

  // aapt resource value: 0x7f1204da
  public static final int pickerview_submit = 0x7f1204da;

  // aapt resource value: 0x7f1204db
  public static final int pickerview_year = 0x7f1204db;

  // aapt resource value: 0x7f1204dc
  public static final int picture_all_audio = 0x7f1204dc;

  // aapt resource value: 0x7f1204dd
  public static final int picture_audio = 0x7f1204dd;

  // aapt resource value: 0x7f1204de
  public static final int picture_audio_empty = 0x7f1204de;

  // aapt resource value: 0x7f1204df
  public static final int picture_audio_error = 0x7f1204df;

  // aapt resource value: 0x7f1204e0
  public static final int picture_camera = 0x7f1204e0;

  // aapt resource value: 0x7f1204e1
  public static final int picture_camera_roll = 0x7f1204e1;

  // aapt resource value: 0x7f1204e2
  public static final int picture_camera_roll_num = 0x7f1204e2;

  // aapt resource value: 0x7f1204e3
  public static final int picture_cancel = 0x7f1204e3;

  // aapt resource value: 0x7f1204e4
  public static final int picture_choose_limit_seconds = 0x7f1204e4;

  // aapt resource value: 0x7f1204e5
  public static final int picture_choose_max_seconds = 0x7f1204e5;

  // aapt resource value: 0x7f1204e6
  public static final int picture_choose_min_seconds = 0x7f1204e6;

  // aapt resource value: 0x7f1204e7
  public static final int picture_completed = 0x7f1204e7;

  // aapt resource value: 0x7f1204e8
  public static final int picture_confirm = 0x7f1204e8;

  // aapt resource value: 0x7f1204e9
  public static final int picture_data_exception = 0x7f1204e9;

  // aapt resource value: 0x7f1204ea
  public static final int picture_data_null = 0x7f1204ea;

  // aapt resource value: 0x7f1204eb
  public static final int picture_done = 0x7f1204eb;

  // aapt resource value: 0x7f1204ec
  public static final int picture_done_front_num = 0x7f1204ec;

  // aapt resource value: 0x7f1204ed
  public static final int picture_empty = 0x7f1204ed;

  // aapt resource value: 0x7f1204ee
  public static final int picture_empty_audio_title = 0x7f1204ee;

  // aapt resource value: 0x7f1204ef
  public static final int picture_empty_title = 0x7f1204ef;

  // aapt resource value: 0x7f1204f0
  public static final int picture_error = 0x7f1204f0;

  // aapt resource value: 0x7f1204f1
  public static final int picture_gif_tag = 0x7f1204f1;

  // aapt resource value: 0x7f1204f2
  public static final int picture_go_setting = 0x7f1204f2;

  // aapt resource value: 0x7f1204f3
  public static final int picture_jurisdiction = 0x7f1204f3;

  // aapt resource value: 0x7f1204f4
  public static final int picture_know = 0x7f1204f4;

  // aapt resource value: 0x7f1204f5
  public static final int picture_long_chart = 0x7f1204f5;

  // aapt resource value: 0x7f1204f6
  public static final int picture_message_audio_max_num = 0x7f1204f6;

  // aapt resource value: 0x7f1204f7
  public static final int picture_message_max_num = 0x7f1204f7;

  // aapt resource value: 0x7f1204f8
  public static final int picture_message_video_max_num = 0x7f1204f8;

  // aapt resource value: 0x7f1204f9
  public static final int picture_min_img_num = 0x7f1204f9;

  // aapt resource value: 0x7f1204fa
  public static final int picture_min_video_num = 0x7f1204fa;

  // aapt resource value: 0x7f1204fb
  public static final int picture_not_crop_data = 0x7f1204fb;

  // aapt resource value: 0x7f1204fc
  public static final int picture_original_image = 0x7f1204fc;

  // aapt resource value: 0x7f1204fd
  public static final int picture_pause_audio = 0x7f1204fd;

  // aapt resource value: 0x7f1204fe
  public static final int picture_photo_camera = 0x7f1204fe;

  // aapt resource value: 0x7f1204ff
  public static final int picture_photo_pictures = 0x7f1204ff;

  // aapt resource value: 0x7f120500
  public static final int picture_photo_recording = 0x7f120500;

  // aapt resource value: 0x7f120501
  public static final int picture_photograph = 0x7f120501;

  // aapt resource value: 0x7f120502
  public static final int picture_play_audio = 0x7f120502;

  // aapt resource value: 0x7f120503
  public static final int picture_please = 0x7f120503;

  // aapt resource value: 0x7f120504
  public static final int picture_please_select = 0x7f120504;

  // aapt resource value: 0x7f120505
  public static final int picture_preview = 0x7f120505;

  // aapt resource value: 0x7f120506
  public static final int picture_preview_image_num = 0x7f120506;

  // aapt resource value: 0x7f120507
  public static final int picture_preview_num = 0x7f120507;

  // aapt resource value: 0x7f120508
  public static final int picture_prompt = 0x7f120508;

  // aapt resource value: 0x7f120509
  public static final int picture_prompt_content = 0x7f120509;

  // aapt resource value: 0x7f12050a
  public static final int picture_quit_audio = 0x7f12050a;

  // aapt resource value: 0x7f12050b
  public static final int picture_record_video = 0x7f12050b;

  // aapt resource value: 0x7f12050c
  public static final int picture_recording_time_is_short = 0x7f12050c;

  // aapt resource value: 0x7f12050d
  public static final int picture_rule = 0x7f12050d;

  // aapt resource value: 0x7f12050e
  public static final int picture_save_error = 0x7f12050e;

  // aapt resource value: 0x7f12050f
  public static final int picture_save_success = 0x7f12050f;

  // aapt resource value: 0x7f120510
  public static final int picture_select = 0x7f120510;

  // aapt resource value: 0x7f120511
  public static final int picture_send = 0x7f120511;

  // aapt resource value: 0x7f120512
  public static final int picture_send_num = 0x7f120512;

  // aapt resource value: 0x7f120513
  public static final int picture_stop_audio = 0x7f120513;

  // aapt resource value: 0x7f120514
  public static final int picture_take_picture = 0x7f120514;

  // aapt resource value: 0x7f120515
  public static final int picture_tape = 0x7f120515;

  // aapt resource value: 0x7f120516
  public static final int picture_video_error = 0x7f120516;

  // aapt resource value: 0x7f120517
  public static final int picture_video_toast = 0x7f120517;

  // aapt resource value: 0x7f120518
  public static final int picture_warning = 0x7f120518;

  // aapt resource value: 0x7f120519
  public static final int pk_in_progress = 0x7f120519;

  // aapt resource value: 0x7f12051a
  public static final int play_bag = 0x7f12051a;

  // aapt resource value: 0x7f12051b
  public static final int play_edit = 0x7f12051b;

  // aapt resource value: 0x7f12051c
  public static final int play_hint = 0x7f12051c;

  // aapt resource value: 0x7f12051d
  public static final int play_list = 0x7f12051d;

  // aapt resource value: 0x7f12051e
  public static final int play_record = 0x7f12051e;

  // aapt resource value: 0x7f12051f
  public static final int play_rules = 0x7f12051f;

  // aapt resource value: 0x7f120520
  public static final int play_rules_know = 0x7f120520;

  // aapt resource value: 0x7f120521
  public static final int play_time1 = 0x7f120521;

  // aapt resource value: 0x7f120522
  public static final int play_time10 = 0x7f120522;

  // aapt resource value: 0x7f120523
  public static final int play_time100 = 0x7f120523;

  // aapt resource value: 0x7f120524
  public static final int player_progress = 0x7f120524;

  // aapt resource value: 0x7f120525
  public static final int playing_friends = 0x7f120525;

  // aapt resource value: 0x7f120526
  public static final int please_desc_report_reason_s = 0x7f120526;

  // aapt resource value: 0x7f120527
  public static final int please_input_captcha = 0x7f120527;

  // aapt resource value: 0x7f120528
  public static final int please_input_content = 0x7f120528;

  // aapt resource value: 0x7f120529
  public static final int please_input_phone_number = 0x7f120529;

  // aapt resource value: 0x7f12052a
  public static final int please_input_room_id_s = 0x7f12052a;

  // aapt resource value: 0x7f12052b
  public static final int please_input_room_notify_s = 0x7f12052b;

  // aapt resource value: 0x7f12052c
  public static final int please_input_search_content_s = 0x7f12052c;

  // aapt resource value: 0x7f12052d
  public static final int please_input_verification_code = 0x7f12052d;

  // aapt resource value: 0x7f12052e
  public static final int please_install_qq_s = 0x7f12052e;

  // aapt resource value: 0x7f12052f
  public static final int please_install_wechat_s = 0x7f12052f;

  // aapt resource value: 0x7f120530
  public static final int please_select_gift = 0x7f120530;

  // aapt resource value: 0x7f120531
  public static final int please_select_user = 0x7f120531;

  // aapt resource value: 0x7f120532
  public static final int please_upload_report_pic_s = 0x7f120532;

  // aapt resource value: 0x7f120533
  public static final int please_wait_init_s = 0x7f120533;

  // aapt resource value: 0x7f120534
  public static final int press_again_exit_app = 0x7f120534;

  // aapt resource value: 0x7f120535
  public static final int press_say = 0x7f120535;

  // aapt resource value: 0x7f120536
  public static final int preview_s = 0x7f120536;

  // aapt resource value: 0x7f120537
  public static final int privacy_content = 0x7f120537;

  // aapt resource value: 0x7f120538
  public static final int privacy_policy = 0x7f120538;

  // aapt resource value: 0x7f120539
  public static final int privacy_policy_link = 0x7f120539;

  // aapt resource value: 0x7f12053a
  public static final int privacy_policy_title = 0x7f12053a;

  // aapt resource value: 0x7f12053b
  public static final int privacy_title = 0x7f12053b;

  // aapt resource value: 0x7f12053c
  public static final int private_agree_str = 0x7f12053c;

  // aapt resource value: 0x7f12053d
  public static final int private_setting_s = 0x7f12053d;

  // aapt resource value: 0x7f12053e
  public static final int prize_history_s = 0x7f12053e;

  // aapt resource value: 0x7f12053f
  public static final int prize_preview_s = 0x7f12053f;

  // aapt resource value: 0x7f120540
  public static final int profile = 0x7f120540;

  // aapt resource value: 0x7f120541
  public static final int profile_tab = 0x7f120541;

  // aapt resource value: 0x7f120542
  public static final int publish = 0x7f120542;

  // aapt resource value: 0x7f120543
  public static final int publish_dynamic_tip = 0x7f120543;

  // aapt resource value: 0x7f120544
  public static final int publish_dynamic_tip_2 = 0x7f120544;

  // aapt resource value: 0x7f120545
  public static final int publish_dynamic_txt = 0x7f120545;

  // aapt resource value: 0x7f120546
  public static final int publish_failed = 0x7f120546;

  // aapt resource value: 0x7f120547
  public static final int publish_hint = 0x7f120547;

  // aapt resource value: 0x7f120548
  public static final int publish_no_cont = 0x7f120548;

  // aapt resource value: 0x7f120549
  public static final int publish_success = 0x7f120549;

  // aapt resource value: 0x7f12054a
  public static final int publish_title = 0x7f12054a;

  // aapt resource value: 0x7f12054b
  public static final int publish_update_failed = 0x7f12054b;

  // aapt resource value: 0x7f12054c
  public static final int push_cat_body = 0x7f12054c;

  // aapt resource value: 0x7f12054d
  public static final int push_cat_head = 0x7f12054d;

  // aapt resource value: 0x7f12054e
  public static final int push_heartbeat_timer = 0x7f12054e;

  // aapt resource value: 0x7f12054f
  public static final int qq_s = 0x7f12054f;

  // aapt resource value: 0x7f120550
  public static final int qq_zone_s = 0x7f120550;

  // aapt resource value: 0x7f120551
  public static final int qr_code_s = 0x7f120551;

  // aapt resource value: 0x7f120552
  public static final int quick_match = 0x7f120552;

  // aapt resource value: 0x7f120553
  public static final int quick_match_ing = 0x7f120553;

  // aapt resource value: 0x7f120554
  public static final int random = 0x7f120554;

  // aapt resource value: 0x7f120555
  public static final int ranking = 0x7f120555;

  // aapt resource value: 0x7f120556
  public static final int rc_heartbeat_timer = 0x7f120556;

  // aapt resource value: 0x7f120557
  public static final int rc_init_failed = 0x7f120557;

  // aapt resource value: 0x7f120558
  public static final int rc_location_sharing_ended = 0x7f120558;

  // aapt resource value: 0x7f120559
  public static final int rc_media_message_default_save_path = 0x7f120559;

  // aapt resource value: 0x7f12055a
  public static final int rc_notification_channel_name = 0x7f12055a;

  // aapt resource value: 0x7f12055b
  public static final int rc_notification_new_msg = 0x7f12055b;

  // aapt resource value: 0x7f12055c
  public static final int rc_notification_new_plural_msg = 0x7f12055c;

  // aapt resource value: 0x7f12055d
  public static final int rc_notification_ticker_text = 0x7f12055d;

  // aapt resource value: 0x7f12055e
  public static final int rc_quit_custom_service = 0x7f12055e;

  // aapt resource value: 0x7f12055f
  public static final int re_send_s = 0x7f12055f;

  // aapt resource value: 0x7f120560
  public static final int receive_contract_s = 0x7f120560;

  // aapt resource value: 0x7f120561
  public static final int receive_detail = 0x7f120561;

  // aapt resource value: 0x7f120562
  public static final int receive_gift_s = 0x7f120562;

  // aapt resource value: 0x7f120563
  public static final int receive_gifts_and_pass = 0x7f120563;

  // aapt resource value: 0x7f120564
  public static final int recently_room = 0x7f120564;

  // aapt resource value: 0x7f120565
  public static final int recharge_cancel = 0x7f120565;

  // aapt resource value: 0x7f120566
  public static final int recharge_coin_friend_tip_s = 0x7f120566;

  // aapt resource value: 0x7f120567
  public static final int recharge_data_error_s = 0x7f120567;

  // aapt resource value: 0x7f120568
  public static final int recharge_detail = 0x7f120568;

  // aapt resource value: 0x7f120569
  public static final int recharge_failed = 0x7f120569;

  // aapt resource value: 0x7f12056a
  public static final int recharge_money = 0x7f12056a;

  // aapt resource value: 0x7f12056b
  public static final int recharge_s = 0x7f12056b;

  // aapt resource value: 0x7f12056c
  public static final int recharge_success_tip_s = 0x7f12056c;

  // aapt resource value: 0x7f12056d
  public static final int recharge_work_quick_desc_s = 0x7f12056d;

  // aapt resource value: 0x7f12056e
  public static final int recover = 0x7f12056e;

  // aapt resource value: 0x7f12056f
  public static final int red_des = 0x7f12056f;

  // aapt resource value: 0x7f120570
  public static final int refresh_failed_s = 0x7f120570;

  // aapt resource value: 0x7f120571
  public static final int refresh_success_s = 0x7f120571;

  // aapt resource value: 0x7f120572
  public static final int refuse_add_depth_friend_s = 0x7f120572;

  // aapt resource value: 0x7f120573
  public static final int refuse_apply_confirm_s = 0x7f120573;

  // aapt resource value: 0x7f120574
  public static final int refuse_depth_friend_confirm_s = 0x7f120574;

  // aapt resource value: 0x7f120575
  public static final int refuse_text = 0x7f120575;

  // aapt resource value: 0x7f120576
  public static final int refused = 0x7f120576;

  // aapt resource value: 0x7f120577
  public static final int register_s = 0x7f120577;

  // aapt resource value: 0x7f120578
  public static final int release_cancel = 0x7f120578;

  // aapt resource value: 0x7f120579
  public static final int release_end = 0x7f120579;

  // aapt resource value: 0x7f12057a
  public static final int remark_s = 0x7f12057a;

  // aapt resource value: 0x7f12057b
  public static final int remove = 0x7f12057b;

  // aapt resource value: 0x7f12057c
  public static final int remove_1 = 0x7f12057c;

  // aapt resource value: 0x7f12057d
  public static final int remove_black_list = 0x7f12057d;

  // aapt resource value: 0x7f12057e
  public static final int remove_black_success_s = 0x7f12057e;

  // aapt resource value: 0x7f12057f
  public static final int remove_success_s = 0x7f12057f;

  // aapt resource value: 0x7f120580
  public static final int reply = 0x7f120580;

  // aapt resource value: 0x7f120581
  public static final int report = 0x7f120581;

  // aapt resource value: 0x7f120582
  public static final int report_room_s = 0x7f120582;

  // aapt resource value: 0x7f120583
  public static final int report_success_s = 0x7f120583;

  // aapt resource value: 0x7f120584
  public static final int request_failed_s = 0x7f120584;

  // aapt resource value: 0x7f120585
  public static final int reset_mic_bg_s = 0x7f120585;

  // aapt resource value: 0x7f120586
  public static final int reset_mic_name_s = 0x7f120586;

  // aapt resource value: 0x7f120587
  public static final int reset_pic_confirm_s = 0x7f120587;

  // aapt resource value: 0x7f120588
  public static final int reset_room_bg_s = 0x7f120588;

  // aapt resource value: 0x7f120589
  public static final int resource_get_error_reset_app_s = 0x7f120589;

  // aapt resource value: 0x7f12058a
  public static final int reverberation = 0x7f12058a;

  // aapt resource value: 0x7f12058b
  public static final int reverberation_club = 0x7f12058b;

  // aapt resource value: 0x7f12058c
  public static final int reverberation_concert = 0x7f12058c;

  // aapt resource value: 0x7f12058d
  public static final int reverberation_room = 0x7f12058d;

  // aapt resource value: 0x7f12058e
  public static final int reward = 0x7f12058e;

  // aapt resource value: 0x7f12058f
  public static final int roll_again = 0x7f12058f;

  // aapt resource value: 0x7f120590
  public static final int roll_egg_coupon_s = 0x7f120590;

  // aapt resource value: 0x7f120591
  public static final int roll_help_s = 0x7f120591;

  // aapt resource value: 0x7f120592
  public static final int roll_machine = 0x7f120592;

  // aapt resource value: 0x7f120593
  public static final int roll_result_system_tip_s = 0x7f120593;

  // aapt resource value: 0x7f120594
  public static final int roll_tile = 0x7f120594;

  // aapt resource value: 0x7f120595
  public static final int roll_tile2 = 0x7f120595;

  // aapt resource value: 0x7f120596
  public static final int room_announcement = 0x7f120596;

  // aapt resource value: 0x7f120597
  public static final int room_bg_s = 0x7f120597;

  // aapt resource value: 0x7f120598
  public static final int room_bg_verify_failed_desc_s = 0x7f120598;

  // aapt resource value: 0x7f120599
  public static final int room_black_list_s = 0x7f120599;

  // aapt resource value: 0x7f12059a
  public static final int room_cover_verify_failed_desc_s = 0x7f12059a;

  // aapt resource value: 0x7f12059b
  public static final int room_create_pk = 0x7f12059b;

  // aapt resource value: 0x7f12059c
  public static final int room_desc_contain_key_s = 0x7f12059c;

  // aapt resource value: 0x7f12059d
  public static final int room_desc_s = 0x7f12059d;

  // aapt resource value: 0x7f12059e
  public static final int room_desc_verify_failed_s = 0x7f12059e;

  // aapt resource value: 0x7f12059f
  public static final int room_desc_verify_success_s = 0x7f12059f;

  // aapt resource value: 0x7f1205a0
  public static final int room_door_s = 0x7f1205a0;

  // aapt resource value: 0x7f1205a1
  public static final int room_error = 0x7f1205a1;

  // aapt resource value: 0x7f1205a2
  public static final int room_fire_value = 0x7f1205a2;

  // aapt resource value: 0x7f1205a3
  public static final int room_gift_animation_1 = 0x7f1205a3;

  // aapt resource value: 0x7f1205a4
  public static final int room_gift_animation_2 = 0x7f1205a4;

  // aapt resource value: 0x7f1205a5
  public static final int room_history_no_data_s = 0x7f1205a5;

  // aapt resource value: 0x7f1205a6
  public static final int room_info_error_invite_failed_s = 0x7f1205a6;

  // aapt resource value: 0x7f1205a7
  public static final int room_info_error_s = 0x7f1205a7;

  // aapt resource value: 0x7f1205a8
  public static final int room_invite_s = 0x7f1205a8;

  // aapt resource value: 0x7f1205a9
  public static final int room_is_full_s = 0x7f1205a9;

  // aapt resource value: 0x7f1205aa
  public static final int room_is_locked_s = 0x7f1205aa;

  // aapt resource value: 0x7f1205ab
  public static final int room_label = 0x7f1205ab;

  // aapt resource value: 0x7f1205ac
  public static final int room_lock = 0x7f1205ac;

  // aapt resource value: 0x7f1205ad
  public static final int room_manager_count = 0x7f1205ad;

  // aapt resource value: 0x7f1205ae
  public static final int room_manager_warning = 0x7f1205ae;

  // aapt resource value: 0x7f1205af
  public static final int room_mange_rule = 0x7f1205af;

  // aapt resource value: 0x7f1205b0
  public static final int room_match_theme = 0x7f1205b0;

  // aapt resource value: 0x7f1205b1
  public static final int room_model = 0x7f1205b1;

  // aapt resource value: 0x7f1205b2
  public static final int room_more_setting = 0x7f1205b2;

  // aapt resource value: 0x7f1205b3
  public static final int room_mute = 0x7f1205b3;

  // aapt resource value: 0x7f1205b4
  public static final int room_name = 0x7f1205b4;

  // aapt resource value: 0x7f1205b5
  public static final int room_name_length = 0x7f1205b5;

  // aapt resource value: 0x7f1205b6
  public static final int room_name_verify_failed_s = 0x7f1205b6;

  // aapt resource value: 0x7f1205b7
  public static final int room_name_verify_success_s = 0x7f1205b7;

  // aapt resource value: 0x7f1205b8
  public static final int room_no_user_desc_s = 0x7f1205b8;

  // aapt resource value: 0x7f1205b9
  public static final int room_online_person_count = 0x7f1205b9;

  // aapt resource value: 0x7f1205ba
  public static final int room_operate_error = 0x7f1205ba;

  // aapt resource value: 0x7f1205bb
  public static final int room_operate_error_noble = 0x7f1205bb;

  // aapt resource value: 0x7f1205bc
  public static final int room_operate_success = 0x7f1205bc;

  // aapt resource value: 0x7f1205bd
  public static final int room_owner = 0x7f1205bd;

  // aapt resource value: 0x7f1205be
  public static final int room_password_error_s = 0x7f1205be;

  // aapt resource value: 0x7f1205bf
  public static final int room_people_max_desc_s = 0x7f1205bf;

  // aapt resource value: 0x7f1205c0
  public static final int room_pk_accept = 0x7f1205c0;

  // aapt resource value: 0x7f1205c1
  public static final int room_pk_accept_refuse = 0x7f1205c1;

  // aapt resource value: 0x7f1205c2
  public static final int room_pk_accept_title = 0x7f1205c2;

  // aapt resource value: 0x7f1205c3
  public static final int room_pk_by_gift = 0x7f1205c3;

  // aapt resource value: 0x7f1205c4
  public static final int room_pk_by_gift_rule = 0x7f1205c4;

  // aapt resource value: 0x7f1205c5
  public static final int room_pk_by_person = 0x7f1205c5;

  // aapt resource value: 0x7f1205c6
  public static final int room_pk_by_person_rule = 0x7f1205c6;

  // aapt resource value: 0x7f1205c7
  public static final int room_pk_complete = 0x7f1205c7;

  // aapt resource value: 0x7f1205c8
  public static final int room_pk_deadline = 0x7f1205c8;

  // aapt resource value: 0x7f1205c9
  public static final int room_pk_equals = 0x7f1205c9;

  // aapt resource value: 0x7f1205ca
  public static final int room_pk_gift_limit = 0x7f1205ca;

  // aapt resource value: 0x7f1205cb
  public static final int room_pk_gift_red = 0x7f1205cb;

  // aapt resource value: 0x7f1205cc
  public static final int room_pk_ground_fold = 0x7f1205cc;

  // aapt resource value: 0x7f1205cd
  public static final int room_pk_leave = 0x7f1205cd;

  // aapt resource value: 0x7f1205ce
  public static final int room_pk_rule = 0x7f1205ce;

  // aapt resource value: 0x7f1205cf
  public static final int room_pk_time = 0x7f1205cf;

  // aapt resource value: 0x7f1205d0
  public static final int room_pk_tips = 0x7f1205d0;

  // aapt resource value: 0x7f1205d1
  public static final int room_pk_vote = 0x7f1205d1;

  // aapt resource value: 0x7f1205d2
  public static final int room_pk_vote_gift = 0x7f1205d2;

  // aapt resource value: 0x7f1205d3
  public static final int room_pk_voted = 0x7f1205d3;

  // aapt resource value: 0x7f1205d4
  public static final int room_pk_win = 0x7f1205d4;

  // aapt resource value: 0x7f1205d5
  public static final int room_rank_tab = 0x7f1205d5;

  // aapt resource value: 0x7f1205d6
  public static final int room_ranking_nodata = 0x7f1205d6;

  // aapt resource value: 0x7f1205d7
  public static final int room_roll_coupon_s = 0x7f1205d7;

  // aapt resource value: 0x7f1205d8
  public static final int room_setting = 0x7f1205d8;

  // aapt resource value: 0x7f1205d9
  public static final int room_settings_examine = 0x7f1205d9;

  // aapt resource value: 0x7f1205da
  public static final int room_slogan = 0x7f1205da;

  // aapt resource value: 0x7f1205db
  public static final int room_type_changed = 0x7f1205db;

  // aapt resource value: 0x7f1205dc
  public static final int room_unmute = 0x7f1205dc;

  // aapt resource value: 0x7f1205dd
  public static final int room_user_num_d_s = 0x7f1205dd;

  // aapt resource value: 0x7f1205de
  public static final int save_failed = 0x7f1205de;

  // aapt resource value: 0x7f1205df
  public static final int save_s = 0x7f1205df;

  // aapt resource value: 0x7f1205e0
  public static final int save_success = 0x7f1205e0;

  // aapt resource value: 0x7f1205e1
  public static final int save_to_local_s = 0x7f1205e1;

  // aapt resource value: 0x7f1205e2
  public static final int screening_female = 0x7f1205e2;

  // aapt resource value: 0x7f1205e3
  public static final int screening_male = 0x7f1205e3;

  // aapt resource value: 0x7f1205e4
  public static final int search = 0x7f1205e4;

  // aapt resource value: 0x7f1205e5
  public static final int search_age = 0x7f1205e5;

  // aapt resource value: 0x7f1205e6
  public static final int search_friend_hint_s = 0x7f1205e6;

  // aapt resource value: 0x7f1205e7
  public static final int search_menu_title = 0x7f1205e7;

  // aapt resource value: 0x7f1205e8
  public static final int search_result = 0x7f1205e8;

  // aapt resource value: 0x7f1205e9
  public static final int search_user_hint = 0x7f1205e9;

  // aapt resource value: 0x7f1205ea
  public static final int search_user_title = 0x7f1205ea;

  // aapt resource value: 0x7f1205eb
  public static final int sec_verify_error_msg_4119301 = 0x7f1205eb;

  // aapt resource value: 0x7f1205ec
  public static final int sec_verify_error_msg_4119302 = 0x7f1205ec;

  // aapt resource value: 0x7f1205ed
  public static final int sec_verify_error_msg_4119303 = 0x7f1205ed;

  // aapt resource value: 0x7f1205ee
  public static final int sec_verify_error_msg_4119310 = 0x7f1205ee;

  // aapt resource value: 0x7f1205ef
  public static final int sec_verify_error_msg_4119311 = 0x7f1205ef;

  // aapt resource value: 0x7f1205f0
  public static final int sec_verify_error_msg_4119330 = 0x7f1205f0;

  // aapt resource value: 0x7f1205f1
  public static final int sec_verify_error_msg_4119331 = 0x7f1205f1;

  // aapt resource value: 0x7f1205f2
  public static final int sec_verify_error_msg_4119520 = 0x7f1205f2;

  // aapt resource value: 0x7f1205f3
  public static final int sec_verify_error_msg_4119521 = 0x7f1205f3;

  // aapt resource value: 0x7f1205f4
  public static final int sec_verify_error_msg_5119104 = 0x7f1205f4;

  // aapt resource value: 0x7f1205f5
  public static final int sec_verify_error_msg_5119105 = 0x7f1205f5;

  // aapt resource value: 0x7f1205f6
  public static final int sec_verify_error_msg_5119303 = 0x7f1205f6;

  // aapt resource value: 0x7f1205f7
  public static final int sec_verify_error_msg_5119310 = 0x7f1205f7;

  // aapt resource value: 0x7f1205f8
  public static final int sec_verify_error_msg_6119000 = 0x7f1205f8;

  // aapt resource value: 0x7f1205f9
  public static final int sec_verify_error_msg_6119001 = 0x7f1205f9;

  // aapt resource value: 0x7f1205fa
  public static final int sec_verify_error_msg_6119002 = 0x7f1205fa;

  // aapt resource value: 0x7f1205fb
  public static final int sec_verify_error_msg_6119003 = 0x7f1205fb;

  // aapt resource value: 0x7f1205fc
  public static final int sec_verify_error_msg_6119004 = 0x7f1205fc;

  // aapt resource value: 0x7f1205fd
  public static final int sec_verify_error_msg_6119005 = 0x7f1205fd;

  // aapt resource value: 0x7f1205fe
  public static final int sec_verify_error_msg_6119095 = 0x7f1205fe;

  // aapt resource value: 0x7f1205ff
  public static final int sec_verify_error_msg_6119096 = 0x7f1205ff;

  // aapt resource value: 0x7f120600
  public static final int sec_verify_error_msg_6119097 = 0x7f120600;

  // aapt resource value: 0x7f120601
  public static final int sec_verify_error_msg_6119098 = 0x7f120601;

  // aapt resource value: 0x7f120602
  public static final int sec_verify_error_msg_6119099 = 0x7f120602;

  // aapt resource value: 0x7f120603
  public static final int sec_verify_error_msg_6119401 = 0x7f120603;

  // aapt resource value: 0x7f120604
  public static final int sec_verify_error_msg_6119402 = 0x7f120604;

  // aapt resource value: 0x7f120605
  public static final int sec_verify_error_msg_6119403 = 0x7f120605;

  // aapt resource value: 0x7f120606
  public static final int sec_verify_error_msg_6119404 = 0x7f120606;

  // aapt resource value: 0x7f120607
  public static final int sec_verify_error_msg_6119405 = 0x7f120607;

  // aapt resource value: 0x7f120608
  public static final int sec_verify_page_agreement_title = 0x7f120608;

  // aapt resource value: 0x7f120609
  public static final int sec_verify_page_agreement_title_cmcc = 0x7f120609;

  // aapt resource value: 0x7f12060a
  public static final int sec_verify_page_agreement_title_ctcc = 0x7f12060a;

  // aapt resource value: 0x7f12060b
  public static final int sec_verify_page_agreement_title_cucc = 0x7f12060b;

  // aapt resource value: 0x7f12060c
  public static final int sec_verify_page_one_key_login_agreement_customize_1 = 0x7f12060c;

  // aapt resource value: 0x7f12060d
  public static final int sec_verify_page_one_key_login_agreement_customize_2 = 0x7f12060d;

  // aapt resource value: 0x7f12060e
  public static final int sec_verify_page_one_key_login_agreement_customize_3 = 0x7f12060e;

  // aapt resource value: 0x7f12060f
  public static final int sec_verify_page_one_key_login_agreement_ssl_error = 0x7f12060f;

  // aapt resource value: 0x7f120610
  public static final int sec_verify_page_one_key_login_agreement_tv = 0x7f120610;

  // aapt resource value: 0x7f120611
  public static final int sec_verify_page_one_key_login_agreement_tv_cmcc = 0x7f120611;

  // aapt resource value: 0x7f120612
  public static final int sec_verify_page_one_key_login_call_finish_method = 0x7f120612;

  // aapt resource value: 0x7f120613
  public static final int sec_verify_page_one_key_login_click_return_button = 0x7f120613;

  // aapt resource value: 0x7f120614
  public static final int sec_verify_page_one_key_login_cmcc_get_token_err = 0x7f120614;

  // aapt resource value: 0x7f120615
  public static final int sec_verify_page_one_key_login_cmcc_pre_err = 0x7f120615;

  // aapt resource value: 0x7f120616
  public static final int sec_verify_page_one_key_login_cmcc_pull_up_page_err = 0x7f120616;

  // aapt resource value: 0x7f120617
  public static final int sec_verify_page_one_key_login_ctcc_get_token_err = 0x7f120617;

  // aapt resource value: 0x7f120618
  public static final int sec_verify_page_one_key_login_ctcc_pre_err = 0x7f120618;

  // aapt resource value: 0x7f120619
  public static final int sec_verify_page_one_key_login_ctcc_pull_up_page_err = 0x7f120619;

  // aapt resource value: 0x7f12061a
  public static final int sec_verify_page_one_key_login_cucc_get_token_err = 0x7f12061a;

  // aapt resource value: 0x7f12061b
  public static final int sec_verify_page_one_key_login_cucc_pre_err = 0x7f12061b;

  // aapt resource value: 0x7f12061c
  public static final int sec_verify_page_one_key_login_cucc_pull_up_page_err = 0x7f12061c;

  // aapt resource value: 0x7f12061d
  public static final int sec_verify_page_one_key_login_cucc_version_name = 0x7f12061d;

  // aapt resource value: 0x7f12061e
  public static final int sec_verify_page_one_key_login_cus_privacy_pre_1 = 0x7f12061e;

  // aapt resource value: 0x7f12061f
  public static final int sec_verify_page_one_key_login_cus_privacy_pre_2 = 0x7f12061f;

  // aapt resource value: 0x7f120620
  public static final int sec_verify_page_one_key_login_cus_privacy_pre_3 = 0x7f120620;

  // aapt resource value: 0x7f120621
  public static final int sec_verify_page_one_key_login_data_parser_exception = 0x7f120621;

  // aapt resource value: 0x7f120622
  public static final int sec_verify_page_one_key_login_description_logo = 0x7f120622;

  // aapt resource value: 0x7f120623
  public static final int sec_verify_page_one_key_login_get_token_err = 0x7f120623;

  // aapt resource value: 0x7f120624
  public static final int sec_verify_page_one_key_login_hint_service_applier = 0x7f120624;

  // aapt resource value: 0x7f120625
  public static final int sec_verify_page_one_key_login_hint_service_applier_cmcc = 0x7f120625;

  // aapt resource value: 0x7f120626
  public static final int sec_verify_page_one_key_login_init_timeout = 0x7f120626;

  // aapt resource value: 0x7f120627
  public static final int sec_verify_page_one_key_login_login = 0x7f120627;

  // aapt resource value: 0x7f120628
  public static final int sec_verify_page_one_key_login_network_exception = 0x7f120628;

  // aapt resource value: 0x7f120629
  public static final int sec_verify_page_one_key_login_network_unexist = 0x7f120629;

  // aapt resource value: 0x7f12062a
  public static final int sec_verify_page_one_key_login_oauthpage_cannot_be_repeatedly_pulled_up = 0x7f12062a;

  // aapt resource value: 0x7f12062b
  public static final int sec_verify_page_one_key_login_oauthpage_close = 0x7f12062b;

  // aapt resource value: 0x7f12062c
  public static final int sec_verify_page_one_key_login_oauthpage_opened = 0x7f12062c;

  // aapt resource value: 0x7f12062d
  public static final int sec_verify_page_one_key_login_oauthpage_opening = 0x7f12062d;

  // aapt resource value: 0x7f12062e
  public static final int sec_verify_page_one_key_login_other_login = 0x7f12062e;

  // aapt resource value: 0x7f12062f
  public static final int sec_verify_page_one_key_login_other_way_login = 0x7f12062f;

  // aapt resource value: 0x7f120630
  public static final int sec_verify_page_one_key_login_pre_err = 0x7f120630;

  // aapt resource value: 0x7f120631
  public static final int sec_verify_page_one_key_login_preverify_timeout = 0x7f120631;

  // aapt resource value: 0x7f120632
  public static final int sec_verify_page_one_key_login_privacy = 0x7f120632;

  // aapt resource value: 0x7f120633
  public static final int sec_verify_page_one_key_login_privacy_part1 = 0x7f120633;

  // aapt resource value: 0x7f120634
  public static final int sec_verify_page_one_key_login_privacy_part2 = 0x7f120634;

  // aapt resource value: 0x7f120635
  public static final int sec_verify_page_one_key_login_pull_up_page_err = 0x7f120635;

  // aapt resource value: 0x7f120636
  public static final int sec_verify_page_one_key_login_pull_up_page_timeout = 0x7f120636;

  // aapt resource value: 0x7f120637
  public static final int sec_verify_page_one_key_login_request_error = 0x7f120637;

  // aapt resource value: 0x7f120638
  public static final int sec_verify_page_one_key_login_switch_exception = 0x7f120638;

  // aapt resource value: 0x7f120639
  public static final int sec_verify_page_one_key_login_switch_failed = 0x7f120639;

  // aapt resource value: 0x7f12063a
  public static final int sec_verify_page_one_key_login_switch_mobile_network_failed = 0x7f12063a;

  // aapt resource value: 0x7f12063b
  public static final int sec_verify_page_one_key_login_switch_timeout = 0x7f12063b;

  // aapt resource value: 0x7f12063c
  public static final int sec_verify_page_one_key_login_title = 0x7f12063c;

  // aapt resource value: 0x7f12063d
  public static final int sec_verify_page_one_key_login_toast_agreement = 0x7f12063d;

  // aapt resource value: 0x7f12063e
  public static final int sec_verify_page_one_key_login_toast_err_agreement = 0x7f12063e;

  // aapt resource value: 0x7f12063f
  public static final int sec_verify_page_one_key_login_verify_ca_root_certificate_failed = 0x7f12063f;

  // aapt resource value: 0x7f120640
  public static final int sec_verify_page_one_key_login_verify_login_failed = 0x7f120640;

  // aapt resource value: 0x7f120641
  public static final int sec_verify_page_one_key_login_verify_timeout = 0x7f120641;

  // aapt resource value: 0x7f120642
  public static final int sec_verify_service_and_privacy = 0x7f120642;

  // aapt resource value: 0x7f120643
  public static final int sec_verify_text_popup_dialog_confirm = 0x7f120643;

  // aapt resource value: 0x7f120644
  public static final int sec_verify_title_bar_description_left = 0x7f120644;

  // aapt resource value: 0x7f120645
  public static final int sec_verify_title_bar_description_right = 0x7f120645;

  // aapt resource value: 0x7f120646
  public static final int secrecy = 0x7f120646;

  // aapt resource value: 0x7f120647
  public static final int see_all_s = 0x7f120647;

  // aapt resource value: 0x7f120648
  public static final int sel_report_type = 0x7f120648;

  // aapt resource value: 0x7f120649
  public static final int select_bg_s = 0x7f120649;

  // aapt resource value: 0x7f12064a
  public static final int select_friend = 0x7f12064a;

  // aapt resource value: 0x7f12064b
  public static final int select_from_album = 0x7f12064b;

  // aapt resource value: 0x7f12064c
  public static final int select_mic = 0x7f12064c;

  // aapt resource value: 0x7f12064d
  public static final int select_pay_way = 0x7f12064d;

  // aapt resource value: 0x7f12064e
  public static final int select_photo_s = 0x7f12064e;

  // aapt resource value: 0x7f12064f
  public static final int select_private_checkbox = 0x7f12064f;

  // aapt resource value: 0x7f120650
  public static final int self_authentication = 0x7f120650;

  // aapt resource value: 0x7f120651
  public static final int self_withdraw_message_s = 0x7f120651;

  // aapt resource value: 0x7f120652
  public static final int send = 0x7f120652;

  // aapt resource value: 0x7f120653
  public static final int send_captcha = 0x7f120653;

  // aapt resource value: 0x7f120654
  public static final int send_detail = 0x7f120654;

  // aapt resource value: 0x7f120655
  public static final int send_error = 0x7f120655;

  // aapt resource value: 0x7f120656
  public static final int send_gift = 0x7f120656;

  // aapt resource value: 0x7f120657
  public static final int send_gift_to = 0x7f120657;

  // aapt resource value: 0x7f120658
  public static final int send_list_s = 0x7f120658;

  // aapt resource value: 0x7f120659
  public static final int send_message = 0x7f120659;

  // aapt resource value: 0x7f12065a
  public static final int send_verif_code = 0x7f12065a;

  // aapt resource value: 0x7f12065b
  public static final int send_verification_code = 0x7f12065b;

  // aapt resource value: 0x7f12065c
  public static final int send_verification_code_1 = 0x7f12065c;

  // aapt resource value: 0x7f12065d
  public static final int send_verification_code_2 = 0x7f12065d;

  // aapt resource value: 0x7f12065e
  public static final int send_verification_code_3 = 0x7f12065e;

  // aapt resource value: 0x7f12065f
  public static final int send_verification_code_after = 0x7f12065f;

  // aapt resource value: 0x7f120660
  public static final int send_verification_code_again = 0x7f120660;

  // aapt resource value: 0x7f120661
  public static final int send_verify_more_desc_s = 0x7f120661;

  // aapt resource value: 0x7f120662
  public static final int service_name = 0x7f120662;

  // aapt resource value: 0x7f120663
  public static final int setting_default = 0x7f120663;

  // aapt resource value: 0x7f120664
  public static final int setting_modify = 0x7f120664;

  // aapt resource value: 0x7f120665
  public static final int setting_s = 0x7f120665;

  // aapt resource value: 0x7f120666
  public static final int sex_s = 0x7f120666;

  // aapt resource value: 0x7f120667
  public static final int share_app_s = 0x7f120667;

  // aapt resource value: 0x7f120668
  public static final int share_desc_s = 0x7f120668;

  // aapt resource value: 0x7f120669
  public static final int share_luck_draw_s = 0x7f120669;

  // aapt resource value: 0x7f12066a
  public static final int share_select_title_s = 0x7f12066a;

  // aapt resource value: 0x7f12066b
  public static final int share_title_s = 0x7f12066b;

  // aapt resource value: 0x7f12066c
  public static final int shop_level_s1 = 0x7f12066c;

  // aapt resource value: 0x7f12066d
  public static final int shop_level_s2 = 0x7f12066d;

  // aapt resource value: 0x7f12066e
  public static final int shop_level_s3 = 0x7f12066e;

  // aapt resource value: 0x7f12066f
  public static final int shop_roll_desc_s = 0x7f12066f;

  // aapt resource value: 0x7f120670
  public static final int shop_roll_luck_draw_s = 0x7f120670;

  // aapt resource value: 0x7f120671
  public static final int show_room_info = 0x7f120671;

  // aapt resource value: 0x7f120672
  public static final int signature_s = 0x7f120672;

  // aapt resource value: 0x7f120673
  public static final int six_mics_room = 0x7f120673;

  // aapt resource value: 0x7f120674
  public static final int skill_tab = 0x7f120674;

  // aapt resource value: 0x7f120675
  public static final int smssdk_add_contact = 0x7f120675;

  // aapt resource value: 0x7f120676
  public static final int smssdk_authorize_dialog_accept = 0x7f120676;

  // aapt resource value: 0x7f120677
  public static final int smssdk_authorize_dialog_reject = 0x7f120677;

  // aapt resource value: 0x7f120678
  public static final int smssdk_authorize_dialog_title = 0x7f120678;

  // aapt resource value: 0x7f120679
  public static final int smssdk_authorize_msg_sms = 0x7f120679;

  // aapt resource value: 0x7f12067a
  public static final int smssdk_back = 0x7f12067a;

  // aapt resource value: 0x7f12067b
  public static final int smssdk_bind_profile = 0x7f12067b;

  // aapt resource value: 0x7f12067c
  public static final int smssdk_cancel = 0x7f12067c;

  // aapt resource value: 0x7f12067d
  public static final int smssdk_choice_invite_phones = 0x7f12067d;

  // aapt resource value: 0x7f12067e
  public static final int smssdk_choose_country = 0x7f12067e;

  // aapt resource value: 0x7f12067f
  public static final int smssdk_close_identify_page_dialog = 0x7f12067f;

  // aapt resource value: 0x7f120680
  public static final int smssdk_confirm = 0x7f120680;

  // aapt resource value: 0x7f120681
  public static final int smssdk_contacts_in_app = 0x7f120681;

  // aapt resource value: 0x7f120682
  public static final int smssdk_contacts_out_app = 0x7f120682;

  // aapt resource value: 0x7f120683
  public static final int smssdk_contacts_phones = 0x7f120683;

  // aapt resource value: 0x7f120684
  public static final int smssdk_country = 0x7f120684;

  // aapt resource value: 0x7f120685
  public static final int smssdk_country_not_support_currently = 0x7f120685;

  // aapt resource value: 0x7f120686
  public static final int smssdk_error_desc_206 = 0x7f120686;

  // aapt resource value: 0x7f120687
  public static final int smssdk_error_desc_400 = 0x7f120687;

  // aapt resource value: 0x7f120688
  public static final int smssdk_error_desc_401 = 0x7f120688;

  // aapt resource value: 0x7f120689
  public static final int smssdk_error_desc_402 = 0x7f120689;

  // aapt resource value: 0x7f12068a
  public static final int smssdk_error_desc_403 = 0x7f12068a;

  // aapt resource value: 0x7f12068b
  public static final int smssdk_error_desc_404 = 0x7f12068b;

  // aapt resource value: 0x7f12068c
  public static final int smssdk_error_desc_405 = 0x7f12068c;

  // aapt resource value: 0x7f12068d
  public static final int smssdk_error_desc_406 = 0x7f12068d;

  // aapt resource value: 0x7f12068e
  public static final int smssdk_error_desc_407 = 0x7f12068e;

  // aapt resource value: 0x7f12068f
  public static final int smssdk_error_desc_408 = 0x7f12068f;

  // aapt resource value: 0x7f120690
  public static final int smssdk_error_desc_418 = 0x7f120690;

  // aapt resource value: 0x7f120691
  public static final int smssdk_error_desc_419 = 0x7f120691;

  // aapt resource value: 0x7f120692
  public static final int smssdk_error_desc_420 = 0x7f120692;

  // aapt resource value: 0x7f120693
  public static final int smssdk_error_desc_450 = 0x7f120693;

  // aapt resource value: 0x7f120694
  public static final int smssdk_error_desc_451 = 0x7f120694;

  // aapt resource value: 0x7f120695
  public static final int smssdk_error_desc_452 = 0x7f120695;

  // aapt resource value: 0x7f120696
  public static final int smssdk_error_desc_453 = 0x7f120696;

  // aapt resource value: 0x7f120697
  public static final int smssdk_error_desc_454 = 0x7f120697;

  // aapt resource value: 0x7f120698
  public static final int smssdk_error_desc_455 = 0x7f120698;

  // aapt resource value: 0x7f120699
  public static final int smssdk_error_desc_456 = 0x7f120699;

  // aapt resource value: 0x7f12069a
  public static final int smssdk_error_desc_457 = 0x7f12069a;

  // aapt resource value: 0x7f12069b
  public static final int smssdk_error_desc_458 = 0x7f12069b;

  // aapt resource value: 0x7f12069c
  public static final int smssdk_error_desc_459 = 0x7f12069c;

  // aapt resource value: 0x7f12069d
  public static final int smssdk_error_desc_460 = 0x7f12069d;

  // aapt resource value: 0x7f12069e
  public static final int smssdk_error_desc_461 = 0x7f12069e;

  // aapt resource value: 0x7f12069f
  public static final int smssdk_error_desc_462 = 0x7f12069f;

  // aapt resource value: 0x7f1206a0
  public static final int smssdk_error_desc_463 = 0x7f1206a0;

  // aapt resource value: 0x7f1206a1
  public static final int smssdk_error_desc_464 = 0x7f1206a1;

  // aapt resource value: 0x7f1206a2
  public static final int smssdk_error_desc_465 = 0x7f1206a2;

  // aapt resource value: 0x7f1206a3
  public static final int smssdk_error_desc_466 = 0x7f1206a3;

  // aapt resource value: 0x7f1206a4
  public static final int smssdk_error_desc_467 = 0x7f1206a4;

  // aapt resource value: 0x7f1206a5
  public static final int smssdk_error_desc_468 = 0x7f1206a5;

  // aapt resource value: 0x7f1206a6
  public static final int smssdk_error_desc_469 = 0x7f1206a6;

  // aapt resource value: 0x7f1206a7
  public static final int smssdk_error_desc_470 = 0x7f1206a7;

  // aapt resource value: 0x7f1206a8
  public static final int smssdk_error_desc_471 = 0x7f1206a8;

  // aapt resource value: 0x7f1206a9
  public static final int smssdk_error_desc_472 = 0x7f1206a9;

  // aapt resource value: 0x7f1206aa
  public static final int smssdk_error_desc_473 = 0x7f1206aa;

  // aapt resource value: 0x7f1206ab
  public static final int smssdk_error_desc_474 = 0x7f1206ab;

  // aapt resource value: 0x7f1206ac
  public static final int smssdk_error_desc_475 = 0x7f1206ac;

  // aapt resource value: 0x7f1206ad
  public static final int smssdk_error_desc_476 = 0x7f1206ad;

  // aapt resource value: 0x7f1206ae
  public static final int smssdk_error_desc_477 = 0x7f1206ae;

  // aapt resource value: 0x7f1206af
  public static final int smssdk_error_desc_478 = 0x7f1206af;

  // aapt resource value: 0x7f1206b0
  public static final int smssdk_error_desc_481 = 0x7f1206b0;

  // aapt resource value: 0x7f1206b1
  public static final int smssdk_error_desc_482 = 0x7f1206b1;

  // aapt resource value: 0x7f1206b2
  public static final int smssdk_error_desc_483 = 0x7f1206b2;

  // aapt resource value: 0x7f1206b3
  public static final int smssdk_error_desc_484 = 0x7f1206b3;

  // aapt resource value: 0x7f1206b4
  public static final int smssdk_error_desc_485 = 0x7f1206b4;

  // aapt resource value: 0x7f1206b5
  public static final int smssdk_error_desc_486 = 0x7f1206b5;

  // aapt resource value: 0x7f1206b6
  public static final int smssdk_error_desc_487 = 0x7f1206b6;

  // aapt resource value: 0x7f1206b7
  public static final int smssdk_error_desc_489 = 0x7f1206b7;

  // aapt resource value: 0x7f1206b8
  public static final int smssdk_error_desc_500 = 0x7f1206b8;

  // aapt resource value: 0x7f1206b9
  public static final int smssdk_error_desc_501 = 0x7f1206b9;

  // aapt resource value: 0x7f1206ba
  public static final int smssdk_error_desc_502 = 0x7f1206ba;

  // aapt resource value: 0x7f1206bb
  public static final int smssdk_error_desc_503 = 0x7f1206bb;

  // aapt resource value: 0x7f1206bc
  public static final int smssdk_error_desc_504 = 0x7f1206bc;

  // aapt resource value: 0x7f1206bd
  public static final int smssdk_error_desc_505 = 0x7f1206bd;

  // aapt resource value: 0x7f1206be
  public static final int smssdk_error_desc_506 = 0x7f1206be;

  // aapt resource value: 0x7f1206bf
  public static final int smssdk_error_desc_507 = 0x7f1206bf;

  // aapt resource value: 0x7f1206c0
  public static final int smssdk_error_desc_508 = 0x7f1206c0;

  // aapt resource value: 0x7f1206c1
  public static final int smssdk_error_desc_510 = 0x7f1206c1;

  // aapt resource value: 0x7f1206c2
  public static final int smssdk_error_desc_511 = 0x7f1206c2;

  // aapt resource value: 0x7f1206c3
  public static final int smssdk_error_desc_600 = 0x7f1206c3;

  // aapt resource value: 0x7f1206c4
  public static final int smssdk_error_desc_601 = 0x7f1206c4;

  // aapt resource value: 0x7f1206c5
  public static final int smssdk_error_desc_602 = 0x7f1206c5;

  // aapt resource value: 0x7f1206c6
  public static final int smssdk_error_desc_603 = 0x7f1206c6;

  // aapt resource value: 0x7f1206c7
  public static final int smssdk_error_desc_604 = 0x7f1206c7;

  // aapt resource value: 0x7f1206c8
  public static final int smssdk_error_desc_605 = 0x7f1206c8;

  // aapt resource value: 0x7f1206c9
  public static final int smssdk_error_desc_606 = 0x7f1206c9;

  // aapt resource value: 0x7f1206ca
  public static final int smssdk_error_desc_607 = 0x7f1206ca;

  // aapt resource value: 0x7f1206cb
  public static final int smssdk_error_desc_608 = 0x7f1206cb;

  // aapt resource value: 0x7f1206cc
  public static final int smssdk_error_desc_609 = 0x7f1206cc;

  // aapt resource value: 0x7f1206cd
  public static final int smssdk_error_desc_610 = 0x7f1206cd;

  // aapt resource value: 0x7f1206ce
  public static final int smssdk_error_desc_611 = 0x7f1206ce;

  // aapt resource value: 0x7f1206cf
  public static final int smssdk_error_desc_612 = 0x7f1206cf;

  // aapt resource value: 0x7f1206d0
  public static final int smssdk_error_desc_613 = 0x7f1206d0;

  // aapt resource value: 0x7f1206d1
  public static final int smssdk_error_desc_614 = 0x7f1206d1;

  // aapt resource value: 0x7f1206d2
  public static final int smssdk_error_desc_615 = 0x7f1206d2;

  // aapt resource value: 0x7f1206d3
  public static final int smssdk_error_desc_616 = 0x7f1206d3;

  // aapt resource value: 0x7f1206d4
  public static final int smssdk_error_desc_617 = 0x7f1206d4;

  // aapt resource value: 0x7f1206d5
  public static final int smssdk_error_desc_618 = 0x7f1206d5;

  // aapt resource value: 0x7f1206d6
  public static final int smssdk_error_desc_619 = 0x7f1206d6;

  // aapt resource value: 0x7f1206d7
  public static final int smssdk_error_desc_server_busy = 0x7f1206d7;

  // aapt resource value: 0x7f1206d8
  public static final int smssdk_error_detail_206 = 0x7f1206d8;

  // aapt resource value: 0x7f1206d9
  public static final int smssdk_error_detail_400 = 0x7f1206d9;

  // aapt resource value: 0x7f1206da
  public static final int smssdk_error_detail_401 = 0x7f1206da;

  // aapt resource value: 0x7f1206db
  public static final int smssdk_error_detail_402 = 0x7f1206db;

  // aapt resource value: 0x7f1206dc
  public static final int smssdk_error_detail_403 = 0x7f1206dc;

  // aapt resource value: 0x7f1206dd
  public static final int smssdk_error_detail_404 = 0x7f1206dd;

  // aapt resource value: 0x7f1206de
  public static final int smssdk_error_detail_405 = 0x7f1206de;

  // aapt resource value: 0x7f1206df
  public static final int smssdk_error_detail_406 = 0x7f1206df;

  // aapt resource value: 0x7f1206e0
  public static final int smssdk_error_detail_407 = 0x7f1206e0;

  // aapt resource value: 0x7f1206e1
  public static final int smssdk_error_detail_408 = 0x7f1206e1;

  // aapt resource value: 0x7f1206e2
  public static final int smssdk_error_detail_418 = 0x7f1206e2;

  // aapt resource value: 0x7f1206e3
  public static final int smssdk_error_detail_419 = 0x7f1206e3;

  // aapt resource value: 0x7f1206e4
  public static final int smssdk_error_detail_420 = 0x7f1206e4;

  // aapt resource value: 0x7f1206e5
  public static final int smssdk_error_detail_450 = 0x7f1206e5;

  // aapt resource value: 0x7f1206e6
  public static final int smssdk_error_detail_451 = 0x7f1206e6;

  // aapt resource value: 0x7f1206e7
  public static final int smssdk_error_detail_452 = 0x7f1206e7;

  // aapt resource value: 0x7f1206e8
  public static final int smssdk_error_detail_453 = 0x7f1206e8;

  // aapt resource value: 0x7f1206e9
  public static final int smssdk_error_detail_454 = 0x7f1206e9;

  // aapt resource value: 0x7f1206ea
  public static final int smssdk_error_detail_455 = 0x7f1206ea;

  // aapt resource value: 0x7f1206eb
  public static final int smssdk_error_detail_456 = 0x7f1206eb;

  // aapt resource value: 0x7f1206ec
  public static final int smssdk_error_detail_457 = 0x7f1206ec;

  // aapt resource value: 0x7f1206ed
  public static final int smssdk_error_detail_458 = 0x7f1206ed;

  // aapt resource value: 0x7f1206ee
  public static final int smssdk_error_detail_459 = 0x7f1206ee;

  // aapt resource value: 0x7f1206ef
  public static final int smssdk_error_detail_460 = 0x7f1206ef;

  // aapt resource value: 0x7f1206f0
  public static final int smssdk_error_detail_461 = 0x7f1206f0;

  // aapt resource value: 0x7f1206f1
  public static final int smssdk_error_detail_462 = 0x7f1206f1;

  // aapt resource value: 0x7f1206f2
  public static final int smssdk_error_detail_463 = 0x7f1206f2;

  // aapt resource value: 0x7f1206f3
  public static final int smssdk_error_detail_464 = 0x7f1206f3;

  // aapt resource value: 0x7f1206f4
  public static final int smssdk_error_detail_465 = 0x7f1206f4;

  // aapt resource value: 0x7f1206f5
  public static final int smssdk_error_detail_466 = 0x7f1206f5;

  // aapt resource value: 0x7f1206f6
  public static final int smssdk_error_detail_467 = 0x7f1206f6;

  // aapt resource value: 0x7f1206f7
  public static final int smssdk_error_detail_468 = 0x7f1206f7;

  // aapt resource value: 0x7f1206f8
  public static final int smssdk_error_detail_469 = 0x7f1206f8;

  // aapt resource value: 0x7f1206f9
  public static final int smssdk_error_detail_470 = 0x7f1206f9;

  // aapt resource value: 0x7f1206fa
  public static final int smssdk_error_detail_471 = 0x7f1206fa;

  // aapt resource value: 0x7f1206fb
  public static final int smssdk_error_detail_472 = 0x7f1206fb;

  // aapt resource value: 0x7f1206fc
  public static final int smssdk_error_detail_473 = 0x7f1206fc;

  // aapt resource value: 0x7f1206fd
  public static final int smssdk_error_detail_474 = 0x7f1206fd;

  // aapt resource value: 0x7f1206fe
  public static final int smssdk_error_detail_475 = 0x7f1206fe;

  // aapt resource value: 0x7f1206ff
  public static final int smssdk_error_detail_476 = 0x7f1206ff;

  // aapt resource value: 0x7f120700
  public static final int smssdk_error_detail_477 = 0x7f120700;

  // aapt resource value: 0x7f120701
  public static final int smssdk_error_detail_478 = 0x7f120701;

  // aapt resource value: 0x7f120702
  public static final int smssdk_error_detail_481 = 0x7f120702;

  // aapt resource value: 0x7f120703
  public static final int smssdk_error_detail_482 = 0x7f120703;

  // aapt resource value: 0x7f120704
  public static final int smssdk_error_detail_483 = 0x7f120704;

  // aapt resource value: 0x7f120705
  public static final int smssdk_error_detail_484 = 0x7f120705;

  // aapt resource value: 0x7f120706
  public static final int smssdk_error_detail_485 = 0x7f120706;

  // aapt resource value: 0x7f120707
  public static final int smssdk_error_detail_486 = 0x7f120707;

  // aapt resource value: 0x7f120708
  public static final int smssdk_error_detail_487 = 0x7f120708;

  // aapt resource value: 0x7f120709
  public static final int smssdk_error_detail_489 = 0x7f120709;

  // aapt resource value: 0x7f12070a
  public static final int smssdk_error_detail_500 = 0x7f12070a;

  // aapt resource value: 0x7f12070b
  public static final int smssdk_error_detail_501 = 0x7f12070b;

  // aapt resource value: 0x7f12070c
  public static final int smssdk_error_detail_502 = 0x7f12070c;

  // aapt resource value: 0x7f12070d
  public static final int smssdk_error_detail_503 = 0x7f12070d;

  // aapt resource value: 0x7f12070e
  public static final int smssdk_error_detail_504 = 0x7f12070e;

  // aapt resource value: 0x7f12070f
  public static final int smssdk_error_detail_505 = 0x7f12070f;

  // aapt resource value: 0x7f120710
  public static final int smssdk_error_detail_506 = 0x7f120710;

  // aapt resource value: 0x7f120711
  public static final int smssdk_error_detail_507 = 0x7f120711;

  // aapt resource value: 0x7f120712
  public static final int smssdk_error_detail_508 = 0x7f120712;

  // aapt resource value: 0x7f120713
  public static final int smssdk_error_detail_510 = 0x7f120713;

  // aapt resource value: 0x7f120714
  public static final int smssdk_error_detail_511 = 0x7f120714;

  // aapt resource value: 0x7f120715
  public static final int smssdk_error_detail_600 = 0x7f120715;

  // aapt resource value: 0x7f120716
  public static final int smssdk_error_detail_601 = 0x7f120716;

  // aapt resource value: 0x7f120717
  public static final int smssdk_error_detail_602 = 0x7f120717;

  // aapt resource value: 0x7f120718
  public static final int smssdk_error_detail_603 = 0x7f120718;

  // aapt resource value: 0x7f120719
  public static final int smssdk_error_detail_604 = 0x7f120719;

  // aapt resource value: 0x7f12071a
  public static final int smssdk_error_detail_605 = 0x7f12071a;

  // aapt resource value: 0x7f12071b
  public static final int smssdk_error_detail_606 = 0x7f12071b;

  // aapt resource value: 0x7f12071c
  public static final int smssdk_error_detail_607 = 0x7f12071c;

  // aapt resource value: 0x7f12071d
  public static final int smssdk_error_detail_608 = 0x7f12071d;

  // aapt resource value: 0x7f12071e
  public static final int smssdk_error_detail_609 = 0x7f12071e;

  // aapt resource value: 0x7f12071f
  public static final int smssdk_error_detail_610 = 0x7f12071f;

  // aapt resource value: 0x7f120720
  public static final int smssdk_error_detail_611 = 0x7f120720;

  // aapt resource value: 0x7f120721
  public static final int smssdk_error_detail_612 = 0x7f120721;

  // aapt resource value: 0x7f120722
  public static final int smssdk_error_detail_613 = 0x7f120722;

  // aapt resource value: 0x7f120723
  public static final int smssdk_error_detail_614 = 0x7f120723;

  // aapt resource value: 0x7f120724
  public static final int smssdk_error_detail_615 = 0x7f120724;

  // aapt resource value: 0x7f120725
  public static final int smssdk_error_detail_616 = 0x7f120725;

  // aapt resource value: 0x7f120726
  public static final int smssdk_error_detail_617 = 0x7f120726;

  // aapt resource value: 0x7f120727
  public static final int smssdk_error_detail_618 = 0x7f120727;

  // aapt resource value: 0x7f120728
  public static final int smssdk_error_detail_619 = 0x7f120728;

  // aapt resource value: 0x7f120729
  public static final int smssdk_get_phone_verifycode_today_frequentlly = 0x7f120729;

  // aapt resource value: 0x7f12072a
  public static final int smssdk_get_verifycode_frequentlly = 0x7f12072a;

  // aapt resource value: 0x7f12072b
  public static final int smssdk_i_know = 0x7f12072b;

  // aapt resource value: 0x7f12072c
  public static final int smssdk_identify_code = 0x7f12072c;

  // aapt resource value: 0x7f12072d
  public static final int smssdk_identify_fail = 0x7f12072d;

  // aapt resource value: 0x7f12072e
  public static final int smssdk_identify_num_page_resend = 0x7f12072e;

  // aapt resource value: 0x7f12072f
  public static final int smssdk_identify_success = 0x7f12072f;

  // aapt resource value: 0x7f120730
  public static final int smssdk_input_phone = 0x7f120730;

  // aapt resource value: 0x7f120731
  public static final int smssdk_invite = 0x7f120731;

  // aapt resource value: 0x7f120732
  public static final int smssdk_invite_content = 0x7f120732;

  // aapt resource value: 0x7f120733
  public static final int smssdk_invite_friend = 0x7f120733;

  // aapt resource value: 0x7f120734
  public static final int smssdk_label_phone = 0x7f120734;

  // aapt resource value: 0x7f120735
  public static final int smssdk_label_phone2 = 0x7f120735;

  // aapt resource value: 0x7f120736
  public static final int smssdk_make_sure_country_mobile = 0x7f120736;

  // aapt resource value: 0x7f120737
  public static final int smssdk_make_sure_mobile_detail = 0x7f120737;

  // aapt resource value: 0x7f120738
  public static final int smssdk_make_sure_mobile_num = 0x7f120738;

  // aapt resource value: 0x7f120739
  public static final int smssdk_make_sure_send_sounds = 0x7f120739;

  // aapt resource value: 0x7f12073a
  public static final int smssdk_msg_profile_empty = 0x7f12073a;

  // aapt resource value: 0x7f12073b
  public static final int smssdk_my_profile = 0x7f12073b;

  // aapt resource value: 0x7f12073c
  public static final int smssdk_network_error = 0x7f12073c;

  // aapt resource value: 0x7f12073d
  public static final int smssdk_next = 0x7f12073d;

  // aapt resource value: 0x7f12073e
  public static final int smssdk_ok = 0x7f12073e;

  // aapt resource value: 0x7f12073f
  public static final int smssdk_pick_avatar = 0x7f12073f;

  // aapt resource value: 0x7f120740
  public static final int smssdk_rebind_profile = 0x7f120740;

  // aapt resource value: 0x7f120741
  public static final int smssdk_receive_msg = 0x7f120741;

  // aapt resource value: 0x7f120742
  public static final int smssdk_regist = 0x7f120742;

  // aapt resource value: 0x7f120743
  public static final int smssdk_resend_identify_code = 0x7f120743;

  // aapt resource value: 0x7f120744
  public static final int smssdk_search = 0x7f120744;

  // aapt resource value: 0x7f120745
  public static final int smssdk_search_contact = 0x7f120745;

  // aapt resource value: 0x7f120746
  public static final int smssdk_selected = 0x7f120746;

  // aapt resource value: 0x7f120747
  public static final int smssdk_send_invitation = 0x7f120747;

  // aapt resource value: 0x7f120748
  public static final int smssdk_send_mobile_detail = 0x7f120748;

  // aapt resource value: 0x7f120749
  public static final int smssdk_send_sounds = 0x7f120749;

  // aapt resource value: 0x7f12074a
  public static final int smssdk_send_sounds_identify_code = 0x7f12074a;

  // aapt resource value: 0x7f12074b
  public static final int smssdk_send_sounds_success = 0x7f12074b;

  // aapt resource value: 0x7f12074c
  public static final int smssdk_smart_verify_already = 0x7f12074c;

  // aapt resource value: 0x7f12074d
  public static final int smssdk_smart_verify_tips = 0x7f12074d;

  // aapt resource value: 0x7f12074e
  public static final int smssdk_submit = 0x7f12074e;

  // aapt resource value: 0x7f12074f
  public static final int smssdk_unreceive_identify_code = 0x7f12074f;

  // aapt resource value: 0x7f120750
  public static final int smssdk_user_info_submited = 0x7f120750;

  // aapt resource value: 0x7f120751
  public static final int smssdk_virificaition_code_sent = 0x7f120751;

  // aapt resource value: 0x7f120752
  public static final int smssdk_virificaition_code_wrong = 0x7f120752;

  // aapt resource value: 0x7f120753
  public static final int smssdk_voice_code = 0x7f120753;

  // aapt resource value: 0x7f120754
  public static final int smssdk_wait = 0x7f120754;

  // aapt resource value: 0x7f120755
  public static final int smssdk_write_identify_code = 0x7f120755;

  // aapt resource value: 0x7f120756
  public static final int smssdk_write_mobile_phone = 0x7f120756;

  // aapt resource value: 0x7f120757
  public static final int smssdk_write_right_mobile_phone = 0x7f120757;

  // aapt resource value: 0x7f120758
  public static final int soul_mate_s = 0x7f120758;

  // aapt resource value: 0x7f120759
  public static final int sound_adjust = 0x7f120759;

  // aapt resource value: 0x7f12075a
  public static final int sound_console_s = 0x7f12075a;

  // aapt resource value: 0x7f12075b
  public static final int square_tab_friend = 0x7f12075b;

  // aapt resource value: 0x7f12075c
  public static final int square_tab_recommend = 0x7f12075c;

  // aapt resource value: 0x7f12075d
  public static final int srl_component_falsify = 0x7f12075d;

  // aapt resource value: 0x7f12075e
  public static final int srl_content_empty = 0x7f12075e;

  // aapt resource value: 0x7f12075f
  public static final int srl_footer_failed = 0x7f12075f;

  // aapt resource value: 0x7f120760
  public static final int srl_footer_finish = 0x7f120760;

  // aapt resource value: 0x7f120761
  public static final int srl_footer_loading = 0x7f120761;

  // aapt resource value: 0x7f120762
  public static final int srl_footer_nothing = 0x7f120762;

  // aapt resource value: 0x7f120763
  public static final int srl_footer_pulling = 0x7f120763;

  // aapt resource value: 0x7f120764
  public static final int srl_footer_refreshing = 0x7f120764;

  // aapt resource value: 0x7f120765
  public static final int srl_footer_release = 0x7f120765;

  // aapt resource value: 0x7f120766
  public static final int srl_header_failed = 0x7f120766;

  // aapt resource value: 0x7f120767
  public static final int srl_header_finish = 0x7f120767;

  // aapt resource value: 0x7f120768
  public static final int srl_header_loading = 0x7f120768;

  // aapt resource value: 0x7f120769
  public static final int srl_header_pulling = 0x7f120769;

  // aapt resource value: 0x7f12076a
  public static final int srl_header_refreshing = 0x7f12076a;

  // aapt resource value: 0x7f12076b
  public static final int srl_header_release = 0x7f12076b;

  // aapt resource value: 0x7f12076c
  public static final int srl_header_secondary = 0x7f12076c;

  // aapt resource value: 0x7f12076d
  public static final int srl_header_update = 0x7f12076d;

  // aapt resource value: 0x7f12076e
  public static final int stack_time = 0x7f12076e;

  // aapt resource value: 0x7f12076f
  public static final int status_bar_notification_info_overflow = 0x7f12076f;

  // aapt resource value: 0x7f120770
  public static final int sub_d_s = 0x7f120770;

  // aapt resource value: 0x7f120771
  public static final int submit_s = 0x7f120771;

  // aapt resource value: 0x7f120772
  public static final int success = 0x7f120772;

  // aapt resource value: 0x7f120773
  public static final int summary_collapsed_preference_list = 0x7f120773;

  // aapt resource value: 0x7f120774
  public static final int support_recycler_click_load_more = 0x7f120774;

  // aapt resource value: 0x7f120775
  public static final int support_recycler_data_empty = 0x7f120775;

  // aapt resource value: 0x7f120776
  public static final int support_recycler_load_error = 0x7f120776;

  // aapt resource value: 0x7f120777
  public static final int support_recycler_load_more_message = 0x7f120777;

  // aapt resource value: 0x7f120778
  public static final int support_recycler_more_not = 0x7f120778;

  // aapt resource value: 0x7f120779
  public static final int support_ten_num_tip_s = 0x7f120779;

  // aapt resource value: 0x7f12077a
  public static final int system_default_channel = 0x7f12077a;

  // aapt resource value: 0x7f12077b
  public static final int system_notify_s = 0x7f12077b;

  // aapt resource value: 0x7f12077c
  public static final int system_permission_s = 0x7f12077c;

  // aapt resource value: 0x7f12077d
  public static final int system_report_message_tip_s = 0x7f12077d;

  // aapt resource value: 0x7f12077e
  public static final int system_share_s = 0x7f12077e;

  // aapt resource value: 0x7f12077f
  public static final int system_update_desc_s = 0x7f12077f;

  // aapt resource value: 0x7f120780
  public static final int tactic_delete_tip = 0x7f120780;

  // aapt resource value: 0x7f120781
  public static final int tactic_no_data_desc_s = 0x7f120781;

  // aapt resource value: 0x7f120782
  public static final int tel_card_verify_failed_desc_s = 0x7f120782;

  // aapt resource value: 0x7f120783
  public static final int text_bind_limit_s = 0x7f120783;

  // aapt resource value: 0x7f120784
  public static final int text_choose_age_s = 0x7f120784;

  // aapt resource value: 0x7f120785
  public static final int text_close_healthy_model_s = 0x7f120785;

  // aapt resource value: 0x7f120786
  public static final int text_fire_intro_s = 0x7f120786;

  // aapt resource value: 0x7f120787
  public static final int text_gift_all_mics_s = 0x7f120787;

  // aapt resource value: 0x7f120788
  public static final int text_gift_num_input_hint_s = 0x7f120788;

  // aapt resource value: 0x7f120789
  public static final int text_has_applied_s = 0x7f120789;

  // aapt resource value: 0x7f12078a
  public static final int text_healthy_model_s = 0x7f12078a;

  // aapt resource value: 0x7f12078b
  public static final int text_invite_code = 0x7f12078b;

  // aapt resource value: 0x7f12078c
  public static final int text_is_open_s = 0x7f12078c;

  // aapt resource value: 0x7f12078d
  public static final int text_loop_back_s = 0x7f12078d;

  // aapt resource value: 0x7f12078e
  public static final int text_loop_back_volume_s = 0x7f12078e;

  // aapt resource value: 0x7f12078f
  public static final int text_room_mute = 0x7f12078f;

  // aapt resource value: 0x7f120790
  public static final int text_special_s = 0x7f120790;

  // aapt resource value: 0x7f120791
  public static final int text_time_start_s = 0x7f120791;

  // aapt resource value: 0x7f120792
  public static final int text_title_empty_s = 0x7f120792;

  // aapt resource value: 0x7f120793
  public static final int text_title_length_limit_s = 0x7f120793;

  // aapt resource value: 0x7f120794
  public static final int text_used_title_s = 0x7f120794;

  // aapt resource value: 0x7f120795
  public static final int text_user_not_in_room_s = 0x7f120795;

  // aapt resource value: 0x7f120796
  public static final int thank_feedback_s = 0x7f120796;

  // aapt resource value: 0x7f120797
  public static final int this_select_only_alipay_s = 0x7f120797;

  // aapt resource value: 0x7f120798
  public static final int time_last_active_s = 0x7f120798;

  // aapt resource value: 0x7f120799
  public static final int title_contain_key_desc_s = 0x7f120799;

  // aapt resource value: 0x7f12079a
  public static final int title_max_desc_s = 0x7f12079a;

  // aapt resource value: 0x7f12079b
  public static final int to = 0x7f12079b;

  // aapt resource value: 0x7f12079c
  public static final int topText_do_photinus = 0x7f12079c;

  // aapt resource value: 0x7f12079d
  public static final int top_conversation = 0x7f12079d;

  // aapt resource value: 0x7f12079e
  public static final int top_notice_title = 0x7f12079e;

  // aapt resource value: 0x7f12079f
  public static final int topic = 0x7f12079f;

  // aapt resource value: 0x7f1207a0
  public static final int topic_be_closed = 0x7f1207a0;

  // aapt resource value: 0x7f1207a1
  public static final int topic_be_selected = 0x7f1207a1;

  // aapt resource value: 0x7f1207a2
  public static final int topic_close = 0x7f1207a2;

  // aapt resource value: 0x7f1207a3
  public static final int topic_next = 0x7f1207a3;

  // aapt resource value: 0x7f1207a4
  public static final int topic_select = 0x7f1207a4;

  // aapt resource value: 0x7f1207a5
  public static final int topic_title = 0x7f1207a5;

  // aapt resource value: 0x7f1207a6
  public static final int ucrop_crop = 0x7f1207a6;

  // aapt resource value: 0x7f1207a7
  public static final int ucrop_error_input_data_is_absent = 0x7f1207a7;

  // aapt resource value: 0x7f1207a8
  public static final int ucrop_gif_tag = 0x7f1207a8;

  // aapt resource value: 0x7f1207a9
  public static final int ucrop_label_edit_photo = 0x7f1207a9;

  // aapt resource value: 0x7f1207aa
  public static final int ucrop_label_original = 0x7f1207aa;

  // aapt resource value: 0x7f1207ab
  public static final int ucrop_menu_crop = 0x7f1207ab;

  // aapt resource value: 0x7f1207ac
  public static final int ucrop_mutate_exception_hint = 0x7f1207ac;

  // aapt resource value: 0x7f1207ad
  public static final int ucrop_rotate = 0x7f1207ad;

  // aapt resource value: 0x7f1207ae
  public static final int ucrop_scale = 0x7f1207ae;

  // aapt resource value: 0x7f1207af
  public static final int umcsdk_account_login = 0x7f1207af;

  // aapt resource value: 0x7f1207b0
  public static final int umcsdk_account_name = 0x7f1207b0;

  // aapt resource value: 0x7f1207b1
  public static final int umcsdk_auto_login = 0x7f1207b1;

  // aapt resource value: 0x7f1207b2
  public static final int umcsdk_auto_login_ing = 0x7f1207b2;

  // aapt resource value: 0x7f1207b3
  public static final int umcsdk_capability = 0x7f1207b3;

  // aapt resource value: 0x7f1207b4
  public static final int umcsdk_capaids_text = 0x7f1207b4;

  // aapt resource value: 0x7f1207b6
  public static final int umcsdk_cmcc_wap = 0x7f1207b6;

  // aapt resource value: 0x7f1207b7
  public static final int umcsdk_cmcc_wifi = 0x7f1207b7;

  // aapt resource value: 0x7f1207b8
  public static final int umcsdk_get = 0x7f1207b8;

  // aapt resource value: 0x7f1207b9
  public static final int umcsdk_get_sms_code = 0x7f1207b9;

  // aapt resource value: 0x7f1207ba
  public static final int umcsdk_getphonenumber_timeout = 0x7f1207ba;

  // aapt resource value: 0x7f1207bb
  public static final int umcsdk_getsmscode_failure = 0x7f1207bb;

  // aapt resource value: 0x7f1207bc
  public static final int umcsdk_hint_passwd = 0x7f1207bc;

  // aapt resource value: 0x7f1207bd
  public static final int umcsdk_hint_username = 0x7f1207bd;

  // aapt resource value: 0x7f1207be
  public static final int umcsdk_local_mobile = 0x7f1207be;

  // aapt resource value: 0x7f1207bf
  public static final int umcsdk_login = 0x7f1207bf;

  // aapt resource value: 0x7f1207c0
  public static final int umcsdk_login_account_info_expire = 0x7f1207c0;

  // aapt resource value: 0x7f1207c1
  public static final int umcsdk_login_failure = 0x7f1207c1;

  // aapt resource value: 0x7f1207c2
  public static final int umcsdk_login_ing = 0x7f1207c2;

  // aapt resource value: 0x7f1207c3
  public static final int umcsdk_login_limit = 0x7f1207c3;

  // aapt resource value: 0x7f1207c4
  public static final int umcsdk_login_other_number = 0x7f1207c4;

  // aapt resource value: 0x7f1207c5
  public static final int umcsdk_login_owner_number = 0x7f1207c5;

  // aapt resource value: 0x7f1207c6
  public static final int umcsdk_login_success = 0x7f1207c6;

  // aapt resource value: 0x7f1207c7
  public static final int umcsdk_network_error = 0x7f1207c7;

  // aapt resource value: 0x7f1207c8
  public static final int umcsdk_oauth_version_name = 0x7f1207c8;

  // aapt resource value: 0x7f1207c9
  public static final int umcsdk_openapi_error = 0x7f1207c9;

  // aapt resource value: 0x7f1207ca
  public static final int umcsdk_other_wap = 0x7f1207ca;

  // aapt resource value: 0x7f1207cb
  public static final int umcsdk_other_wifi = 0x7f1207cb;

  // aapt resource value: 0x7f1207cc
  public static final int umcsdk_permission = 0x7f1207cc;

  // aapt resource value: 0x7f1207cd
  public static final int umcsdk_permission_no = 0x7f1207cd;

  // aapt resource value: 0x7f1207ce
  public static final int umcsdk_permission_ok = 0x7f1207ce;

  // aapt resource value: 0x7f1207cf
  public static final int umcsdk_permission_tips = 0x7f1207cf;

  // aapt resource value: 0x7f1207d0
  public static final int umcsdk_phonenumber_failure = 0x7f1207d0;

  // aapt resource value: 0x7f1207d1
  public static final int umcsdk_pref_about = 0x7f1207d1;

  // aapt resource value: 0x7f1207d2
  public static final int umcsdk_pref_item1 = 0x7f1207d2;

  // aapt resource value: 0x7f1207d3
  public static final int umcsdk_pref_item2 = 0x7f1207d3;

  // aapt resource value: 0x7f1207d4
  public static final int umcsdk_pref_value1 = 0x7f1207d4;

  // aapt resource value: 0x7f1207d5
  public static final int umcsdk_pref_value2 = 0x7f1207d5;

  // aapt resource value: 0x7f1207d6
  public static final int umcsdk_sms_login = 0x7f1207d6;

  // aapt resource value: 0x7f1207d7
  public static final int umcsdk_smscode_error = 0x7f1207d7;

  // aapt resource value: 0x7f1207d8
  public static final int umcsdk_smscode_wait_time = 0x7f1207d8;

  // aapt resource value: 0x7f1207d9
  public static final int umcsdk_smslogin_failure = 0x7f1207d9;

  // aapt resource value: 0x7f1207da
  public static final int umcsdk_sure = 0x7f1207da;

  // aapt resource value: 0x7f1207db
  public static final int umcsdk_switch_account = 0x7f1207db;

  // aapt resource value: 0x7f1207dc
  public static final int umcsdk_verify_identity = 0x7f1207dc;

  // aapt resource value: 0x7f1207dd
  public static final int umcsdk_version_name = 0x7f1207dd;

  // aapt resource value: 0x7f1207de
  public static final int un_mute_tip_s = 0x7f1207de;

  // aapt resource value: 0x7f1207df
  public static final int unlimited = 0x7f1207df;

  // aapt resource value: 0x7f1207e0
  public static final int unlock_room = 0x7f1207e0;

  // aapt resource value: 0x7f1207e1
  public static final int up_mic = 0x7f1207e1;

  // aapt resource value: 0x7f1207e2
  public static final int update_content_s = 0x7f1207e2;

  // aapt resource value: 0x7f1207e3
  public static final int update_right_now = 0x7f1207e3;

  // aapt resource value: 0x7f1207e4
  public static final int update_version = 0x7f1207e4;

  // aapt resource value: 0x7f1207e5
  public static final int update_version_en = 0x7f1207e5;

  // aapt resource value: 0x7f1207e6
  public static final int upload_again = 0x7f1207e6;

  // aapt resource value: 0x7f1207e7
  public static final int upload_failed_s = 0x7f1207e7;

  // aapt resource value: 0x7f1207e8
  public static final int upload_music_rule = 0x7f1207e8;

  // aapt resource value: 0x7f1207e9
  public static final int upload_s = 0x7f1207e9;

  // aapt resource value: 0x7f1207ea
  public static final int use_s = 0x7f1207ea;

  // aapt resource value: 0x7f1207eb
  public static final int used_mic_online = 0x7f1207eb;

  // aapt resource value: 0x7f1207ec
  public static final int user_agreement = 0x7f1207ec;

  // aapt resource value: 0x7f1207ed
  public static final int user_ban_desc_s = 0x7f1207ed;

  // aapt resource value: 0x7f1207ee
  public static final int user_cancellation_desc_s = 0x7f1207ee;

  // aapt resource value: 0x7f1207ef
  public static final int user_desc_already_upload_verify_s = 0x7f1207ef;

  // aapt resource value: 0x7f1207f0
  public static final int user_disturb_desc_s = 0x7f1207f0;

  // aapt resource value: 0x7f1207f1
  public static final int user_disturb_title_s = 0x7f1207f1;

  // aapt resource value: 0x7f1207f2
  public static final int user_hidden_desc_s = 0x7f1207f2;

  // aapt resource value: 0x7f1207f3
  public static final int user_hidden_title_s = 0x7f1207f3;

  // aapt resource value: 0x7f1207f4
  public static final int user_login_concel = 0x7f1207f4;

  // aapt resource value: 0x7f1207f5
  public static final int user_login_confirm = 0x7f1207f5;

  // aapt resource value: 0x7f1207f6
  public static final int user_name = 0x7f1207f6;

  // aapt resource value: 0x7f1207f7
  public static final int user_name_already_upload_verify_s = 0x7f1207f7;

  // aapt resource value: 0x7f1207f8
  public static final int user_not_in_room_s = 0x7f1207f8;

  // aapt resource value: 0x7f1207f9
  public static final int user_photo_s = 0x7f1207f9;

  // aapt resource value: 0x7f1207fa
  public static final int user_private_agree_s = 0x7f1207fa;

  // aapt resource value: 0x7f1207fb
  public static final int user_rule_new = 0x7f1207fb;

  // aapt resource value: 0x7f1207fc
  public static final int user_rule_new_url = 0x7f1207fc;

  // aapt resource value: 0x7f1207fd
  public static final int user_track_desc_s = 0x7f1207fd;

  // aapt resource value: 0x7f1207fe
  public static final int user_track_title_s = 0x7f1207fe;

  // aapt resource value: 0x7f1207ff
  public static final int v7_preference_off = 0x7f1207ff;

  // aapt resource value: 0x7f120800
  public static final int v7_preference_on = 0x7f120800;

  // aapt resource value: 0x7f120801
  public static final int verification_code = 0x7f120801;

  // aapt resource value: 0x7f120802
  public static final int verify = 0x7f120802;

  // aapt resource value: 0x7f120803
  public static final int verify_code_expired_s = 0x7f120803;

  // aapt resource value: 0x7f120804
  public static final int verify_new_version_s = 0x7f120804;

  // aapt resource value: 0x7f120805
  public static final int very_lively_s = 0x7f120805;

  // aapt resource value: 0x7f120806
  public static final int voice_s = 0x7f120806;

  // aapt resource value: 0x7f120807
  public static final int want = 0x7f120807;

  // aapt resource value: 0x7f120808
  public static final int weChat_circle_s = 0x7f120808;

  // aapt resource value: 0x7f120809
  public static final int weChat_s = 0x7f120809;

  // aapt resource value: 0x7f12080a
  public static final int wealth_tip = 0x7f12080a;

  // aapt resource value: 0x7f12080b
  public static final int wealth_value = 0x7f12080b;

  // aapt resource value: 0x7f12080c
  public static final int wechat_pay = 0x7f12080c;

  // aapt resource value: 0x7f12080d
  public static final int week_star_s = 0x7f12080d;

  // aapt resource value: 0x7f12080e
  public static final int welcome_system_tip_s = 0x7f12080e;

  // aapt resource value: 0x7f12080f
  public static final int welcome_title = 0x7f12080f;

  // aapt resource value: 0x7f120810
  public static final int welcome_to_nannan = 0x7f120810;

  // aapt resource value: 0x7f120811
  public static final int who_room_s_str = 0x7f120811;

  // aapt resource value: 0x7f120812
  public static final int who_room_str = 0x7f120812;

  // aapt resource value: 0x7f120813
  public static final int withdraw_diamond_confirm_s = 0x7f120813;

  // aapt resource value: 0x7f120814
  public static final int withdraw_failed_60031_s = 0x7f120814;

  // aapt resource value: 0x7f120815
  public static final int withdraw_failed_s = 0x7f120815;

  // aapt resource value: 0x7f120816
  public static final int withdraw_ing_s = 0x7f120816;

  // aapt resource value: 0x7f120817
  public static final int withdraw_message_confirm_s = 0x7f120817;

  // aapt resource value: 0x7f120818
  public static final int withdraw_message_timeout_tip_s = 0x7f120818;

  // aapt resource value: 0x7f120819
  public static final int withdraw_money = 0x7f120819;

  // aapt resource value: 0x7f12081a
  public static final int withdraw_success_s = 0x7f12081a;

  // aapt resource value: 0x7f12081b
  public static final int withdraw_tip = 0x7f12081b;

  // aapt resource value: 0x7f12081c
  public static final int worth_s = 0x7f12081c;

  // aapt resource value: 0x7f12081d
  public static final int x_d_s = 0x7f12081d;

  // aapt resource value: 0x7f12081e
  public static final int xm_autherication_error = 0x7f12081e;

  // aapt resource value: 0x7f12081f
  public static final int xm_internal_error = 0x7f12081f;

  // aapt resource value: 0x7f120820
  public static final int xm_invalid_payload = 0x7f120820;

  // aapt resource value: 0x7f120821
  public static final int xm_service_unavailable = 0x7f120821;

  // aapt resource value: 0x7f120822
  public static final int you_already_select_s = 0x7f120822;

  // aapt resource value: 0x7f120823
  public static final int you_need_agree_login_agree_s = 0x7f120823;

  // aapt resource value: 0x7f120824
  public static final int you_pic_already_upload_verify_s = 0x7f120824;

  // aapt resource value: 0x7f120825
  public static final int you_pic_verify_failed_s = 0x7f120825;

  // aapt resource value: 0x7f120826
  public static final int you_receive_new_message_s = 0x7f120826;

  // aapt resource value: 0x7f120827
  public static final int you_room_ban_forever = 0x7f120827;

  // aapt resource value: 0x7f120828
  public static final int you_room_ban_forever_s = 0x7f120828;

  // aapt resource value: 0x7f120829
  public static final int you_room_ban_time_s = 0x7f120829;

  // aapt resource value: 0x7f12082a
  public static final int you_room_desc_already_upload_verify_s = 0x7f12082a;

  // aapt resource value: 0x7f12082b
  public static final int you_room_name_already_upload_verify_s = 0x7f12082b;

  // aapt resource value: 0x7f12082c
  public static final int you_s = 0x7f12082c;

  // aapt resource value: 0x7f12082d
  public static final int your_boy_friend = 0x7f12082d;

  // aapt resource value: 0x7f12082e
  public static final int your_cp_s = 0x7f12082e;

  // aapt resource value: 0x7f12082f
  public static final int your_girl_friend = 0x7f12082f;

  // aapt resource value: 0x7f120830
  public static final int yuan_s_s = 0x7f120830;

  // aapt resource value: 0x7f120831
  public static final int zface_processing = 0x7f120831;

  /**
   * The private constructor, together with the final class, allows no instances or subclasses; the
   * class is only a holder for its static constants.
   */
  private R$string() {}
}
