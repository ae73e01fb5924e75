package com.melmetor

/**
 * 拉起App到前台的代理；拉起结果经 [BringToFrontListener] 回调
 */
object ActivityManagerProxy {

    interface BringToFrontListener
}
