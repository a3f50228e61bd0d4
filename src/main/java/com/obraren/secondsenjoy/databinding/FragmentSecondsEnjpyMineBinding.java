/*
 * Binds the views of the fragment_seconds_enjpy_mine layout to typed final fields for the screen
 * that holds app info, settings and actions such as clear cache, feed and logout. Either inflate
 * overload inflates that layout and passes the root to bind. bind resolves nine child views in a
 * fixed order and returns a binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID. The root must be a ConstraintLayout, because
 * bind casts to it.
 */
package com.obraren.secondsenjoy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tools.base.view.TopViewBottomTextView;
import com.obraren.business.module.setting.view.BaseSettingContainer;
import com.obraren.secondsenjoy.R;

/**
 * 我的ViewBinding
 */
public final class FragmentSecondsEnjpyMineBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final BaseSettingContainer baseSetting;

  @NonNull
  public final TopViewBottomTextView clearCache;

  @NonNull
  public final TopViewBottomTextView feed;

  /**
   * A nested ConstraintLayout inside the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout functionSpace;

  @NonNull
  public final TopViewBottomTextView logout;

  @NonNull
  public final ImageView mineLogo;

  @NonNull
  public final ImageView topSpace;

  private FragmentSecondsEnjpyMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName, @NonNull TextView appVersion,
      @NonNull BaseSettingContainer baseSetting, @NonNull TopViewBottomTextView clearCache,
      @NonNull TopViewBottomTextView feed, @NonNull ConstraintLayout functionSpace,
      @NonNull TopViewBottomTextView logout, @NonNull ImageView mineLogo,
      @NonNull ImageView topSpace) {
    this.rootView = rootView;
    this.appName = appName;
    this.appVersion = appVersion;
    this.baseSetting = baseSetting;
    this.clearCache = clearCache;
    this.feed = feed;
    this.functionSpace = functionSpace;
    this.logout = logout;
    this.mineLogo = mineLogo;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondsEnjpyMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondsEnjpyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; adding to it happens below when
    // attachToParent is true. Passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_seconds_enjpy_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondsEnjpyMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. For example, if app_name and app_version
    // are found but base_setting is not, the break leaves id equal to R.id.base_setting, and that
    // is the name reported after the block.
    missingId: {
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.base_setting;
      BaseSettingContainer baseSetting = rootView.findViewById(id);
      if (baseSetting == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      TopViewBottomTextView clearCache = rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.feed;
      TopViewBottomTextView feed = rootView.findViewById(id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.function_space;
      ConstraintLayout functionSpace = rootView.findViewById(id);
      if (functionSpace == null) {
        break missingId;
      }

      id = R.id.logout;
      TopViewBottomTextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.mine_logo;
      ImageView mineLogo = rootView.findViewById(id);
      if (mineLogo == null) {
        break missingId;
      }

      id = R.id.top_space;
      ImageView topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentSecondsEnjpyMineBinding((ConstraintLayout) rootView, appName, appVersion,
          baseSetting, clearCache, feed, functionSpace, logout, mineLogo, topSpace);
    }
    // Turns the int ID into its full resource name for a readable message. This is reached only
    // through a break, so id always holds the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
