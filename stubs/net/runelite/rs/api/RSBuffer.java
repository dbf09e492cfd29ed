// Stand-in for the plugin framework's net.runelite.rs.api.RSBuffer: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSBuffer
{
    byte[] getPayload();
    int getOffset();
    void setOffset(int arg0);
    void writeByte(int arg0);
    void writeShort(int arg0);
    void writeMedium(int arg0);
    void writeInt(int arg0);
    void writeLong(long arg0);
    void writeStringCp1252NullTerminated(String arg0);
    byte readByte();
    int readUnsignedShort();
    int readShort();
    int readInt();
    String readStringCp1252NullTerminated();
    int readUnsignedByte();
}
