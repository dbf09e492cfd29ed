/*
 * Inflates a gzip-wrapped buffer into a given output array using one reusable raw-deflate
 * Inflater, and rejects input that lacks the gzip magic bytes.
 */
package unnamed;

import java.util.zip.Inflater;

public class GzipDecompressor
{
    public static final GzipDecompressor INSTANCE = new GzipDecompressor();

    /** Inflater for decompressing GZIP */
    private Inflater inflater;

    public final void unpack(Buffer buffer, byte[] output)
    {
        if (buffer.payload[buffer.offset] == 31 && -117 == buffer.payload[1 + buffer.offset])
        {
            if (this.inflater == null)
            {
                this.inflater = new Inflater(true);
            }

            try
            {
                // Skips the fixed 10-byte gzip header and leaves out the 8-byte trailer, because
                // the Inflater was built with nowrap and expects raw deflate data.
                this.inflater.setInput(buffer.payload, buffer.offset + 10, buffer.payload.length - (buffer.offset + 10 + 8));
                this.inflater.inflate(output);
            }
            catch (Exception e)
            {
                // Resetting on both paths lets the next unpack start from a clean Inflater.
                this.inflater.reset();
                throw new RuntimeException("Failed to unpack gzip buffer!");
            }

            this.inflater.reset();
        }
        else
        {
            throw new RuntimeException("Not GZIP Header");
        }
    }
}
