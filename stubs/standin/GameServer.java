// Stand-in for the game server's login side: answers the client's login handshake (its layout is
// at the top of src/main/java/unnamed/LoginHandler.java) on this machine, at the gameserver.host and
// gameserver.port settings of src/main/resources/client.properties. It holds the RSA private key
// matching the client's rsa.modulus (stubs/rsa-private.properties), checks the proof-of-work answer,
// accepts any non-empty username and password and refuses an empty one. After a login it reads the
// client's game packets (unnamed/PacketSender.java), unkeys their opcodes with the ISAAC seeds of
// the login block and prints them. It answers the :: commands below with the game packets of
// unnamed/PacketReader.java, and a click on the card pack's open buttons (118010, 118041) with a
// pack of five cards. FileServer's main starts it.
//
// Commands (typed in the client's console as ::open 88000 and so on):
//   open <id>            opens interface id          close                 closes it
//   tab <tab> <id>       sets tab's interface        msg <text>            a game message
//   varp <id> <value>    sets a varp                 xp <skill> <xp>       an xp drop
//   cardpack [count]     a card pack (0: waiting)    collection            a page of the collection
//   song <id>            plays a song, looping       sound <id>            plays a sound effect
//   text <id> <text>     sets a widget's text
//   script <instruction> <argument>...              a script instruction; numbers are its ints,
//                                                   other words its strings
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import unnamed.IsaacRandom;

public final class GameServer implements AutoCloseable
{
    /** Leading zero bits the proof-of-work answer must give. */
    static final int DIFFICULTY = 16;
    private static final Charset CP1252 = Charset.forName("windows-1252");

    private final ServerSocket server;
    private final BigInteger modulus;
    private final BigInteger privateExponent;
    private final SecureRandom random = new SecureRandom();
    /** The game packets received, as "username packet", e.g. "alice command bank now". */
    public final BlockingQueue<String> packets = new LinkedBlockingQueue<>();

    /** Listens on host:port (port 0: any free port). */
    public GameServer(InetAddress host, int port) throws IOException
    {
        Properties key = new Properties();
        try (InputStream in = GameServer.class.getResourceAsStream("/rsa-private.properties"))
        {
            key.load(in);
        }
        this.modulus = new BigInteger(key.getProperty("modulus"));
        this.privateExponent = new BigInteger(key.getProperty("exponent"));
        this.server = new ServerSocket(port, 50, host);
    }

    public int getPort()
    {
        return server.getLocalPort();
    }

