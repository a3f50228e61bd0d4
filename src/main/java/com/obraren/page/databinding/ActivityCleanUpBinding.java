/*
 * Binds the activity_clean_up layout to typed view fields. inflate builds the view tree, and bind
 * then looks up each required child by id and passes them to the private constructor. If any child
 * is missing, bind throws instead of returning a partial binding. The layout root must be a
 * ConstraintLayout, and it is stored both as the binding root and as mainContainer.
 */
package com.obraren.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obraren.page.R;
import com.obraren.page.speedup.WifiBoostResultView;

public final class ActivityCleanUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cleanUpBtn;

  @NonNull
  public final FrameLayout cleanUpFl;

  @NonNull
  public final ImageView close;

  /**
   * This is the same object as the root view, because bind casts rootView instead of searching for
   * a child, so this field and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final Space topEmptySpace;

  @NonNull
  public final WifiBoostResultView wifiBoostResultView;

  private ActivityCleanUpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cleanUpBtn,
      @NonNull FrameLayout cleanUpFl, @NonNull ImageView close,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView speedTitle,
      @NonNull RelativeLayout title, @NonNull Space topEmptySpace,
      @NonNull WifiBoostResultView wifiBoostResultView) {
    this.rootView = rootView;
    this.cleanUpBtn = cleanUpBtn;
    this.cleanUpFl = cleanUpFl;
    this.close = close;
    this.mainContainer = mainContainer;
    this.speedTitle = speedTitle;
    this.title = title;
    this.topEmptySpace = topEmptySpace;
    this.wifiBoostResultView = wifiBoostResultView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleanUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not resolved against any
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so root is the inflated layout itself
    // and not the parent, which is what bind needs to search and cast. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_clean_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanUpBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that when a lookup fails and the labelled block
    // is left early, the error can name the missing view.
    int id;
    missingId: {
      id = R.id.clean_up_btn;
      TextView cleanUpBtn = rootView.findViewById(id);
      if (cleanUpBtn == null) {
        break missingId;
      }

      id = R.id.clean_up_fl;
      FrameLayout cleanUpFl = rootView.findViewById(id);
      if (cleanUpFl == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // No lookup happens here because the layout root is taken as the main container. A root of
      // another type fails with ClassCastException rather than the missing-view error.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.speed_title;
      TextView speedTitle = rootView.findViewById(id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_empty_space;
      Space topEmptySpace = rootView.findViewById(id);
      if (topEmptySpace == null) {
        break missingId;
      }

      id = R.id.wifiBoostResultView;
      WifiBoostResultView wifiBoostResultView = rootView.findViewById(id);
      if (wifiBoostResultView == null) {
        break missingId;
      }

      return new ActivityCleanUpBinding((ConstraintLayout) rootView, cleanUpBtn, cleanUpFl, close,
          mainContainer, speedTitle, title, topEmptySpace, wifiBoostResultView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // for example to name clean_up_fl in the message when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
