package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSNetCache;

/**
 * JS5 client-side net cache: drains queued file requests through the JS5
 * socket, reads back file headers and 512-byte data blocks, verifies each
 * payload's CRC and hands it to the owning {@link CacheGroup}.
 */
public class Js5NetCache implements RSNetCache
{
	/** Connected JS5 socket; null while disconnected. */
	public ByteStream socket;

	/** Cycles elapsed with no socket activity; drives the 30000-cycle timeout. */
	public int idleCycles = 0;

	/** Time of the previous {@link #process()} call. */
	public long lastCycleTime;

	/**
	 * Priority requests not yet sent, keyed by (index << 16) + group.
	 */
	public ParamMap priorityRequests = new ParamMap(4096);

	/** Count of file requests waiting in {@link #priorityRequests}. */
	public int pendingUrgent = 0;

	/**
	 * Priority requests written to the socket and awaiting their response, same key form.
	 */
	public ParamMap activeRequests = new ParamMap(32);

	/** Count of urgent requests sent but not yet acknowledged. */
	public int sentUrgent = 0;

	/**
	 * Send order for normal requests; each entry is also held in queuedRequests until it is
	 * written.
	 */
	public DualNodeDeque requestQueue = new DualNodeDeque();

	/** Count of file requests waiting in {@link #requestQueue}. */
	public int pendingQueued = 0;

	/**
	 * Lookup for normal requests still waiting in requestQueue, used to find and promote
	 * duplicates.
	 */
	public ParamMap queuedRequests = new ParamMap(4096);

	/** Count of normal-priority requests sent but not yet acknowledged. */
	public int sentQueued = 0;

	/**
	 * Normal requests written to the socket and awaiting their response.
	 */
	public ParamMap sentRequests = new ParamMap(4096);

	/** True when the in-flight response was for a priority request. */
	boolean fromUrgent;

	/** File currently being received; null between files. */
	public Js5FileRequest currentRequest;

	/** Accumulates the 8-byte file header. */
	public Buffer headerBuffer = new Buffer(8);

	/** Accumulates the file payload (compression byte + length + data). */
	public Buffer dataBuffer;

	/** Bytes received in the current 512-byte data block (0..512). */
	public int chunkBytes = 0;

	/** Reused per file to CRC-verify the payload against the expected CRC. */
	public CRC32 crc32 = new CRC32();

	/** Master index block, received for key 0xFF00FF. */
	public Buffer masterIndexBuffer;

	/** Archives that receive their entry when the master index arrives. */
	public CacheGroup[] groupListeners = new CacheGroup[256];

	/**
	 * Initialised to -1 and never changed by the code in this class.
	 */
	public int currentIndex = -1;

	/**
	 * Initialised to 255 and never changed by the code in this class.
	 */
	public int indexLimit = 255;

	/** XOR key applied to incoming bytes; re-randomised after a CRC mismatch. */
	public byte xorKey = 0;

	/** Consecutive CRC mismatches on data we otherwise read cleanly. */
	public int crcFailures = 0;

	/** Consecutive IO failures / socket drops, reset on any verified file. */
	public int ioFailures = 0;

