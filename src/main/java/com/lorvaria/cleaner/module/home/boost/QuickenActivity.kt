/*
 * Shows a screen that lists apps from QuickenModel, animates a scan over them, and forwards the
 * selected ones to BoostActivity before finishing. When the model's list arrives, the count, a
 * Lottie animation, a ticker naming each app every 300 ms and a slide-in list animation all start
 * together. The boost action runs on a tap on tvQuicken or on a delayed automatic tap scheduled at
 * creation. The toolbar back button and a BoostFinishEvent instead hand over an empty list. Router
 * injection runs first in onCreate so canBack is set, and onDestroy undoes the subscription, the
 * pending task and the EventBus registration made there.
 */
package com.lorvaria.cleaner.module.home.boost

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.base.view.SuperCommonActionbar
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.adapter.QuickenAdapter
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.view.RippleFrameLayout
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountManager
import unnamed.AdTimeStore
import unnamed.ARouterFacade
import unnamed.BackgroundExecutor
import unnamed.BoostFinishEvent
import unnamed.DialogHelper
import unnamed.PageNavigator
import unnamed.ReportHelper
import unnamed.AppUserConfig
import unnamed.StringDecoder
import unnamed.ThreadUtils

class QuickenActivity : BaseActivity() {

	/**
	 * Filled from the intent extra by the ARouter syringe in onCreate; when false, both the system
	 * back key and the toolbar back button do nothing.
	 */
	@Autowired(name = "canBack")
	@JvmField
	var canBack = true

	private var mAdWorker: AdWorker? = null
	private lateinit var mAdapter: QuickenAdapter
	private lateinit var mQuickModel: QuickenModel
	/**
	 * Holds the scan ticker subscription so onDestroy can stop it before it touches views of a
	 * destroyed activity.
	 */
	private var mDisposable: Disposable? = null
	private lateinit var mAnimationController: LayoutAnimationController
	private var mFromPage = ""
	private val toolbar by lazy { findViewById<SuperCommonActionbar>(R.id.toolbar) }
	private val tvDesc by lazy { findViewById<TextView>(R.id.tvDesc) }
	private val tvCount by lazy { findViewById<TextView>(R.id.tvCount) }
	private val lavQuick by lazy { findViewById<LottieAnimationView>(R.id.lavQuick) }
	private val tvScaning by lazy { findViewById<TextView>(R.id.tvScaning) }
	private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
	private val tvQuicken by lazy { findViewById<RippleFrameLayout>(R.id.tvQuicken) }

	/**
	 * Simulates the user tapping the boost button, so it forwards whatever is selected at that
	 * moment; with nothing selected, only the event is reported.
	 */
	private val autoQuickenTask = Runnable {
		tvQuicken.performClick()
		ReportHelper.reportEvent(StringDecoder.decode(""))
	}

	/**
	 * Schedules autoQuickenTask with a delay of 2000; onDestroy cancels this same Runnable
	 * instance, which is why it is kept as a single field.
	 */
	private fun autoQuicken() {
		ThreadUtils.runOnMainThread {
			BackgroundExecutor.postBackgroundDelayed(autoQuickenTask, 2000)
		}
	}

	/**
	 * Hands the list to BoostActivity and finishes this screen; an empty list is passed when
	 * leaving without a choice.
	 */
	private fun gotoBoostActivity(list: ArrayList<BoostAppInfo>) {
		val intent = Intent(this@QuickenActivity, BoostActivity::class.java)
		intent.putExtra(StringDecoder.decode(""), list)
		startActivity(intent)
		finish()
	}

	private fun showScreenAd() {
		if(AppUserConfig.getInstance().userType != StringDecoder.decode("") && AppUserConfig.getInstance().userType != StringDecoder.decode("") && AppUserConfig.getInstance().userType != StringDecoder.decode("")){
			return
		}
		if(AdTimeStore.isAdDisabled(this)){
			return
		}
		if (AccountManager.isAdLimited()) {
			return
		}
		AccountManager.setAdLimited(false)
		if(mAdWorker == null){
			val params = AdWorkerParams()
			params.bannerContainer = null
			val request = SceneAdRequest(StringDecoder.decode(""))
			mAdWorker = AdWorker(this, request, params, object : SimpleAdListener() {
				override fun onAdClosed() {
					super.onAdClosed()
					autoQuicken()
				}

				override fun onAdFailed(msg: String) {
					super.onAdFailed(msg)
					autoQuicken()
				}

				override fun onAdLoaded() {
					mAdWorker?.show(this@QuickenActivity)
				}

				override fun onAdShowFailed(errorInfo: ErrorInfo?) {
					super.onAdShowFailed(errorInfo)
					autoQuicken()
				}
			})
		}
		mAdWorker?.load()
	}

