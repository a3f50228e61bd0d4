package com.obraren.main.tab;

/**
 * Ids of the app's own (DEFAULT style) tabs.
 */
public enum TabId {
    IDIOM_ANSWER(100);

    public final int id;

    TabId(int id) {
        this.id = id;
    }
}
