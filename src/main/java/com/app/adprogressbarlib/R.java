package com.app.adprogressbarlib;

public final class R {

    private R() {}

    public static final class attr {
        public static final int adpgb_background_color = 2130968630;
        public static final int adpgb_circle_starting_degree = 2130968631;
        public static final int adpgb_finished_color = 2130968632;
        public static final int adpgb_finished_stroke_width = 2130968633;
        public static final int adpgb_gradient_color_one = 2130968634;
        public static final int adpgb_gradient_color_two = 2130968635;
        public static final int adpgb_inner_bottom_text = 2130968636;
        public static final int adpgb_inner_bottom_text_color = 2130968637;
        public static final int adpgb_inner_bottom_text_size = 2130968638;
        public static final int adpgb_inner_drawable = 2130968639;
        public static final int adpgb_max = 2130968640;
        public static final int adpgb_prefix_text = 2130968641;
        public static final int adpgb_progress = 2130968642;
        public static final int adpgb_show_text = 2130968643;
        public static final int adpgb_suffix_text = 2130968644;
        public static final int adpgb_text = 2130968645;
        public static final int adpgb_text_color = 2130968646;
        public static final int adpgb_text_size = 2130968647;
        public static final int adpgb_unfinished_color = 2130968648;
        public static final int adpgb_unfinished_stroke_width = 2130968649;
        public static final int my_color = 2130969521;
        public static final int setLatitude = 2130969648;
        public static final int setLongitude = 2130969649;
        public static final int setMapHeight = 2130969650;
        public static final int setMapScale = 2130969651;
        public static final int setMapType = 2130969652;
        public static final int setMapWidth = 2130969653;
        public static final int setMapZoom = 2130969654;

        private attr() {}
    }

    public static final class drawable {
        public static final int backg = 2131230883;
        public static final int ic_close_icon = 2131230952;
        public static final int ic_delete_icon = 2131230960;

        private drawable() {}
    }

    public static final class id {
        public static final int high = 2131362114;
        public static final int hybrid = 2131362120;
        public static final int low = 2131362176;
        public static final int roadmap = 2131362390;
        public static final int satellite = 2131362396;
        public static final int terrain = 2131362495;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 2131951656;

        private string() {}
    }

    public static final class styleable {
        public static final int[] AdCircleProgress = {2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649};
        public static final int AdCircleProgress_adpgb_background_color = 0;
        public static final int AdCircleProgress_adpgb_circle_starting_degree = 1;
        public static final int AdCircleProgress_adpgb_finished_color = 2;
        public static final int AdCircleProgress_adpgb_finished_stroke_width = 3;
        public static final int AdCircleProgress_adpgb_gradient_color_one = 4;
        public static final int AdCircleProgress_adpgb_gradient_color_two = 5;
        public static final int AdCircleProgress_adpgb_inner_bottom_text = 6;
        public static final int AdCircleProgress_adpgb_inner_bottom_text_color = 7;
        public static final int AdCircleProgress_adpgb_inner_bottom_text_size = 8;
        public static final int AdCircleProgress_adpgb_inner_drawable = 9;
        public static final int AdCircleProgress_adpgb_max = 10;
        public static final int AdCircleProgress_adpgb_prefix_text = 11;
        public static final int AdCircleProgress_adpgb_progress = 12;
        public static final int AdCircleProgress_adpgb_show_text = 13;
        public static final int AdCircleProgress_adpgb_suffix_text = 14;
        public static final int AdCircleProgress_adpgb_text = 15;
        public static final int AdCircleProgress_adpgb_text_color = 16;
        public static final int AdCircleProgress_adpgb_text_size = 17;
        public static final int AdCircleProgress_adpgb_unfinished_color = 18;
        public static final int AdCircleProgress_adpgb_unfinished_stroke_width = 19;
        public static final int[] GoogleMapView = {2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654};
        public static final int GoogleMapView_setLatitude = 0;
        public static final int GoogleMapView_setLongitude = 1;
        public static final int GoogleMapView_setMapHeight = 2;
        public static final int GoogleMapView_setMapScale = 3;
        public static final int GoogleMapView_setMapType = 4;
        public static final int GoogleMapView_setMapWidth = 5;
        public static final int GoogleMapView_setMapZoom = 6;
        public static final int[] MYLoader = {2130969521};
        public static final int MYLoader_my_color = 0;

        private styleable() {}
    }
}