	override fun onBackPressed() {
		if (canBack) {
			super.onBackPressed()
		}
	}

	@SuppressLint("", "CheckResult")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ARouterFacade.getInstance().inject(this)
		setContentView(R.layout.activity_quicken)
		EventBus.getDefault().register(this)
		mQuickModel = ViewModelProvider(this).get<QuickenModel>(QuickenModel::class.java)

		if (AccountManager.isVip()) {
			ReportHelper.reportEvent(StringDecoder.decode(""))
		}

		// LiveData delivers values only once the activity is started, which is after mAdapter is
		// assigned further down in this method.
		mQuickModel.getAppList().observe(this, androidx.lifecycle.Observer<ArrayList<BoostAppInfo>> {
			if (it.isEmpty()) return@Observer
			// A second emission while the scan animation still runs is dropped, so the ticker and
			// list animation are not restarted.
			if (lavQuick.isAnimating) return@Observer
			tvCount.text = it.size.toString()
			lavQuick.playAnimation()
			// The ticker below emits 0, 1, 2 and so on every 300 ms and stops after one tick per
			// app; with 4 apps, ticks 0 to 3 name each app in turn over 1.2 s, then onComplete
			// hides the animation.
			tvQuicken.startRipple()

			//显示轮询
			Observable.interval(300, TimeUnit.MILLISECONDS)
				.take(it.size.toLong())
				.map { it }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<Any> {
					override fun onComplete() {
						lavQuick.cancelAnimation()
						lavQuick.visibility = View.GONE
						tvScaning.visibility = View.GONE
					}

					override fun onSubscribe(d: Disposable) {
						mDisposable = d
					}

					override fun onNext(t: Any) {
						// interval emits Long values; the tick indexes the outer app list, and
						// take keeps it within range.
						val index = (t as Number).toLong()
						tvScaning.text = StringDecoder.decode("") + it[index.toInt()].getAppName()
					}

					override fun onError(e: Throwable) {
						lavQuick.cancelAnimation()
						lavQuick.visibility = View.GONE
						tvScaning.visibility = View.GONE
					}

				})


			mAnimationController = AnimationUtils.loadLayoutAnimation(
				this@QuickenActivity,
				R.anim.layout_animation_slide_right
			)

			recyclerView.layoutAnimation = mAnimationController
			mAdapter.updateData(it)
			recyclerView.scheduleLayoutAnimation()
		})

		mAdapter = QuickenAdapter()


		recyclerView.adapter = mAdapter
		recyclerView.layoutManager = LinearLayoutManager(this)

		// Recounts the selected apps on each change; for example, 3 of 5 ticked shows 3.
		mAdapter.setOnSelectChange {
			var count = 0
			it.forEach { boostAppInfo ->
				if (boostAppInfo.isSelected()) {
					count++
				}
			}
			tvCount.text = count.toString()
		}
		tvDesc.text = StringDecoder.decode("")

		toolbar.setOnBackClickListener {
			if (canBack) {
				gotoBoostActivity(arrayListOf())
			}
		}

		// Only selected apps are forwarded, and the activity stays open if none are, but the tap
		// is reported either way.
		tvQuicken.setOnClickListener {
			val list = arrayListOf<BoostAppInfo>()
			mAdapter.getData()?.forEach {
				if (it.isSelected()) {
					list.add(it)
				}
			}

			if (list.isNotEmpty()) {
				gotoBoostActivity(list)
			}


			ReportHelper.reportEventWithPage(StringDecoder.decode(""), "", mFromPage)
		}
		mFromPage = DialogHelper.getFromPage(getApplicationContext(), StringDecoder.decode(""))
		autoQuicken()
		ReportHelper.reportEventWithPage(StringDecoder.decode(""), "", mFromPage)
	}

	override fun onDestroy() {
		super.onDestroy()
		mDisposable?.dispose()
		mDisposable = null
		// Removes the pending automatic tap so it cannot fire after the activity is destroyed.
		BackgroundExecutor.cancel(autoQuickenTask)
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: BoostFinishEvent) {
		PageNavigator.navigate(this@QuickenActivity, StringDecoder.decode(""))
		val list = arrayListOf<BoostAppInfo>()
		gotoBoostActivity(list)
	}

	override fun onStop() {
		super.onStop()
		if(mAdWorker != null){
			mAdWorker?.destroy()
			mAdWorker = null
		}
	}

}
