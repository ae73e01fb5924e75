/*
 * Runs a network speed test from one button and shows its latency, download and upload speeds on a
 * gauge and text fields. A click either starts a new SpeedTestTask through startSpeed or, while a
 * test runs, opens a stop dialog. The task reports latency through onDelay and live and final
 * speeds through SpeedTestCallback, and all speed values go through formatSpeed. The isSpeedIng
 * flag, the current task and the Handler are shared by the click listener, the task callbacks, the
 * stop dialog and onDestroyView, and the Handler only exists from onViewCreated on.
 */
package com.lorvaria.cleaner.module.home.speed

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.cleaner.view.DINAlternateTextView
import org.json.JSONException
import org.json.JSONObject
import unnamed.NetSpeedFormatter
import unnamed.NumberFormatter
import unnamed.ReportHelper
import unnamed.SpeedTestCallback
import unnamed.SpeedTestTask
import unnamed.StringDecoder

/**
 * 网速测试
 */
class SpeedFragment : LazyAndroidXFragment() {

    /**
     * The task currently built by startSpeed; each new start stops the old one before replacing
     * this reference.
     */
    private var speedManager: SpeedTestTask? = null
    /**
     * Created on the first stop request while a test runs and reused for every later one.
     */
    private var speedStopHintDialog: SpeedStopHintDialog? = null

    /**
     * True from a start click until onSpeedFinished or the stop dialog's confirm action clears it;
     * decides whether a click starts a test or asks to stop it.
     */
    private var isSpeedIng = false

    /**
     * Stays null until onViewCreated, so the null-safe calls on it do nothing before then.
     */
    private var handler: Handler? = null

    /**
     * A value of -1 for both speeds marks a reset or failed test: the text is cleared and the
     * gauge drops to 0. Any other pair is formatted into value and unit text and placed on the
     * gauge.
     */
    private fun formatSpeed(downSpeed: Long, upSpeed: Long) {
        if (downSpeed == -1L && upSpeed == -1L) {
            //重置页面显示
            resetDescShow()
            requireView().findViewById<SpeedTestView>(R.id.speed_test_view).setPercent(0f)
        } else {
            val net = NetSpeedFormatter.format(downSpeed)
            requireView().findViewById<DINAlternateTextView>(R.id.download_desc)
                .setText(net[0])
            requireView().findViewById<DINAlternateTextView>(R.id.download_unit)
                .setText(net[1])
            // Scales the byte value into the figure used by the three gauge segments below.
            val mb = downSpeed * 8 / 1024.0 / 128.0
            // The gauge has 39 steps: 0 to 10 covers steps 0 to 19, 10 to 100 covers 19 to 29, and
            // above 100 adds one step per 9. For example, mb 5 gives 5 × 1.9 / 39 ≈ 0.24, mb 55
            // gives (19 + 5) / 39 ≈ 0.62, and mb 190 reaches 1.0.
            if (mb < 10) {
                //0-10的仪表位置
                val i = (mb.toDouble() / (10.0 / 19)) / 39f
                requireView().findViewById<SpeedTestView>(R.id.speed_test_view)
                    .setPercent(i.toFloat())
            } else if (mb < 100) {
                //10-100的仪表位置
                val i = (19 + (mb.toDouble() - 10) / 9f) / 39f
                requireView().findViewById<SpeedTestView>(R.id.speed_test_view)
                    .setPercent(i.toFloat())
            } else {
                //100以上的仪表位置
                val i = (29 + (mb.toDouble() - 100) / 9f) / 39f
                requireView().findViewById<SpeedTestView>(R.id.speed_test_view)
                    .setPercent(i.toFloat())
            }
            val netUp = NetSpeedFormatter.format(upSpeed)
            requireView().findViewById<DINAlternateTextView>(R.id.upload_desc).setText(netUp[0])
            requireView().findViewById<DINAlternateTextView>(R.id.upload_unit).setText(netUp[1])
        }
    }

    /**
     * 重置
     */
    private fun resetDescShow() {
        //重置页面显示
        requireView().findViewById<DINAlternateTextView>(R.id.delay_desc)
            .setText(StringDecoder.decode(""))
        requireView().findViewById<DINAlternateTextView>(R.id.download_desc)
            .setText(StringDecoder.decode(""))
        requireView().findViewById<DINAlternateTextView>(R.id.download_unit)
            .setText(StringDecoder.decode(""))
        requireView().findViewById<DINAlternateTextView>(R.id.upload_desc)
            .setText(StringDecoder.decode(""))
        requireView().findViewById<DINAlternateTextView>(R.id.upload_unit)
            .setText(StringDecoder.decode(""))
    }

