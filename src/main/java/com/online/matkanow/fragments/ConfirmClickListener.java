/*
 * Handles a click on a SweetAlert dialog button by closing that dialog with its dismiss animation.
 */
package com.online.matkanow.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
	private TripplePattiBetResponseHandler responseHandler;
	
	ConfirmClickListener(TripplePattiBetResponseHandler betResponseHandler) {
		responseHandler=betResponseHandler;
	}
	
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismissWithAnimation();
	}
}
