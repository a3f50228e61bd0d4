/*
 * Gives typed access to the AVLoadingIndicatorView in ball_beat_progress_dialog_layout and its
 * RelativeLayout root. inflate creates the tree and hands it to bind; bind returns an instance
 * only when the indicator is found, so the indicator field is never null, and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.obraren.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;
import com.obraren.app.StringCodec;
import com.obraren.business.R;

public final class BallBeatProgressDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avloadingIndicatorView;

  private BallBeatProgressDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avloadingIndicatorView) {
    this.rootView = rootView;
    this.avloadingIndicatorView = avloadingIndicatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no container layout params and is not attached anywhere.
   */
  @NonNull
  public static BallBeatProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, and the root is added to parent afterwards only when
   * attachToParent is true; that case needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static BallBeatProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ball_beat_progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BallBeatProgressDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, leaving this block can only mean the indicator id was absent.
    missingId: {
      id = R.id.avloadingIndicatorView;
      AVLoadingIndicatorView avloadingIndicatorView = rootView.findViewById(id);
      if (avloadingIndicatorView == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root, unlike the ConstraintLayout roots of the other
      // bindings; another root type throws ClassCastException.
      return new BallBeatProgressDialogLayoutBinding((RelativeLayout) rootView,
          avloadingIndicatorView);
    }
    // The missing id becomes its package:type/entry resource name and is appended to the decoded
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCodec.decodeText("").concat(missingId));
  }
}
