/*
 * Binds the clean_up_view layout against an existing container. inflate adds the layout's views to
 * the given parent and then binds against that parent. bind finds the animation view and the list
 * inside whatever view it receives, and throws if either is missing.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.page.R;

import java.util.Objects;

public final class CleanUpViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, so after inflate this is the caller's parent container, not
   * a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView lottieLikeanim;

  @NonNull
  public final RecyclerView speedUpRv;

  private CleanUpViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView lottieLikeanim, @NonNull RecyclerView speedUpRv) {
    this.rootView = rootView;
    this.lottieLikeanim = lottieLikeanim;
    this.speedUpRv = speedUpRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are attached to it and it becomes the
    // binding root. A null parent fails here with a named message.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.clean_up_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CleanUpViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottie_likeanim;
      LottieAnimationView lottieLikeanim = rootView.findViewById(id);
      if (lottieLikeanim == null) {
        break missingId;
      }

      id = R.id.speed_up_rv;
      RecyclerView speedUpRv = rootView.findViewById(id);
      if (speedUpRv == null) {
        break missingId;
      }

      return new CleanUpViewBinding(rootView, lottieLikeanim, speedUpRv);
    }
    // Reached only through a break, with id still set to the lookup that failed, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
