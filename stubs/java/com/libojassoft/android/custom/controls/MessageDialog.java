package com.libojassoft.android.custom.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;

/**
 * Replacement for the maker's message dialog: shows a message with an OK button.
 */
public class MessageDialog {
	private final Activity activity;

	public MessageDialog(Context context, LayoutInflater inflater, Activity activity) {
		this.activity = activity;
	}

	public void show(String message) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