	/**
	 * Drives the protocol state machine one cycle: drains the request queues to
	 * the server, then reads incoming bytes (file headers/data, CRC-checked
	 * payloads). Returns false when the socket is missing or has just been dropped.
	 */
	public final boolean process() {
		long now = Clock.now();
		// Clock delta is clamped to 200 below, so one long stall adds at most 200 idle cycles.
		int elapsedCycles = (int) (now - this.lastCycleTime);
		this.lastCycleTime = now;
		if (elapsedCycles > 200) elapsedCycles = 200;
		this.idleCycles += elapsedCycles;
		// With nothing pending or in flight there is no work, so a missing socket is not treated
		// as a failure.
		if (this.sentQueued == 0 && this.sentUrgent == 0 && this.pendingQueued == 0 && this.pendingUrgent == 0) {
			return true;
		} else if (this.socket == null) {
			return false;
		} else {
			try {
				if (this.idleCycles > 30000) {
					Js5Debug.log("TIMEOUT: no response for " + 30000 + " cycles (pending=" + this.sentQueued + " io=" + this.ioFailures + " crc=" + this.crcFailures + ")");
					throw new IOException();
				}

				// At most 200 priority requests are in flight at once; each is a 4-byte frame of
				// opcode 1 plus a 3-byte key.
				while (this.sentUrgent < 200 && this.pendingUrgent > 0) {
					Js5FileRequest request = (Js5FileRequest) this.priorityRequests.removeFirst();
					Buffer buf = new Buffer(4);
					buf.writeByte(1);
					buf.writeMedium((int) request.hash);
					this.socket.write(buf.payload, 4);
					this.activeRequests.put(request, request.hash);
					--this.pendingUrgent;
					++this.sentUrgent;
				}

				// Normal requests use opcode 0 and have their own cap of 200 in flight, separate
				// from priority requests.
				while (this.sentQueued < 200 && this.pendingQueued > 0) {
					// Peek the queue head; the request is detached below.
					Node first = this.requestQueue.sentinel.prev;
					Js5FileRequest request = (Js5FileRequest) (first == this.requestQueue.sentinel ? null : first);
					Buffer buf = new Buffer(4);
					buf.writeByte(0);
					buf.writeMedium((int) request.hash);
					this.socket.write(buf.payload, 4);
					// Detach only after the write succeeds, so an IOException leaves the request
					// at the head of the queue.
					request.unlinkDualNode();
					this.sentRequests.put(request, request.hash);
					--this.pendingQueued;
					++this.sentQueued;
				}

				// At most 100 read steps per call, so one call cannot stall the caller however
				// much data is waiting.
				for (int readCycle = 0; readCycle < 100; ++readCycle) {
					int available = this.socket.available();
					if (available < 0) {
						Js5Debug.log("SOCKET CLOSED BY SERVER (available<0) io=" + this.ioFailures + " crc=" + this.crcFailures);
						throw new IOException();
					}

					if (available == 0) {
						return true;
					}

					// Any received byte resets the timeout counter.
					this.idleCycles = 0;
					int read = 0;
					// With no current file the next read is the 8-byte header; at a 512-byte block
					// boundary it is the 1-byte block marker.
					if (this.currentRequest == null) {
						read = 8;
					} else if (this.chunkBytes == 0) {
						read = 1;
					}

					if (read > 0) {
						// headerBuffer.offset carries a partial read over to the next call, so
						// only the missing bytes are requested.
						int length = read - this.headerBuffer.offset;
						if (length > available) {
							length = available;
						}

						this.socket.read(this.headerBuffer.payload, this.headerBuffer.offset, length);

						if (this.xorKey != 0) {
							for (int i = 0; i < length; ++i) {
								// XOR starts at the old position so bytes decoded on an earlier
								// call are not decoded twice.
								headerBuffer.payload[i + this.headerBuffer.offset] ^= this.xorKey;
							}
						}

						this.headerBuffer.offset += length;
						if (this.headerBuffer.offset < read) {
							return true;
						}

						if (this.currentRequest == null) {
							this.headerBuffer.offset = 0;
							int responseIndex = this.headerBuffer.readUnsignedByte();
							int responseGroup = this.headerBuffer.readUnsignedShort();
							int compression = this.headerBuffer.readUnsignedByte();
							int responseCompressedLength = this.headerBuffer.readInt();

							long responseKey;
							Js5FileRequest request;
							boolean responseInPrimary;
							// Same key form as requestFile: index 2, group 10 gives 2*65536 + 10 =
							// 131082.
							responseKey = (long) responseGroup + (long) (responseIndex << 16);
							request = (Js5FileRequest) this.activeRequests.get(responseKey);
							responseInPrimary = true;
							if (request == null) {
								request = (Js5FileRequest) this.sentRequests.get(responseKey);
								responseInPrimary = false;
							}


							// An unmatched response leaves the stream position unknown, so the
							// connection is dropped and not skipped.
							if (request == null) {
								Js5Debug.log("PROTOCOL DESYNC: server sent a file we never requested");
								throw new IOException();
							}

							int headerSize;
							// Uncompressed payloads carry 1 compression byte plus a 4-byte length;
							// compressed ones add a 4-byte decompressed length.
							headerSize = compression == 0 ? 5 : 9;

							// Rejects negative lengths and any length whose buffer size would
							// overflow an int.
							if (responseCompressedLength < 0 || responseCompressedLength > Integer.MAX_VALUE - headerSize - request.headerSize) {
								Js5Debug.log("PROTOCOL DESYNC: invalid file length " + responseCompressedLength);
								throw new IOException();
							}

							this.currentRequest = request;
							this.fromUrgent = responseInPrimary;
							// The buffer also reserves request.headerSize trailing bytes that are
							// never read from the socket.
							this.dataBuffer = new Buffer(headerSize + currentRequest.headerSize + responseCompressedLength);
							this.dataBuffer.writeByte(compression);
							this.dataBuffer.writeInt(responseCompressedLength);
							// The 8 header bytes count toward the first 512-byte block, so it
							// carries only 504 payload bytes.
							this.chunkBytes = 8;
							this.headerBuffer.offset = 0;
						} else if (this.chunkBytes == 0) {
							// Each block after the first must start with a 0xFF marker; any other
							// byte abandons the current file without unlinking or requeueing it.
							if (this.headerBuffer.payload[0] == -1) {
								this.chunkBytes = 1;
								this.headerBuffer.offset = 0;
							} else {
								this.currentRequest = null;
							}
						}
					} else {
						// End of the data received from the socket; the trailing headerSize bytes
						// are excluded.
						int capacity = this.dataBuffer.payload.length - this.currentRequest.headerSize;
						int chunk = 512 - this.chunkBytes;
						if (chunk > capacity - this.dataBuffer.offset) {
							chunk = capacity - this.dataBuffer.offset;
						}

						if (chunk > available) {
							chunk = available;
						}

						this.socket.read(this.dataBuffer.payload, this.dataBuffer.offset, chunk);

						if (this.xorKey != 0) {
							for (int i = 0; i < chunk; ++i) {
								dataBuffer.payload[i + this.dataBuffer.offset] ^= this.xorKey;
							}
						}

						this.dataBuffer.offset += chunk;
						this.chunkBytes += chunk;
						// The file is complete once the received data reaches capacity, not when a
						// block fills.
						if (this.dataBuffer.offset == capacity) {
							// The master index is the only file not CRC-checked; it is stored and
							// fanned out to every registered archive.
							if ((long) 0x00FF00FF == this.currentRequest.hash) {
								this.masterIndexBuffer = this.dataBuffer;

								for (int grp = 0; grp < 256; ++grp) {
									CacheGroup listener = this.groupListeners[grp];
									if (listener != null) {
										this.deliverGroup(listener, grp);
									}
								}
							} else {

								this.crc32.reset();
								this.crc32.update(this.dataBuffer.payload, 0, capacity);
								int computedCrc = (int) this.crc32.getValue();
								if (this.currentRequest.expectedCrc != computedCrc) {
									Js5Debug.log("CRC MISMATCH  index=" + ((this.currentRequest.hash >> 16) & 0x0000FFFF) + "  group=" + (this.currentRequest.hash & 0x0000FFFF) + "  serverSaysCRC=" + this.currentRequest.expectedCrc + "  weComputed=" + computedCrc + "  bytes=" + capacity + "  -> discarding and re-requesting (this is the loop)");
									try {
										this.socket.close();
									} catch (Exception closeError) {
										closeError.printStackTrace();
									}

									++this.crcFailures;

									this.socket = null;
									// A new nonzero key from 1 to 255 is chosen here; connect()
									// sets it back to 0, since the server is not told the key.
									this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
									return false;
								}

								// Counters are reset only on a verified file, so a run of failures
								// keeps counting.
								crcFailures = 0;
								this.ioFailures = 0;

								// Key bits 16-23 all set mark a response for the reference-table
								// index, passed as the flag.
								this.currentRequest.group.receive((int) (this.currentRequest.hash & 0x0000FFFF), this.dataBuffer.payload,
								(this.currentRequest.hash & 0x00FF0000) == 0x00FF0000, this.fromUrgent);
							}

							// Unlinking removes the request from its table and decrements the
							// counter it was sent under.
							this.currentRequest.unlink();
							if (this.fromUrgent) {
								--this.sentUrgent;
							} else {
								--this.sentQueued;
							}
							this.chunkBytes = 0;
							this.currentRequest = null;
							this.dataBuffer = null;
						} else {
							// A part block means the socket is drained for now; a full 512 bytes
							// means a marker byte comes next.
							if (this.chunkBytes != 512) {
								return true;
							}

							this.chunkBytes = 0;
						}
					}
				}

				return true;
			} catch (IOException e) {

				// Every IOException in the cycle, timeouts and desyncs included, ends here and
				// drops the socket.
				Js5Debug.log("IO FAILURE: " + e + "  (io=" + (this.ioFailures + 1) + " crc=" + this.crcFailures + ")");

				try {
					this.socket.close();
				} catch (Exception closeError) {
					closeError.printStackTrace();
				}

				++this.ioFailures;

				this.socket = null;
				return false;
			}
		}
	}

