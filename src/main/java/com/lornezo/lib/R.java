package com.lornezo.lib;

public final class R {

    public static final class anim {

        public static final int push_up_in = 2130772001;
    }

    public static final class array {

        public static final int send_appdata_item = 2130903040;

        public static final int send_emoji_item = 2130903041;

        public static final int send_emoji_item_format = 2130903042;

        public static final int send_file_item = 2130903043;

        public static final int send_img_item = 2130903044;

        public static final int send_music_item = 2130903045;

        public static final int send_video_item = 2130903046;

        public static final int send_webpage_item = 2130903047;
    }

    public static final class attr {

        public static final int font = 2130968737;

        public static final int fontProviderAuthority = 2130968739;

        public static final int fontProviderCerts = 2130968740;

        public static final int fontProviderFetchStrategy = 2130968741;

        public static final int fontProviderFetchTimeout = 2130968742;

        public static final int fontProviderPackage = 2130968743;

        public static final int fontProviderQuery = 2130968744;

        public static final int fontStyle = 2130968745;

        public static final int fontWeight = 2130968746;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        public static final int black = 0x7f060022;

        public static final int blue = 0x7f060025;

        public static final int darkgrey = 0x7f06003b;

        public static final int grey = 0x7f060067;

        public static final int lightgrey = 0x7f060071;

        public static final int lightransparent = 0x7f060072;

        public static final int mm_actbtn_text = 0x7f060080;

        public static final int mm_btn_text = 0x7f060081;

        public static final int mm_choice_text_color = 0x7f060082;

        public static final int mm_hyper_text = 0x7f060083;

        public static final int mm_list_textcolor_one = 0x7f060084;

        public static final int mm_list_textcolor_time = 0x7f060085;

        public static final int mm_list_textcolor_two = 0x7f060086;

        public static final int mm_pref_summary = 0x7f060087;

        public static final int mm_pref_title = 0x7f060088;

        public static final int mm_style_one_btn_text = 0x7f060089;

        public static final int mm_style_two_btn_text = 0x7f06008a;

        public static final int mm_title_btn_text = 0x7f06008b;

        public static final int navpage = 0x7f06008c;

        public static final int notification_action_color_filter = 0x7f06008d;

        public static final int notification_icon_bg_color = 0x7f06008e;

        public static final int notification_material_background_media_default_color = 0x7f06008f;

        public static final int primary_text_default_material_dark = 0x7f060098;

        public static final int ripple_material_light = 0x7f0600a8;

        public static final int secondary_text_default_material_dark = 0x7f0600a9;

        public static final int secondary_text_default_material_light = 0x7f0600aa;

        public static final int semitransparent = 0x7f0600ae;

        public static final int toasterro = 0x7f0600b7;

        public static final int transparent = 0x7f0600ba;

        public static final int white = 0x7f0600cc;
    }

    public static final class dimen {

        public static final int BasicTextSize = 2131165184;

        public static final int ChattingContentMinHeight = 2131165185;

        public static final int ChattingTextSize = 2131165186;

        public static final int ConversationItemHeight = 2131165187;

        public static final int LargeAvatarSize = 2131165188;

        public static final int LargeTextSize = 2131165189;

        public static final int LargestTextSize = 2131165190;

        public static final int PreferenceItemHeight = 2131165191;

        public static final int SmallTextSize = 2131165192;

        public static final int SmallerTextSize = 2131165193;

        public static final int TitleTextSize = 2131165194;

        public static final int activity_horizontal_margin = 2131165269;

        public static final int activity_vertical_margin = 2131165270;

        public static final int compat_button_inset_horizontal_material = 2131165271;

        public static final int compat_button_inset_vertical_material = 2131165272;

        public static final int compat_button_padding_horizontal_material = 2131165273;

        public static final int compat_button_padding_vertical_material = 2131165274;

        public static final int compat_control_corner_material = 2131165275;

        public static final int notification_action_icon_size = 2131165365;

        public static final int notification_action_text_size = 2131165366;

