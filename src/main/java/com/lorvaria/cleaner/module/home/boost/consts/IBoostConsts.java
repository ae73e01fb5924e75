/*
 * Groups boost-feature constants into nested interfaces: a package list and a string decoded at
 * class initialization, mode numbers, numeric codes, memory thresholds in percent and bytes, and
 * decoded keys. Interface fields are implicitly public static final, so each nested interface acts
 * as a namespace.
 */
package com.lorvaria.cleaner.module.home.boost.consts;

import java.util.ArrayList;

import unnamed.StringDecoder;

public interface IBoostConsts {

    /**
     * Single-entry list filled by double-brace initialization; its contents stay mutable even
     * though the reference is final.
     */
    public static final ArrayList<String> packageNames = new ArrayList<String>() {{
        add(StringDecoder.decode(""));
    }};

    public interface BoostStringConsts {

        public static final String value = StringDecoder.decode("");
    }

    public interface BoostModeConsts {
        int MODE_1 = 1;
        int MODE_2 = 2;
        int MODE_3 = 3;
        int MODE_4 = 4;
    }


    public interface BoostCodeConsts {
        int CODE_30100 = 30100;
        int CODE_30101 = 30101;
        int CODE_30102 = 30102;
        int CODE_30200 = 30200;
        int CODE_30201 = 30201;
        int CODE_30202 = 30202;
        int CODE_30300 = 30300;
        int CODE_30301 = 30301;
        int CODE_30400 = 30400;
        int CODE_30401 = 30401;
        int CODE_30402 = 30402;
        int CODE_30403 = 30403;
        int CODE_30504 = 30504;
        int CODE_30505 = 30505;
        int CODE_30506 = 30506;
        int CODE_30507 = 30507;
        int CODE_30600 = 30600;
        int CODE_30700 = 30700;
        int CODE_30701 = 30701;

    }

    /**
     * LOW_BYTES is 1024*1024*100 = 104,857,600 bytes (100 MiB) and HIGH_BYTES is 314,572,800 bytes
     * (300 MiB); both products fit in int before being widened to double. The percent values are
     * plain numbers, 40 and 60, not fractions.
     */
    public interface BoostThresholdConsts {
        int LOW_LEVEL = 1;
        int HIGH_LEVEL = 2;
        double LOW_PERCENT = 40d;
        double HIGH_PERCENT = 60d;
        int LOW_MODE = 1;
        int HIGH_MODE = 2;
        double LOW_BYTES = 1024 * 1024 * 100;
        double HIGH_BYTES = 1024 * 1024 * 300;
        int FIRST_STEP = 1;
        int SECOND_STEP = 2;
    }

    /**
     * Each key is decoded once, when BoostKeyConsts is first initialized.
     */
    public interface BoostKeyConsts {

        public static final String KEY_A = StringDecoder.decode("");

        public static final String KEY_B = StringDecoder.decode("");

        public static final String KEY_C = StringDecoder.decode("");

        public static final String KEY_D = StringDecoder.decode("");

        public static final String KEY_E = StringDecoder.decode("");

        public static final String KEY_F = StringDecoder.decode("");

        public static final String KEY_G = StringDecoder.decode("");

    }

}
