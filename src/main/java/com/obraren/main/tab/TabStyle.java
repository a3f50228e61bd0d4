package com.obraren.main.tab;

/**
 * The {@code type} of a tab from the server: WEB (an h5 page or a routed page) or DEFAULT (a page of the app).
 */
public enum TabStyle {
    WEB,
    DEFAULT;

    public final String type = name();
}
