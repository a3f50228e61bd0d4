/*
 * Binds the launch-ad layout, which holds one StartupView. Unlike the other bindings, inflate adds
 * the layout straight into a required parent and binds that parent, so getRoot returns the parent.
 */
package com.obraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obraren.app.R;
import com.obraren.app.StringCodec;
import com.obraren.wifipro.module.launch.widgets.StartupView;

public final class ActivityLaunchAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StartupView startupview;

  private ActivityLaunchAdBinding(@NonNull View rootView, @NonNull StartupView startupview) {
    this.rootView = rootView;
    this.startupview = startupview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.startupview;
      StartupView startupview = rootView.findViewById(id);
      if (startupview == null) {
        break missingId;
      }

      return new ActivityLaunchAdBinding((View) rootView, startupview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when findViewById returns null; the resource name of the missing id is appended
    // to the exception message.
    throw new NullPointerException(StringCodec.decodeText("").concat(missingId));
  }

  @NonNull
  public static ActivityLaunchAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException(StringCodec.decodeText(""));
    }
    // With a parent, this two-argument inflate attaches the layout's views to it, so the lookup in
    // bind runs over the parent.
    inflater.inflate(R.layout.activity_launch_ad, parent);
    return ActivityLaunchAdBinding.bind(parent);
  }
}
