/* Stand-in for the Play billing helper's inventory (see IabHelper): the stand-in's store holds no owned products. */
package com.game.bai68.util;

/**
 * Empty; the sample helper's inventory holds product details and owned purchases.
 */
public class Inventory {
}
