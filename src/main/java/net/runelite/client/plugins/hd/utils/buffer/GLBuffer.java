/*
 * Groups a GL buffer id, a CL buffer value and a size, which starts at -1.
 */
package net.runelite.client.plugins.hd.utils.buffer;

public class GLBuffer {
	public int glBufferId;
	public long clBuffer;
	public long size = -1;
}
