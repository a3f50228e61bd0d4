/*
 * Holds one toolbox tab entry read by fastjson, with every attribute kept as a String. Each public
 * field is bound to an explicit JSON key through @JSONField(name = ...), so renaming a Java field
 * does not change the key it is parsed from.
 */
package com.obraren.business.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;

/**
 * 工具箱tab
 */
public class ToolboxTabBean {
    /**
     * 按钮上显示的文字
     */
    @JSONField(name = "tabName")
    public String tabName;
    /**
     * tab 类型
     */
    @JSONField(name = "tabType")
    public String tabType;
    /**
     * 跳转的链接/跳转页
     */
    @JSONField(name = "tabUrl")
    public String tabUrl;
    /**
     * 按钮高亮显示图片
     */
    @JSONField(name = "tabIconPick")
    public String tabIconPick;
    /**
     * 按钮未高亮显示图片
     */
    @JSONField(name = "tabIconNoPick")
    public String tabIconNoPick;

    /**
     * Joins StringCodec-decoded labels with each field value, each value followed by a single
     * quote and the whole closed by a brace; a null field is printed as the text null.
     */
    @Override
    public String toString() {
        return StringCodec.decodeText("")+ tabName + '\'' + StringCodec.decodeText("")+ tabType + '\'' + StringCodec.decodeText("")+ tabUrl + '\'' + StringCodec.decodeText("")+ tabIconPick + '\'' + StringCodec.decodeText("")+ tabIconNoPick + '\'' +   '}';
    }
}
