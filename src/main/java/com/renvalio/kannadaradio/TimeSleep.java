/*
 * Sleep-timer screen that reads whole minutes from a text field and arms a one-shot wake-up alarm
 * for the sleep broadcast. It then confirms with a toast and closes itself; an empty field only
 * shows a toast and leaves the screen open.
 */
package com.renvalio.kannadaradio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sleep timer: schedules MainActivity.SLEEP_INTENT the given minutes from now. MainActivity's
 * receiver then stops the player and closes the app.
 */
public class TimeSleep extends ActionBarActivity implements View.OnClickListener {
	private EditText minutesField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_sleep);
		minutesField = (EditText) findViewById(R.id.sleep_minutes);
		findViewById(R.id.btn_sleep).setOnClickListener(this);
	}

	public void onClick(View v) {
		String text = minutesField.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, R.string.sleep_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		int minutes = Integer.parseInt(text);
		// Request code 0 and an equal intent give the same PendingIntent each time, so scheduling
		// again replaces the earlier alarm rather than adding a second one.
		PendingIntent sleep = PendingIntent.getBroadcast(this, 0,
				new Intent(MainActivity.SLEEP_INTENT), 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP counts wall-clock time and wakes the device. The 1000L makes the product
		// long: for example, 30 minutes gives 1,800,000 ms after now.
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + minutes * 60 * 1000L, sleep);
		Toast.makeText(this, getString(R.string.sleep_scheduled, minutes), Toast.LENGTH_SHORT)
				.show();
		finish();
	}
}