        public static final int notification_big_circle_margin = 2131165367;

        public static final int notification_content_margin_start = 2131165368;

        public static final int notification_large_icon_height = 2131165369;

        public static final int notification_large_icon_width = 2131165370;

        public static final int notification_main_column_padding_top = 2131165371;

        public static final int notification_media_narrow_margin = 2131165372;

        public static final int notification_right_icon_size = 2131165373;

        public static final int notification_right_side_padding_top = 2131165374;

        public static final int notification_small_icon_background_padding = 2131165375;

        public static final int notification_small_icon_size_as_large = 2131165376;

        public static final int notification_subtext_size = 2131165377;

        public static final int notification_top_pad = 2131165378;

        public static final int notification_top_pad_large_text = 2131165379;
    }

    public static final class drawable {

        public static final int btn_check_off_disable = 2131230871;

        public static final int btn_check_off_normal = 2131230872;

        public static final int btn_check_on_disable = 2131230873;

        public static final int btn_check_on_normal = 2131230874;

        public static final int btn_style_alert_dialog_background = 2131230903;

        public static final int btn_style_alert_dialog_button = 2131230904;

        public static final int btn_style_alert_dialog_button_normal = 2131230905;

        public static final int btn_style_alert_dialog_button_pressed = 2131230906;

        public static final int btn_style_alert_dialog_cancel = 2131230907;

        public static final int btn_style_alert_dialog_cancel_normal = 2131230908;

        public static final int btn_style_alert_dialog_special = 2131230909;

        public static final int btn_style_alert_dialog_special_normal = 2131230910;

        public static final int btn_style_alert_dialog_special_pressed = 2131230911;

        public static final int btn_style_one = 2131230912;

        public static final int btn_style_one_disabled = 2131230913;

        public static final int btn_style_one_focused = 2131230914;

        public static final int btn_style_one_normal = 2131230915;

        public static final int btn_style_one_pressed = 2131230916;

        public static final int ebpay_item_guide = 2131230950;

        public static final int ebpay_pwdpay_next_gray = 2131230951;

        public static final int ic_action_search = 2131230960;

        public static final int ic_dialog_alert = 2131230965;

        public static final int ic_dialog_long_click = 2131230966;

        public static final int ic_info = 2131230967;

        public static final int ic_launcher = 2131230968;

        public static final int ic_preference_first_normal = 2131230972;

        public static final int ic_preference_first_pressed = 2131230973;

        public static final int ic_preference_last_normal = 2131230974;

        public static final int ic_preference_last_pressed = 2131230975;

        public static final int ic_preference_normal = 2131230976;

        public static final int ic_preference_one_normal = 2131230977;

        public static final int ic_preference_one_pressed = 2131230978;

        public static final int ic_preference_pressed = 2131230979;

        public static final int ic_preference_single_normal = 2131230980;

        public static final int ic_preference_single_pressed = 2131230981;

        public static final int ic_preference_top_normal = 2131230982;

        public static final int ic_preference_top_pressed = 2131230983;

        public static final int icon = 2131230985;

        public static final int icon_keyboard_logo = 2131231007;

        public static final int icon_picture_guohui = 2131231018;

        public static final int icon_picture_pop = 2131231019;

        public static final int icon_refresh_focus = 2131231024;

        public static final int icon_versions = 2131231028;

        public static final int list_selector_background = 2131231056;

        public static final int mm_checkbox_btn = 2131231063;

        public static final int mm_checkbox_mini = 2131231064;

        public static final int mm_checkbox_mini_checked = 2131231065;

        public static final int mm_checkbox_mini_normal = 2131231066;

        public static final int mm_edit = 2131231067;

        public static final int mm_edit_focused = 2131231068;

        public static final int mm_edit_normal = 2131231069;

        public static final int mm_listitem_disable = 2131231070;

        public static final int mm_listitem_normal = 2131231071;

        public static final int mm_listitem_pressed = 2131231072;

        public static final int mm_submenu = 2131231073;

        public static final int mm_submenu_normal = 2131231074;

