/*
 * Shows a menu of TextViews, each of whose click listeners opens one cleaning or tool screen. Most
 * entries start an activity directly with an explicit Intent. The app-manager entry starts its
 * screen only from the callback of PermissionUtils.checkPermission. The permission entry hands the
 * request to PermissionUtils3. The network entry navigates through ARouterFacade with boolean and
 * string extras instead of building an Intent.
 */
package com.lorvaria.cleaner

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lorvaria.cleaner.module.home.boost.BoostActivity
import com.lorvaria.cleaner.module.home.boost.CPUCoolerActivity
import com.lorvaria.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity
import com.lorvaria.cleaner.module.home.shortvideo.ShortVideoCleanActivity
import com.lorvaria.cleaner.module.home.virus.VirusScanActivity
import com.lorvaria.cleaner.module.home.weixin.WechatCleanActivity
import com.lorvaria.cleaner.module.home.appmanager.AppManageActivity
import com.lorvaria.cleaner.utils.PermissionUtils

import unnamed.ARouterFacade
import unnamed.PermissionUtils3
import unnamed.StringDecoder

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Alias for this screen, used as the Context in every click handler below.
        val activity = this

        findViewById<TextView>(R.id.tvAppManager).setOnClickListener {
            // AppManageActivity is started inside the callback, so it opens only if
            // checkPermission invokes that block.
            PermissionUtils.getInstance().checkPermission(activity) {
                val intent = Intent(activity, AppManageActivity::class.java)
                activity.startActivity(intent)
            }
        }

        findViewById<TextView>(R.id.tvPhotoAlbum).setOnClickListener {
            activity.startActivity(Intent(activity, DuplicatePhotoActivity::class.java))
        }

        findViewById<TextView>(R.id.tvVirus).setOnClickListener {
            activity.startActivity(Intent(activity, VirusScanActivity::class.java))
        }

        findViewById<TextView>(R.id.tvPermission).setOnClickListener {
            // The completion callback is empty, so this screen does nothing further once the
            // request returns.
            PermissionUtils3.requestAllPermissions(activity) {  }
        }

        findViewById<TextView>(R.id.tvWeChat).setOnClickListener{
            activity.startActivity(Intent(activity, WechatCleanActivity::class.java))
        }

        findViewById<TextView>(R.id.tvShortVideo).setOnClickListener{
            activity.startActivity(Intent(activity, ShortVideoCleanActivity::class.java))
        }

        findViewById<TextView>(R.id.tvNetwork).setOnClickListener{
            // Each with* call adds one extra under a key from StringDecoder; navigation() performs
            // the launch only after all six extras (four booleans, two strings) are attached.
            ARouterFacade.getInstance().build(StringDecoder.decode(""))
                .withBoolean(StringDecoder.decode(""), true)
                .withBoolean(StringDecoder.decode(""), false)
                .withBoolean(StringDecoder.decode(""), true)
                .withBoolean(StringDecoder.decode(""), true)
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .navigation()

        }

        findViewById<TextView>(R.id.tvPowerSaving).setOnClickListener {
            // This power-saving entry opens NewCpuCoolerActivity, while the cool-down entry below
            // opens the separate CPUCoolerActivity.
            activity.startActivity(Intent(activity, NewCpuCoolerActivity::class.java))
        }

        findViewById<TextView>(R.id.tvCoolDown).setOnClickListener{
            activity.startActivity(Intent(activity, CPUCoolerActivity::class.java))

        }


        findViewById<TextView>(R.id.tvBoost).setOnClickListener{
            activity.startActivity(Intent(activity, BoostActivity:: class.java))
        }
    }
}
