/*
 * Callback that tells which house ad the user chose in MoreAdv's dialog.
 */
package com.tormerex.sdk;

import com.tormerex.sdk.extendsdata.AdvInfor;

public interface OnCallBackMoreAdv {
	public void onClickAdv(AdvInfor advInfor);
}
