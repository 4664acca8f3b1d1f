package com.galrolix.game.picillucas.game.common;

import com.galrolix.game.picillucas.game.GameMain;

/**
 * Poker hand ranking (cards as in CardDeck). A score orders hands: the category is score >> 20
 * and the ranks that break ties follow, 4 bits each, highest first. Five-card categories run
 * HIGH_CARD 0 ... ROYAL_FLUSH 9, so GameMain.cardJockboName[category-1] names them; three-card
 * categories run 0 high card, 1 pair, 2 flush, 3 straight, 4 three of a kind, 5 straight flush.
 */
public class PokerHand {
	public static final int HIGH_CARD = 0, ONE_PAIR = 1, TWO_PAIR = 2, TRIPLE = 3, STRAIGHT = 4, FLUSH = 5,
			FULL_HOUSE = 6, FOUR_CARD = 7, STRAIGHT_FLUSH = 8, ROYAL_FLUSH = 9;
	/** three-card category -> five-card category of the same name */
	public static final int[] CATEGORY_3 = { HIGH_CARD, ONE_PAIR, FLUSH, STRAIGHT, TRIPLE, STRAIGHT_FLUSH };

	/** Score of the best five of the first cnt cards (5 to 7). */
	public static int Rank(int[] cards, int cnt) {
		int best = 0;
		int[] h = new int[5];
		for( int m = 0; m < (1 << cnt); m++ ) {
			if( Integer.bitCount(m) != 5 ) continue;
			int n = 0;
			for( int i = 0; i < cnt; i++ )
				if( (m >> i & 1) != 0 ) h[n++] = cards[i];
			best = Math.max(best, Score(h, 5));
		}
		return best;
	}

	/** Score of three cards (three-card ranking). */
	public static int Rank3(int[] cards) {
		return Score(cards, 3);
	}

	static int Score(int[] h, int n) {
		int[] cnt = new int[13];
		boolean flush = true;
		for( int i = 0; i < n; i++ ) {
			cnt[h[i] % 13]++;
			if( h[i] / 13 != h[0] / 13 ) flush = false;
		}
		// Ranks by count, then by rank, highest first: a full house of kings over twos keys K K K 2 2.
		int key = 0, most = 0, pairs = 0;
		for( int c = 4; c >= 1; c-- )
			for( int r = 12; r >= 0; r-- )
				if( cnt[r] == c ) {
					for( int k = 0; k < c; k++ ) key = key << 4 | r;
					if( most == 0 ) most = c;
					if( c == 2 ) pairs++;
				}
		// Straight: n ranks in a row, the ace also below the two (A-2-3-4-5 is five high).
		int high = -1;
		for( int top = 12; top >= n - 2 && high < 0; top-- ) {
			high = top;
			for( int i = 0; i < n; i++ )
				if( cnt[top - i < 0 ? 12 : top - i] != 1 ) high = -1;
		}
		if( high >= 0 ) key = high << 4 * (n - 1);
		int cat;
		if( n == 3 ) {
			cat = (high >= 0 && flush) ? 5 : most == 3 ? 4 : high >= 0 ? 3 : flush ? 2 : most == 2 ? 1 : 0;
		} else if( high >= 0 ) {
			cat = flush ? (high == 12 ? ROYAL_FLUSH : STRAIGHT_FLUSH) : STRAIGHT;
		} else {
			cat = most == 4 ? FOUR_CARD : (most == 3 && pairs == 1) ? FULL_HOUSE : flush ? FLUSH
					: most == 3 ? TRIPLE : pairs == 2 ? TWO_PAIR : pairs == 1 ? ONE_PAIR : HIGH_CARD;
		}
		return cat << 20 | key;
	}

	/** Five-card category of a score (three-card scores are mapped by name). */
	public static int Category(int score, boolean three) {
		return three ? CATEGORY_3[score >> 20] : score >> 20;
	}

	/** The first rank of the tie-break keys: the pair's rank, or the high card. */
	public static int TopRank(int score, boolean three) {
		return score >> (three ? 8 : 16) & 15;
	}

	/** "ACE HIGH", "PAIR OF JACKS", "FULL HOUSE", ... from GameMain's names. */
	public static String Name(int score, boolean three) {
		int cat = Category(score, three), r = TopRank(score, three);
		if( cat == HIGH_CARD ) return GameMain.cardNumberName[r] + " " + GameMain.cardNumberName[13];
		if( cat == ONE_PAIR ) return GameMain.cardPairNumberName[13] + " " + GameMain.cardPairNumberName[r];
		return GameMain.cardJockboName[cat - 1];
	}
}
