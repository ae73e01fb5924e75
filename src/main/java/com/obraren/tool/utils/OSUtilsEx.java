/*
 * Works out which vendor ROM the phone runs by probing system properties. getRom walks the ROM
 * constants in declaration order and returns the first one whose version property reads non-empty,
 * or Other when none does. getBaseVersion reads that same property and returns its leading run of
 * digits.
 */
package com.obraren.tool.utils;

import unnamed.SystemPropUtils;

/** The vendor ROM the phone runs, read from the ROM's own version property. */
public final class OSUtilsEx {

    public enum ROM {
        MIUI("ro.miui.ui.version.code"),
        EMUI("ro.build.version.emui"),
        Flyme("ro.flyme.version.id"),
        ColorOS("ro.build.version.opporom"),
        FuntouchOS("ro.vivo.os.version"),
        Other(null);

        private final String versionKey;

        ROM(String versionKey) {
            this.versionKey = versionKey;
        }

        /** the first number in the ROM's version, or -1 */
        public int getBaseVersion() {
            String version = versionKey == null ? "" : SystemPropUtils.getSystemProperty(versionKey, "");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(version);
            // A version such as "V12.5" gives 12, while an empty value gives -1, as does Other,
            // which has no key.
            return m.find() ? Integer.parseInt(m.group()) : -1;
        }
    }

    private OSUtilsEx() {
    }

    public static ROM getRom() {
        for (ROM rom : ROM.values()) {
            // Order decides ties, so a phone that reports two of these keys is classed by the
            // earlier constant.
            if (rom.versionKey != null && !SystemPropUtils.getSystemProperty(rom.versionKey, "").isEmpty()) {
                return rom;
            }
        }
        return ROM.Other;
    }
}
