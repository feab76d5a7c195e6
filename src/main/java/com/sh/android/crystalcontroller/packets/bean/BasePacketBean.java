/*
 * Mutable bean for the socket packet envelope; outgoing packets such as UnknowMessagPacket use the
 * four-argument constructor, which leaves ret and msg null.
 */
package com.sh.android.crystalcontroller.packets.bean;

/**
 * The JSON part of a socket packet: command, sender, receiver, result code, message and body.
 */
public class BasePacketBean {
	private String cmd;
	private String from;
	private String to;
	private Integer ret;
	private String msg;
	/**
	 * Any object is accepted and serialized as nested JSON, e.g. an UnknowMessage for UC.
	 */
	private Object body;

	/**
	 * The no-argument constructor and the setters let a JSON library create the bean and fill it
	 * when a packet is read.
	 */
	public BasePacketBean() {
	}

	public BasePacketBean(String cmd, String from, String to, Object body) {
		this.cmd = cmd;
		this.from = from;
		this.to = to;
		this.body = body;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public Integer getRet() {
		return ret;
	}

	public void setRet(Integer ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}
}
