/*
 * Builds a debug-tools page holding one button whose click handler does nothing. createAdTestModel
 * creates the button item through a button factory, then appends it to a model built with the
 * application context and a decoded title.
 */
package com.lorvaria.cleaner.debug;

import android.app.Activity;
import android.content.Context;

import com.lorvaria.cleaner.base.CleanerApplication;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;

import unnamed.StringDecoder;

/**
 * 广告测试
 */
public class DebugAdTest {

	public DebugModel createAdTestModel(final Activity activity) {
		DebugModelItem adStoryRewardModel = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
			@Override
			public void onClick(Context context) {
			}
		});
		return DebugModel.newDebugModel(CleanerApplication.get(), StringDecoder.decode(""))
				.appendItem(adStoryRewardModel);
	}
}