	/**
	 * Takes a new connection to the file server: its idle count starts at zero, the file being
	 * received is dropped, and each request sent on the old connection and not answered goes back
	 * to the front of its queue, to be asked for again.
	 */
	public final void connect(ByteStream socket) {
		this.socket = socket;
		this.idleCycles = 0;
		this.currentRequest = null;
		this.dataBuffer = null;
		this.chunkBytes = 0;
		this.headerBuffer.offset = 0;
		this.xorKey = 0;
		for (Js5FileRequest request; (request = (Js5FileRequest) this.activeRequests.removeFirst()) != null; --this.sentUrgent) {
			this.priorityRequests.put(request, request.hash);
			++this.pendingUrgent;
		}
		for (Js5FileRequest request; (request = (Js5FileRequest) this.sentRequests.removeFirst()) != null; --this.sentQueued) {
			this.requestQueue.addFirst(request);
			this.queuedRequests.put(request, request.hash);
			++this.pendingQueued;
		}
		Js5Debug.log("CONNECTED (pending=" + (this.pendingQueued + this.pendingUrgent) + " io=" + this.ioFailures + ")");
	}

	/**
	 * Sends a 4-byte control command: type 2 when {@code connected} is true,
	 * otherwise type 3. Drops the socket if the write fails.
	 */
	public final void sendConnectionState(boolean connected) {
		if (this.socket != null) {
			try {
				Buffer buf = new Buffer(4);
				// Same 4-byte framing as file requests, with opcode 2 or 3 and an all-zero key.
				buf.writeByte(connected ? 2 : 3);
				buf.writeMedium(0);
				this.socket.write(buf.payload, 4);
			} catch (IOException e) {
				try {
					this.socket.close();
				} catch (Exception closeError) {
					closeError.printStackTrace();
				}

				++this.ioFailures;
				this.socket = null;
			}
		}
	}

