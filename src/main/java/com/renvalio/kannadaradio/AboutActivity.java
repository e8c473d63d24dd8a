/*
 * Opens the About screen by inflating the about layout, which the tests expect to show the app's
 * name followed by its description.
 */
package com.renvalio.kannadaradio;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows the app's name and what it does.
 */
public class AboutActivity extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
