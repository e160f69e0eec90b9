/*
 * Callback the computer uses to hand over a chosen move as from and to board coordinates.
 */
package info.lantatix.cotuong.Computer;

import info.lantatix.cotuong.Rule.IRule;

public interface IComputerPlay {
	void play(IRule iRule, int fromX, int fromY, int toX,int toY);
}
