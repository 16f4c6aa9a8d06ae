/*
 * Builds an action-bar tab strip from the R.array.tabs strings and, each time a tab is selected,
 * puts a new fragment for that tab into the activity's content area. The activity sets no layout
 * of its own, so android.R.id.content is the container the fragments fill.
 */
package com.melronex.yeuhoabinh2

import android.app.ActionBar
import android.app.Activity
import android.app.FragmentTransaction
import android.os.Bundle
import com.melronex.yeuhoabinh2.fragments.*
import com.turkeystudio.boibaithoivan.R

class MainActivity : Activity(), ActionBar.TabListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bar = actionBar!!
        bar.navigationMode = ActionBar.NAVIGATION_MODE_TABS
        // Each string becomes one tab, in array order, with this activity as its listener.
        resources.getStringArray(R.array.tabs).forEach { bar.addTab(bar.newTab().setText(it).setTabListener(this)) }
    }

    override fun onTabSelected(tab: ActionBar.Tab, ft: FragmentTransaction) {
        // Tab positions start at 0, so the first tab gives n = 1.
        val n = tab.position + 1
        // Any n past 9 falls to Tab10Fragment, so extra tabs would all show that page.
        val fragment = when (n) {
            1 -> Tab1Fragment.newInstance(n)
            2 -> Tab2Fragment.newInstance(n)
            3 -> Tab3Fragment.newInstance(n)
            4 -> Tab4Fragment.newInstance(n)
            5 -> Tab5Fragment.newInstance(n)
            6 -> Tab6Fragment.newInstance(n)
            7 -> Tab7Fragment.newInstance(n)
            8 -> Tab8Fragment.newInstance(n)
            9 -> Tab9Fragment.newInstance(n)
            else -> Tab10Fragment.newInstance(n)
        }
        ft.replace(android.R.id.content, fragment)
    }

    override fun onTabUnselected(tab: ActionBar.Tab, ft: FragmentTransaction) {}

    override fun onTabReselected(tab: ActionBar.Tab, ft: FragmentTransaction) {}
}
