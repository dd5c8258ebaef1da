/*
 * Builds explicit intents and copies parallel key and value arrays into their string extras.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {
	
	public static  Intent getIntent(Context context, Class c){

			return new Intent(context, c);
	}
	
	/**
	 * 根据key,绑定值字段
	 * 
	 * @param intent
	 * @param keys
	 *            传入字段数组
	 * @param values
	 *            传入字段值
	 */
	public static Intent put(Intent intent, String[] keys,
			String... values) {
		// Loops over values, so keys needs at least as many entries; with keys a,b and one value
		// only a is set.
		for (int i = 0; i < values.length; i++) {
			intent.putExtra(keys[i], values[i]);
		}
		return intent;
	}
}
