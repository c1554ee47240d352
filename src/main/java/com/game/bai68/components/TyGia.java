/*
 * Pairs an amount paid in with the amount received for it.
 */
package com.game.bai68.components;

public class TyGia {
	public int nap;
	public int nhanduoc;

	public TyGia(int nap, int nhanduoc) {
		this.nap = nap;
		this.nhanduoc = nhanduoc;
	}
}
