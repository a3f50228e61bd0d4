/*
 * Binds the startup view layout: a RelativeLayout root holding an ad container FrameLayout and a
 * WiFiProgressBar. inflate builds the view tree, attaches it on request, then calls bind, which
 * looks up both children by id and throws NullPointerException naming the first id it cannot find.
 */
package com.obraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.app.R;
import com.obraren.app.StringCodec;
import com.obraren.wifipro.module.launch.widgets.WiFiProgressBar;

public final class ViewMainStartupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final WiFiProgressBar pbLoading;

  private ViewMainStartupBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull WiFiProgressBar pbLoading) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainStartupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup being tried, so after a break it names the view that
    // failed.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Runs only when the ad container was found; if it was missing, the error names ad_container
      // and this lookup never happens.
      id = R.id.pb_loading;
      WiFiProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      return new ViewMainStartupBinding((RelativeLayout) rootView, adContainer, pbLoading);
    }
    // For example, if ad_container exists but pb_loading does not, id still equals R.id.pb_loading
    // and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCodec.decodeText("").concat(missingId));
  }
}
