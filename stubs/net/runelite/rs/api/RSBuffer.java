// Stand-in for the plugin framework's net.runelite.rs.api.RSBuffer: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSBuffer
{
    byte[] getPayload();
    int getOffset();
    void setOffset(int offset);
    void writeByte(int value);
    void writeShort(int value);
    void writeMedium(int value);
    void writeInt(int value);
    void writeLong(long value);
    void writeStringCp1252NullTerminated(String str);
    byte readByte();
    int readUnsignedShort();
    int readShort();
    int readInt();
    String readStringCp1252NullTerminated();
    int readUnsignedByte();
}
