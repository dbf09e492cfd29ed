/*
 * Parses a packed archive blob into an entry index and pulls entries out by name. The constructor
 * reads two sizes and, when they differ, decompresses the whole blob first; otherwise it keeps the
 * bytes as given. It then reads a table of name hash and two sizes per entry and derives each
 * entry's offset by summing compressed sizes. getFile hashes the requested name and then copies or
 * decompresses the first matching entry.
 */
package unnamed;

public final class FileArchive {


	private final int[] uncompressedSizes;
	private final int[] compressedSizes;
	private final int[] offsets;
	private final byte[] data;
	private final int[] nameHashes;
	private final boolean compressed;
	private final int entryCount;

	public FileArchive(byte[] bytes) {
		Buffer buffer = new Buffer(bytes);
		int uncompressedSize = buffer.readMedium();
		int compressedSize = buffer.readMedium();
		if (compressedSize != uncompressedSize) {
			byte[] uncompressed = new byte[uncompressedSize];
			// The compressed body starts at byte 6, right after the two size fields.
			Decompressor.decompress(uncompressed, uncompressedSize, bytes, compressedSize, 6);
			this.data = uncompressed;
			buffer = new Buffer(this.data);
			this.compressed = true;
		} else {
			this.data = bytes;
			this.compressed = false;
		}
		this.entryCount = buffer.readUnsignedShort();
		this.nameHashes = new int[this.entryCount];
		this.uncompressedSizes = new int[this.entryCount];
		this.compressedSizes = new int[this.entryCount];
		this.offsets = new int[this.entryCount];
		// Entry data begins right after the table, which takes 10 bytes per entry (an int hash and
		// two sizes).
		int offset = buffer.offset + this.entryCount * 10;
		for (int i = 0; i < this.entryCount; i++) {
			this.nameHashes[i] = buffer.readInt();
			this.uncompressedSizes[i] = buffer.readMedium();
			this.compressedSizes[i] = buffer.readMedium();
			this.offsets[i] = offset;
			offset += this.compressedSizes[i];
		}
	}

	/**
	 * Returns a new array holding the first entry whose hash matches the upper-cased name, or null
	 * when none matches; names that collide on hash can't be told apart.
	 */
	public final byte[] getFile(String name) {
		byte[] result = null;
		int hash = 0;
		name = name.toUpperCase();
		for (int i = 0; i < name.length(); i++) {
			// This is a case-insensitive hash with int overflow wrapping; for example, "AB" gives
			// (65-32)*61 + 66-32 = 2047.
			hash = hash * 61 + name.charAt(i) - 32;
		}
		for (int i = 0; i < this.entryCount; i++) {
			if (this.nameHashes[i] == hash) {
				if (result == null) {
					result = new byte[this.uncompressedSizes[i]];
				}
				// Entries are compressed individually only when the archive as a whole was not
				if (!this.compressed) {
					Decompressor.decompress(result, this.uncompressedSizes[i], this.data, this.compressedSizes[i], this.offsets[i]);
				} else {
					System.arraycopy(this.data, this.offsets[i], result, 0, this.uncompressedSizes[i]);
				}
				return result;
			}
		}
		return null;
	}
}
