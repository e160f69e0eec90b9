/*
 * Computer player that passes its rule set to the Computer base and accepts IPlayer's piece-level
 * play call.
 */
package info.lantatix.cotuong.Computer;

import info.lantatix.cotuong.Piece.Piece;
import info.lantatix.cotuong.Player.IPlayer;
import info.lantatix.cotuong.Rule.IRule;

public class Computer1 extends Computer implements IPlayer {

	public Computer1(IRule _iRule) {
		super(_iRule);
	}

	@Override
	public void play(IRule iRule, Piece piece, int x, int y) {

	}

}
