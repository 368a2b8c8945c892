/*
 * Holds the eight face-up cards, four per player, and draws them from each player's Card stack.
 * Depending on Global.setting_Card, one player's cards are renumbered: row-0 numbers gain 1 and
 * other rows gain 200.
 */
package com.beldavan.game;

import com.beldavan.speed.Global;

import java.util.Vector;

public class Field {

	protected int fieldLeft = 0;
	protected int fieldRight = 0;

	protected int mPlayer1Field1 = 0;
	protected int mPlayer1Field2 = 0;
	protected int mPlayer1Field3 = 0;
	protected int mPlayer1Field4 = 0;
	
	protected int mPlayer2Field1 = 0;
	protected int mPlayer2Field2 = 0;
	protected int mPlayer2Field3 = 0;
	protected int mPlayer2Field4 = 0;

	protected Vector cards = new Vector();

	protected Card PlayerStack;
	protected Card Player2Stack;

	Field(Card playerst, Card player2st) {
		PlayerStack = playerst;
		Player2Stack = player2st;
	}

	int pullCardPlayer() {
		int random = 0;
		random = PlayerStack.get_card();

		// For example 5 becomes 6 and 105 becomes 305, and an empty stack's -1 gives -1/100 == 0
		// in Java, so it becomes 0.
		if(Global.setting_Card!=1){
			if(random/100==0){
				random = random+1;
			}else{
				random = random+200;
			}
		}

		return random;
	}

	int pullCardPlayer2() {
		int random = 0;
		random = Player2Stack.get_card();

		// The test is the reverse of pullCardPlayer, so for any given setting only one player's
		// cards are renumbered.
		if(Global.setting_Card==1){
			if(random/100==0){
				random = random+1;
			}else{
				random = random+200;
			}
		}

		return random;
	}

	/**
	 * Deals four cards to each side and renumbers the same side that the pull methods renumber for
	 * the current setting.
	 */
	void dealCard() {
		if(Global.setting_Card==1){
			mPlayer1Field1=PlayerStack.get_card();
			mPlayer1Field2=PlayerStack.get_card();
			mPlayer1Field3=PlayerStack.get_card();
			mPlayer1Field4=PlayerStack.get_card();
			mPlayer2Field1=Player2Stack.get_card();
			if(mPlayer2Field1/100==0){
				mPlayer2Field1=mPlayer2Field1+1;
			}else{
				mPlayer2Field1=mPlayer2Field1+200;
			}
			mPlayer2Field2=Player2Stack.get_card();
			if(mPlayer2Field2/100==0){
				mPlayer2Field2=mPlayer2Field2+1;
			}else{
				mPlayer2Field2=mPlayer2Field2+200;
			}
			mPlayer2Field3=Player2Stack.get_card();
			if(mPlayer2Field3/100==0){
				mPlayer2Field3=mPlayer2Field3+1;
			}else{
				mPlayer2Field3=mPlayer2Field3+200;
			}
			mPlayer2Field4=Player2Stack.get_card();
			if(mPlayer2Field4/100==0){
				mPlayer2Field4=mPlayer2Field4+1;
			}else{
				mPlayer2Field4=mPlayer2Field4+200;
			}
		}else{
			mPlayer1Field1=PlayerStack.get_card();
			if(mPlayer1Field1/100==0){
				mPlayer1Field1=mPlayer1Field1+1;
			}else{
				mPlayer1Field1=mPlayer1Field1+200;
			}
			mPlayer1Field2=PlayerStack.get_card();
			if(mPlayer1Field2/100==0){
				mPlayer1Field2=mPlayer1Field2+1;
			}else{
				mPlayer1Field2=mPlayer1Field2+200;
			}
			mPlayer1Field3=PlayerStack.get_card();
			if(mPlayer1Field3/100==0){
				mPlayer1Field3=mPlayer1Field3+1;
			}else{
				mPlayer1Field3=mPlayer1Field3+200;
			}
			mPlayer1Field4=PlayerStack.get_card();
			if(mPlayer1Field4/100==0){
				mPlayer1Field4=mPlayer1Field4+1;
			}else{
				mPlayer1Field4=mPlayer1Field4+200;
			}
			mPlayer2Field1=Player2Stack.get_card();
			mPlayer2Field2=Player2Stack.get_card();
			mPlayer2Field3=Player2Stack.get_card();
			mPlayer2Field4=Player2Stack.get_card();
		}
	}

	/**
	 * Resets the field before a new deal and leaves both Card stacks as they are.
	 */
	void backCard() {
		cards.removeAllElements();
		mPlayer1Field1 = 0;
		mPlayer1Field2 = 0;
		mPlayer1Field3 = 0;
		mPlayer1Field4 = 0;
		mPlayer2Field1 = 0;
		mPlayer2Field2 = 0;
		mPlayer2Field3 = 0;
		mPlayer2Field4 = 0;
	}
}
