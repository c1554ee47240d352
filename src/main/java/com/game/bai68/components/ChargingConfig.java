package com.game.bai68.components;

/**
 * Groups three boolean charging flags, each false until set.
 */
public class ChargingConfig {
	public boolean isIAP;
	public boolean isSMS;
	public boolean isSMS9029;

}
