/*
 * Mutable scan-progress data for the home header: size, state, scanned app and size text.
 */
package com.lorvaria.cleaner.module.home.index.data

import unnamed.StringDecryptor

data class HomeTopScanData(var fileSize: Long,
						   var state: Int,
						   var currentAppName: String,
						   var fileSizeText: String
						   ) {
	var unitStr: String = StringDecryptor.decrypt("")


}
