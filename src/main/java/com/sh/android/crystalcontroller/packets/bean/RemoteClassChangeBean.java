package com.sh.android.crystalcontroller.packets.bean;

import com.sh.android.crystalcontroller.beans.response.Command;

import java.io.Serializable;
import java.util.List;

/**
 * Keys of one remote that changed on a terminal (learned or deleted).
 */
public class RemoteClassChangeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<Command> commands;
	public String terminalId;
	public String commandObjectId;
}
