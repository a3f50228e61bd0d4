/*
 * Gives typed access to the seven views of activity_new_user_process_o plus its ConstraintLayout
 * root. Both inflate overloads end in bind, which checks the ids one after another and builds an
 * instance only when all seven are present. The constructor is private, so instances come only
 * from bind and their view fields are never null. When a lookup fails, bind stops at that id and
 * throws a NullPointerException whose message ends in the missing id's resource name.
 */
package com.obraren.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tools.base.view.textview.AutoWrapTextView;
import com.tools.base.view.textview.DrawableTextCenterTextView;
import com.obraren.app.StringCodec;
import com.obraren.business.R;

public final class ActivityNewUserProcessOBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeFreeWifiBtn;

  @NonNull
  public final TextView freeLinkTitle;

  @NonNull
  public final AutoWrapTextView freeWifiContentTv;

  @NonNull
  public final DrawableTextCenterTextView freeWifiLinkBtn;

  @NonNull
  public final RelativeLayout mainLinkRl;

  @NonNull
  public final LinearLayout wifiConnectingView;

  @NonNull
  public final TextView wifiSsid;

  /**
   * Stores the references it receives without checking them; the null checks are done in bind
   * before this is called.
   */
  private ActivityNewUserProcessOBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeFreeWifiBtn, @NonNull TextView freeLinkTitle,
      @NonNull AutoWrapTextView freeWifiContentTv,
      @NonNull DrawableTextCenterTextView freeWifiLinkBtn, @NonNull RelativeLayout mainLinkRl,
      @NonNull LinearLayout wifiConnectingView, @NonNull TextView wifiSsid) {
    this.rootView = rootView;
    this.closeFreeWifiBtn = closeFreeWifiBtn;
    this.freeLinkTitle = freeLinkTitle;
    this.freeWifiContentTv = freeWifiContentTv;
    this.freeWifiLinkBtn = freeWifiLinkBtn;
    this.mainLinkRl = mainLinkRl;
    this.wifiConnectingView = wifiConnectingView;
    this.wifiSsid = wifiSsid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so layout params declared on it are not applied until
   * it is added to a container.
   */
  @NonNull
  public static ActivityNewUserProcessOBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; instead the root is added to parent only when
   * attachToParent is true, and that case needs a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityNewUserProcessOBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_user_process_o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree containing these ids, not only one made by inflate, as long as rootView
   * itself is a ConstraintLayout.
   */
  @NonNull
  public static ActivityNewUserProcessOBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure, so when several ids are absent
    // only the earliest is reported. Example: with free_wifi_link_btn and wifi_ssid both missing,
    // the loop exits at free_wifi_link_btn, and wifi_ssid is never looked up.
    missingId: {
      id = R.id.close_free_wifi_btn;
      ImageView closeFreeWifiBtn = rootView.findViewById(id);
      if (closeFreeWifiBtn == null) {
        break missingId;
      }

      id = R.id.free_link_title;
      TextView freeLinkTitle = rootView.findViewById(id);
      if (freeLinkTitle == null) {
        break missingId;
      }

      id = R.id.free_wifi_content_tv;
      AutoWrapTextView freeWifiContentTv = rootView.findViewById(id);
      if (freeWifiContentTv == null) {
        break missingId;
      }

      id = R.id.free_wifi_link_btn;
      DrawableTextCenterTextView freeWifiLinkBtn = rootView.findViewById(id);
      if (freeWifiLinkBtn == null) {
        break missingId;
      }

      id = R.id.main_link_rl;
      RelativeLayout mainLinkRl = rootView.findViewById(id);
      if (mainLinkRl == null) {
        break missingId;
      }

      id = R.id.wifi_connecting_view;
      LinearLayout wifiConnectingView = rootView.findViewById(id);
      if (wifiConnectingView == null) {
        break missingId;
      }

      id = R.id.wifi_ssid;
      TextView wifiSsid = rootView.findViewById(id);
      if (wifiSsid == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; a root of another type throws
      // ClassCastException at this cast.
      return new ActivityNewUserProcessOBinding((ConstraintLayout) rootView, closeFreeWifiBtn,
          freeLinkTitle, freeWifiContentTv, freeWifiLinkBtn, mainLinkRl, wifiConnectingView,
          wifiSsid);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // the package:type/entry name appended to the decoded message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCodec.decodeText("").concat(missingId));
  }
}