        public static final int mm_submenu_pressed = 2131231075;

        public static final int mm_title_act_btn_disable = 2131231076;

        public static final int mm_title_act_btn_focused = 2131231077;

        public static final int mm_title_act_btn_normal = 2131231078;

        public static final int mm_title_act_btn_pressed = 2131231079;

        public static final int mm_title_back_focused = 2131231080;

        public static final int mm_title_back_normal = 2131231081;

        public static final int mm_title_back_pressed = 2131231082;

        public static final int mm_title_bg = 2131231083;

        public static final int mm_title_btn_back = 2131231084;

        public static final int mm_title_btn_focused = 2131231085;

        public static final int mm_title_btn_normal = 2131231086;

        public static final int mm_title_btn_pressed = 2131231087;

        public static final int mm_title_btn_right = 2131231088;

        public static final int mm_trans = 2131231089;

        public static final int msp_demo_title = 2131231103;

        public static final int msp_demo_title_bg = 2131231104;

        public static final int msp_icon = 2131231105;

        public static final int notification_action_background = 2131231112;

        public static final int notification_bg = 2131231113;

        public static final int notification_bg_low = 2131231114;

        public static final int notification_bg_low_normal = 2131231115;

        public static final int notification_bg_low_pressed = 2131231116;

        public static final int notification_bg_normal = 2131231117;

        public static final int notification_bg_normal_pressed = 2131231118;

        public static final int notification_icon_background = 2131231119;

        public static final int notification_template_icon_bg = 2131231120;

        public static final int notification_template_icon_low_bg = 2131231121;

        public static final int notification_tile_bg = 2131231122;

        public static final int notify_panel_notification_icon_bg = 2131231123;

        public static final int pay_alipay = 2131231137;

        public static final int pay_feedback = 2131231139;

        public static final int pay_feedback_ing = 2131231140;

        public static final int pay_feedback_pay_bg = 2131231141;

        public static final int pay_feedback_unpay_bg = 2131231142;

        public static final int pay_unionpay = 2131231144;

        public static final int pay_way_selected = 2131231145;

        public static final int pay_wechat = 2131231146;

        public static final int pay_yu_e = 2131231147;

        public static final int preference_first_item = 2131231180;

        public static final int preference_item = 2131231181;

        public static final int preference_last_item = 2131231182;

        public static final int preference_one_item = 2131231183;

        public static final int progress_pay_synchro = 2131231185;

        public static final int round_spinner_fade = 2131231206;

        public static final int scancode_wallet_base_arrow = 2131231208;

        public static final int scancode_wallet_base_uparrow = 2131231209;

        public static final int send_img = 2131231242;

        public static final int send_music_thumb = 2131231243;

        public static final int shape_pay_synchro = 2131231256;
    }

    public static final class id {

        public static final int action0 = 2131296269;

        public static final int action_container = 2131296277;

        public static final int action_divider = 2131296279;

        public static final int action_image = 2131296280;

        public static final int action_text = 2131296286;

        public static final int actions = 2131296288;

        public static final int appay_btn = 2131296298;

        public static final int async = 2131296302;

        public static final int authV2 = 2131296303;

        public static final int authcode_change_btn = 2131296304;

        public static final int authcode_et = 2131296305;

        public static final int authcode_iv = 2131296306;

        public static final int bd_normalize = 2131296323;

        public static final int bdlogin = 2131296324;

        public static final int blocking = 2131296328;

        public static final int bt_alipay = 2131296330;

        public static final int bt_baidu = 2131296331;

        public static final int bt_qq = 2131296333;

        public static final int bt_union_pay = 2131296335;

        public static final int bt_wechat = 2131296336;

        public static final int btn0 = 2131296337;

        public static final int cancel_action = 2131296389;

        public static final int check_pay_btn = 2131296402;

        public static final int check_timeline_supported_btn = 2131296403;

        public static final int chronometer = 2131296408;

        public static final int content = 2131296424;

        public static final int content_list = 2131296427;

        public static final int content_ll = 2131296428;

