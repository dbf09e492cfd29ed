// Stand-in for the game server's login side: answers the client's login handshake (its layout is
// at the top of src/main/java/unnamed/LoginHandler.java) on this machine, at the gameserver.host and
// gameserver.port settings of src/main/resources/client.properties. It holds the RSA private key
// matching the client's rsa.modulus (stubs/rsa-private.properties), checks the proof-of-work answer,
// accepts any non-empty username and password and refuses an empty one. After a login it reads the
// client's game packets (unnamed/PacketSender.java), unkeys their opcodes with the ISAAC seeds of
// the login block and prints them. It answers the :: commands below with the game packets of
// unnamed/PacketReader.java, and a click on the card pack's open buttons (118010, 118041) with a
// pack of five cards. Opening the prestige manager (48090) shows its combat panel and hides the
// other three; a click on one of its toggles (48300-48303) shows that toggle's panel and hides the
// others. FileServer's main starts it.
//
// It keeps a record of each player who has logged in: the xp of each skill (Skill's order), all 0
// but Hitpoints at level 10's; the xp command adds to it. A stats look-up (the client's opcode 4)
// is answered from the record, online or not, with PacketReader's stats packet: levels from the xp
// (Experience), the total level and xp, and as combat level the mean of the seven combat skills'
// levels (this stand-in's own measure); a name with no record gets an offline answer with no stats.
// Every 600 ms it sends each logged-in client a tick packet.
//
// Commands (typed in the client's console as ::open 88000 and so on):
//   open <id>            opens interface id          close                 closes it
//   tab <tab> <id>       sets tab's interface        msg <text>            a game message
//   varp <id> <value>    sets a varp                 xp <skill> <xp>       an xp drop
//   cardpack [count]     a card pack (0: waiting)    collection            a page of the collection
//   song <id>            plays a song, looping       sound <id>            plays a sound effect
//   text <id> <text>     sets a widget's text        anim <id> <sequence>  animates a model widget (-1 stops)
//   script <instruction> <argument>...              a script instruction; numbers are its ints,
//                                                   other words its strings
//   loot [source]        loot from source (Goblin): 250 coins, 2 bread rolls, a rope, a lantern
//   foundry              loads the giants' foundry: a map putting the player in its region, and
//                        its eight objects on the tiles around the player
//   object <x> <y> <id> [kind]   puts an object of a kind (0) on scene tile x, y; id -1 takes it away
//   gf <heat> <progress> <stage> the foundry's varps: heat and progress 0-1000, stage 0 polishing
//                        wheel, 1 grindstone, 2 trip hammer, with the work bit; stage -1 ends the work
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
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import net.runelite.api.Experience;
import net.runelite.api.Skill;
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
    /** Each player's xp by skill, by the name logged in under, in lower case. */
    private final Map<String, int[]> records = new ConcurrentHashMap<>();
    /** The players logged in, in lower case. */
    private final Set<String> online = ConcurrentHashMap.newKeySet();
    /** The foundry's objects and their tiles from the player's: trip hammer, grindstone, polishing wheel, storage,
     * lava pool, waterfall, crucible, mould jig. */
    private static final int[][] FOUNDRY = {{44619, -3, 2}, {44620, 0, 3}, {44621, 3, 2}, {44630, 4, 0},
        {44631, -3, -2}, {44632, 3, -2}, {44776, -1, -3}, {44777, 1, -3}};
    /** The prestige manager's panels, in the order of its toggles 48300-48303. */
    private static final int[] PRESTIGE_PANELS = {48100, 48150, 48500, 48600};
    /** The map the foundry command sends: the scene's corner and the player's tile, in the foundry's region (13491). */
    private static final int FOUNDRY_BASE_X = 3288, FOUNDRY_BASE_Y = 11416, FOUNDRY_PLAYER = 60;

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
        Thread thread = new Thread(() -> FileServer.acceptAll(server, "game-server", this::serve), "game-server");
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
            records.computeIfAbsent(username.toLowerCase(), name ->
            {
                int[] xp = new int[Skill.values().length];
                xp[Skill.HITPOINTS.ordinal()] = Experience.getXpForLevel(10);
                return xp;
            });
            online.add(username.toLowerCase());
            try
            {
                startTicks(client, out);
                readPackets(username, in, out, new IsaacRandom(seeds));
            }
            finally
            {
                online.remove(username.toLowerCase());
            }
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

    /** Sends the client a tick packet every 600 ms until it hangs up. */
    private static void startTicks(Socket client, DataOutputStream out)
    {
        Thread ticks = new Thread(() ->
        {
            try
            {
                while (!client.isClosed())
                {
                    Thread.sleep(600);
                    synchronized (out)
                    {
                        out.write(new Packet(12).bytes());
                        out.flush();
                    }
                }
            }
            catch (IOException | InterruptedException closed)
            {
                // The client hung up.
            }
        }, "game-server-ticks-" + client.getPort());
        ticks.setDaemon(true);
        ticks.start();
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
            byte[] reply = new byte[0];
            switch (opcode)
            {
                case 1:
                    int button = in.readInt();
                    packet = "button " + button;
                    if (button == 118010 || button == 118041)
                    {
                        reply = cardPack(5);
                    }
                    else if (button >= 48300 && button < 48300 + PRESTIGE_PANELS.length)
                    {
                        reply = prestigePanel(button - 48300);
                    }
                    break;
                case 2:
                    packet = "page " + in.readInt();
                    break;
                case 3:
                    String command = readString(in);
                    packet = "command " + command;
                    reply = answer(username, command.trim().split(" +"));
                    break;
                case 4:
                    String name = readString(in);
                    packet = "lookup " + name;
                    reply = stats(name);
                    break;
                default:
                    System.out.println("Game server: " + username + " sent unknown opcode " + opcode);
                    return;
            }
            synchronized (out)
            {
                out.write(reply);
                out.flush();
            }
            System.out.println("Game server: " + username + " " + packet);
            packets.add(username + " " + packet);
        }
    }

    private static String readString(DataInputStream in) throws IOException
    {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int b; (b = in.readUnsignedByte()) != 0; )
        {
            text.write(b);
        }
        return text.toString(CP1252);
    }

    /** The stats packet answering a look-up of the named player, from its record. */
    byte[] stats(String name) throws IOException
    {
        int[] xp = records.getOrDefault(name.toLowerCase(), new int[0]);
        int[] levels = new int[xp.length];
        int totalLevel = 0;
        long totalXp = 0;
        for (int i = 0; i < xp.length; i++)
        {
            levels[i] = 1;
            while (levels[i] < 99 && Experience.getXpForLevel(levels[i] + 1) <= xp[i])
            {
                levels[i]++;
            }
            totalLevel += levels[i];
            totalXp += xp[i];
        }
        int combat = 0;
        for (int i = 0; i < Math.min(7, xp.length); i++)
        {
            combat += levels[i];
        }
        Packet packet = new Packet(15).writeString(name);
        packet.data.writeBoolean(online.contains(name.toLowerCase()));
        packet.writeInt(0).writeInt(combat / 7).writeInt(totalLevel);
        packet.data.writeLong(totalXp);
        packet.data.writeByte(xp.length);
        for (int i = 0; i < xp.length; i++)
        {
            packet.data.writeByte(levels[i]);
            packet.writeInt(xp[i]);
        }
        return packet.bytes();
    }

    /** The packets that answer a player's command (its words), none for a command it does not know. */
    byte[] answer(String username, String[] words) throws IOException
    {
        Packet packet;
        try
        {
            switch (words[0].toLowerCase())
            {
                case "open":
                    int id = Integer.parseInt(words[1]);
                    byte[] open = new Packet(1).writeInt(id).bytes();
                    return id == 48090 ? concat(open, prestigePanel(0)) : open;
                case "close":
                    return new Packet(1).writeInt(-1).bytes();
                case "tab":
                    packet = new Packet(2);
                    packet.data.writeByte(Integer.parseInt(words[1]));
                    return packet.writeInt(Integer.parseInt(words[2])).bytes();
                case "msg":
                    return new Packet(3).writeString(rest(words, 1)).bytes();
                case "varp":
                    return varp(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "xp":
                    records.get(username.toLowerCase())[Integer.parseInt(words[1])] += Integer.parseInt(words[2]);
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
                case "anim":
                    packet = new Packet(18).writeInt(Integer.parseInt(words[1]));
                    packet.data.writeShort(Integer.parseInt(words[2]));
                    return packet.bytes();
                case "loot":
                    packet = new Packet(16).writeString(words.length > 1 ? rest(words, 1) : "Goblin");
                    packet.data.writeByte(4);
                    return packet.writeInt(1).writeInt(250).writeInt(0).writeInt(2).writeInt(2).writeInt(1).writeInt(3)
                            .writeInt(1).bytes();
                case "foundry":
                    return foundry();
                case "object":
                    return object(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                            words.length > 4 ? Integer.parseInt(words[4]) : 0, Integer.parseInt(words[3]));
                case "gf":
                    int stage = Integer.parseInt(words[3]);
                    return concat(varp(13934, Integer.parseInt(words[1])), varp(13935, Integer.parseInt(words[2])),
                            varp(13936, stage < 0 ? 0 : 0x100 | stage));
                default:
                    return new byte[0];
            }
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
        {
            return new Packet(3).writeString("Usage: see the top of standin/GameServer.java").bytes();
        }
    }

    /** Hide packets showing the prestige manager's panel shown and hiding the others. */
    private static byte[] prestigePanel(int shown) throws IOException
    {
        byte[][] packets = new byte[PRESTIGE_PANELS.length][];
        for (int i = 0; i < packets.length; i++)
        {
            Packet packet = new Packet(17).writeInt(PRESTIGE_PANELS[i]);
            packet.data.writeBoolean(i != shown);
            packets[i] = packet.bytes();
        }
        return concat(packets);
    }

    private static byte[] varp(int id, int value) throws IOException
    {
        Packet packet = new Packet(4);
        packet.data.writeShort(id);
        return packet.writeInt(value).bytes();
    }

    /** An object packet: object id of a kind on tile x, y of plane 0, -1 taking it away. */
    private static byte[] object(int x, int y, int kind, int id) throws IOException
    {
        Packet packet = new Packet(14);
        packet.data.writeByte(0);
        packet.data.writeByte(x);
        packet.data.writeByte(y);
        packet.data.writeByte(kind);
        return packet.writeInt(id).bytes();
    }

    /** The foundry's map, the player in its middle, then its objects around the player. */
    private static byte[] foundry() throws IOException
    {
        Packet map = new Packet(13);
        map.data.writeShort(FOUNDRY_BASE_X);
        map.data.writeShort(FOUNDRY_BASE_Y);
        map.data.writeByte(0);
        map.data.writeByte(FOUNDRY_PLAYER);
        map.data.writeByte(FOUNDRY_PLAYER);
        byte[][] packets = new byte[FOUNDRY.length + 1][];
        packets[0] = map.bytes();
        for (int i = 0; i < FOUNDRY.length; i++)
        {
            packets[i + 1] = object(FOUNDRY_PLAYER + FOUNDRY[i][1], FOUNDRY_PLAYER + FOUNDRY[i][2], 0, FOUNDRY[i][0]);
        }
        return concat(packets);
    }

    private static byte[] concat(byte[]... packets)
    {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] packet : packets)
        {
            all.writeBytes(packet);
        }
        return all.toByteArray();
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
