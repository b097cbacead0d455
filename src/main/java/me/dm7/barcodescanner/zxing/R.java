package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cornerRadius = 2130903179;
        public static final int finderOffset = 2130903207;
        public static final int roundedCorner = 2130903303;
        public static final int maskColor = 2130903267;
        public static final int borderColor = 2130903104;
        public static final int borderLength = 2130903105;
        public static final int borderWidth = 2130903106;
        public static final int borderAlpha = 2130903103;
        public static final int laserColor = 2130903241;
        public static final int laserEnabled = 2130903242;
        public static final int squaredFinder = 2130903326;
        public static final int shouldScaleToFill = 2130903315;

        private attr() {
        }
    }

    public static final class color {
        private color() {
        }

        public static final int viewfinder_laser = 0x7f050123;
        public static final int viewfinder_mask = 0x7f050124;
        public static final int viewfinder_border = 0x7f050122;
    }

    public static final class integer {
        public static final int viewfinder_border_width = 0x7f09000d;
        public static final int viewfinder_border_length = 0x7f09000c;

        private integer() {}
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = {
                R.attr.borderAlpha,
                R.attr.borderColor,
                R.attr.borderLength,
                R.attr.borderWidth,
                R.attr.cornerRadius,
                R.attr.finderOffset,
                R.attr.laserColor,
                R.attr.laserEnabled,
                R.attr.maskColor,
                R.attr.roundedCorner,
                R.attr.shouldScaleToFill,
                R.attr.squaredFinder
        };
        public static final int BarcodeScannerView_maskColor = 8;
        public static final int BarcodeScannerView_roundedCorner = 9;
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        public static final int BarcodeScannerView_finderOffset = 5;
        public static final int BarcodeScannerView_squaredFinder = 11;
        public static final int BarcodeScannerView_borderColor = 1;
        public static final int BarcodeScannerView_borderLength = 2;
        public static final int BarcodeScannerView_borderWidth = 3;
        public static final int BarcodeScannerView_cornerRadius = 4;
        public static final int BarcodeScannerView_borderAlpha = 0;
        public static final int BarcodeScannerView_laserColor = 6;
        public static final int BarcodeScannerView_laserEnabled = 7;

        private styleable() {
        }
    }
}
