package com.pelnoto.wylib;

public final class R {
    public static final class anim {
        public static final int update_loading_progressbar_anim=0x7f040015;
        public static final int wy_actionsheet_dialog_in=0x7f040017;
        public static final int wy_actionsheet_dialog_out=0x7f040018;
        public static final int wy_activity_translate_in=0x7f040019;
        public static final int wy_activity_translate_out=0x7f04001a;
        public static final int wy_push_left_in=0x7f04001b;
        public static final int wy_push_left_out=0x7f04001c;
        public static final int wy_push_up_in=0x7f04001d;
        public static final int wy_push_up_out=0x7f04001e;
        public static final int wy_zoom_enter=0x7f04001f;
        public static final int wy_zoom_exit=0x7f040020;
    }
    public static final class attr {
        public static final int act_class=0x7f01000b;
        /**  圆形边框颜色 
         */
        public static final int border_color=0x7f010004;
        /**  圆形边框的宽度 
         */
        public static final int border_width=0x7f010003;
        public static final int debugDraw=0x7f01000f;
        /**  内透图片路径 
         */
        public static final int drawable_iv=0x7f010007;
        /**  最里层的文字 
         */
        public static final int left_tv=0x7f010000;
        public static final int left_tv_size=0x7f010001;
        public static final int horizontalSpacing=0x7f01000c;
        public static final int layout_horizontalSpacing=0x7f010011;
        public static final int layout_newLine=0x7f010010;
        public static final int layout_verticalSpacing=0x7f010012;
        public static final int left_tv_color=0x7f010002;
        public static final int orientation=0x7f01000e;
        public static final int pstsDividerColor=0x7f010015;
        public static final int pstsDividerPadding=0x7f010018;
        public static final int pstsIndicatorColor=0x7f010013;
        public static final int pstsIndicatorHeight=0x7f010016;
        public static final int pstsScrollOffset=0x7f01001a;
        public static final int pstsShouldExpand=0x7f01001c;
        public static final int pstsTabBackground=0x7f01001b;
        public static final int pstsTabPaddingLeftRight=0x7f010019;
        public static final int pstsTextAllCaps=0x7f01001d;
        public static final int pstsUnderlineColor=0x7f010014;
        public static final int pstsUnderlineHeight=0x7f010017;
        public static final int right_ar_isvisible=0x7f010008;
        public static final int right_tv=0x7f010006;
        public static final int split_lin_isvisible=0x7f01000a;
        public static final int tip_new_isvisible=0x7f010009;
        public static final int tip_tv=0x7f010005;
        public static final int verticalSpacing=0x7f01000d;
        public static final int zmsSelectedTabTextColor=0x7f010021;
        public static final int zmsSelectedTabTextSize=0x7f010020;
        public static final int zmsTabTextColor=0x7f01001f;
        public static final int zmsTabTextSize=0x7f01001e;
    }
    public static final class color {
        public static final int wy_actionsheet_blue=0x7f060044;
        public static final int wy_actionsheet_gray=0x7f060046;
        public static final int wy_actionsheet_red=0x7f060045;
        public static final int wy_alertdialog_line=0x7f060043;
        public static final int wy_background_app=0x7f060033;
        public static final int wy_background_list_back=0x7f060034;
        public static final int wy_background_list_front=0x7f060035;
        public static final int wy_background_new_tag=0x7f060039;
        public static final int wy_background_tab_pressed=0x7f060002;
        public static final int wy_bg_color=0x7f060025;
        public static final int wy_black=0x7f060042;
        public static final int wy_black_bg=0x7f06000f;
        public static final int wy_blue_tint=0x7f060009;
        public static final int wy_bottom_bg=0x7f06003b;
        public static final int wy_bottom_text_hover=0x7f060016;
        public static final int wy_bottom_text_normal=0x7f060015;
        public static final int wy_btn_login_pressed=0x7f060049;
        public static final int wy_btn_register_normal=0x7f060047;
        public static final int wy_btn_register_pressed=0x7f060048;
        public static final int wy_btn_startexam_hover=0x7f060020;
        public static final int wy_cachecolorhint=0x7f060003;
        public static final int wy_divider_color=0x7f060032;
        public static final int wy_drop_down_list_footer_font_color=0x7f060031;
        public static final int wy_drop_down_list_header_font_color=0x7f06002f;
        public static final int wy_drop_down_list_header_second_font_color=0x7f060030;
        public static final int wy_font_color_normal=0x7f06003f;
        public static final int wy_font_color_tip=0x7f060040;
        public static final int wy_forum_admin_text_color=0x7f060029;
        public static final int wy_forum_content_text_color=0x7f06002b;
        public static final int wy_forum_info_text_color=0x7f06002d;
        public static final int wy_forum_listnum_text_color=0x7f06002e;
        public static final int wy_forum_readnum_text_color=0x7f06002c;
        public static final int wy_forum_time_text_color=0x7f06002a;
        public static final int wy_graycolor=0x7f06001a;
        public static final int wy_lightblue=0x7f060007;
        public static final int wy_line=0x7f060038;
        public static final int wy_linecolor_buttom=0x7f060027;
        public static final int wy_linecolor_foruminfo=0x7f060028;
        public static final int wy_linecolor_top=0x7f060026;
        public static final int wy_listitem_bg=0x7f060004;
        public static final int wy_listview_diver_color=0x7f06001d;
        public static final int wy_login_btn_bg_hover=0x7f06001f;
        public static final int wy_login_btn_bg_normal=0x7f06001e;
        public static final int wy_magenta_tint=0x7f06000d;
        public static final int wy_orange_tint=0x7f06000c;
        public static final int wy_purple_tint=0x7f06000b;
        public static final int wy_red=0x7f060006;
        public static final int wy_red_tint=0x7f060008;
        public static final int wy_redcolor=0x7f060010;
        public static final int wy_split_color1=0x7f060022;
        public static final int wy_split_color2=0x7f060023;
        public static final int wy_text_color_black=0x7f060019;
        public static final int wy_text_color_blue=0x7f060017;
        public static final int wy_text_color_gray=0x7f060018;
        public static final int wy_text_description=0x7f060037;
        public static final int wy_text_new_tag=0x7f06003a;
        public static final int wy_text_title=0x7f060036;
        public static final int wy_text_video_construction_color=0x7f06001c;
        public static final int wy_text_video_title_color=0x7f06001b;
        public static final int wy_theme_color=0x7f06003c;
        public static final int wy_titlebar_bg=0x7f06003d;
        public static final int wy_titlebar_bg2=0x7f06003e;
        public static final int wy_touming=0x7f060014;
        public static final int wy_trans=0x7f060041;
        public static final int wy_transparent=0x7f06000e;
        public static final int wy_transparent_gray=0x7f060001;
        public static final int wy_transparent_red=0x7f060000;
        public static final int wy_umspay_text_color=0x7f060024;
        public static final int wy_umspay_transparent=0x7f060021;
        public static final int wy_white=0x7f060005;
        public static final int wy_whitecolor=0x7f060011;
        public static final int wy_xwhp_radiobg_normal=0x7f060013;
        public static final int wy_xwhp_radiobg_press=0x7f060012;
        public static final int wy_yellow_tint=0x7f06000a;
    }
    public static final class dimen {
        public static final int abc_action_bar_default_height=0x7f070020;
        public static final int abc_action_bar_icon_vertical_padding=0x7f070021;
        public static final int abc_action_bar_progress_bar_size=0x7f070028;
        public static final int abc_action_bar_stacked_max_height=0x7f070027;
        public static final int abc_action_bar_stacked_tab_max_width=0x7f07001f;
        public static final int abc_action_bar_subtitle_bottom_margin=0x7f070025;
        public static final int abc_action_bar_subtitle_text_size=0x7f070023;
        public static final int abc_action_bar_subtitle_top_margin=0x7f070024;
        public static final int abc_action_bar_title_text_size=0x7f070022;
        public static final int abc_action_button_min_width=0x7f070026;
        public static final int abc_config_prefDialogWidth=0x7f07001e;
        public static final int abc_dropdownitem_icon_width=0x7f07002e;
        public static final int abc_dropdownitem_text_padding_left=0x7f07002c;
        public static final int abc_dropdownitem_text_padding_right=0x7f07002d;
        public static final int abc_panel_menu_list_width=0x7f070029;
        public static final int abc_search_view_preferred_width=0x7f07002b;
        public static final int abc_search_view_text_min_width=0x7f07002a;
        public static final int activity_horizontal_margin=0x7f070033;
        public static final int activity_vertical_margin=0x7f070034;
        public static final int address_add_label_padding=0x7f070088;
        public static final int address_add_label_width=0x7f070087;
        public static final int address_list_item=0x7f070084;
        public static final int address_list_item_indent=0x7f070086;
        public static final int address_list_padding=0x7f070085;
        public static final int common_padding=0x7f070008;
        public static final int coupon_list_bar_circle=0x7f07008e;
        public static final int coupon_list_bar_item_height=0x7f07008f;
        public static final int coupon_list_bar_item_width=0x7f070090;
        public static final int coupon_list_bar_width=0x7f07008d;
        public static final int coupon_list_gap=0x7f07008b;
        public static final int coupon_list_item_height=0x7f07008a;
        public static final int coupon_list_item_left_width=0x7f07008c;
        public static final int coupon_list_margin=0x7f070089;
        public static final int custom_canvas_cny_size=0x7f070074;
        public static final int custom_canvas_font_size=0x7f070073;
        public static final int custom_content_lrgap=0x7f070079;
        public static final int custom_dialog_button_height=0x7f07007e;
        public static final int custom_dialog_content_padding=0x7f07007f;
        public static final int custom_dialog_min_width=0x7f070080;
        public static final int custom_dialog_title_height=0x7f07007d;
        public static final int custom_empty_margin_top=0x7f070083;
        public static final int custom_hint=0x7f070070;
        public static final int custom_icon_gap=0x7f07007c;
        public static final int custom_icon_size=0x7f07007a;
        public static final int custom_info=0x7f070071;
        public static final int custom_item_gap=0x7f070078;
        public static final int custom_item_height=0x7f070076;
        public static final int custom_item_topgap=0x7f070077;
        public static final int custom_time=0x7f070075;
        public static final int custom_title=0x7f07006f;
        public static final int custom_title_bar=0x7f07006e;
        public static final int custom_toast_content_padding=0x7f070082;
        public static final int custom_toast_info=0x7f070072;
        public static final int custom_toast_min_width=0x7f070081;
        public static final int dialog_fixed_height_major=0x7f070031;
        public static final int dialog_fixed_height_minor=0x7f070032;
        public static final int dialog_fixed_width_major=0x7f07002f;
        public static final int dialog_fixed_width_minor=0x7f070030;
        public static final int font_size_big=0x7f070015;
        public static final int font_size_description=0x7f070011;
        public static final int font_size_min=0x7f070016;
        public static final int font_size_new_tag=0x7f070013;
        public static final int font_size_small=0x7f070017;
        public static final int font_size_title=0x7f070010;
        public static final int half_padding=0x7f0700a1;
        public static final int header_footer_left_right_padding=0x7f07001c;
        public static final int header_footer_top_bottom_padding=0x7f07001d;
        public static final int height_list=0x7f07000e;
        public static final int indicator_corner_radius=0x7f07001a;
        public static final int indicator_internal_padding=0x7f07001b;
        public static final int indicator_right_padding=0x7f070019;
        public static final int item_line_height=0x7f070018;
        public static final int line_default=0x7f07000d;
        public static final int list_padding=0x7f070002;
        public static final int main_pic_height=0x7f070000;
        public static final int margin_default=0x7f07000c;
        public static final int margin_setting=0x7f070012;
        public static final int order_actionbar_menu_list_left=0x7f07009a;
        public static final int order_actionbar_menu_list_right=0x7f07009b;
        public static final int order_status_back_line_width=0x7f070091;
        public static final int order_status_box_left_margin=0x7f070099;
        public static final int order_status_icon_width_height=0x7f070098;
        public static final int order_status_item_left_margin=0x7f070096;
        public static final int order_status_left_margin=0x7f070092;
        public static final int order_status_line_left_margin=0x7f070094;
        public static final int order_status_line_top_margin=0x7f070095;
        public static final int order_status_text_margin=0x7f070097;
        public static final int order_status_top_margin=0x7f070093;
        public static final int padding_default=0x7f07000b;
        public static final int padding_new_tag=0x7f070014;
        public static final int person_listview_height=0x7f0700a3;
        public static final int picture_loading_text_top_margin=0x7f0700a4;
        public static final int picture_pull_to_refresh_footer_height=0x7f0700a8;
        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f0700a6;
        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f0700a7;
        public static final int picture_pull_to_refresh_loading_text_size=0x7f0700a5;
        public static final int radius_default=0x7f07000a;
        public static final int sapi_margin_top=0x7f07009c;
        public static final int sapi_text_size=0x7f07009f;
        public static final int sapi_verifycodeimg_height=0x7f07009e;
        public static final int sapi_verifycodeimg_width=0x7f07009d;
        public static final int setting_listview_height=0x7f0700a2;
        public static final int shadow_width=0x7f070003;
        public static final int size_list_image=0x7f07000f;
        public static final int slidingmenu_offset=0x7f070001;
        public static final int standard_padding=0x7f0700a0;
        public static final int textsize_large=0x7f070005;
        public static final int textsize_middle=0x7f070006;
        public static final int textsize_small=0x7f070007;
        public static final int textsize_xlarge=0x7f070004;
        public static final int waimai_actionbar_container_height=0x7f070035;
        public static final int waimai_actionbar_container_icon_margin_left=0x7f070036;
        public static final int waimai_bingding_code_width=0x7f070055;
        public static final int waimai_shop_list_actonbar_btn_size=0x7f070051;
        public static final int waimai_shop_list_item_height=0x7f07004e;
        public static final int waimai_shop_list_item_icon_magin=0x7f07004d;
        public static final int waimai_shop_list_item_image_height=0x7f07004f;
        public static final int waimai_shop_list_item_image_width=0x7f070050;
        public static final int waimai_shop_list_item_magin_left=0x7f07004b;
        public static final int waimai_shop_list_item_magin_top=0x7f07004a;
        public static final int waimai_shop_list_item_text_shop_name=0x7f070048;
        public static final int waimai_shop_list_item_text_size1=0x7f070049;
        public static final int waimai_shop_list_item_txt_magin=0x7f07004c;
        public static final int waimai_shoplist_filter_container_height=0x7f070037;
        public static final int waimai_shoplist_filter_item_grid_margin=0x7f070041;
        public static final int waimai_shoplist_filter_item_grid_size=0x7f07003a;
        public static final int waimai_shoplist_filter_item_grid_width=0x7f070039;
        public static final int waimai_shoplist_filter_item_height=0x7f070038;
        public static final int waimai_shoplist_filter_item_icon_size=0x7f070042;
        public static final int waimai_shoplist_filter_item_left=0x7f07003c;
        public static final int waimai_shoplist_filter_item_margin_right=0x7f07003d;
        public static final int waimai_shoplist_filter_item_padding=0x7f07003e;
        public static final int waimai_shoplist_filter_item_seprate_line_height=0x7f07003f;
        public static final int waimai_shoplist_filter_item_text_size=0x7f070040;
        public static final int waimai_shoplist_filter_item_width=0x7f07003b;
        public static final int waimai_shoplist_filter_title_bar_margin=0x7f070043;
        public static final int waimai_shoplist_list_item_ratingbar_max_height=0x7f070046;
        public static final int waimai_shoplist_list_item_ratingbar_max_height2=0x7f070047;
        public static final int waimai_shoplist_list_item_ratingbar_mini_height=0x7f070045;
        public static final int waimai_shoplist_listview_divider_height=0x7f070044;
        public static final int waimai_shopmenu_adapter_dish_name_size=0x7f07006c;
        public static final int waimai_shopmenu_adapter_item_margin_top=0x7f070068;
        public static final int waimai_shopmenu_adapter_item_margin_top1=0x7f070069;
        public static final int waimai_shopmenu_adapter_item_margin_top2=0x7f07006a;
        public static final int waimai_shopmenu_adapter_item_plus_minus_container_margin_bottom=0x7f070066;
        public static final int waimai_shopmenu_adapter_item_stander_margin_bottom=0x7f070067;
        public static final int waimai_shopmenu_adapter_margintop=0x7f07006b;
        public static final int waimai_shopmenu_dapater_dish_stander_size=0x7f07006d;
        public static final int waimai_shopmenu_dish_item_height=0x7f070060;
        public static final int waimai_shopmenu_dish_item_plug_container_width=0x7f070061;
        public static final int waimai_shopmenu_dishitem_attr_image_height=0x7f070065;
        public static final int waimai_shopmenu_dishitem_attr_image_width=0x7f070063;
        public static final int waimai_shopmenu_dishitem_attr_magin=0x7f070064;
        public static final int waimai_shopmenu_dishitem_attr_title_height=0x7f070062;
        public static final int waimai_shopmenu_foot_bar_height=0x7f07005c;
        public static final int waimai_shopmenu_foot_shoppingcar_icon_margin_left=0x7f07005d;
        public static final int waimai_shopmenu_foot_shoppingcar_summer_txt_magin_left=0x7f07005e;
        public static final int waimai_shopmenu_foot_shoppingcar_total_count=0x7f07005f;
        public static final int waimai_shopmenu_item_category_title_indexer_height=0x7f07005b;
        public static final int waimai_shopmenu_item_categroy_height=0x7f070058;
        public static final int waimai_shopmenu_item_categroy_indexer_height=0x7f070057;
        public static final int waimai_shopmenu_item_image_height=0x7f070059;
        public static final int waimai_shopmenu_item_image_width=0x7f07005a;
        public static final int waimai_shopmenu_type_list_width=0x7f070056;
        public static final int waimai_showtip_circle_bg_size=0x7f070052;
        public static final int waimai_showtip_txt_icon_margin=0x7f070054;
        public static final int waimai_showtip_txt_size=0x7f070053;
        public static final int warning_icon_size=0x7f07007b;
        public static final int yjjc_table_height=0x7f070009;
    }
    public static final class drawable {
        public static final int aa_button_after=0x7f020000;
        public static final int aa_button_gray_normal=0x7f020001;
        public static final int aa_button_gray_pressed=0x7f020002;
        public static final int aa_button_normal=0x7f020003;
        public static final int actionsheet_bottom_normal=0x7f020004;
        public static final int actionsheet_bottom_pressed=0x7f020005;
        public static final int actionsheet_bottom_selector=0x7f020006;
        public static final int actionsheet_middle_normal=0x7f020007;
        public static final int actionsheet_middle_pressed=0x7f020008;
        public static final int actionsheet_middle_selector=0x7f020009;
        public static final int actionsheet_single_normal=0x7f02000a;
        public static final int actionsheet_single_pressed=0x7f02000b;
        public static final int actionsheet_single_selector=0x7f02000c;
        public static final int actionsheet_top_normal=0x7f02000d;
        public static final int actionsheet_top_pressed=0x7f02000e;
        public static final int actionsheet_top_selector=0x7f02000f;
        public static final int alert_bg=0x7f020010;
        public static final int alert_btn_left_pressed=0x7f020011;
        public static final int alert_btn_right_pressed=0x7f020012;
        public static final int alert_btn_single_pressed=0x7f020013;
        public static final int alertdialog_left_selector=0x7f020014;
        public static final int alertdialog_right_selector=0x7f020015;
        public static final int alertdialog_single_selector=0x7f020016;
        public static final int ar=0x7f020018;
        public static final int background_tabs=0x7f02001c;
        public static final int background_tabs_diagonal=0x7f02001d;
        public static final int bg_account=0x7f02001f;
        public static final int bg_account_focus=0x7f020020;
        public static final int bg_account_normal=0x7f020021;
        public static final int head_click_selector=0x7f020051;
        public static final int ic_launcher=0x7f020055;
        public static final int lb=0x7f020063;
        public static final int loading=0x7f020068;
        public static final int loading1=0x7f020069;
        public static final int loading1_1=0x7f02006a;
        public static final int mypage_list_icon_call=0x7f020081;
        public static final int tabs_pattern=0x7f0200a3;
        public static final int tabs_pattern_diagonal=0x7f0200a4;
        public static final int tik1=0x7f0200ab;
        public static final int tik2=0x7f0200ac;
        public static final int trans_bg=0x7f0200af;
        public static final int ts1=0x7f0200b0;
        public static final int wy_background_tab=0x7f020105;
        public static final int wy_circle_border_login=0x7f020106;
        public static final int wy_circle_border_registe=0x7f020107;
        public static final int wy_custome_catalog_text_color=0x7f020108;
        public static final int wy_down_btn_progress_selector=0x7f020109;
        public static final int wy_down_btn_selector=0x7f02010a;
        public static final int wy_filter_down_arrow=0x7f02010b;
        public static final int wy_filter_down_arrow_select=0x7f02010c;
        public static final int wy_filter_togglebutton_selector=0x7f02010d;
        public static final int wy_icon_cancel_coordinates=0x7f02010e;
        public static final int wy_image_menu_click_selector=0x7f02010f;
        public static final int wy_line_bottom=0x7f020110;
        public static final int wy_line_bottom_right=0x7f020111;
        public static final int wy_line_right=0x7f020112;
        public static final int wy_line_top_bottom=0x7f020113;
        public static final int wy_progressbar_circle=0x7f020114;
        public static final int wy_progressbar_circle_big=0x7f020115;
        public static final int wy_selector_edittext_account=0x7f020116;
        public static final int wy_umspay_myactivity_dialog=0x7f020120;
        public static final int wy_umspay_myactivity_dialog2222=0x7f020121;
        public static final int xsearch_loading=0x7f020119;
        public static final int xsearch_msg_pull_arrow_down=0x7f02011a;
    }
    public static final class id {
        public static final int btn_neg=0x7f050144;
        public static final int btn_pos=0x7f050146;
        public static final int dialog_sys_cancel=0x7f050133;
        public static final int dialog_sys_layout=0x7f05012f;
        public static final int dialog_sys_submit=0x7f050132;
        public static final int dialog_sys_text=0x7f050131;
        public static final int dialog_sys_title=0x7f050130;
        public static final int flipper_scrollTitle=0x7f050136;
        public static final int horizontal=0x7f050000;
        public static final int img_line=0x7f050145;
        public static final int imgview=0x7f05012c;
        public static final int left_tv=0x7f0500a2;
        public static final int lLayout_bg=0x7f050142;
        public static final int lLayout_content=0x7f050140;
        public static final int messagedetail_row_date=0x7f050134;
        public static final int messagedetail_row_text=0x7f050135;
        public static final int pull_to_load_footer_content=0x7f0500c7;
        public static final int pull_to_load_footer_hint_textview=0x7f0500c9;
        public static final int pull_to_load_footer_progressbar=0x7f0500c8;
        public static final int pull_to_refresh_header_arrow=0x7f05013c;
        public static final int pull_to_refresh_header_content=0x7f050137;
        public static final int pull_to_refresh_header_hint_textview=0x7f050139;
        public static final int pull_to_refresh_header_progressbar=0x7f05013d;
        public static final int pull_to_refresh_header_text=0x7f050138;
        public static final int pull_to_refresh_header_time=0x7f05013b;
        public static final int pull_to_refresh_last_update_time_text=0x7f05013a;
        public static final int r1=0x7f050127;
        public static final int right_ar=0x7f0500d5;
        public static final int right_tv=0x7f0500a3;
        public static final int sLayout_content=0x7f05013f;
        public static final int split_lin=0x7f050147;
        public static final int textview=0x7f05012d;
        public static final int tip_new=0x7f050128;
        public static final int tip_tv=0x7f050079;
        public static final int txt_cancel=0x7f050141;
        public static final int txt_msg=0x7f050143;
        public static final int txt_title=0x7f05013e;
        public static final int update_progress=0x7f050125;
        public static final int update_progress_text=0x7f050126;
        public static final int vertical=0x7f050001;
    }
    public static final class integer {
        public static final int num_cols=0x7f080000;
    }
    public static final class layout {
        public static final int pull_to_load_footer=0x7f030038;
        public static final int update_progress=0x7f030055;
        public static final int wy_dialog_sys=0x7f03005c;
        public static final int wy_list_say_he_item=0x7f03005d;
        public static final int wy_list_say_me_item=0x7f03005e;
        public static final int wy_popup_loading_circle=0x7f03005f;
        public static final int wy_popup_loading_outer_run=0x7f030060;
        public static final int wy_publicnotice_layout=0x7f030061;
        public static final int wy_pull_to_refresh_header=0x7f030062;
        public static final int wy_view_actionsheet=0x7f030063;
        public static final int wy_view_alertdialog=0x7f030064;
        public static final int wy_widget_children_item=0x7f030065;
        public static final int wy_widget_img_text=0x7f030066;
        public static final int wy_widget_img_text_linearlayout=0x7f030067;
    }
    public static final class string {
        public static final int app_name=0x7f090016;
        public static final int picture_image_loading=0x7f090008;
        public static final int picture_load_image_failed=0x7f090007;
        public static final int picture_next_album=0x7f090014;
        public static final int picture_previous_album=0x7f090015;
        public static final int picture_save_fail=0x7f090013;
        public static final int picture_save_succeed=0x7f090012;
        public static final int pull_to_refresh_footer_hint_ready=0x7f09000e;
        public static final int pull_to_refresh_header_hint_loading=0x7f09000c;
        public static final int pull_to_refresh_header_hint_normal=0x7f090009;
        public static final int pull_to_refresh_header_hint_normal2=0x7f09000a;
        public static final int pull_to_refresh_header_hint_ready=0x7f09000b;
        public static final int pull_to_refresh_header_last_time=0x7f09000d;
        public static final int pull_to_refresh_network_error=0x7f090011;
        public static final int pull_to_refresh_no_more_data=0x7f090010;
        public static final int pull_to_refresh_refreshing_label=0x7f09000f;
        public static final int pushmsg_center_load_more_ongoing_text=0x7f090005;
        public static final int pushmsg_center_no_more_msg=0x7f090000;
        public static final int pushmsg_center_pull_down_text=0x7f090002;
        public static final int pushmsg_center_pull_down_update_time=0x7f090004;
        public static final int pushmsg_center_pull_release_text=0x7f090003;
        public static final int pushmsg_center_pull_up_text=0x7f090001;
        public static final int xsearch_loading=0x7f090006;
    }
    public static final class style {
        public static final int wy_ActionSheetDialogAnimation=0x7f0a0006;
        public static final int wy_ActionSheetDialogStyle=0x7f0a0005;
        public static final int wy_AlertDialogStyle=0x7f0a0004;
        public static final int wy_BaseDialog=0x7f0a0001;
        public static final int wy_MyDialogStyle=0x7f0a0000;
        public static final int wy_Out_Block_Layout=0x7f0a0003;
        public static final int wy_filter_togglebutton=0x7f0a0002;
    }
    public static final class styleable {
        public static final int[] ChildrenRelativeLayout = {
            0x7f010000, 0x7f010001, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b
        };
        public static final int ChildrenRelativeLayout_act_class=8;
        /**  圆形边框颜色 
         */
        public static final int CircleImageView_border_color=1;
        /**  圆形边框的宽度 
         */
        public static final int CircleImageView_border_width=0;
        /**  内透图片路径 
         */
        public static final int ChildrenRelativeLayout_drawable_iv=4;
        /**  最里层的文字 
         */
        public static final int ChildrenRelativeLayout_left_tv=0;
        public static final int ChildrenRelativeLayout_left_tv_size=1;
        public static final int FlowLayout_horizontalSpacing=0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing=1;
        public static final int FlowLayout_LayoutParams_layout_newLine=0;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing=2;
        public static final int FlowLayout_orientation=2;
        public static final int[] CircleImageView = {
            0x7f010003, 0x7f010004
        };
        public static final int FlowLayout_verticalSpacing=1;
        public static final int[] FlowLayout_LayoutParams = {
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PagerSlidingTabStrip_pstsShouldExpand=9;
        public static final int[] FlowLayout = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int PagerSlidingTabStrip_pstsIndicatorColor=0;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor=1;
        public static final int PagerSlidingTabStrip_pstsDividerColor=2;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight=4;
        public static final int PagerSlidingTabStrip_zmsTabTextColor=12;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight=6;
        public static final int PagerSlidingTabStrip_zmsSelectedTabTextColor=14;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps=10;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight=3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset=7;
        public static final int PagerSlidingTabStrip_pstsDividerPadding=5;
        public static final int[] PagerSlidingTabStrip = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021
        };
        public static final int ChildrenRelativeLayout_right_tv=3;
        public static final int PagerSlidingTabStrip_pstsTabBackground=8;
        public static final int PagerSlidingTabStrip_zmsSelectedTabTextSize=13;
        public static final int FlowLayout_debugDraw=3;
        public static final int ChildrenRelativeLayout_right_ar_isvisible=5;
        public static final int ChildrenRelativeLayout_tip_tv=2;
        public static final int ChildrenRelativeLayout_tip_new_isvisible=6;
        public static final int ChildrenRelativeLayout_split_lin_isvisible=7;
        public static final int PagerSlidingTabStrip_zmsTabTextSize=11;
    }
}
