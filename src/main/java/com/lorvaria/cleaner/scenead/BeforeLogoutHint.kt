/*
 * Implements the SDK's before-logout hook; run only writes one log line.
 */
package com.lorvaria.cleaner.scenead

import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint

import unnamed.LogHelper
import unnamed.StringDecoder

class BeforeLogoutHint : IBeforeLogoutHint {
    override fun run() {
        LogHelper.logDefault(StringDecoder.decode(""))
    }
}
