/*
 * Holds per-game settings chosen in the menu: opponent mode, AI level, sound, music, board style
 * and avatars, as a serializable object.
 */
package info.lantatix.cotuong;

import java.io.Serializable;

public class ObjInit implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isPlayVScomputer;
	public int level=1;
	public boolean sound=true;
	public boolean music=true;
	public int styleBoard=0;
	public int avatar_red;
	public int avatar_dark;
}