	/**
	 * Queues a request for {@code index}.{@code groupId}, or promotes an already
	 * queued one to priority. Requests already pending or in flight are ignored.
	 */
	public final void requestFile(CacheGroup group, int index, int groupId, int crc, byte headerSize, boolean priority) {
		// Key layout matches process(): (index << 16) + groupId.
		long key = (long) groupId + (long) (index << 16);
		if (this.priorityRequests.get(key) == null && this.activeRequests.get(key) == null) {
			Js5FileRequest request;
			if ((request = (Js5FileRequest) this.queuedRequests.get(key)) == null) {
				// A normal request already sent is not queued again, but a priority one is, even
				// while the normal copy is in flight.
				if (!priority && this.sentRequests.get(key) != null) {
					return;
				} else {
					Js5FileRequest newRequest = new Js5FileRequest();
					newRequest.group = group;
					newRequest.expectedCrc = crc;
					newRequest.headerSize = headerSize;

						if (priority) {
							this.priorityRequests.put(newRequest, key);
							++this.pendingUrgent;
						} else {
							requestQueue.addLast(newRequest);
							this.queuedRequests.put(newRequest, key);
							++this.pendingQueued;
						}

				}
			} else {
				if (priority) {
					// Promotion moves the request out of both requestQueue and queuedRequests into
					// priorityRequests, keeping both pending counts correct.
					request.unlinkDualNode();
					this.priorityRequests.put(request, key);
					--this.pendingQueued;
					++this.pendingUrgent;
				}

			}
		}
	}

	/**
	 * Reads the archive's two-int entry out of the cached master-index block and
	 * hands it to {@link CacheGroup#setEntry(int, int)}.
	 */
	public void deliverGroup(CacheGroup group, int index) {
		// Each entry is 8 bytes, read after the 5-byte compression and length prefix: index 3
		// starts at 29.
		masterIndexBuffer.offset = (8 * index) + 5;
		// An index past the end of the master index counts as a missing archive; only discardable
		// archives accept that.
		if (masterIndexBuffer.offset >= masterIndexBuffer.payload.length) {
			if (group.discardable) {
				group.discard();
				return;
			}

			throw new RuntimeException("Index out of bounds");
		}
		int compressedSize = masterIndexBuffer.readInt();
		int crc = masterIndexBuffer.readInt();
		group.setEntry(compressedSize, crc);
	}
}
