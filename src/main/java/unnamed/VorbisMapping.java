package unnamed;

/**
 * A type 0 mapping of the Vorbis I setup header (Vorbis I specification, section 4.2.4), for the
 * one channel VorbisSample decodes, read from its static bit reader:
 * <pre>
 *   16 bits mapping type (0), 1 bit flag (set: 4 bits submaps - 1, else 1 submap),
 *   1 bit flag (set: 8 bits coupling steps - 1, each of two 0-bit channel numbers), 2 bits reserved,
 *   (more than 1 submap: 4 bits submap of the channel),
 *   per submap: 8 bits unused time slot, 8 bits floor, 8 bits residue
 * </pre>
 */
public class VorbisMapping {

    /** Submap of the channel. */
    int submap;
    int submapCount;
    int[] submapFloors;
    int[] submapResidues;

    VorbisMapping() {
        VorbisSample.readBits(16);
        // One flag bit chooses 1..16 submaps or the single default.
        submapCount = VorbisSample.readBit() != 0 ? VorbisSample.readBits(4) + 1 : 1;
        if (VorbisSample.readBit() != 0) {
            // With one channel the coupled channel numbers are ilog(0) = 0 bits wide.
            VorbisSample.readBits(8);
        }
        // Two reserved bits are read and dropped.
        VorbisSample.readBits(2);
        if (submapCount > 1) {
            // Only present with more than one submap; otherwise submap stays 0.
            submap = VorbisSample.readBits(4);
        }

        submapFloors = new int[submapCount];
        submapResidues = new int[submapCount];
        for (int i = 0; i < submapCount; ++i) {
            // Each submap's time configuration byte is read and dropped, keeping the floor and
            // residue bytes aligned.
            VorbisSample.readBits(8);
            submapFloors[i] = VorbisSample.readBits(8);
            submapResidues[i] = VorbisSample.readBits(8);
        }
    }
}
