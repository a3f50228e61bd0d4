/*
 * Bottom-tab data, filled by fastjson through the @JSONField names and passed between components
 * as a Parcelable. writeToParcel and the Parcel constructor move the same eleven fields in the
 * same order, so a new field must go into both at the same position. showRedPoint and center are
 * strings that callers parse; MainTabLayout treats center as raised only when Boolean.parseBoolean
 * returns true.
 */
package com.obraren.main.tab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;

/**
 * 底部tab数据
 */
public class MainTabBean implements Parcelable {
    /**
     * tab索引
     */
    @JSONField(name = "index")
    public int index;
    /**
     * id
     */
    @JSONField(name = "id")
    public int id;
    /**
     * 激活时的icon-url
     */
    @JSONField(name = "iconSelected")
    public String iconSelected;
    /**
     * 显示标题
     */
    @JSONField(name = "title")
    public String title;
    /**
     * 类型
     */
    @JSONField(name = "type")
    public String type;

    /**
     * 未激活时的icon-url
     */
    @JSONField(name = "iconUnSelect")
    public String iconUnSelected;

    /**
     * h5-url
     */
    @JSONField(name = "url")
    public String url;


    /**
     * 是否显示小红点
     */
    @JSONField(name = "showRedPoint")
    public String showRedPoint;

    /**
     * 点击tab图标动画样式
     */
    @JSONField(name = "aroundStyle")
    public int aroundStyle;

    /**
     * 是否为凸起样式
     */
    @JSONField(name = "center")
    public String center;

    /**
     * MainTabLayout selects the first tab with this flag at start. When no tab has it, tab 0 is
     * selected.
     */
    @JSONField(name = "defaultShow")
    public boolean defaultShow = false;

    @Override
    public String toString() {
        // Builds a debug string from decoded labels. id and center are not included.
        return StringCodec.decode("") + index +
                StringCodec.decode("") + iconSelected + '\'' +
                StringCodec.decode("") + title + '\'' +
                StringCodec.decode("") + type + '\'' +
                StringCodec.decode("") + iconUnSelected + '\'' +
                StringCodec.decode("") + url + '\'' +
                StringCodec.decode("") + showRedPoint + '\'' +
                StringCodec.decode("") + aroundStyle +
                StringCodec.decode("") + defaultShow +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.id);
        dest.writeString(this.iconSelected);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.iconUnSelected);
        dest.writeString(this.url);
        dest.writeString(this.showRedPoint);
        dest.writeInt(this.aroundStyle);
        dest.writeString(this.center);
        // Parcel has no boolean writer here, so the flag is written as byte 1 or 0 and read back
        // as true for any non-zero byte.
        dest.writeByte(this.defaultShow ? (byte) 1 : (byte) 0);
    }

    public MainTabBean() {
    }

    protected MainTabBean(Parcel in) {
        this.index = in.readInt();
        this.id = in.readInt();
        this.iconSelected = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.iconUnSelected = in.readString();
        this.url = in.readString();
        this.showRedPoint = in.readString();
        this.aroundStyle = in.readInt();
        this.center = in.readString(); 
        // Must stay last to match the write order in writeToParcel.
        this.defaultShow = in.readByte() != 0;
    }

    /**
     * Required by Parcelable to rebuild beans from a Parcel; newArray serves typed arrays.
     */
    public static final Parcelable.Creator<MainTabBean> CREATOR = new Parcelable.Creator<MainTabBean>() {
        @Override
        public MainTabBean createFromParcel(Parcel source) {
            return new MainTabBean(source);
        }

        @Override
        public MainTabBean[] newArray(int size) {
            return new MainTabBean[size];
        }
    };
}
