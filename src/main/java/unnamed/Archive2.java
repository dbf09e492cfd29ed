package unnamed;

/**
 * The part of the {@link Archive} API that the audio loaders use.
 */
public interface Archive2 {

    /**
     * In Archive, this is null until the group arrives, with the group requested on the way.
     */
    byte[] getFile(int group, int file);

    byte[] getFile(int id);

    int getGroupCount();

    int getGroupFileCount(int group);

    void requestFile(int group, int file);
}
