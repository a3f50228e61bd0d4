package com.obraren.tool.statistics.internal.crashreport;

/**
 * How the user learns of a crash report: nothing is shown (SILENT), or a notification (NOTIFICATION).
 */
public enum ReportingInteractionMode {
    SILENT,
    NOTIFICATION
}