        public static final int demo_token_layout = 2131296436;

        public static final int demo_user_type_layout = 2131296437;

        public static final int edittext_container = 2131296451;

        public static final int end_padder = 2131296459;

        public static final int firstDomainMail = 2131296530;

        public static final int forever = 2131296545;

        public static final int fragment = 2131296546;

        public static final int get_appdata = 2131296548;

        public static final int get_img = 2131296549;

        public static final int get_music = 2131296550;

        public static final int get_text = 2131296551;

        public static final int get_token = 2131296552;

        public static final int get_token_scope_et = 2131296553;

        public static final int get_video = 2131296554;

        public static final int get_webpage = 2131296555;

        public static final int goods_desc = 2131296558;

        public static final int goods_name = 2131296559;

        public static final int goods_url = 2131296560;

        public static final int goto_fav_btn = 2131296561;

        public static final int goto_pay_btn = 2131296562;

        public static final int goto_send_btn = 2131296563;

        public static final int group = 2131296565;

        public static final int guide = 2131296566;

        public static final int h5pay = 2131296570;

        public static final int icon = 2131296575;

        public static final int icon_group = 2131296576;

        public static final int icon_preference_imageview = 2131296578;

        public static final int image_iv = 2131296596;

        public static final int info = 2131296613;

        public static final int info_wv = 2131296615;

        public static final int is_timeline_cb = 2131296617;

        public static final int italic = 2131296618;

        public static final int iv_alipay_icon = 2131296641;

        public static final int iv_alipay_selected = 2131296642;

        public static final int iv_payalipay_text = 2131296724;

        public static final int iv_paywechat_text = 2131296725;

        public static final int iv_wechat_pay_selected = 2131296771;

        public static final int iv_wx_pay_icon = 2131296772;

        public static final int launch_wx_btn = 2131296776;

        public static final int line1 = 2131296790;

        public static final int line3 = 2131296792;

        public static final int loginStatus = 2131296851;

        public static final int main_btn_get_orderno = 2131296982;

        public static final int main_btn_is_mqq_installed = 2131296983;

        public static final int main_btn_is_mqq_support_pay = 2131296984;

        public static final int main_btn_mqq_pay = 2131296985;

        public static final int media_actions = 2131296996;

        public static final int mm_body_sv = 2131297003;

        public static final int mm_preference_ll_id = 2131297004;

        public static final int mm_root_view = 2131297005;

        public static final int mm_trans_layer = 2131297006;

        public static final int nav_title = 2131297010;

        public static final int normal = 2131297024;

        public static final int notification_background = 2131297025;

        public static final int notification_main_column = 2131297026;

        public static final int notification_main_column_container = 2131297027;

        public static final int openid_et = 2131297039;

        public static final int pay = 2131297048;

        public static final int payBYapk = 2131297049;

        public static final int payBYjar = 2131297050;

        public static final int payV2 = 2131297051;

        public static final int pay_img_feed_back = 2131297053;

        public static final int pay_img_feed_pay = 2131297054;

        public static final int pay_img_feed_unpay = 2131297055;

        public static final int popup_layout = 2131297074;

        public static final int popup_text = 2131297075;

        public static final int profit_solution = 2131297081;

        public static final int qrcode_iv = 2131297086;

        public static final int qrcode_status_tv = 2131297087;

        public static final int refresh_mini_pb = 2131297131;

        public static final int reg_btn = 2131297176;

        public static final int result_tv = 2131297183;

        public static final int return_url = 2131297185;

        public static final int right_icon = 2131297189;

        public static final int right_side = 2131297190;

        public static final int rl_ali_pay_type = 2131297201;

        public static final int rl_wechat_pay_type = 2131297283;

        public static final int sdk_stock_order_info = 2131297304;

        public static final int sdk_stock_order_pay = 2131297305;

        public static final int sdk_stock_order_unpay = 2131297306;

        public static final int sdk_stock_progress = 2131297307;

        public static final int sdk_stock_progressinfo = 2131297308;

