/*
 * Gives typed access to the views of activity_base_title_layout. inflate builds the view tree and
 * passes it to bind, which looks up four child views by id and wraps them together with the
 * ConstraintLayout root. Because the constructor is private and is called only from bind after
 * every lookup succeeds, each instance holds non-null view references. A missing id makes bind
 * throw a NullPointerException carrying that id's resource name.
 */
package com.obraren.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tools.base.view.BaseCustomTitleBar;
import com.obraren.app.StringCodec;
import com.obraren.business.R;

public final class ActivityBaseTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout baseFlMain;

  @NonNull
  public final BaseCustomTitleBar baseTitleBar;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final FrameLayout titleBarContainer;

  private ActivityBaseTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout baseFlMain, @NonNull BaseCustomTitleBar baseTitleBar,
      @NonNull LinearLayout mainContainer, @NonNull FrameLayout titleBarContainer) {
    this.rootView = rootView;
    this.baseFlMain = baseFlMain;
    this.baseTitleBar = baseTitleBar;
    this.mainContainer = mainContainer;
    this.titleBarContainer = titleBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no layout params from a container and is left detached.
   */
  @NonNull
  public static ActivityBaseTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater lets the parent supply layout params without attaching; the root
   * is then added by hand when attachToParent is true, which requires a non-null parent or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityBaseTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves id
    // naming the view that was missing. Example: if base_fl_main and base_title_bar are found but
    // main_container is not, id holds R.id.main_container and the exception message ends with its
    // resource name in package:type/entry form.
    missingId: {
      id = R.id.base_fl_main;
      FrameLayout baseFlMain = rootView.findViewById(id);
      if (baseFlMain == null) {
        break missingId;
      }

      id = R.id.base_title_bar;
      BaseCustomTitleBar baseTitleBar = rootView.findViewById(id);
      if (baseTitleBar == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.title_bar_container;
      FrameLayout titleBarContainer = rootView.findViewById(id);
      if (titleBarContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBaseTitleLayoutBinding((ConstraintLayout) rootView, baseFlMain,
          baseTitleBar, mainContainer, titleBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCodec.decodeText("").concat(missingId));
  }
}
