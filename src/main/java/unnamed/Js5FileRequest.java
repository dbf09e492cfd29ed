package unnamed;

import net.runelite.rs.api.RSNetFileRequest;

/**
 * One file to download from the JS5 server: the owning {@link CacheGroup}
 * plus the CRC the response is verified against. Linked-list node so it can
 * sit in the request tables and the send queue ({@link Js5NetCache}).
 */
public class Js5FileRequest extends Node implements RSNetFileRequest {
	/**
	 * Archive whose receive() gets the verified payload.
	 */
	public CacheGroup group;

	/**
	 * Compared with the CRC32 of the received bytes; a mismatch drops the connection.
	 */
	public int expectedCrc;

	/**
	 * Extra bytes reserved after the received data in the payload buffer.
	 */
	public byte headerSize;
}
