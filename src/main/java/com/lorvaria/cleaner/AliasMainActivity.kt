/*
 * Acts as a pass-through entry: it opens CleanerADStartActivity, records through AccountManager
 * that the launch came from this alias, then finishes itself so no screen of its own stays open.
 */
package com.lorvaria.cleaner

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lorvaria.cleaner.module.CleanerADStartActivity

import unnamed.AccountManager

/**
 * 用户进入App的别名入口
 */
public class AliasMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(-1, -1)
        super.onCreate(savedInstanceState)
        startActivity(
            Intent(
                this,
                CleanerADStartActivity::class.java
            )
        )
        AccountManager.setLaunchedFromAlias(true)
        finish()
    }
}
