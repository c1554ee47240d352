package com.game.bai68.utils;

/**
 * Converts card data between the wire format and the int arrays the card views use, and orders
 * cards for display.
 */
public class BrigdeToLogic {

	public static int[] fromByteArrayToIntArray(byte[] data) {
		int[] result = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			// Each signed byte widens to an int of the same value.
			result[i] = data[i];
		}
		return result;
	}

	/**
	 * Returns a sorted copy of the card ids: by value (id % 13) from low to high, then by suit
	 * (id / 13). Ids outside 0..51 (backs and special cards) go last, in their given order.
	 */
	public static int[] sort(int[] cards) {
		// Works on a copy, so the caller's array keeps its order.
		int[] result = cards.clone();
		// insertion sort keeps equal keys in their given order
		for (int i = 1; i < result.length; i++) {
			int card = result[i];
			int key = sortKey(card);
			int j = i - 1;
			// Strict greater-than: a card never moves past one with an equal key.
			while (j >= 0 && sortKey(result[j]) > key) {
				result[j + 1] = result[j];
				j--;
			}
			result[j + 1] = card;
		}
		return result;
	}

	private static int sortKey(int card) {
		if (card < 0 || card >= 52)
			return 52;
		// Keys 0 to 51 differ for every face: id 13 gives 0*4+1 = 1, id 1 gives 1*4+0 = 4, so 13
		// sorts before 1. Every other id gets 52.
		return (card % 13) * 4 + card / 13;
	}
}
