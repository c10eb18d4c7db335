/*
 * Shows a LobsterPicker inside an AlertDialog and hands the chosen color to a ColorPickListener
 * when Save is tapped; Cancel just closes it. The caller registers the listener with
 * setColorListener before the user confirms. ButterKnife.bind fills the picker field from the
 * inflated layout inside onCreateDialog, so picker is usable only once the dialog has been
 * created.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbevik.keepitsafe.R;
import com.larswerkman.lobsterpicker.LobsterPicker;

public class FrgColorPickerDialog extends DialogFragment {

	@BindView(R.id.picker)
	LobsterPicker picker;

	private ColorPickListener listener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The parent is null because the AlertDialog hosts the view through setView, not a
		// container.
		final View view = inflater.inflate(R.layout.dialog_frg_colorpicker, null);

		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
								int id) {
			}
		});

		builder.setPositiveButton(getString(R.string.save),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// With no listener set, Save only closes the dialog and the picked color
						// is dropped.
						if (listener != null) {
							listener.onColorSelected(picker.getColor());
						}
					}
				});

		ButterKnife.bind(this, view);

		builder.setView(view);

		return builder.create();
	}

	private void initialize() {

	}

	public void setColorListener(ColorPickListener listener) {
		this.listener = listener;
	}
}
