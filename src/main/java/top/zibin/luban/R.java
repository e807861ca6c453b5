package top.zibin.luban;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int allowStacking = 2130837505;
		public static final int alpha = 2130837506;
		public static final int buttonPanelSideLayout = 2130837508;
		public static final int layout = 2130837542;
		public static final int listItemLayout = 2130837549;
		public static final int listLayout = 2130837550;
		public static final int multiChoiceItemLayout = 2130837551;
		public static final int paddingBottomNoButtons = 2130837552;
		public static final int paddingTopNoTitle = 2130837553;
		public static final int showTitle = 2130837554;
		public static final int singleChoiceItemLayout = 2130837555;
	}

	public static final class color {
		private color() {
		}

		public static final int notification_action_color_filter = 2130968662;
		public static final int notification_icon_bg_color = 2130968663;
		public static final int notification_material_background_media_default_color = 2130968664;
		public static final int primary_text_default_material_dark = 2130968665;
		public static final int ripple_material_light = 2130968666;
		public static final int secondary_text_default_material_dark = 2130968667;
		public static final int secondary_text_default_material_light = 2130968668;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int notification_action_icon_size = 2131034161;
		public static final int notification_action_text_size = 2131034162;
		public static final int notification_big_circle_margin = 2131034163;
		public static final int notification_content_margin_start = 2131034164;
		public static final int notification_large_icon_height = 2131034165;
		public static final int notification_large_icon_width = 2131034166;
		public static final int notification_main_column_padding_top = 2131034167;
		public static final int notification_media_narrow_margin = 2131034168;
		public static final int notification_right_icon_size = 2131034169;
		public static final int notification_right_side_padding_top = 2131034170;
		public static final int notification_small_icon_background_padding = 2131034171;
		public static final int notification_small_icon_size_as_large = 2131034172;
		public static final int notification_subtext_size = 2131034173;
		public static final int notification_top_pad = 2131034174;
		public static final int notification_top_pad_large_text = 2131034175;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int notification_action_background = 2131099755;
		public static final int notification_bg = 2131099756;
		public static final int notification_bg_low = 2131099757;
		public static final int notification_bg_low_normal = 2131099758;
		public static final int notification_bg_low_pressed = 2131099759;
		public static final int notification_bg_normal = 2131099760;
		public static final int notification_bg_normal_pressed = 2131099761;
		public static final int notification_icon_background = 2131099762;
		public static final int notification_template_icon_bg = 2131099763;
		public static final int notification_template_icon_low_bg = 2131099764;
		public static final int notification_tile_bg = 2131099765;
		public static final int notify_panel_notification_icon_bg = 2131099766;
	}

	public static final class id {
		private id() {
		}

		public static final int action0 = 2131165187;
		public static final int action_bar_container = 2131165188;
		public static final int action_container = 2131165189;
		public static final int action_divider = 2131165190;
		public static final int action_image = 2131165191;
		public static final int action_text = 2131165193;
		public static final int actions = 2131165194;
		public static final int alertTitle = 2131165195;
		public static final int bottom = 2131165201;
		public static final int buttonPanel = 2131165206;
		public static final int cancel_action = 2131165209;
		public static final int chronometer = 2131165218;
		public static final int contentPanel = 2131165223;
		public static final int custom = 2131165227;
		public static final int customPanel = 2131165228;
		public static final int end = 2131165233;
		public static final int end_padder = 2131165234;
		public static final int icon = 2131165272;
		public static final int icon_group = 2131165273;
		public static final int info = 2131165295;
		public static final int line1 = 2131165317;
		public static final int line3 = 2131165318;
		public static final int media_actions = 2131165332;
		public static final int none = 2131165336;
		public static final int normal = 2131165337;
		public static final int notification_background = 2131165338;
		public static final int notification_main_column = 2131165339;
		public static final int notification_main_column_container = 2131165340;
		public static final int parentPanel = 2131165341;
		public static final int right_icon = 2131165348;
		public static final int right_side = 2131165349;
		public static final int scrollIndicatorDown = 2131165351;
		public static final int scrollIndicatorUp = 2131165352;
		public static final int scrollView = 2131165353;
		public static final int select_dialog_listview = 2131165355;
		public static final int spacer = 2131165359;
		public static final int status_bar_latest_event_content = 2131165362;
		public static final int text = 2131165368;
		public static final int text2 = 2131165369;
		public static final int textSpacerNoButtons = 2131165370;
		public static final int textSpacerNoTitle = 2131165371;
		public static final int time = 2131165375;
		public static final int title = 2131165376;
		public static final int titleDividerNoCustom = 2131165377;
		public static final int title_template = 2131165378;
		public static final int top = 2131165379;
		public static final int topPanel = 2131165380;
	}

	public static final class integer {
		private integer() {
		}

		public static final int cancel_button_image_alpha = 2131230720;
		public static final int status_bar_notification_info_maxnum = 2131230721;
	}

	public static final class layout {
		private layout() {
		}

		public static final int notification_action = 2131296293;
		public static final int notification_action_tombstone = 2131296294;
		public static final int notification_media_action = 2131296295;
		public static final int notification_media_cancel_action = 2131296296;
		public static final int notification_template_big_media = 2131296297;
		public static final int notification_template_big_media_custom = 2131296298;
		public static final int notification_template_big_media_narrow = 2131296299;
		public static final int notification_template_big_media_narrow_custom = 2131296300;
		public static final int notification_template_custom_big = 2131296301;
		public static final int notification_template_icon_group = 2131296302;
		public static final int notification_template_lines_media = 2131296303;
		public static final int notification_template_media = 2131296304;
		public static final int notification_template_media_custom = 2131296305;
		public static final int notification_template_part_chronometer = 2131296306;
		public static final int notification_template_part_time = 2131296307;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131492866;
		public static final int status_bar_notification_info_overflow = 2131493040;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] ColorStateListItem = { 16843173, 16843551,
				2130837506 };
		public static final int ColorStateListItem_alpha = 2;
		public static final int ColorStateListItem_android_alpha = 1;
		public static final int ColorStateListItem_android_color = 0;
	}
}