    /** Accepts clients until closed, in a daemon thread, each served by its own thread. */
    public GameServer start()
    {
        Thread thread = new Thread(() ->
        {
            while (!server.isClosed())
            {
                try
                {
                    Socket client = server.accept();
                    Thread session = new Thread(() -> serve(client), "game-server-" + client.getPort());
                    session.setDaemon(true);
                    session.start();
                }
                catch (IOException closed)
                {
                    return;
                }
            }
        }, "game-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    private void serve(Socket client)
    {
        try (client)
        {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            int seed = random.nextInt();
            String text = Long.toHexString(random.nextLong());
            ByteArrayOutputStream challenge = new ByteArrayOutputStream();
            DataOutputStream challengeOut = new DataOutputStream(challenge);
            challengeOut.writeInt(seed);
            challengeOut.writeInt(DIFFICULTY);
            challengeOut.write(text.getBytes(CP1252));
            challengeOut.writeByte(0);
            out.writeByte(challenge.size());
            challenge.writeTo(out);
            out.flush();

            long nonce = in.readLong();
            byte[] block = new byte[in.readUnsignedByte()];
            in.readFully(block);

            String key = Integer.toHexString(seed) + Integer.toHexString(DIFFICULTY) + text;
            if (leadingZeroBits(key + Long.toHexString(nonce)) < DIFFICULTY)
            {
                out.writeByte(2);
                return;
            }
            ByteBuffer plain = ByteBuffer.wrap(new BigInteger(block).modPow(privateExponent, modulus).toByteArray());
            int[] seeds = new int[4];
            String username;
            String password;
            try
            {
                if (plain.get() != 1)
                {
                    out.writeByte(3);
                    return;
                }
                for (int i = 0; i < seeds.length; i++)
                {
                    seeds[i] = plain.getInt();
                }
                username = readString(plain);
                password = readString(plain);
            }
            catch (BufferUnderflowException e)
            {
                out.writeByte(3);
                return;
            }
            if (username.isEmpty() || password.isEmpty())
            {
                out.writeByte(1);
                return;
            }
            out.writeByte(0);
            System.out.println("Game server: " + username + " logged in");
            readPackets(username, in, out, new IsaacRandom(seeds));
        }
        catch (EOFException closed)
        {
            // The client hung up.
        }
        catch (IOException e)
        {
            System.out.println("Game server: " + client.getRemoteSocketAddress() + " dropped: " + e);
        }
    }

    /**
     * Reads game packets until the client hangs up or sends an opcode it does not know, answering
     * commands and the card pack's buttons.
     */
    private void readPackets(String username, DataInputStream in, DataOutputStream out, IsaacRandom isaac) throws IOException
    {
        while (true)
        {
            int opcode = (in.readUnsignedByte() - isaac.nextInt()) & 0xff;
            String packet;
            switch (opcode)
            {
                case 1:
                    int button = in.readInt();
                    packet = "button " + button;
                    if (button == 118010 || button == 118041)
                    {
                        out.write(cardPack(5));
                    }
                    break;
                case 2:
                    packet = "page " + in.readInt();
                    break;
                case 3:
                    ByteArrayOutputStream command = new ByteArrayOutputStream();
                    for (int b; (b = in.readUnsignedByte()) != 0; )
                    {
                        command.write(b);
                    }
                    packet = "command " + command.toString(CP1252);
                    out.write(answer(command.toString(CP1252).trim().split(" +")));
                    break;
                default:
                    System.out.println("Game server: " + username + " sent unknown opcode " + opcode);
                    return;
            }
            out.flush();
            System.out.println("Game server: " + username + " " + packet);
            packets.add(username + " " + packet);
        }
    }

    /** The packets that answer a command (its words), none for a command it does not know. */
    static byte[] answer(String[] words) throws IOException
    {
        Packet packet;
        try
        {
            switch (words[0].toLowerCase())
            {
                case "open":
                    return new Packet(1).writeInt(Integer.parseInt(words[1])).bytes();
                case "close":
                    return new Packet(1).writeInt(-1).bytes();
                case "tab":
                    packet = new Packet(2);
                    packet.data.writeByte(Integer.parseInt(words[1]));
                    return packet.writeInt(Integer.parseInt(words[2])).bytes();
                case "msg":
                    return new Packet(3).writeString(rest(words, 1)).bytes();
                case "varp":
                    packet = new Packet(4);
                    packet.data.writeShort(Integer.parseInt(words[1]));
                    return packet.writeInt(Integer.parseInt(words[2])).bytes();
                case "xp":
                    packet = new Packet(5);
                    packet.data.writeByte(Integer.parseInt(words[1]));
                    packet.writeInt(Integer.parseInt(words[2]));
                    packet.data.writeBoolean(true);
                    return packet.writeInt(0).bytes();
                case "cardpack":
                    return cardPack(words.length > 1 ? Integer.parseInt(words[1]) : 5);
                case "collection":
                    return collectionPage();
                case "song":
                    packet = new Packet(7);
                    packet.data.writeShort(Integer.parseInt(words[1]));
                    packet.data.writeBoolean(true);
                    return packet.bytes();
                case "sound":
                    packet = new Packet(8);
                    packet.data.writeShort(Integer.parseInt(words[1]));
                    return packet.bytes();
                case "text":
                    return new Packet(11).writeInt(Integer.parseInt(words[1])).writeString(rest(words, 2)).bytes();
                case "script":
                    return script(words);
                default:
                    return new byte[0];
            }
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
        {
            return new Packet(3).writeString("Usage: see the top of standin/GameServer.java").bytes();
        }
    }

    private static String rest(String[] words, int from)
    {
        return String.join(" ", java.util.Arrays.copyOfRange(words, from, words.length));
    }

    /** Script instruction words[1], with the numbers that follow as its ints and other words as its strings. */
    private static byte[] script(String[] words) throws IOException
    {
        java.util.List<Integer> ints = new java.util.ArrayList<>();
        java.util.List<String> strings = new java.util.ArrayList<>();
        for (int i = 2; i < words.length; i++)
        {
            if (words[i].matches("-?[0-9]+"))
            {
                ints.add(Integer.parseInt(words[i]));
            }
            else
            {
                strings.add(words[i]);
            }
        }
        Packet packet = new Packet(9).writeInt(Integer.parseInt(words[1]));
        packet.data.writeByte(ints.size());
        for (int value : ints)
        {
            packet.writeInt(value);
        }
        packet.data.writeByte(strings.size());
        for (String string : strings)
        {
            packet.writeString(string);
        }
        return packet.bytes();
    }

    /** A pack of count cards, one of each rarity in turn; 0 or less: a pack waiting to be opened. */
    private static byte[] cardPack(int count) throws IOException
    {
        String[] names = {"Goblin", "Giant spider", "Dragon", "Rune scimitar", "Bronze armour"};
        Packet packet = new Packet(6).writeInt(1200);
        packet.data.writeByte(count);
        for (int i = 0; i < count; i++)
        {
            packet.writeInt(1000 + i).writeInt(i % 6).writeInt(2).writeInt(i % 13).writeInt(0).writeInt(50 * (i + 1))
                    .writeInt(10 + i).writeInt(5 + i);
            packet.data.writeBoolean(i == 2);
            packet.data.writeBoolean(i % 2 == 0);
            packet.writeInt(1).writeString(names[i % names.length]);
        }
        return packet.bytes();
    }

    /** The first page of a collection of three cards. */
    private static byte[] collectionPage() throws IOException
    {
        String[] names = {"Goblin", "Dragon", "Rune scimitar"};
        Packet packet = new Packet(10).writeInt(0).writeInt(1).writeInt(names.length);
        packet.data.writeByte(names.length);
        for (int i = 0; i < names.length; i++)
        {
            packet.writeInt(i * 2).writeInt(i).writeInt(2).writeInt(0).writeInt(0).writeInt(0).writeInt(0)
                    .writeInt(i + 1);
            packet.data.writeBoolean(i != 1);
            packet.writeString(names[i]);
        }
        return packet.bytes();
    }

    /** A game packet being written: its opcode, then its payload; {@link #bytes()} puts the length between. */
    private static final class Packet
    {
        final int opcode;
        final ByteArrayOutputStream payload = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(payload);

        Packet(int opcode)
        {
            this.opcode = opcode;
        }

        Packet writeInt(int value) throws IOException
        {
            data.writeInt(value);
            return this;
        }

        Packet writeString(String value) throws IOException
        {
            data.write(value.getBytes(CP1252));
            data.writeByte(0);
            return this;
        }

        byte[] bytes()
        {
            byte[] body = payload.toByteArray();
            byte[] packet = new byte[3 + body.length];
            packet[0] = (byte) opcode;
            packet[1] = (byte) (body.length >> 8);
            packet[2] = (byte) body.length;
            System.arraycopy(body, 0, packet, 3, body.length);
            return packet;
        }
    }

    private static String readString(ByteBuffer buffer)
    {
        int start = buffer.position();
        while (buffer.get() != 0)
        {
        }
        return new String(buffer.array(), start, buffer.position() - start - 1, CP1252);
    }

    private static int leadingZeroBits(String text)
    {
        try
        {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            int bits = 0;
            for (byte b : hash)
            {
                bits += Integer.numberOfLeadingZeros(b & 0xff) - 24;
                if (b != 0)
                {
                    break;
                }
            }
            return bits;
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close()
    {
        try
        {
            server.close();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
