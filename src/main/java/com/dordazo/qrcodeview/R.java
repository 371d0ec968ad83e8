package com.dordazo.qrcodeview;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0e001e;
    }

    public static final class attr {
        public static final int facing = 0x7f0400b0;
        public static final int frameColor = 0x7f0400c1;
        public static final int pointColor = 0x7f040149;
        public static final int showFrame = 0x7f040180;
        public static final int showPoint = 0x7f040181;
        public static final int showSlider = 0x7f040182;
        public static final int sliderColor = 0x7f040187;
    }

    public static final class styleable {
        public static final int[] QRCodeView = { 0x7f0400b0, 0x7f0400c1, 0x7f040149, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040187 };
        public static final int QRCodeView_facing = 0;
        public static final int QRCodeView_frameColor = 1;
        public static final int QRCodeView_pointColor = 2;
        public static final int QRCodeView_showFrame = 3;
        public static final int QRCodeView_showPoint = 4;
        public static final int QRCodeView_showSlider = 5;
        public static final int QRCodeView_sliderColor = 6;
    }

    public static final class id {
        public static final int back = 0x7f090022;
        public static final int front = 0x7f090077;
    }
}
