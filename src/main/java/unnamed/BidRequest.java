/*
 * Describes a bid request as plain public fields that fastjson maps to JSON keys through
 * @JSONField, with nested static classes for the impressions, the device, the app and extension
 * data. There are no methods or checks, so callers fill the fields and fastjson serializes or
 * parses them as they are. Fields marked @Nullable use boxed or reference types, so an unset value
 * stays null. The int fields, such as connectionType, width and height, always carry a number,
 * which is 0 if never set.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringCodec;

import java.util.List;

public class BidRequest {


  /**
   * The Java name bidId differs from the wire key "id", because the annotation and not the field
   * name decides the key.
   */
  @JSONField(name = "id")
  public String bidId;

  @JSONField(name = "imp")
  public List<BidImp> imp;

  @JSONField(name = "device")
  public BidDevice device;

  @JSONField(name = "app")
  public BidApp app;

  @Nullable
  @JSONField(name = "cur")
  public List<String> cur;

  @JSONField(name = "ext")
  public BidExt ext;

  public static class BidExt {
    @JSONField(name = "buyer_id")
    public String buyerId;

    /**
     * Boxed Boolean gives three states: true, false, or unset (null).
     */
    @Nullable
    @JSONField(name = "support_h265")
    public Boolean supportH265;

    @Nullable
    @JSONField(name = "support_splash_zoomout")
    public Boolean supportSplashZoomout;

    @Nullable
    @JSONField(name = "opensdk_ver")
    public String openSdkVer;

    @Nullable
    @JSONField(name = "wx_installed")
    public Boolean wxInstalled;
  }

  public static class BidApp {
    @JSONField(name = "id")
    public String appId;

    @Nullable
    @JSONField(name = "name")
    public String appName;

    @JSONField(name = "bundle")
    public String bundle;
  }

  public static class BidDevice {

    /**
     * This is the only field given an initial value, and it is taken from StringCodec.decodeText
     * when a BidDevice is constructed.
     */
    @Nullable
    @JSONField(name = "os")
    public String os = StringCodec.decodeText("");

    @JSONField(name = "connectiontype")
    public int connectionType;

    @JSONField(name = "w")
    public int width;

    @JSONField(name = "h")
    public int height;

    @JSONField(name = "ua")
    public String userAgent;

    @Nullable
    @JSONField(name = "devicetype")
    public String deviceType;

    @JSONField(name = "ip")
    public String ip;

    @JSONField(name = "ipv6")
    public String ipv6;

    @JSONField(name = "ext")
    public DeviceExt ext;

    @JSONField(name = "ifa")
    public String ifa;

    @Nullable
    @JSONField(name = "make")
    public String make;

    @Nullable
    @JSONField(name = "model")
    public String deviceModel;

    @Nullable
    @JSONField(name = "language")
    public String language;

    @Nullable
    @JSONField(name = "osv")
    public String osVersion;

    @Nullable
    @JSONField(name = "geo")
    public Geo geo;

    public static class Geo {
      /**
       * Coordinates are strings, so the caller decides how they are formatted.
       */
      @JSONField(name = "lat")
      public String lat;

      /**
       * The field is named longitude because long is a Java keyword, and the annotation keeps the
       * key "long".
       */
      @JSONField(name = "long")
      public String longitude;

      @JSONField(name = "country")
      public String country;
    }

    public static class DeviceExt {
      @JSONField(name = "android_id")
      public String androidId;

      @JSONField(name = "oaid")
      public String oaid;

      @Nullable
      @JSONField(name = "time_zone")
      public String timeZone;
    }

  }


  public static class BidImp {

    @JSONField(name = "id")
    public String impId;

    @Nullable
    @JSONField(name = "video")
    public VideoInfo video;

    @JSONField(name = "tagid")
    public String tagId;

    @JSONField(name = "bidfloorcur")
    public String bidFloorCurrency;

    public static class VideoInfo {

      @JSONField(name = "w")
      public int width;

      @JSONField(name = "h")
      public int height;

      /**
       * Boxed Integer lets a missing duration stay null, unlike the int width and height, which
       * default to 0.
       */
      @Nullable
      @JSONField(name = "minduration")
      public Integer minDuration;

      @Nullable
      @JSONField(name = "maxduration")
      public Integer maxDuration;
    }
  }
}
