/*
 * Builds a new three-entry NewTabDataBean list on every call, in the fixed order cleanData,
 * cleanAndCool, coolData, so a caller can rely on index positions and can change its copy without
 * affecting later calls.
 */
package com.lorvaria.cleaner.module.home.index.model.bean

import com.lorvaria.cleaner.module.home.index.model.NewTabDataBean
import unnamed.StringDecoder

fun reviewTabData(): ArrayList<NewTabDataBean> {
    val reviewArray = ArrayList<NewTabDataBean>()

    // Only this first entry passes a tenth argument; the other two entries pass nine.
    var cleanData = NewTabDataBean(
        17, true,
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        0, 1,
        StringDecoder.decode(""), 1, "", ""
    )
    reviewArray.add(cleanData)

    var cleanAndCool = NewTabDataBean(
        -1, true,
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        2, 1,
        StringDecoder.decode(""), 1, StringDecoder.decode("")
    )
    reviewArray.add(cleanAndCool)

    var coolData = NewTabDataBean(
        -1, true,
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        1, 1,
        StringDecoder.decode(""), 1, ""
    )
    reviewArray.add(coolData)

    return reviewArray
}
