/*
 * Contract for a side that can be asked to take a turn and be stopped.
 */
package info.lantatix.cotuong.Player;

import info.lantatix.cotuong.Piece.Piece;
import info.lantatix.cotuong.Rule.IRule;

public interface IPlayer {
    void play(IRule rule, Piece mEaten, int xMauTraPiece, int yMauTraPiece);

    void stop();
}
