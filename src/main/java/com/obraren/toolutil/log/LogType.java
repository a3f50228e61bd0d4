package com.obraren.toolutil.log;

/**
 * Log levels of LogHelper.
 */
public enum LogType {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
