/*
 * Describes one tab; of these members, CommonFragmentAdapter calls only getFragment.
 */
package com.obraren.business.adapter;

import androidx.fragment.app.Fragment;

public interface FragmentTab {
    int index();
    String title();
    int getIconResId();
    boolean  isSelected();
    void setBadge(boolean showBadge, String text);
    Fragment getFragment();
    String getUrl();
}