        public static final int sdk_stock_result_layout = 2131297309;

        public static final int sdk_stock_synchro_layout = 2131297310;

        public static final int secondDomainMail = 2131297321;

        public static final int send_appdata = 2131297325;

        public static final int send_emoji = 2131297326;

        public static final int send_file = 2131297327;

        public static final int send_img = 2131297328;

        public static final int send_music = 2131297329;

        public static final int send_text = 2131297330;

        public static final int send_video = 2131297331;

        public static final int send_webpage = 2131297332;

        public static final int sendrequest = 2131297333;

        public static final int sendrequest_content = 2131297334;

        public static final int sendrequest_tip = 2131297335;

        public static final int sign_et = 2131297386;

        public static final int start_oauth_btn = 2131297410;

        public static final int status_bar_latest_event_content = 2131297416;

        public static final int stop_oauth_btn = 2131297419;

        public static final int text = 2131297430;

        public static final int text2 = 2131297431;

        public static final int text_tv = 2131297443;

        public static final int thirdDomainMail = 2131297448;

        public static final int time = 2131297451;

        public static final int title = 2131297453;

        public static final int title_btn = 2131297456;

        public static final int title_btn1 = 2131297457;

        public static final int title_btn4 = 2131297458;

        public static final int title_btn_iv = 2131297459;

        public static final int title_btn_tv = 2131297460;

        public static final int token = 2131297464;

        public static final int total_amount = 2131297470;

        public static final int unregister = 2131297840;

        public static final int userType = 2131297845;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361796;

        public static final int status_bar_notification_info_maxnum = 2131361801;
    }

    public static final class layout {

        public static final int activity_callback = 2131427362;

        public static final int activity_feedback = 2131427370;

        public static final int activity_pay_main = 2131427400;

        public static final int activity_qq_main = 2131427404;

        public static final int activity_unionpay_main = 2131427417;

        public static final int add_fav_to_wx = 2131427437;

        public static final int alert_dialog_menu_layout = 2131427438;

        public static final int alert_dialog_menu_list_layout = 2131427439;

        public static final int alert_dialog_menu_list_layout_cancel = 2131427440;

        public static final int alert_dialog_menu_list_layout_special = 2131427441;

        public static final int alert_dialog_menu_list_layout_title = 2131427442;

        public static final int entry = 2131427474;

        public static final int entry_activity = 2131427475;

        public static final int get_from_wx = 2131427485;

        public static final int image_button = 2131427487;

        public static final int layout_nativepay = 2131427538;

        public static final int layout_walletdemo = 2131427539;

        public static final int mm_activity = 2131427543;

        public static final int mm_example_ui = 2131427544;

        public static final int mm_preference = 2131427545;

        public static final int mm_preference_catalog = 2131427546;

        public static final int mm_preference_checkbox = 2131427547;

        public static final int mm_preference_child = 2131427548;

        public static final int mm_preference_content_choice = 2131427549;

        public static final int mm_preference_content_domainmail = 2131427550;

        public static final int mm_preference_content_domainmaillist = 2131427551;

        public static final int mm_preference_content_keyvalue = 2131427552;

        public static final int mm_preference_dialog_edittext = 2131427553;

        public static final int mm_preference_image = 2131427554;

        public static final int mm_preference_info = 2131427555;

        public static final int mm_preference_list_content = 2131427556;

        public static final int mm_preference_null = 2131427557;

        public static final int mm_preference_screen = 2131427558;

        public static final int mm_preference_self_vuser = 2131427559;

        public static final int mm_preference_submenu = 2131427560;

        public static final int mm_preference_widget_empty = 2131427561;

        public static final int mm_title = 2131427562;

        public static final int notification_action = 2131427566;

        public static final int notification_action_tombstone = 2131427567;

        public static final int notification_media_action = 2131427568;

        public static final int notification_media_cancel_action = 2131427569;

        public static final int notification_template_big_media = 2131427570;

        public static final int notification_template_big_media_custom = 2131427571;

        public static final int notification_template_big_media_narrow = 2131427572;

