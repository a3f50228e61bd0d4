package com.obraren.business.module.person;

/**
 * What a settings row shows at its right end: nothing (a blank spacer row), a switch, a text, or an arrow.
 */
public enum ItemStyle {
    PLACEHOLDER, SWITCH, ONLY_TEXT, ARROW
}
