/*
 * Tracks which of 39 card slots, three rows of 13, have been drawn, with 0 meaning free and 1
 * taken. A card is numbered row * 100 + column + 1, giving 1-13, 101-113 and 201-213. get_card
 * returns and marks one such number, and card_kazu counts the slots still free.
 */
package com.beldavan.game;

public class Card {
	int baba;
	int card_pointer;
	int card_kazu;
	int card_stat[][];

	public Card(int baban) {
		baba = baban;
		reset();
	}

	/**
	 * card_kazu is computed after baba is reduced to 13 or less. Columns baba to 12 of row 0 are
	 * then marked as taken. With baba 5, that takes 8 cards, leaving 5 + 26 = 31 free, which
	 * equals card_kazu.
	 */
	public void reset() {
		card_pointer = 0;
		card_stat = new int[3][13];

		while(baba > 13){
			baba-=13;
		}
		card_kazu = baba + 26;

		for (int i = 0; i < 3; i++) {
			for (int n = 0; n < 13; n++) {
				card_stat[i][n] = 0;
			}
		}

		for(int c = baba; c<13; c++){
			card_stat[0][c] = 1;
		}
	}

	/**
	 * Moves the pointer forward 0-99 slots at random, then scans forward, wrapping across rows, to
	 * the first free slot. The scan ends only while card_kazu matches the number of free slots,
	 * and -1 is returned when none remain.
	 */
	int get_card() {
		if (card_kazu > 0) {
			int card_long = (int) (Math.random() * 100);
			if (card_long <= 0)
				card_long *= -1;

			card_pointer += card_long;
			int tmp_column = card_pointer % 13;
			int tmp_row =   card_pointer % 3;

			while (card_stat[tmp_row][tmp_column] != 0) {
				tmp_column++;

				if (tmp_column >= card_stat[tmp_row].length) {
					tmp_column -= card_stat[tmp_row].length;
					tmp_row++;
				}

				if (tmp_row >= card_stat.length)
					tmp_row -= card_stat.length;
			}

			card_stat[tmp_row][tmp_column] = 1;

			card_kazu--;
			return (tmp_row * 100) + tmp_column + 1;
		} else {
			return -1;
		}
	}

	int get_card(int card_num) {
		int tmp_column = card_num % 100 - 1;
		int tmp_row =   card_num / 100;

		if (card_stat[tmp_row][tmp_column] == 0) {
			card_stat[tmp_row][tmp_column] = 1;

			card_kazu--;
			return (tmp_row * 100) + tmp_column + 1;
		} else {
			return -1;
		}
	}

	int card_stat(int card_num) {
		if (card_num / 100 >= 3) {
			return -1;
		} else if (card_num % 100 > 13 || card_num % 100 <= 0) {
			return -1;
		} else {
			return card_stat[card_num / 100][card_num % 100 - 1];
		}
	}
}