    /**
     * Sets up the screen for a running test and starts a new task. Pending Handler posts, such as
     * the delayed hide left by a previous finish, are dropped first so they cannot hide the gauge
     * during this run.
     */
    private fun startSpeed() {
        requireView().findViewById<SpeedResultView>(R.id.speed_result_view).reset()
        handler?.removeCallbacksAndMessages(null)
        //显示动画
        requireView().findViewById<ConstraintLayout>(R.id.speed_test_view_layout).visibility =
            View.VISIBLE
        // The network type labels are hidden and the in-progress label is shown while the test
        // runs.
        requireView().findViewById<TextView>(R.id.web_environment).visibility =
            View.INVISIBLE
        requireView().findViewById<TextView>(R.id.web_environment_desc).visibility =
            View.INVISIBLE
        requireView().findViewById<TextView>(R.id.web_environment_ing).visibility =
            View.VISIBLE
        //归位
        requireView().findViewById<SpeedTestView>(R.id.speed_test_view).setPercent(0f)
        //重置任务
        speedManager?.stop()
        speedManager =
            SpeedTestTask.Builder()
                .onDelay { delay ->
                    if (delay == null) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        requireView().findViewById<DINAlternateTextView>(R.id.delay_desc)
                            .setText(StringDecoder.decode(""))
                        return@onDelay
                    }
                    // The latency is formatted with 0 decimal places.
                    val s = NumberFormatter.format((delay).toDouble(), 0)
                    requireView().findViewById<DINAlternateTextView>(R.id.delay_desc).setText(s)
                }
                .callback(object :
                    SpeedTestCallback {
                    override fun onSpeedUpdate(
                        currentDownSpeed: Long,
                        currentUpSpeed: Long
                    ) {
                        // Live updates go straight to the gauge and text; a -1 pair here resets
                        // them.
                        formatSpeed(currentDownSpeed, currentUpSpeed)

                        LogUtils.eTag(StringDecoder.decode(""), (System.currentTimeMillis() / 1000).toString())

                    }

                    override fun onSpeedFinished(
                        downSpeed: Long,
                        upSpeed: Long
                    ) {
                        //防止测试失败的情况
                        if (downSpeed == -1L && upSpeed == -1L) {
                            //测试失败
                        } else {
                            // The gauge layout is hidden 500 ms later, giving the final gauge
                            // position a moment on screen before the result view takes over.
                            handler?.postDelayed({
                                //隐藏动画显示测试页面
                                requireView().findViewById<ConstraintLayout>(R.id.speed_test_view_layout).visibility =
                                    View.INVISIBLE
                            }, 500)
                            //上报埋点
                            try {
                                val jsonObject = JSONObject()
                                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
                                ReportHelper.track(StringDecoder.decode(""), jsonObject)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            requireView().findViewById<SpeedResultView>(R.id.speed_result_view)
                                .showResult()
                        }
                        // The final values are drawn on every finish, whether it succeeded or
                        // failed.
                        formatSpeed(downSpeed, upSpeed)
                        isSpeedIng = false;
                        requireView().findViewById<View>(R.id.start_speed)
                            .setBackgroundResource(R.drawable.speed_fragment_start_speed_over_bg)
                    }

                    override fun onStart() {
                    }
                })
                .url(StringDecoder.decode(""))
                .threadCount(3)
                .duration(3)
                .build()
        speedManager?.start()

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.speed_fragment, container, false)
    }

    /**
     * Stopping the task and dropping Handler posts here keeps callbacks and the delayed hide from
     * calling requireView, which throws once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        speedManager?.stop()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Only tracks an event; the views are set up in onViewCreated.
     */
    override fun lazyInit() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            ReportHelper.track(StringDecoder.decode(""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The no-argument Handler binds to the current thread's Looper, which is the main thread
        // here, so posted view changes run on the UI thread.
        handler = Handler()
        requireView().findViewById<View>(R.id.start_speed).setOnClickListener {
            try {
                val jsonObject = JSONObject()
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
                ReportHelper.track(StringDecoder.decode(""), jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // While a test runs, the click asks for confirmation; the dialog's action clears
            // pending posts, stops the task, restores the idle button background, shows the gauge
            // layout again and resets the result view.
            if (isSpeedIng) {
                if (speedStopHintDialog == null) {
                    speedStopHintDialog =
                        SpeedStopHintDialog(requireContext()) {
                            handler?.removeCallbacksAndMessages(null)
                            speedManager?.stop()
                            requireView().findViewById<View>(R.id.start_speed)
                                .setBackgroundResource(R.drawable.speed_fragment_start_speed_bg)
                            requireView().findViewById<ConstraintLayout>(R.id.speed_test_view_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<SpeedResultView>(R.id.speed_result_view)
                                .reset()
                            isSpeedIng = false
                        }
                }
                speedStopHintDialog?.show()
            } else {
                requireView().findViewById<View>(R.id.start_speed)
                    .setBackgroundResource(R.drawable.speed_fragment_start_speed_ing_bg)
                isSpeedIng = true
                resetDescShow()
                startSpeed()
            }
        }
        // The network type is read once when the view is created; each type sets its own label
        // text.
        when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                requireView().findViewById<TextView>(R.id.web_environment_desc)
                    .setText(StringDecoder.decode(""))
            }
            NetworkUtils.NetworkType.NETWORK_5G -> {
                requireView().findViewById<TextView>(R.id.web_environment_desc)
                    .setText(StringDecoder.decode(""))
            }
            NetworkUtils.NetworkType.NETWORK_4G -> {
                requireView().findViewById<TextView>(R.id.web_environment_desc)
                    .setText(StringDecoder.decode(""))
            }
            NetworkUtils.NetworkType.NETWORK_3G -> {
                requireView().findViewById<TextView>(R.id.web_environment_desc)
                    .setText(StringDecoder.decode(""))
            }
            NetworkUtils.NetworkType.NETWORK_2G -> {
                requireView().findViewById<TextView>(R.id.web_environment_desc)
                    .setText(StringDecoder.decode(""))
            }
            NetworkUtils.NetworkType.NETWORK_NO -> {
                requireView().findViewById<TextView>(R.id.web_environment_desc)
                    .setText(StringDecoder.decode(""))
            }
            else -> {
                requireView().findViewById<TextView>(R.id.web_environment_desc)
                    .setText(StringDecoder.decode(""))
            }
        }
        // The in-progress label copies the network type text, so both labels show the same value.
        requireView().findViewById<TextView>(R.id.web_environment_ing)
            .setText(requireView().findViewById<TextView>(R.id.web_environment_desc).text)
    }
}
