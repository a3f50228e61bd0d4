/*
 * Binds the views of the fragment_seconds_enjoy_main layout to typed final fields, so callers
 * reach each child without repeated lookups. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up seven child views by ID in a fixed order and builds the binding
 * only when every one is found. Otherwise it throws, naming the first ID that was absent. The
 * layout root must be a NestedScrollView, because bind casts to that type.
 */
package com.obraren.secondsenjoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tools.base.view.textview.MediumTextView;
import com.obraren.business.fakepage.wifi.BaseWiFiListContainer;
import com.obraren.secondsenjoy.R;
import com.obraren.secondsenjoy.view.DashboardView;

/**
 * 首页ViewBinding
 */
public final class FragmentSecondsEnjoyMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final ImageView scanWifi;

  @NonNull
  public final DashboardView testView;

  @NonNull
  public final TextView tvSpeedTest;

  @NonNull
  public final MediumTextView wifiConnectTitle;

  @NonNull
  public final MediumTextView wifiConnectTv;

  @NonNull
  public final BaseWiFiListContainer wifiContainer;

  private FragmentSecondsEnjoyMainBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView connectIcon, @NonNull ImageView scanWifi,
      @NonNull DashboardView testView, @NonNull TextView tvSpeedTest,
      @NonNull MediumTextView wifiConnectTitle, @NonNull MediumTextView wifiConnectTv,
      @NonNull BaseWiFiListContainer wifiContainer) {
    this.rootView = rootView;
    this.connectIcon = connectIcon;
    this.scanWifi = scanWifi;
    this.testView = testView;
    this.tvSpeedTest = tvSpeedTest;
    this.wifiConnectTitle = wifiConnectTitle;
    this.wifiConnectTv = wifiConnectTv;
    this.wifiContainer = wifiContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondsEnjoyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondsEnjoyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so the parent only supplies layout params; attaching
    // is done by hand below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_seconds_enjoy_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondsEnjoyMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the ID being searched for. A failed lookup breaks out of
    // this block, so the code after it reports exactly the view that was missing.
    missingId: {
      id = R.id.connect_icon;
      ImageView connectIcon = rootView.findViewById(id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.scan_wifi;
      ImageView scanWifi = rootView.findViewById(id);
      if (scanWifi == null) {
        break missingId;
      }

      id = R.id.test_view;
      DashboardView testView = rootView.findViewById(id);
      if (testView == null) {
        break missingId;
      }

      id = R.id.tv_speed_test;
      TextView tvSpeedTest = rootView.findViewById(id);
      if (tvSpeedTest == null) {
        break missingId;
      }

      id = R.id.wifi_connect_title;
      MediumTextView wifiConnectTitle = rootView.findViewById(id);
      if (wifiConnectTitle == null) {
        break missingId;
      }

      id = R.id.wifi_connect_tv;
      MediumTextView wifiConnectTv = rootView.findViewById(id);
      if (wifiConnectTv == null) {
        break missingId;
      }

      id = R.id.wifiContainer;
      BaseWiFiListContainer wifiContainer = rootView.findViewById(id);
      if (wifiContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a NestedScrollView, for example when bind is
      // handed the root of another layout.
      return new FragmentSecondsEnjoyMainBinding((NestedScrollView) rootView, connectIcon, scanWifi,
          testView, tvSpeedTest, wifiConnectTitle, wifiConnectTv, wifiContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
