/*
 * Activity that only runs BaseFragmentActivity's onCreate and sets no layout of its own.
 */
package com.zenbevia.dialog;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;

public class QuestionTypeActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
