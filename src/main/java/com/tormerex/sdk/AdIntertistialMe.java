/*
 * A Promote subclass that counts each reported show in countIntertistalShow. On confirmation it
 * reloads by clearing the inherited isReady flag and calling loadAd. The callback field is
 * initialized before the constructor body registers it.
 */
package com.tormerex.sdk;

import android.content.Context;

import com.tormerex.sdk.extendsdata.AdvInfor;

import java.util.ArrayList;

public class AdIntertistialMe extends Promote {
	public AdIntertistialMe(Context context, AdConfigure adConfigure) {
		super(context, adConfigure);
		setOnCallBackPromote(onCallBackPromote);
	}

	private OnCallBackPromote onCallBackPromote = new OnCallBackPromote() {
		public void onShow() {
			countIntertistalShow++;
		};

		public void onLoaded() {

		};

		public void onError() {

		};

		public void onConfirmation() {
			preload();
		};
	};

	public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
		this.listAdvInfors = listAdvInfors;
	}

	public void preload() {
		isReady = false;
		loadAd();
	}
}
