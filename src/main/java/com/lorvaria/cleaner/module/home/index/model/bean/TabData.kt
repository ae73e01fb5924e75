/*
 * Pairs a tab list with a fragment list; @Keep stops shrinkers removing or renaming it.
 */
package com.lorvaria.cleaner.module.home.index.model.bean

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.lorvaria.cleaner.module.home.index.model.NewTabDataBean

@Keep
data class TabData(var tabArray: ArrayList<NewTabDataBean>, var fragmentArray: ArrayList<Fragment>)