        public static final int notification_template_big_media_narrow_custom = 2131427573;

        public static final int notification_template_custom_big = 2131427574;

        public static final int notification_template_icon_group = 2131427575;

        public static final int notification_template_lines_media = 2131427576;

        public static final int notification_template_media = 2131427577;

        public static final int notification_template_media_custom = 2131427578;

        public static final int notification_template_part_chronometer = 2131427579;

        public static final int notification_template_part_time = 2131427580;

        public static final int pay = 2131427581;

        public static final int pay_external = 2131427582;

        public static final int pay_main = 2131427583;

        public static final int pay_result = 2131427584;

        public static final int pay_view_alipay = 2131427585;

        public static final int pay_view_wechat = 2131427586;

        public static final int scan_qrcode_login = 2131427606;

        public static final int sdk_pay_dialog = 2131427607;

        public static final int security_image = 2131427608;

        public static final int send_to_wx = 2131427612;

        public static final int sendrequest_dialog = 2131427613;

        public static final int show_from_wx = 2131427620;

        public static final int webalert = 2131427636;
    }

    public static final class mipmap {

        public static final int ic_launcher = 2131558400;

        public static final int ic_launcher_round = 2131558401;
    }

    public static final class raw {

        public static final int sound = 2131623937;
    }

    public static final class string {

        public static final int action_settings = 2131689501;

        public static final int apk = 2131689502;

        public static final int app_back = 2131689503;

        public static final int app_cancel = 2131689504;

        public static final int app_continue = 2131689505;

        public static final int app_delete = 2131689506;

        public static final int app_edit = 2131689507;

        public static final int app_find = 2131689508;

        public static final int app_finish = 2131689509;

        public static final int app_name = 2131689510;

        public static final int app_nextstep = 2131689511;

        public static final int app_ok = 2131689512;

        public static final int app_prevstep = 2131689513;

        public static final int app_save = 2131689514;

        public static final int app_send = 2131689515;

        public static final int app_set = 2131689516;

        public static final int app_share = 2131689517;

        public static final int app_tip = 2131689518;

        public static final int applet_seccode_fail_tip = 2131689520;

        public static final int applet_seccode_tip = 2131689521;

        public static final int applet_secimg_change = 2131689522;

        public static final int applet_secimg_title = 2131689523;

        public static final int bind_service = 2131689525;

        public static final int callback_pay_hint = 2131689527;

        public static final int cancel = 2131689528;

        public static final int check_pay = 2131689530;

        public static final int check_timeline_supported = 2131689531;

        public static final int check_version_ebpay = 2131689532;

        public static final int config_partner = 2131689534;

        public static final int confirm_exit = 2131689535;

        public static final int confirm_install = 2131689536;

        public static final int confirm_install_hint = 2131689537;

        public static final int enter = 2131689538;

        public static final int entryTitle = 2131689539;

        public static final int errcode_cancel = 2131689540;

        public static final int errcode_deny = 2131689541;

        public static final int errcode_success = 2131689542;

        public static final int errcode_unknown = 2131689543;

        public static final int error = 2131689544;

        public static final int error_release_ebpay = 2131689552;

        public static final int fmt_afternoon = 2131689560;

        public static final int fmt_date = 2131689561;

        public static final int fmt_datetime = 2131689562;

        public static final int fmt_dawn = 2131689563;

        public static final int fmt_evening = 2131689564;

        public static final int fmt_iap_err = 2131689565;

        public static final int fmt_in60min = 2131689566;

        public static final int fmt_justnow = 2131689567;

        public static final int fmt_longdate = 2131689568;

        public static final int fmt_longtime = 2131689569;

        public static final int fmt_morning = 2131689570;

        public static final int fmt_noon = 2131689571;

        public static final int fmt_patime = 2131689572;

        public static final int fmt_pre_yesterday = 2131689573;

        public static final int get_access_token_fail = 2131689574;

        public static final int get_access_token_succ = 2131689575;

        public static final int get_from_wx_title = 2131689576;

