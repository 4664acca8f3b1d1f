package com.galrolix.game.picillucas.game.common;

import com.galrolix.game.picillucas.lib.ClbUtil;

/**
 * A shoe of one or more 52-card decks. A card is suit*13 + rank, rank 0 = two ... 12 = ace, so
 * card/13 is the suit (the image frame) and card%13 the rank (the image cell).
 */
public class CardDeck {
	public static final int CARD_MAXNUM = 52;

	public int[] card;
	public int drawCnt;
	/** cards left below which Shuffle mixes the shoe again (0: every time) */
	public int low;

	public CardDeck(int decks, int low) {
		this.low = low;
		card = new int[CARD_MAXNUM * decks];
		for( int i = 0; i < card.length; i++ )
			card[i] = i % CARD_MAXNUM;
		drawCnt = card.length;
	}

	/** Mixes every card back in (Fisher-Yates), unless low cards or more are left. */
	public void Shuffle() {
		if( low > 0 && card.length - drawCnt >= low ) return;
		for( int i = card.length - 1; i > 0; i-- ) {
			int j = ClbUtil.Rand(i + 1);
			int t = card[i];
			card[i] = card[j];
			card[j] = t;
		}
		drawCnt = 0;
	}

	/** The next card; an empty shoe is shuffled first. */
	public int Draw() {
		if( drawCnt >= card.length ) Shuffle();
		return card[drawCnt++];
	}
}
