/*
 * Decides, from the store status, the host and the player's stats, whether the app is in review
 * and whether offDoiTHuong holds. Both read shared state from BaseInfo, InfoGame and Res.
 */
package com.game.bai68.components;

import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.statics.Res;

public class StoreConfig {
	public byte status = 1;
	public int version;

	public boolean _done = false;

	public void isForeign() {
	}

	public boolean offDoiTHuong() {

		// True only when not outside and activation is needed, and then either for an account with
		// fewer than 5 games in total, _done false and no gift code used, or whenever inReview
		// holds; for example, 2 wins and 2 losses make 4, under 5.
		return !CMDClient.isOutSide() && !InfoGame.isNoNeedActive
				&& ((BaseInfo.gI().mainInfo.soLanThang
						+ BaseInfo.gI().mainInfo.soLanThua < 5
						&& !_done
						&& BaseInfo.gI().mainInfo.useGiftCode <= 0) || inReview());
	}

	public boolean inReview() {
		if (InfoGame.isNoNeedActive)
			return false;
		if (InfoGame.hostInfo.isForeign())
			return true;
		// A status of -1 always means review. A status of 0 means review only while version_code
		// is at least version, so version 10 counts with version_code 10 or 11.
		if (status == -1)
			return true;
		else if (status == 0 && Res.version_code >= version)
			return true;
		return false;
	}
}