        public static final int get_prepayid_fail = 2131689577;

        public static final int get_prepayid_succ = 2131689578;

        public static final int get_token_from_weixin = 2131689579;

        public static final int getting_access_token = 2131689580;

        public static final int getting_prepayid = 2131689581;

        public static final int goto_fav = 2131689583;

        public static final int goto_pay = 2131689584;

        public static final int goto_send = 2131689585;

        public static final int hello = 2131689589;

        public static final int input_openid = 2131689590;

        public static final int input_package_value = 2131689591;

        public static final int input_reqkey = 2131689592;

        public static final int input_scope = 2131689593;

        public static final int input_sign = 2131689594;

        public static final int is_timeline = 2131689595;

        public static final int jar = 2131689596;

        public static final int launch_from_wx = 2131689597;

        public static final int launch_wx = 2131689598;

        public static final int main_btn_get_orderno = 2131689600;

        public static final int main_btn_is_mqq_installed = 2131689601;

        public static final int main_btn_is_mqq_support_pay = 2131689602;

        public static final int main_btn_mqq_pay = 2131689603;

        public static final int oauth_Str = 2131689605;

        public static final int ok = 2131689606;

        public static final int pay = 2131689612;

        public static final int payBYAPK = 2131689613;

        public static final int payBYJAR = 2131689614;

        public static final int pay_by_wx = 2131689615;

        public static final int pay_by_wx_title = 2131689616;

        public static final int pay_by_wxap = 2131689617;

        public static final int pay_end = 2131689618;

        public static final int pay_failed = 2131689619;

        public static final int pay_result_callback_msg = 2131689620;

        public static final int pay_result_tip = 2131689621;

        public static final int paying = 2131689622;

        public static final int prompt = 2131689661;

        public static final int receive = 2131689662;

        public static final int reg = 2131689663;

        public static final int register_as_weixin_app_sender = 2131689664;

        public static final int send = 2131689666;

        public static final int send_appdata = 2131689667;

        public static final int send_emoji = 2131689668;

        public static final int send_file = 2131689669;

        public static final int send_file_file_not_exist = 2131689670;

        public static final int send_img = 2131689671;

        public static final int send_img_file_not_exist = 2131689672;

        public static final int send_music = 2131689673;

        public static final int send_pic = 2131689674;

        public static final int send_text = 2131689675;

        public static final int send_text_default = 2131689676;

        public static final int send_to_wx_title = 2131689677;

        public static final int send_video = 2131689678;

        public static final int send_webpage = 2131689679;

        public static final int share_appdata_to_weixin = 2131689680;

        public static final int share_music_to_weixin = 2131689681;

        public static final int share_pic_to_weixin = 2131689682;

        public static final int share_text_default = 2131689683;

        public static final int share_text_to_weixin = 2131689684;

        public static final int share_url_to_weixin = 2131689685;

        public static final int share_video_to_weixin = 2131689686;

        public static final int show_from_wx_tip = 2131689688;

        public static final int show_from_wx_title = 2131689689;

        public static final int status_bar_notification_info_overflow = 2131689692;

        public static final int unbind_service = 2131689702;

        public static final int unregister_from_weixin = 2131689703;

        public static final int verify_password_null_tip = 2131689704;
    }

    public static final class style {

        public static final int ChattingUIContent = 2131755179;

        public static final int ChattingUIFMessageText = 2131755180;

        public static final int ChattingUIMailSenderText = 2131755181;

        public static final int ChattingUISenderText = 2131755182;

        public static final int ChattingUISplit = 2131755183;

        public static final int ChattingUISystem = 2131755184;

        public static final int ChattingUIText = 2131755185;

        public static final int ChattingUIThumbnail = 2131755186;

        public static final int ChattingUIVoiceLength = 2131755187;

        public static final int ChattingUIWordCount = 2131755188;

        public static final int ChoicePreferenceButton = 2131755189;

        public static final int DataSheetAnimation = 2131755190;

        public static final int FullHeightDialog = 2131755195;

        public static final int HyperText = 2131755196;

