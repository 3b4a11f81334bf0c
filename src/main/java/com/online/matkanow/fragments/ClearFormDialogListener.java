/*
 * Handles the confirm button of a clear-form dialog. It closes the dialog, asks the tab adapter to
 * clear the pager's pages, and zeroes all ten per-tab bet totals and the total label.
 */
package com.online.matkanow.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.matkanow.onlinematkaplay.R;

class ClearFormDialogListener implements SweetAlertDialog.OnSweetClickListener
{
	private PlacedBetHandler handler;

	ClearFormDialogListener(PlacedBetHandler handler) {
		this.handler = handler;
	}


	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog)
	{

		sweetAlertDialog.dismissWithAnimation();
		handler.fragment.tabAdapter.clearForm(handler.fragment.rootView.findViewById(R.id.pager));
		handler.fragment.betAmounts = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		// Summing the freshly zeroed array always yields 0, so the label reads "Total Bet: 0".
		int sum = 0;
		for(int i=0;i<handler.fragment.betAmounts.length;i++) {
			sum += handler.fragment.betAmounts[i];
		}
		handler.fragment.totalBetText.setText("Total Bet: "+sum);
	}
}
