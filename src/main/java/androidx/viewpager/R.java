package androidx.viewpager;

public final class R {

    private R() {}

    public static final class attr {
        public static final int alpha = 2130968658;
        public static final int font = 2130969141;
        public static final int fontProviderAuthority = 2130969143;
        public static final int fontProviderCerts = 2130969144;
        public static final int fontProviderFetchStrategy = 2130969146;
        public static final int fontProviderFetchTimeout = 2130969147;
        public static final int fontProviderPackage = 2130969148;
        public static final int fontProviderQuery = 2130969149;
        public static final int fontStyle = 2130969151;
        public static final int fontVariationSettings = 2130969152;
        public static final int fontWeight = 2130969153;
        public static final int ttcIndex = 2130969957;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100552;
        public static final int notification_icon_bg_color = 2131100553;
        public static final int ripple_material_light = 2131100578;
        public static final int secondary_text_default_material_light = 2131100581;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165949;
        public static final int compat_button_inset_vertical_material = 2131165950;
        public static final int compat_button_padding_horizontal_material = 2131165951;
        public static final int compat_button_padding_vertical_material = 2131165952;
        public static final int compat_control_corner_material = 2131165953;
        public static final int compat_notification_large_icon_max_height = 2131165954;
        public static final int compat_notification_large_icon_max_width = 2131165955;
        public static final int notification_action_icon_size = 2131166731;
        public static final int notification_action_text_size = 2131166732;
        public static final int notification_big_circle_margin = 2131166733;
        public static final int notification_content_margin_start = 2131166734;
        public static final int notification_large_icon_height = 2131166735;
        public static final int notification_large_icon_width = 2131166736;
        public static final int notification_main_column_padding_top = 2131166737;
        public static final int notification_media_narrow_margin = 2131166738;
        public static final int notification_right_icon_size = 2131166739;
        public static final int notification_right_side_padding_top = 2131166740;
        public static final int notification_small_icon_background_padding = 2131166741;
        public static final int notification_small_icon_size_as_large = 2131166742;
        public static final int notification_subtext_size = 2131166743;
        public static final int notification_top_pad = 2131166744;
        public static final int notification_top_pad_large_text = 2131166745;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231089;
        public static final int notification_bg = 2131231090;
        public static final int notification_bg_low = 2131231091;
        public static final int notification_bg_low_normal = 2131231092;
        public static final int notification_bg_low_pressed = 2131231093;
        public static final int notification_bg_normal = 2131231094;
        public static final int notification_bg_normal_pressed = 2131231095;
        public static final int notification_icon_background = 2131231096;
        public static final int notification_template_icon_bg = 2131231098;
        public static final int notification_template_icon_low_bg = 2131231099;
        public static final int notification_tile_bg = 2131231100;
        public static final int notify_panel_notification_icon_bg = 2131231102;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131361858;
        public static final int action_divider = 2131361861;
        public static final int action_image = 2131361863;
        public static final int action_text = 2131361878;
        public static final int actions = 2131361879;
        public static final int async = 2131361906;
        public static final int blocking = 2131361922;
        public static final int chronometer = 2131361975;
        public static final int forever = 2131362081;
        public static final int icon = 2131362121;
        public static final int icon_group = 2131362123;
        public static final int info = 2131362142;
        public static final int italic = 2131362148;
        public static final int line1 = 2131362165;
        public static final int line3 = 2131362166;
        public static final int normal = 2131362285;
        public static final int notification_background = 2131362287;
        public static final int notification_main_column = 2131362288;
        public static final int notification_main_column_container = 2131362289;
        public static final int right_icon = 2131362387;
        public static final int right_side = 2131362388;
        public static final int tag_transition_group = 2131362491;
        public static final int tag_unhandled_key_event_manager = 2131362492;
        public static final int tag_unhandled_key_listeners = 2131362493;
        public static final int text = 2131362496;
        public static final int text2 = 2131362497;
        public static final int time = 2131362520;
        public static final int title = 2131362521;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427405;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131558582;
        public static final int notification_action_tombstone = 2131558583;
        public static final int notification_template_custom_big = 2131558590;
        public static final int notification_template_icon_group = 2131558591;
        public static final int notification_template_part_chronometer = 2131558595;
        public static final int notification_template_part_time = 2131558596;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131952061;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017677;
        public static final int TextAppearance_Compat_Notification_Info = 2132017678;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017680;
        public static final int TextAppearance_Compat_Notification_Time = 2132017683;
        public static final int TextAppearance_Compat_Notification_Title = 2132017685;
        public static final int Widget_Compat_NotificationActionContainer = 2132018062;
        public static final int Widget_Compat_NotificationActionText = 2132018063;

        private style() {}
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968658, 2130969266};
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] FontFamily = {2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969141, 2130969151, 2130969152, 2130969153, 2130969957};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        private styleable() {}
    }
}
