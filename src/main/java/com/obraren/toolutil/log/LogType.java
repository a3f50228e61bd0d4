package com.obraren.toolutil.log;

/**
 * The log levels LogHelper prints at.
 */
public enum LogType {
    DEBUG, INFO, WARN, ERROR
}
