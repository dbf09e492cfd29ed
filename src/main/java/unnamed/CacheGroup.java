package unnamed;

/**
 * An {@link Archive} fed by the file server through {@link Js5NetCache}. Creating one registers it
 * for the master index; its entry there names the CRC of its reference table, which is then asked
 * for, and each group is asked for when first read.
 *
 * <p>Master index: file (255, 255), sent with compression 0, so its bytes are
 * {@code [0][length u32]} followed, for archive id a at byte 5 + 8 * a, by
 * {@code [reference table container length i32][reference table container crc i32]}. An archive id
 * past its end does not exist on the server.
 */
public class CacheGroup extends Archive {

    final Js5NetCache netCache;

    /** Index of this archive in requests to the file server. */
    public final int archiveId;

    /** True when the server may lack this archive; it is then left empty instead of failing. */
    public boolean discardable;

    public CacheGroup(Js5NetCache netCache, int archiveId, boolean discardable) {
        this.netCache = netCache;
        this.archiveId = archiveId;
        this.discardable = discardable;
        // Registered before the check below, so a master index that arrives later is also handed
        // to this archive.
        netCache.groupListeners[archiveId] = this;
        // Registered after the master index came: take the entry at once.
        if (netCache.masterIndexBuffer != null) {
            netCache.deliverGroup(this, archiveId);
        }
    }

    /** Master-index entry: asks for the reference table, which must have this CRC. */
    public void setEntry(int length, int crc) {
        // Only the CRC is used; the length plays no part. The reference table is file archiveId of
        // archive 255, asked for urgently.
        netCache.requestFile(this, 255, archiveId, crc, (byte) 0, true);
    }

    /** The server has no such archive: it lists no groups. */
    public void discard() {
        // Empty arrays leave no group id in range of any table.
        fileIds = new int[0][];
        groupCrcs = new int[0];
        containers = new byte[0][];
        files = new byte[0][][];
    }

    /** A verified container: the reference table, or group {@code groupId}. */
    public void receive(int groupId, byte[] container, boolean isRefTable, boolean urgent) {
        if (isRefTable) {
            readReferenceTable(container);
        } else if (isListed(groupId)) {
            containers[groupId] = container;
            // Unpacked files from an earlier container of this group are dropped with it.
            files[groupId] = null;
        }
    }

    @Override
    public void requestFile(int group, int file) {
        // Groups are fetched whole, so the file id plays no part.
        requestGroup(group, true);
    }

    /**
     * Asks for a listed group that is not here, urgently or through the normal queue; returns true
     * when there is nothing to wait for (the group is here or unlisted).
     */
    final boolean requestGroup(int group, boolean urgent) {
        if (!isListed(group) || isGroupHere(group)) {
            return true;
        }
        // The group's CRC from the reference table goes with the request, as the master-index CRC
        // does for the table itself.
        netCache.requestFile(this, archiveId, group, groupCrcs[group], (byte) 0, urgent);
        return false;
    }
}
