package com.belmemex.mycollection;

public final class R {
    public static final class array {
        public static final int color_arrays = 0x7f080000;
    }

    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int buttonSize = 0x7f010006;
        public static final int circleCrop = 0x7f010005;
        public static final int colorScheme = 0x7f010007;
        public static final int imageAspectRatio = 0x7f010004;
        public static final int imageAspectRatioAdjust = 0x7f010003;
        public static final int scopeUris = 0x7f010008;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f090008;
        public static final int common_google_signin_btn_text_dark_default = 0x7f090000;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f090001;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f090002;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f090003;
        public static final int common_google_signin_btn_text_light = 0x7f090009;
        public static final int common_google_signin_btn_text_light_default = 0x7f090004;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f090005;
        public static final int common_google_signin_btn_text_light_focused = 0x7f090006;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f090007;
    }

    public static final class drawable {
        public static final int back = 0x7f020000;
        public static final int border = 0x7f020001;
        public static final int common_full_open_on_phone = 0x7f020002;
        public static final int common_google_signin_btn_icon_dark = 0x7f020003;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020004;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020005;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020006;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020007;
        public static final int common_google_signin_btn_icon_light = 0x7f020008;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020009;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02000a;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02000b;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f02000c;
        public static final int common_google_signin_btn_text_dark = 0x7f02000d;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f02000e;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02000f;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020010;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020011;
        public static final int common_google_signin_btn_text_light = 0x7f020012;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020013;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020014;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020015;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020016;
        public static final int ic_launcher = 0x7f020017;
        public static final int ic_menu_options = 0x7f020018;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }

    public static final class id {
        public static final int action_settings = 0x7f0c003f;
        public static final int adView = 0x7f0c0018;
        public static final int addnewsubcategory_edit = 0x7f0c001e;
        public static final int adjust_height = 0x7f0c0000;
        public static final int adjust_width = 0x7f0c0001;
        public static final int auto = 0x7f0c0006;
        public static final int dark = 0x7f0c0007;
        public static final int explorerlist = 0x7f0c002e;
        public static final int icon_only = 0x7f0c0003;
        public static final int imgChangeCatName = 0x7f0c0031;
        public static final int imgDeleteFile = 0x7f0c0019;
        public static final int imgFavourites = 0x7f0c001a;
        public static final int imgBelmeMex = 0x7f0c003c;
        public static final int imgLogo = 0x7f0c000d;
        public static final int imgMainCat = 0x7f0c0038;
        public static final int imgMainCat21a = 0x7f0c0037;
        public static final int imgOpenFile = 0x7f0c000e;
        public static final int imgSaveNewPerson = 0x7f0c0016;
        public static final int imgSettings = 0x7f0c002f;
        public static final int imgShowLocations = 0x7f0c0029;
        public static final int imgTakePicture = 0x7f0c000f;
        public static final int imgdeletecat = 0x7f0c0032;
        public static final int imgresult = 0x7f0c0012;
        public static final int layout_root = 0x7f0c0009;
        public static final int light = 0x7f0c0008;
        public static final int linearLayout1a = 0x7f0c001b;
        public static final int linearLayout2a = 0x7f0c001c;
        public static final int linearLayout3a = 0x7f0c001f;
        public static final int linearLayout4a = 0x7f0c0022;
        public static final int linearLayout5a = 0x7f0c0025;
        public static final int linearLayout5a1 = 0x7f0c0027;
        public static final int linearLayout6a = 0x7f0c002a;
        public static final int list = 0x7f0c0030;
        public static final int newperson_edit = 0x7f0c0015;
        public static final int none = 0x7f0c0002;
        public static final int path = 0x7f0c002d;
        public static final int rellay1 = 0x7f0c0013;
        public static final int rowtext = 0x7f0c0036;
        public static final int showimage_adView = 0x7f0c0035;
        public static final int showimage_layout_root = 0x7f0c0033;
        public static final int standard = 0x7f0c0004;
        public static final int toptextMainCat1 = 0x7f0c0039;
        public static final int txtBackground = 0x7f0c000c;
        public static final int txtBackground1 = 0x7f0c000a;
        public static final int txtBackground2 = 0x7f0c0011;
        public static final int txtBackground3 = 0x7f0c000b;
        public static final int txtBelmeMexInfo = 0x7f0c003d;
        public static final int txtBelmeMexLink = 0x7f0c003e;
        public static final int txtLogo = 0x7f0c0010;
        public static final int txtSetBackColor = 0x7f0c003a;
        public static final int txtaddnewbrand = 0x7f0c0023;
        public static final int txtaddnewbrand_edit = 0x7f0c0024;
        public static final int txtaddnewcolor = 0x7f0c0020;
        public static final int txtaddnewcolor_spinner = 0x7f0c0021;
        public static final int txtaddnewcomments = 0x7f0c002b;
        public static final int txtaddnewcomments_edit = 0x7f0c002c;
        public static final int txtaddnewlocation = 0x7f0c0026;
        public static final int txtaddnewlocation_edit = 0x7f0c0028;
        public static final int txtaddnewperson = 0x7f0c0014;
        public static final int txtaddnewpersonmessage = 0x7f0c0017;
        public static final int txtaddnewsubcategory = 0x7f0c001d;
        public static final int txtbgcolor_spinner = 0x7f0c003b;
        public static final int webMap = 0x7f0c0034;
        public static final int wide = 0x7f0c0005;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0000;
    }

    public static final class layout {
        public static final int activity_add_new_category = 0x7f030000;
        public static final int activity_add_new_item = 0x7f030001;
        public static final int activity_file_explorer = 0x7f030002;
        public static final int activity_my_shoes = 0x7f030003;
        public static final int activity_selected_category = 0x7f030004;
        public static final int activity_show_image = 0x7f030005;
        public static final int explorerrow = 0x7f030006;
        public static final int rowmaincat = 0x7f030007;
        public static final int settings_dialog = 0x7f030008;
    }

    public static final class menu {
        public static final int add_new_category = 0x7f0b0000;
        public static final int add_new_item = 0x7f0b0001;
        public static final int file_explorer = 0x7f0b0002;
        public static final int my_shoes = 0x7f0b0003;
        public static final int selected_category = 0x7f0b0004;
        public static final int show_image = 0x7f0b0005;
    }

    public static final class raw {
        public static final int additem = 0x7f040000;
        public static final int buy = 0x7f040001;
        public static final int camera = 0x7f040002;
        public static final int camera1 = 0x7f040003;
        public static final int categoryadd = 0x7f040004;
        public static final int delete = 0x7f040005;
        public static final int editname = 0x7f040006;
        public static final int fav = 0x7f040007;
        public static final int logomain = 0x7f040008;
        public static final int maincat8 = 0x7f040009;
        public static final int maincategorydata = 0x7f04000a;
        public static final int openfile = 0x7f04000b;
        public static final int selectedcategory = 0x7f04000c;
        public static final int unfav = 0x7f04000d;
    }

    public static final class string {
        public static final int AddNewCategory = 0x7f05001b;
        public static final int AddNewItem = 0x7f05001c;
        public static final int ColorAquamarine = 0x7f05001d;
        public static final int ColorAzure = 0x7f05001e;
        public static final int ColorBeige = 0x7f05001f;
        public static final int ColorBrown = 0x7f050020;
        public static final int ColorCharcoal = 0x7f050021;
        public static final int ColorChartreuse = 0x7f050022;
        public static final int ColorCoral = 0x7f050023;
        public static final int ColorCrimson = 0x7f050024;
        public static final int ColorCyan = 0x7f050025;
        public static final int ColorDefault = 0x7f050026;
        public static final int ColorForestGreen = 0x7f050027;
        public static final int ColorFuchsia = 0x7f050028;
        public static final int ColorGolden = 0x7f050029;
        public static final int ColorGoldenrod = 0x7f05002a;
        public static final int ColorGray = 0x7f05002b;
        public static final int ColorGreen = 0x7f05002c;
        public static final int ColorHotPink = 0x7f05002d;
        public static final int ColorIndigo = 0x7f05002e;
        public static final int ColorIvory = 0x7f05002f;
        public static final int ColorKhaki = 0x7f050030;
        public static final int ColorLavender = 0x7f050031;
        public static final int ColorLime = 0x7f050032;
        public static final int ColorMaroon = 0x7f050033;
        public static final int ColorMauve = 0x7f050034;
        public static final int ColorMediumBlue = 0x7f050035;
        public static final int ColorNavyBlue = 0x7f050036;
        public static final int ColorOlive = 0x7f050037;
        public static final int ColorPink = 0x7f050038;
        public static final int ColorPlum = 0x7f050039;
        public static final int ColorPuce = 0x7f05003a;
        public static final int ColorRed = 0x7f05003b;
        public static final int ColorRoyalBlue = 0x7f05003c;
        public static final int ColorSalmon = 0x7f05003d;
        public static final int ColorSilver = 0x7f05003e;
        public static final int ColorTan = 0x7f05003f;
        public static final int ColorTeal = 0x7f050040;
        public static final int ColorWheat = 0x7f050041;
        public static final int ColorWhite = 0x7f050042;
        public static final int ColorYellow = 0x7f050043;
        public static final int EmptyNewItemname = 0x7f050044;
        public static final int EmptyNewPersonname = 0x7f050045;
        public static final int ExistsNewItemname = 0x7f050046;
        public static final int ExistsNewPersonname = 0x7f050047;
        public static final int BelmeMex = 0x7f050048;
        public static final int BelmeMexName = 0x7f050049;
        public static final int Newbranditemname = 0x7f05004a;
        public static final int Newcategoryname = 0x7f05004b;
        public static final int Newcoloritemname = 0x7f05004c;
        public static final int Newcommeitemname = 0x7f05004d;
        public static final int Newitemname = 0x7f05004e;
        public static final int Newlocatitemname = 0x7f05004f;
        public static final int Newsubcatitemname = 0x7f050050;
        public static final int NoDate = 0x7f050051;
        public static final int NoImageSelected = 0x7f050052;
        public static final int SetBackColor = 0x7f050053;
        public static final int TakePicture = 0x7f050054;
        public static final int UpdateItem = 0x7f050055;
        public static final int VisitUs = 0x7f050056;
        public static final int accept = 0x7f050000;
        public static final int action_settings = 0x7f050057;
        public static final int app_description = 0x7f050058;
        public static final int app_name = 0x7f050059;
        public static final int banner_ad_unit_id = 0x7f05005a;
        public static final int color_prompt = 0x7f05005b;
        public static final int common_google_play_services_enable_button = 0x7f050001;
        public static final int common_google_play_services_enable_text = 0x7f050002;
        public static final int common_google_play_services_enable_title = 0x7f050003;
        public static final int common_google_play_services_install_button = 0x7f050004;
        public static final int common_google_play_services_install_text = 0x7f050005;
        public static final int common_google_play_services_install_title = 0x7f050006;
        public static final int common_google_play_services_notification_ticker = 0x7f050007;
        public static final int common_google_play_services_unknown_issue = 0x7f050008;
        public static final int common_google_play_services_unsupported_text = 0x7f050009;
        public static final int common_google_play_services_update_button = 0x7f05000a;
        public static final int common_google_play_services_update_text = 0x7f05000b;
        public static final int common_google_play_services_update_title = 0x7f05000c;
        public static final int common_google_play_services_updating_text = 0x7f05000d;
        public static final int common_google_play_services_wear_update_text = 0x7f05000e;
        public static final int common_open_on_phone = 0x7f05000f;
        public static final int common_signin_button_text = 0x7f050010;
        public static final int common_signin_button_text_long = 0x7f050011;
        public static final int create_calendar_message = 0x7f050012;
        public static final int create_calendar_title = 0x7f050013;
        public static final int debug_menu_ad_information = 0x7f050014;
        public static final int debug_menu_creative_preview = 0x7f050015;
        public static final int debug_menu_title = 0x7f050016;
        public static final int debug_menu_troubleshooting = 0x7f050017;
        public static final int decline = 0x7f050018;
        public static final int default_web_client_id = 0x7f05005c;
        public static final int empty_string = 0x7f05005d;
        public static final int firebase_database_url = 0x7f05005e;
        public static final int gcm_defaultSenderId = 0x7f05005f;
        public static final int google_api_key = 0x7f050060;
        public static final int google_app_id = 0x7f050061;
        public static final int google_crash_reporting_api_key = 0x7f050062;
        public static final int google_storage_bucket = 0x7f050063;
        public static final int hello_world = 0x7f050064;
        public static final int menu_notitle = 0x7f050065;
        public static final int menu_settings = 0x7f050066;
        public static final int store_picture_message = 0x7f050019;
        public static final int store_picture_title = 0x7f05001a;
        public static final int title_activity_add_new_category = 0x7f050067;
        public static final int title_activity_add_new_item = 0x7f050068;
        public static final int title_activity_file_explorer = 0x7f050069;
        public static final int title_activity_selected_category = 0x7f05006a;
        public static final int title_activity_show_image = 0x7f05006b;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        public static final int Theme_IAPTheme = 0x7f070002;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {0x7f010000, 0x7f010001, 0x7f010002};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {0x7f010003, 0x7f010004, 0x7f010005};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {0x7f010006, 0x7f010007, 0x7f010008};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
