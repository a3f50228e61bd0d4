/*
 * MainTab holds a fixed fragment, title, index and tab id for a FragmentTab, plus selection and
 * badge state that only setBadge changes; getUrl returns the badge text and getIconResId returns
 * tabId.
 */
package com.obraren.main.tab

import androidx.fragment.app.Fragment
import com.obraren.business.adapter.FragmentTab

class MainTab(
    private val fragment: Fragment?,
    private val title: String,
    private val index: Int,
    private val tabId: Int
) : FragmentTab {

    @Volatile
    private var isSelected = false
    private var badge: String? = ""

    override fun index(): Int = index
    override fun title(): String = title
    override fun getUrl(): String? = badge

    override fun isSelected(): Boolean = isSelected

    override fun getIconResId(): Int = tabId

    override fun setBadge(selected: Boolean, badge: String?) {
        isSelected = selected
        this.badge = badge
    }

    override fun getFragment(): Fragment? = fragment
}
