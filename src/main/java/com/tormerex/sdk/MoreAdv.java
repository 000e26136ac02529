/*
 * Shows the house ads as a list in an AlertDialog. Each row inflates item_more_adv and fills in
 * the ad's name and its icon, which is loaded by the shared image loader. Tapping a row opens that
 * app's market page and then tells the optional callback. setListAdvInfors must be called before
 * show, because a null or empty list shows nothing.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.libsdkforandroid.Utils;

import java.util.ArrayList;

/**
 * A dialog listing the house ads; choosing one opens its market page.
 */
public class MoreAdv {
	private Activity activity;
	private ArrayList<AdvInfor> listAdvInfors;
	private OnCallBackMoreAdv onCallBackMoreAdv;

	public MoreAdv(Activity activity) {
		this.activity = activity;
	}

	public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
		this.listAdvInfors = listAdvInfors;
	}

	public void setOnCallBackMoreAdv(OnCallBackMoreAdv onCallBackMoreAdv) {
		this.onCallBackMoreAdv = onCallBackMoreAdv;
	}

	public void show() {
		if (listAdvInfors == null || listAdvInfors.isEmpty()) {
			return;
		}
		// The list is captured here, so a later setListAdvInfors changes neither the rows nor the
		// ad a tap opens in a dialog that is already showing.
		final ArrayList<AdvInfor> list = listAdvInfors;
		ArrayAdapter<AdvInfor> adapter = new ArrayAdapter<AdvInfor>(activity, R.layout.item_more_adv, list) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled row is reused when one is passed in, and only new rows are inflated.
				if (view == null) {
					view = activity.getLayoutInflater().inflate(R.layout.item_more_adv, parent, false);
				}
				AdvInfor advInfor = getItem(position);
				((TextView) view.findViewById(R.id.txt_name)).setText(advInfor.name);
				Utils.getImageLoader(activity).displayImage(advInfor.icon, (ImageView) view.findViewById(R.id.img_icon));
				return view;
			}
		};
		new AlertDialog.Builder(activity).setTitle(R.string.more_apps).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row's position, the same index the adapter used to fill that
				// row.
				AdvInfor advInfor = list.get(which);
				Utils.openMakert(activity, advInfor.pkg);
				if (onCallBackMoreAdv != null) {
					onCallBackMoreAdv.onClickAdv(advInfor);
				}
			}
		}).show();
	}
}
