/*
 * Shows a wallpaper animation screen, then after 2.5 seconds opens NewQuickenActivity with one
 * string extra and finishes itself; a non-zero float extra first moves the background view
 * vertically.
 */
package com.lorvaria.cleaner.module.home.wallpaper

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.StringDecryptor

class WallpaperAnimActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_anim)
        val startPos = intent.getFloatExtra(StringDecryptor.decrypt(""), 0f)
        // Zero is the extra's default, so a missing extra keeps the layout's own bias.
        if (startPos!=0f){
            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.rootView))
            // Bias is the position as a fraction of app screen height, e.g. 540 on a 1080-pixel
            // screen gives 0.5.
            constraintSet.setVerticalBias(R.id.view_bg, startPos / ScreenUtils.getAppScreenHeight())
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.rootView))
        }
        // lifecycleScope cancels this if the activity is destroyed during the delay, so no
        // navigation follows.
        lifecycleScope.launch {
            delay(2500L)
            val intent=Intent(this@WallpaperAnimActivity, NewQuickenActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""))
            startActivity(intent)
            finish()
        }
    }
}