        public static final int MMBlock = 2131755199;

        public static final int MMBody = 2131755200;

        public static final int MMBriefText = 2131755201;

        public static final int MMButton = 2131755202;

        public static final int MMCheckBox = 2131755203;

        public static final int MMDivider = 2131755204;

        public static final int MMEditText = 2131755205;

        public static final int MMFontEmptyMsgLarge = 2131755206;

        public static final int MMFontPreferenceLarge = 2131755207;

        public static final int MMFontPreferenceProfile = 2131755208;

        public static final int MMFontPreferenceSmall = 2131755209;

        public static final int MMFontPreferenceSummary = 2131755210;

        public static final int MMFontTimeInList = 2131755211;

        public static final int MMFontTipInList = 2131755212;

        public static final int MMFontTitleInList = 2131755213;

        public static final int MMFooter = 2131755214;

        public static final int MMFriendListItem = 2131755215;

        public static final int MMLabel = 2131755216;

        public static final int MMLabelSplit = 2131755217;

        public static final int MMLine = 2131755218;

        public static final int MMLineActionButton = 2131755219;

        public static final int MMLineButton = 2131755220;

        public static final int MMLineEditPass = 2131755221;

        public static final int MMLineEditText = 2131755222;

        public static final int MMLineLabel = 2131755223;

        public static final int MMListCatalog = 2131755224;

        public static final int MMListItem = 2131755225;

        public static final int MMListView = 2131755226;

        public static final int MMLogin = 2131755227;

        public static final int MMMultiLineEditText = 2131755228;

        public static final int MMPreference = 2131755229;

        public static final int MMPreferenceScreen = 2131755238;

        public static final int MMPreferenceTextLarge = 2131755239;

        public static final int MMPreferenceTextSmall = 2131755240;

        public static final int MMPreference_Catagory = 2131755230;

        public static final int MMPreference_CheckBoxPreference = 2131755231;

        public static final int MMPreference_Child = 2131755232;

        public static final int MMPreference_DialogPreference = 2131755233;

        public static final int MMPreference_DialogPreference_EditTextPreference = 2131755234;

        public static final int MMPreference_DialogPreference_YesNoPreference = 2131755235;

        public static final int MMPreference_Information = 2131755236;

        public static final int MMPreference_RingtonePreference = 2131755237;

        public static final int MMScroll = 2131755241;

        public static final int MMSplit = 2131755242;

        public static final int MMTheme_Basic = 2131755243;

        public static final int MMTheme_DataSheet = 2131755244;

        public static final int MMTheme_Launcher = 2131755245;

        public static final int MMTheme_Preference = 2131755246;

        public static final int MMTheme_Search = 2131755247;

        public static final int MMTitle = 2131755248;

        public static final int MMTitleButton = 2131755249;

        public static final int MMToolbarButton = 2131755250;

        public static final int NavPage = 2131755252;

        public static final int TextAppearance_Compat_Notification = 2131755333;

        public static final int TextAppearance_Compat_Notification_Info = 2131755334;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755335;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131755336;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755337;

        public static final int TextAppearance_Compat_Notification_Media = 2131755338;

        public static final int TextAppearance_Compat_Notification_Time = 2131755339;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755340;

        public static final int TextAppearance_Compat_Notification_Title = 2131755341;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755342;

        public static final int TitleText = 2131755389;

        public static final int Widget_Compat_NotificationActionContainer = 2131755463;

        public static final int Widget_Compat_NotificationActionText = 2131755464;

        public static final int noBgFullScreen = 2131755486;

        public static final int pay_style = 2131755487;
    }

    public static final class styleable {

        public static final int[] FontFamily = { 0x7f0400a3, 0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8 };

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x7f0400a1, 0x7f0400a9, 0x7f0400aa };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_font = 3;

        public static final int FontFamilyFont_fontStyle = 4;

        public static final int FontFamilyFont_fontWeight = 5;
    }

    public static final class xml {

        public static final int nfc_tech_filter = 2131886081;
    }
}
