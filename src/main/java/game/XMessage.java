/*
 * Implements both the text and the binary message interfaces as one plain holder for an address
 * and its payloads, all set by the caller. getTimestamp builds a new Date on each call, so it
 * reports the current time rather than when the message was made.
 */
package game;

import java.util.Date;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.TextMessage;

public class XMessage implements TextMessage, BinaryMessage
{
	String address;
	byte[] payloadData;
	String payloadText;
	public XMessage()
	{
	}
	public String getAddress()
	{
		return this.address;
	}
	public byte[] getPayloadData()
	{
		return this.payloadData;
	}
	public String getPayloadText()
	{
		return this.payloadText;
	}
	public Date getTimestamp()
	{
		return new Date();
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public void setPayloadData(byte[] payloadData)
	{
		this.payloadData = payloadData;
	}
	public void setPayloadText(String payloadText)
	{
		this.payloadText = payloadText;
	}
	public String toString(){
		return "javax.wireless.messaging.TextMessage";
	}
}
