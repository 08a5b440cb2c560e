package cn.torrenor.android;

public final class R {

    public static final class attr {
        public static final int BottomDrawableHeight = 2130772289;
        public static final int BottomDrawableWidth = 2130772288;
        public static final int LeftDrawableHeight = 2130772283;
        public static final int LeftDrawableWidth = 2130772282;
        public static final int RightDrawableHeight = 2130772287;
        public static final int RightDrawableWidth = 2130772286;
        public static final int TopDrawableHeight = 2130772285;
        public static final int TopDrawableWidth = 2130772284;
        public static final int animationDuration = 2130772198;
        public static final int bottom_background = 2130772323;
        public static final int bottom_drawables = 2130772322;
        public static final int bottom_textColor = 2130772320;
        public static final int bottom_textSize = 2130772321;
        public static final int bottom_texts = 2130772319;
        public static final int drawableHeight = 2130772281;
        public static final int drawableWidth = 2130772280;
        public static final int entries = 2130771969;
        public static final int galleryStyle = 2130771970;
        public static final int gravity = 2130771971;
        public static final int spacing = 2130772199;
        public static final int unselectedAlpha = 2130772200;
    }

    public static final class layout {
        public static final int dialog = 2130968636;
        public static final int main = 2130968678;
        public static final int progressbar = 2130968711;
        public static final int refreshlist_footer = 2130968712;
        public static final int refreshlist_header = 2130968713;
        public static final int view_banner = 2130968735;
    }

    public static final class id {
        public static final int arrow = 2131558882;
        public static final int bottom = 2131558411;
        public static final int center = 2131558412;
        public static final int center_horizontal = 2131558413;
        public static final int center_vertical = 2131558414;
        public static final int clip_horizontal = 2131558415;
        public static final int clip_vertical = 2131558416;
        public static final int fill = 2131558417;
        public static final int fill_horizontal = 2131558418;
        public static final int fill_vertical = 2131558419;
        public static final int indicateLayout = 2131558947;
        public static final int lastUpdate = 2131558881;
        public static final int layout = 2131558878;
        public static final int left = 2131558420;
        public static final int loadFull = 2131558874;
        public static final int loading = 2131558877;
        public static final int more = 2131558876;
        public static final int noData = 2131558875;
        public static final int refreshing = 2131558879;
        public static final int right = 2131558421;
        public static final int tip = 2131558880;
        public static final int top = 2131558422;
        public static final int viewPage = 2131558946;
    }

    public static final class drawable {
        public static final int delete = 2130837649;
        public static final int delete_gray = 2130837650;
        public static final int dot_focused = 2130837654;
        public static final int dot_normal = 2130837655;
        public static final int item_divider_horizontal = 2130837687;
        public static final int item_divider_vertical = 2130837688;
        public static final int refreshlist_arrow = 2130837711;
        public static final int refreshlist_loading_0 = 2130837712;
        public static final int refreshlist_loading_1 = 2130837713;
        public static final int refreshlist_loading_2 = 2130837714;
        public static final int refreshlist_loading_3 = 2130837715;
        public static final int refreshlist_loading_4 = 2130837716;
        public static final int refreshlist_loading_5 = 2130837717;
        public static final int refreshlist_loading_6 = 2130837718;
        public static final int refreshlist_loading_7 = 2130837719;
        public static final int refreshlist_progress_bar = 2130837720;
        public static final int text_view_background_selector = 2130837729;
        public static final int wheel_bg = 2130837755;
        public static final int wheel_val = 2130837756;
    }

    public static final class anim {
        public static final int in_from_left = 2131034135;
        public static final int in_from_right = 2131034136;
        public static final int out_from_left = 2131034137;
        public static final int out_from_right = 2131034138;
    }

    public static final class color {
        public static final int dark_red = 2131492888;
        public static final int red = 2131492952;
    }

    public static final class string {
        public static final int app_name = 2131099704;
        public static final int d = 2131099791;
        public static final int lastUpdateTime = 2131099867;
        public static final int load_full = 2131099868;
        public static final int more = 2131099887;
        public static final int no_data = 2131099892;
        public static final int pull_to_refresh = 2131099910;
        public static final int release_to_refresh = 2131099916;
    }

    public static final class style {
        public static final int customProgressBar = 2131296630;
        public static final int refresh_lab = 2131296647;
    }

    public static final class styleable {
        public static final int AbsSpinner_entries = 0;
        public static final int Gallery_animationDuration = 1;
        public static final int Gallery_gravity = 0;
        public static final int Gallery_spacing = 2;
        public static final int Gallery_unselectedAlpha = 3;
        public static final int[] AbsSpinner = {cn.torrenor.android.R.attr.entries};
        public static final int[] Gallery = {cn.torrenor.android.R.attr.gravity, cn.torrenor.android.R.attr.animationDuration, cn.torrenor.android.R.attr.spacing, cn.torrenor.android.R.attr.unselectedAlpha};
        public static final int TextExtView_BottomDrawableHeight = 9;
        public static final int TextExtView_BottomDrawableWidth = 8;
        public static final int TextExtView_LeftDrawableHeight = 3;
        public static final int TextExtView_LeftDrawableWidth = 2;
        public static final int TextExtView_RightDrawableHeight = 7;
        public static final int TextExtView_RightDrawableWidth = 6;
        public static final int TextExtView_TopDrawableHeight = 5;
        public static final int TextExtView_TopDrawableWidth = 4;
        public static final int TextExtView_drawableHeight = 1;
        public static final int TextExtView_drawableWidth = 0;
        public static final int[] TextExtView = {cn.torrenor.android.R.attr.drawableWidth, cn.torrenor.android.R.attr.drawableHeight, cn.torrenor.android.R.attr.LeftDrawableWidth, cn.torrenor.android.R.attr.LeftDrawableHeight, cn.torrenor.android.R.attr.TopDrawableWidth, cn.torrenor.android.R.attr.TopDrawableHeight, cn.torrenor.android.R.attr.RightDrawableWidth, cn.torrenor.android.R.attr.RightDrawableHeight, cn.torrenor.android.R.attr.BottomDrawableWidth, cn.torrenor.android.R.attr.BottomDrawableHeight};
        public static final int bottomBar_bottom_background = 4;
        public static final int bottomBar_bottom_drawables = 3;
        public static final int bottomBar_bottom_textColor = 1;
        public static final int bottomBar_bottom_textSize = 2;
        public static final int bottomBar_bottom_texts = 0;
        public static final int[] bottomBar = {cn.torrenor.android.R.attr.bottom_texts, cn.torrenor.android.R.attr.bottom_textColor, cn.torrenor.android.R.attr.bottom_textSize, cn.torrenor.android.R.attr.bottom_drawables, cn.torrenor.android.R.attr.bottom_background};
    }
}
