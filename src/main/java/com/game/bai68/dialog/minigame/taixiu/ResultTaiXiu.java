/*
 * Holds three dice faces; a sum of 10 or less classifies as xiu (0) and above 10 as tai (1).
 */
package com.game.bai68.dialog.minigame.taixiu;

public class ResultTaiXiu {
	public byte face1, face2, face3;

	public ResultTaiXiu(byte face1, byte face2, byte face3) {
		this.face1 = face1;
		this.face2 = face2;
		this.face3 = face3;
	}

	public int getRs() {
		return face1 + face2 + face3;
	}
	
	/** type: 0-xiu,1-tai*/
	public byte getType(){
		// For example, 3+3+4=10 gives 0.
		return getRs() <= 10 ? (byte)0 : (byte)1;
	}
	
	public String getTypeSt(){
		return getRs() <= 10 ? "Xỉu" : "Tài";
	}
	
	
}
