/*
 * Trampoline screen that opens CleanerADStartActivity, marks the launch as alias-based in
 * AdConfig, then closes.
 */
package com.lorvaria.cleaner.launch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.AdConfig

class AliasMainActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(-1,-1)
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, CleanerADStartActivity::class.java))
        AdConfig.setAliasLaunch(true)
        // finish drops this screen from the back stack, so Back never returns here.
        finish()
    }
}
