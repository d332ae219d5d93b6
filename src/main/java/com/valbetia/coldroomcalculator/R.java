package com.valbetia.coldroomcalculator;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int appear_from_left = 2130771980;
        public static int appear_from_right = 2130771981;
        public static int appear_popup = 2130771982;
        public static int disappear_popup = 2130771999;
        public static int disappear_to_left = 2130772000;
        public static int disappear_to_right = 2130772001;
    }

    public static final class array {
        private array() {
        }

        public static int available_language_codes = 2130903040;
        public static int available_language_names = 2130903041;
        public static int insulation_materials = 2130903042;
        public static int no_yes = 2130903043;
        public static int product_data = 2130903044;
        public static int product_names = 2130903045;
        public static int units_distance1 = 2130903046;
        public static int units_distance2 = 2130903047;
        public static int units_power = 2130903048;
        public static int units_systems = 2130903049;
        public static int units_temperature = 2130903050;
        public static int units_weight = 2130903051;
        public static int ventilation_loss_factors = 2130903052;
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 2131099694;
        public static int colorPrimary = 2131099695;
        public static int colorPrimaryDark = 2131099696;
        public static int custom_LUVE_blue_d = 2131099697;
        public static int custom_LUVE_blue_l = 2131099698;
        public static int custom_button_blue_d = 2131099699;
        public static int custom_button_blue_l = 2131099700;
        public static int ic_launcher_background = 2131099749;
        public static int white = 2131099863;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int design_bottom_navigation_active_text_size = 2131165285;
        public static int design_bottom_navigation_text_size = 2131165294;
        public static int fab_margin = 2131165331;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int adpopup_blank = 2131230805;
        public static int adpopup_close = 2131230806;
        public static int valbetia_arch = 2131230807;
        public static int valbetia_header = 2131230808;
        public static int buttonshape = 2131230819;
        public static int gradient_background = 2131230825;
        public static int gradient_button = 2131230826;
        public static int ic_arrow_left = 2131230827;
        public static int ic_arrow_right = 2131230828;
        public static int ic_calculator_icon = 2131230829;
        public static int ic_dashboard_black_24dp = 2131230831;
        public static int ic_dimensions_icon = 2131230832;
        public static int ic_general_icon = 2131230833;
        public static int ic_heat_icon = 2131230834;
        public static int ic_home_black_24dp = 2131230835;
        public static int ic_launcher_background = 2131230837;
        public static int ic_launcher_foreground = 2131230838;
        public static int ic_notifications_black_24dp = 2131230843;
        public static int ic_product_icon = 2131230844;
        public static int ic_share_icon = 2131230845;
        public static int luve_logo = 2131230846;
        public static int textinputborder = 2131230881;
    }

    public static final class id {
        private id() {
        }

        public static int TableRow5 = 2131296270;
        public static int TableRow6 = 2131296271;
        public static int TableRow7 = 2131296272;
        public static int about = 2131296273;
        public static int valbetia_header = 2131296333;
        public static int valbetia_header_about = 2131296334;
        public static int valbetia_title = 2131296335;
        public static int btnAdPopupBottom = 2131296363;
        public static int btnAdPopupClose = 2131296364;
        public static int btnAdPopupTop = 2131296365;
        public static int btnBack_settings = 2131296366;
        public static int btnContactus_about = 2131296367;
        public static int btnEmail_tab5 = 2131296368;
        public static int btnNext_tab1 = 2131296369;
        public static int btnNext_tab2 = 2131296370;
        public static int btnNext_tab3 = 2131296371;
        public static int btnNext_tab4 = 2131296372;
        public static int btnPrev_tab1 = 2131296373;
        public static int btnPrev_tab2 = 2131296374;
        public static int btnPrev_tab3 = 2131296375;
        public static int btnPrev_tab4 = 2131296376;
        public static int btnPrev_tab5 = 2131296377;
        public static int btnReset_tab5 = 2131296378;
        public static int btnTitleAbout = 2131296379;
        public static int btnTitleSettings = 2131296380;
        public static int btnTitleStart = 2131296381;
        public static int btnWebsite_about = 2131296382;
        public static int container = 2131296412;
        public static int edtCoolDownTime = 2131296458;
        public static int edtCoolerFans = 2131296459;
        public static int edtCoolerFansHours = 2131296460;
        public static int edtEnterTemp = 2131296461;
        public static int edtForklifts = 2131296462;
        public static int edtForkliftsHours = 2131296463;
        public static int edtHeight = 2131296464;
        public static int edtIllumination = 2131296465;
        public static int edtIlluminationHours = 2131296466;
        public static int edtIsolationFloorThick = 2131296467;
        public static int edtIsolationMatThick = 2131296468;
        public static int edtLength = 2131296469;
        public static int edtLoadingPerc = 2131296470;
        public static int edtOutsideTemp = 2131296471;
        public static int edtPersons = 2131296472;
        public static int edtPersonsHours = 2131296473;
        public static int edtProjectRef = 2131296474;
        public static int edtRoomTemp = 2131296475;
        public static int edtRunningTime = 2131296476;
        public static int edtStockShift = 2131296477;
        public static int edtStorageQuantity = 2131296478;
        public static int edtWidth = 2131296479;
        public static int fab = 2131296489;
        public static int imgAdPopup = 2131296523;
        public static int imgValbeTia_title = 2131296524;
        public static int imgArch_about = 2131296525;
        public static int imgArch_title = 2131296526;
        public static int layoutAdPopup = 2131296538;
        public static int layoutImageButton = 2131296539;
        public static int linearLayout = 2131296546;
        public static int linearLayout123 = 2131296547;
        public static int mobile_navigation = 2131296578;
        public static int nav_host_fragment = 2131296611;
        public static int nav_view = 2131296613;
        public static int navigation_calculate = 2131296618;
        public static int navigation_dimensions = 2131296619;
        public static int navigation_general = 2131296620;
        public static int navigation_heat = 2131296622;
        public static int navigation_product = 2131296623;
        public static int relativeLayout = 2131296660;
        public static int relativeLayout2 = 2131296661;
        public static int settings = 2131296693;
        public static int snowview_about = 2131296710;
        public static int spinnerDistance1 = 2131296714;
        public static int spinnerDistance2 = 2131296715;
        public static int spinnerIsolationFloor = 2131296716;
        public static int spinnerIsolationMat = 2131296717;
        public static int spinnerLanguage = 2131296718;
        public static int spinnerPower = 2131296719;
        public static int spinnerProduct = 2131296720;
        public static int spinnerTemperature = 2131296721;
        public static int spinnerUnitSystems = 2131296722;
        public static int spinnerVentilationLoss = 2131296723;
        public static int spinnerWeight = 2131296724;
        public static int tableRow0 = 2131296748;
        public static int tableRow1 = 2131296749;
        public static int tableRow10 = 2131296750;
        public static int tableRow11 = 2131296751;
        public static int tableRow12 = 2131296752;
        public static int tableRow2 = 2131296753;
        public static int tableRow3 = 2131296754;
        public static int tableRow4 = 2131296755;
        public static int tableRow5 = 2131296756;
        public static int tableRow6 = 2131296757;
        public static int tableRow7 = 2131296758;
        public static int tableRow8 = 2131296759;
        public static int tableRow9 = 2131296760;
        public static int titlescreen = 2131296798;
        public static int toolbar = 2131296800;
        public static int txtAbout1 = 2131296812;
        public static int txtAbout2 = 2131296813;
        public static int txtCoolDownTime = 2131296814;
        public static int txtCoolDownTimeUnit = 2131296815;
        public static int txtCoolerFans = 2131296816;
        public static int txtCoolerFansHours = 2131296817;
        public static int txtCoolerFansUnit = 2131296818;
        public static int txtCoolingDownLoss = 2131296819;
        public static int txtCoolingDownLossUnit = 2131296820;
        public static int txtCoolingDownLossValue = 2131296821;
        public static int txtCopyright_title = 2131296822;
        public static int txtDummyFiller = 2131296823;
        public static int txtEnterTemp = 2131296824;
        public static int txtEnterTempUnit = 2131296825;
        public static int txtForklifts = 2131296826;
        public static int txtForkliftsHours = 2131296827;
        public static int txtForkliftsUnit = 2131296828;
        public static int txtHeight = 2131296829;
        public static int txtHeightUnit = 2131296830;
        public static int txtIllumination = 2131296831;
        public static int txtIlluminationHours = 2131296832;
        public static int txtIlluminationUnit = 2131296833;
        public static int txtIsolationFloor = 2131296834;
        public static int txtIsolationFloorThick = 2131296835;
        public static int txtIsolationFloorThickUnit = 2131296836;
        public static int txtIsolationMat = 2131296837;
        public static int txtIsolationMatThick = 2131296838;
        public static int txtIsolationMatThickUnit = 2131296839;
        public static int txtLanguages = 2131296840;
        public static int txtLength = 2131296841;
        public static int txtLengthUnit = 2131296842;
        public static int txtLoadingPerc = 2131296843;
        public static int txtLoadingPercUnit = 2131296844;
        public static int txtMaxStorage = 2131296845;
        public static int txtMaxStorageUnit = 2131296846;
        public static int txtMaxStorageValue = 2131296847;
        public static int txtOtherHeatLoss = 2131296848;
        public static int txtOtherHeatLossUnit = 2131296849;
        public static int txtOtherHeatLossValue = 2131296850;
        public static int txtOutsideTemp = 2131296851;
        public static int txtOutsideTempUnit = 2131296852;
        public static int txtPersons = 2131296853;
        public static int txtPersonsHours = 2131296854;
        public static int txtPersonsUnit = 2131296855;
        public static int txtProducts = 2131296856;
        public static int txtProjectRef = 2131296857;
        public static int txtRecommStoreTemp = 2131296858;
        public static int txtRecommStoreTempUnit = 2131296859;
        public static int txtRecommStoreTempValue = 2131296860;
        public static int txtRequiredCapacityTotal = 2131296861;
        public static int txtRequiredCapacityTotalUnit = 2131296862;
        public static int txtRequiredCapacityTotalValue = 2131296863;
        public static int txtRespiration = 2131296864;
        public static int txtRespirationUnit = 2131296865;
        public static int txtRespirationValue = 2131296866;
        public static int txtRoomTemp = 2131296867;
        public static int txtRoomTempUnit = 2131296868;
        public static int txtRunningTime = 2131296869;
        public static int txtRunningTimeUnit = 2131296870;
        public static int txtSpecificCapacity = 2131296871;
        public static int txtSpecificCapacityUnit = 2131296872;
        public static int txtSpecificCapacityValue = 2131296873;
        public static int txtStockShift = 2131296874;
        public static int txtStockShiftUnit = 2131296875;
        public static int txtStorageQuantity = 2131296876;
        public static int txtStorageQuantityUnit = 2131296877;
        public static int txtSubtotal = 2131296878;
        public static int txtSubtotalUnit = 2131296879;
        public static int txtSubtotalValue = 2131296880;
        public static int txtTitle = 2131296881;
        public static int txtTransmissionLoss = 2131296882;
        public static int txtTransmissionLossUnit = 2131296883;
        public static int txtTransmissionLossValue = 2131296884;
        public static int txtUnitsDistance1 = 2131296885;
        public static int txtUnitsDistance2 = 2131296886;
        public static int txtUnitsPower = 2131296887;
        public static int txtUnitsTemperature = 2131296888;
        public static int txtUnitsWeight = 2131296889;
        public static int txtVentilationLoss = 2131296890;
        public static int txtVentilationLossUnit = 2131296891;
        public static int txtVentilationLossValue = 2131296892;
        public static int txtWidth = 2131296893;
        public static int txtWidthUnit = 2131296894;
        public static int txtWorkingTime = 2131296895;
        public static int version_about = 2131296901;
    }

    public static final class layout {
        private layout() {
        }

        public static int about_activity = 2131492892;
        public static int about_fragment = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_main_menu = 2131492895;
        public static int calculate_fragment = 2131492896;
        public static int content_main_menu = 2131492897;
        public static int fragment_calculate = 2131492914;
        public static int fragment_dimensions = 2131492915;
        public static int fragment_general = 2131492916;
        public static int fragment_heat = 2131492917;
        public static int fragment_product = 2131492918;
        public static int settings_activity = 2131492980;
        public static int settings_fragment = 2131492981;
        public static int title_screen_activity = 2131492998;
        public static int title_screen_fragment = 2131492999;
    }

    public static final class menu {
        private menu() {
        }

        public static int bottom_nav_menu = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int mobile_navigation = 2131689472;
    }

    public static final class string {
        private string() {
        }

        public static int about = 2131820571;
        public static int about_text1 = 2131820572;
        public static int about_text2 = 2131820573;
        public static int adpopupimg = 2131820574;
        public static int adpopupurl = 2131820575;
        public static int app_name = 2131820576;
        public static int back = 2131820578;
        public static int calculate = 2131820581;
        public static int cold_room_calculator = 2131820587;
        public static int contact_us = 2131820588;
        public static int cool_down_congel_time = 2131820589;
        public static int cooling_down_congel = 2131820590;
        public static int dairy_butter = 2131820591;
        public static int dairy_cheese_fat = 2131820592;
        public static int dairy_cheese_lean = 2131820593;
        public static int dairy_curd = 2131820594;
        public static int dairy_marge = 2131820595;
        public static int dairy_mean_value = 2131820596;
        public static int dairy_milk = 2131820597;
        public static int dimensions = 2131820598;
        public static int done = 2131820599;
        public static int e_mail = 2131820600;
        public static int email_attach_error = 2131820601;
        public static int email_attachment = 2131820602;
        public static int email_content_error = 2131820603;
        public static int email_noclient = 2131820604;
        public static int email_send = 2131820605;
        public static int email_subject = 2131820606;
        public static int email_to = 2131820607;
        public static int entering_temperature = 2131820608;
        public static int fan_power = 2131820613;
        public static int fish_mean_value = 2131820614;
        public static int fish_sea_fish_fat = 2131820615;
        public static int fish_sea_fish_lean = 2131820616;
        public static int fish_sea_fish_smoked = 2131820617;
        public static int fish_shell_fish = 2131820618;
        public static int floor_insulat_thickness = 2131820619;
        public static int floor_insulation = 2131820620;
        public static int forklifts = 2131820621;
        public static int fruits_ananas = 2131820622;
        public static int fruits_apples = 2131820623;
        public static int fruits_apricots = 2131820624;
        public static int fruits_bananas = 2131820625;
        public static int fruits_cherries = 2131820626;
        public static int fruits_grapes = 2131820627;
        public static int fruits_mangos = 2131820628;
        public static int fruits_mean_value = 2131820629;
        public static int fruits_melons = 2131820630;
        public static int fruits_pears = 2131820631;
        public static int fruits_strawberries = 2131820632;
        public static int general = 2131820633;
        public static int general_beer = 2131820634;
        public static int general_bread = 2131820635;
        public static int general_chocolate = 2131820636;
        public static int general_cut_flowers = 2131820637;
        public static int general_dough = 2131820638;
        public static int general_eggs = 2131820639;
        public static int general_ice = 2131820640;
        public static int heat = 2131820641;
        public static int heat_loads = 2131820642;
        public static int heavy = 2131820643;
        public static int height = 2131820644;
        public static int hrs_day = 2131820646;
        public static int illumination = 2131820648;
        public static int insulation_material = 2131820649;
        public static int insulation_thickness = 2131820650;
        public static int k_value_insulation_panel = 2131820652;
        public static int length = 2131820653;
        public static int length_x_width_x_height = 2131820654;
        public static int light = 2131820655;
        public static int loading_perc_room = 2131820656;
        public static int max_allowed_storage = 2131820677;
        public static int meat_chicken = 2131820678;
        public static int meat_cow_fat = 2131820679;
        public static int meat_cow_lean = 2131820680;
        public static int meat_mean_value = 2131820681;
        public static int meat_minced_meat = 2131820682;
        public static int meat_pig_fat = 2131820683;
        public static int meat_pig_lean = 2131820684;
        public static int menu_settings = 2131820685;
        public static int next = 2131820723;
        public static int no = 2131820724;
        public static int normal = 2131820725;
        public static int other_heat_sources = 2131820726;
        public static int outside_temperature = 2131820727;
        public static int persons = 2131820733;
        public static int polystyrene = 2131820734;
        public static int polyurethane = 2131820735;
        public static int product = 2131820736;
        public static int project_ref = 2131820737;
        public static int recomm_storage_temp = 2131820738;
        public static int required_capacity_total = 2131820739;
        public static int reset = 2131820740;
        public static int reset_all_values_to_default_values = 2131820741;
        public static int reset_data = 2131820742;
        public static int respiration = 2131820743;
        public static int room_temperature = 2131820744;
        public static int room_volume = 2131820745;
        public static int running_time = 2131820746;
        public static int running_time_install = 2131820747;
        public static int running_time_installation = 2131820748;
        public static int select_language = 2131820750;
        public static int select_unit_distance = 2131820751;
        public static int select_unit_power = 2131820752;
        public static int select_unit_systems = 2131820753;
        public static int select_unit_temperature = 2131820754;
        public static int select_unit_weight = 2131820755;
        public static int settings = 2131820756;
        public static int share = 2131820757;
        public static int share_calculation = 2131820758;
        public static int specific_capacity = 2131820759;
        public static int start = 2131820760;
        public static int stock_shift = 2131820762;
        public static int storage_quantity = 2131820763;
        public static int stored_products = 2131820764;
        public static int subtotal = 2131820765;
        public static int temp_difference_inside___outside_room = 2131820766;
        public static int the_specific_capacity_is = 2131820767;
        public static int thickness = 2131820768;
        public static int title_activity_main_menu = 2131820769;
        public static int title_copyright = 2131820770;
        public static int transmission_losses = 2131820771;
        public static int vegetables_asparagus = 2131820772;
        public static int vegetables_beans = 2131820773;
        public static int vegetables_cabbage = 2131820774;
        public static int vegetables_carrots = 2131820775;
        public static int vegetables_cucumbers = 2131820776;
        public static int vegetables_lettuce = 2131820777;
        public static int vegetables_mean_value = 2131820778;
        public static int vegetables_mushrooms = 2131820779;
        public static int vegetables_onions = 2131820780;
        public static int vegetables_peas = 2131820781;
        public static int vegetables_potatoes = 2131820782;
        public static int vegetables_roots = 2131820783;
        public static int vegetables_sweet_peppers = 2131820784;
        public static int vegetables_tomatoes = 2131820785;
        public static int ventilation_loss_factor = 2131820786;
        public static int ventilation_losses = 2131820787;
        public static int website = 2131820788;
        public static int websiteurl = 2131820789;
        public static int width = 2131820790;
        public static int working_time = 2131820791;
        public static int yes = 2131820792;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131886088;
        public static int AppTheme_AppBarOverlay = 2131886089;
        public static int AppTheme_NoActionBar = 2131886090;
        public static int AppTheme_PopupOverlay = 2131886091;
        public static int CustomEditText = 2131886315;
        public static int CustomSpinner = 2131886316;
    }

    public static final class xml {
        private xml() {
        }

        public static int filepaths = 2132017152;
        public static int network_security_config = 2132017153;
    }
}
