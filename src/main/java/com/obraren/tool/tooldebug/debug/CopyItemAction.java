package com.obraren.tool.tooldebug.debug;

import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * A copyable value of the debug panel, under its title.
 */
public class CopyItemAction implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {

    private final String value;
    private final String title;

    public CopyItemAction(String value, String title) {
        this.value = value;
        this.title = title;
    }

    @Override
    public String defaultValue() {
        return value;
    }

    @Override
    public String showTitle() {
        return title;
    }
}
