package com.obraren.tool.statistics.internal.crashreport;

/** How CrashHandler tells the user about a crash report. */
public enum ReportingInteractionMode {
    SILENT, TOAST, NOTIFICATION
}
