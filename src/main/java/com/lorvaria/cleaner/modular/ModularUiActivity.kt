/*
 * Hosts a CleanModuleFragment in fl_content and passes it one string read from the launching
 * intent. The route annotation lets ARouter open this screen by path, and the fragment receives
 * the value through its arguments bundle.
 */
package com.lorvaria.cleaner.modular

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.index.fragment.CleanModuleFragment

import unnamed.StringDecoder

/**
 * 模块化UI的activity
 */
@Route(path = "boost/ModularUiActivity")
class ModularUiActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Is null when the intent lacks this extra; that null is then printed and put into the
        // bundle unchanged.
        val stringExtra =
            intent.getStringExtra(StringDecoder.decode(""))
        println(StringDecoder.decode("") + stringExtra)

        setContentView(R.layout.activity_modular_ui)
        var cleanModuleFragment = CleanModuleFragment()
        val bundle = Bundle()
        bundle.putString(StringDecoder.decode(""), stringExtra)
        // Arguments are attached before the transaction, so the fragment already has them when it
        // is added.
        cleanModuleFragment.arguments = bundle
        //beginTransaction()的方法来开启
        val beginTransaction = supportFragmentManager.beginTransaction();
        //用add()方法加上Fragment的对象
        beginTransaction.add(
            R.id.fl_content,
            cleanModuleFragment,
            StringDecoder.decode("")
        ).commitAllowingStateLoss()
    }
}
