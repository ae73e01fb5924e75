/*
 * Menu screen where each text view opens one cleaner feature. Most buttons start an activity by
 * class. The app-manager button goes through PermissionUtils first. The network and boost buttons
 * navigate by PageRouter, with the route and extras read through StringDecryptor. All listeners
 * are wired once in onCreate, after the layout is set.
 */
package com.lorvaria.cleaner.launch

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.flying.fish.clean.R
import com.lorvaria.cleaner.module.home.appmanager.AppManageActivity
import com.lorvaria.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus.NewAntivirusActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity
import com.lorvaria.cleaner.module.home.shortvideo.ShortVideoCleanActivity
import com.lorvaria.cleaner.module.home.weixin.WechatCleanActivity
import com.lorvaria.cleaner.utils.PermissionUtils
import unnamed.StringDecryptor
import unnamed.PermissionGuide
import unnamed.PageRouter

class TestMainActivity : AppCompatActivity(){
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must run before the lookups below, or findViewById returns null and setOnClickListener
		// throws.
		setContentView(R.layout.activity_test_main)

		// The ids come from a different R class than the layout, so they must still match views
		// inside activity_test_main.
		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvAppManager).setOnClickListener {
            // AppManageActivity starts only if requestPermission invokes this callback. Inside the
            // lambda, this is still the activity.
            PermissionUtils.getInstance().requestPermission(this) {
                val intent: Intent =  Intent(this, AppManageActivity::class.java)
                startActivity(intent)
            }
		}

		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvPhotoAlbum).setOnClickListener {
			startActivity(Intent(this, DuplicatePhotoActivity::class.java))
		}

		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvVirus).setOnClickListener {
			startActivity(Intent(this, NewAntivirusActivity::class.java))
		}

		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvPermission).setOnClickListener {
			// The callback is empty, so this button only shows the guide.
			PermissionGuide.show(this) { }
		}
		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvWeChat).setOnClickListener {
			startActivity(Intent(this, WechatCleanActivity::class.java))
		}

		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvShortVideo).setOnClickListener {
			startActivity(Intent(this, ShortVideoCleanActivity::class.java))
		}

		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvNetwork).setOnClickListener {
			// The route, every key and the string values are resolved at click time. The booleans
			// are set true, false, true, true in that order, then navigation() launches the
			// target.
			PageRouter.getInstance().build(StringDecryptor.decrypt("")).withBoolean(
				StringDecryptor.decrypt(""), true
			).withBoolean(StringDecryptor.decrypt(""), false)
				.withBoolean(StringDecryptor.decrypt(""), true)
				.withBoolean(StringDecryptor.decrypt(""), true)
				.withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
				.withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).navigation()
		}

		// This and the cool-down button both open NewCpuCoolerActivity.
		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvPowerSaving).setOnClickListener {
			startActivity(Intent(this, NewCpuCoolerActivity::class.java))
		}

		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvCoolDown).setOnClickListener {
			startActivity(Intent(this, NewCpuCoolerActivity::class.java))
		}

		// Same pattern as the network button, with an int extra of 1 and five string extras.
		findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvBoost).setOnClickListener {
			PageRouter.getInstance().build(StringDecryptor.decrypt("")).withInt(
				StringDecryptor.decrypt(""), 1
			).withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
				.withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
				.withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
				.withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
				.withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).navigation()
		}
	}
}
