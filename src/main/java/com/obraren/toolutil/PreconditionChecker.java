package com.obraren.toolutil;

import unnamed.AppContextHolder;

/**
 * Whether a user-facing reaction (such as the shake page) should be skipped now: while the app is in
 * the background, or in audit mode, which shows no rewards.
 */
public final class PreconditionChecker {

    private PreconditionChecker() {
    }

    public static boolean shouldSkip() {
        return AppVisibility.isBackground() || AppContextHolder.isAuditMode();
    }
}
