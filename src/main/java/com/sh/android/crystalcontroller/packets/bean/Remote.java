package com.sh.android.crystalcontroller.packets.bean;

/**
 * One key press sent to a remote-control terminal: the key code (or learned command), where the
 * remote sits, its type, how many times to send, and its name.
 */
public class Remote {
	public String command;
	public int row;
	public int index;
	public int type;
	public int count;
	public String name;

	public Remote(String command, int row, int index, int type, int count, String name) {
		this.command = command;
		this.row = row;
		this.index = index;
		this.type = type;
		this.count = count;
		this.name = name;
	}
}
