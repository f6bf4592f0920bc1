package telvemex.runchinaup;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130903200;
        public static final int fontProviderAuthority = 2130903202;
        public static final int fontProviderCerts = 2130903203;
        public static final int fontProviderFetchStrategy = 2130903204;
        public static final int fontProviderFetchTimeout = 2130903205;
        public static final int fontProviderPackage = 2130903206;
        public static final int fontProviderQuery = 2130903207;
        public static final int fontStyle = 2130903208;
        public static final int fontWeight = 2130903209;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034237;
        public static final int notification_icon_bg_color = 2131034238;
        public static final int ripple_material_light = 2131034316;
        public static final int secondary_text_default_material_light = 2131034318;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099723;
        public static final int compat_button_inset_vertical_material = 2131099724;
        public static final int compat_button_padding_horizontal_material = 2131099725;
        public static final int compat_button_padding_vertical_material = 2131099726;
        public static final int compat_control_corner_material = 2131099727;
        public static final int notification_action_icon_size = 2131100130;
        public static final int notification_action_text_size = 2131100131;
        public static final int notification_big_circle_margin = 2131100132;
        public static final int notification_content_margin_start = 2131100133;
        public static final int notification_large_icon_height = 2131100134;
        public static final int notification_large_icon_width = 2131100135;
        public static final int notification_main_column_padding_top = 2131100136;
        public static final int notification_media_narrow_margin = 2131100137;
        public static final int notification_right_icon_size = 2131100138;
        public static final int notification_right_side_padding_top = 2131100139;
        public static final int notification_small_icon_background_padding = 2131100140;
        public static final int notification_small_icon_size_as_large = 2131100141;
        public static final int notification_subtext_size = 2131100142;
        public static final int notification_top_pad = 2131100143;
        public static final int notification_top_pad_large_text = 2131100144;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_action_notify_cancel = 2131165301;
        public static final int ic_stat_notify_dfu = 2131165309;
        public static final int notification_action_background = 2131165325;
        public static final int notification_bg = 2131165326;
        public static final int notification_bg_low = 2131165327;
        public static final int notification_bg_low_normal = 2131165328;
        public static final int notification_bg_low_pressed = 2131165329;
        public static final int notification_bg_normal = 2131165330;
        public static final int notification_bg_normal_pressed = 2131165331;
        public static final int notification_icon_background = 2131165332;
        public static final int notification_template_icon_bg = 2131165333;
        public static final int notification_template_icon_low_bg = 2131165334;
        public static final int notification_tile_bg = 2131165335;
        public static final int notify_panel_notification_icon_bg = 2131165336;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230735;
        public static final int action_divider = 2131230737;
        public static final int action_image = 2131230738;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230759;
        public static final int blocking = 2131230772;
        public static final int chronometer = 2131230831;
        public static final int forever = 2131230901;
        public static final int icon = 2131230962;
        public static final int icon_group = 2131230963;
        public static final int info = 2131230987;
        public static final int italic = 2131230988;
        public static final int line1 = 2131231010;
        public static final int line3 = 2131231011;
        public static final int normal = 2131231052;
        public static final int notification_background = 2131231055;
        public static final int notification_main_column = 2131231056;
        public static final int notification_main_column_container = 2131231057;
        public static final int right_icon = 2131231139;
        public static final int right_side = 2131231141;
        public static final int tag_transition_group = 2131231258;
        public static final int text = 2131231259;
        public static final int text2 = 2131231260;
        public static final int time = 2131231266;
        public static final int title = 2131231274;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296262;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131361886;
        public static final int notification_action_tombstone = 2131361887;
        public static final int notification_template_custom_big = 2131361888;
        public static final int notification_template_icon_group = 2131361889;
        public static final int notification_template_part_chronometer = 2131361890;
        public static final int notification_template_part_time = 2131361891;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623970;
        public static final int dfu_action_abort = 2131624047;
        public static final int dfu_channel_description = 2131624048;
        public static final int dfu_channel_name = 2131624049;
        public static final int dfu_status_aborted = 2131624051;
        public static final int dfu_status_aborted_msg = 2131624052;
        public static final int dfu_status_aborting = 2131624053;
        public static final int dfu_status_completed = 2131624054;
        public static final int dfu_status_completed_msg = 2131624055;
        public static final int dfu_status_connecting = 2131624056;
        public static final int dfu_status_connecting_msg = 2131624057;
        public static final int dfu_status_disconnecting = 2131624058;
        public static final int dfu_status_disconnecting_msg = 2131624059;
        public static final int dfu_status_error = 2131624060;
        public static final int dfu_status_error_msg = 2131624061;
        public static final int dfu_status_foreground_content = 2131624062;
        public static final int dfu_status_foreground_title = 2131624063;
        public static final int dfu_status_initializing = 2131624064;
        public static final int dfu_status_starting = 2131624065;
        public static final int dfu_status_starting_msg = 2131624066;
        public static final int dfu_status_switching_to_dfu = 2131624067;
        public static final int dfu_status_switching_to_dfu_msg = 2131624068;
        public static final int dfu_status_uploading = 2131624069;
        public static final int dfu_status_uploading_msg = 2131624070;
        public static final int dfu_status_uploading_part = 2131624071;
        public static final int dfu_status_validating = 2131624072;
        public static final int dfu_status_validating_msg = 2131624073;
        public static final int dfu_unknown_name = 2131624074;
        public static final int status_bar_notification_info_overflow = 2131624304;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689807;
        public static final int TextAppearance_Compat_Notification_Info = 2131689808;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689809;
        public static final int TextAppearance_Compat_Notification_Time = 2131689810;
        public static final int TextAppearance_Compat_Notification_Title = 2131689811;
        public static final int Widget_Compat_NotificationActionContainer = 2131689919;
        public static final int Widget_Compat_NotificationActionText = 2131689920;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamily = new int[]{2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903207};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130903200, 2130903208, 2130903209};

        private styleable() {
        }
    }
}
