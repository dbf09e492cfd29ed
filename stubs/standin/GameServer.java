// Stand-in for the game server's login side: answers the client's login handshake (its layout is
// at the top of src/main/java/unnamed/LoginHandler.java) on this machine, at the gameserver.host and
// gameserver.port settings of src/main/resources/client.properties. It holds the RSA private key
// matching the client's rsa.modulus (stubs/rsa-private.properties), checks the proof-of-work answer,
// accepts any non-empty username and password and refuses an empty one. After a login it reads the
// client's game packets (unnamed/PacketSender.java), unkeys their opcodes with the ISAAC seeds of
// the login block and prints them. FileServer's main starts it.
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
            readPackets(username, in, new IsaacRandom(seeds));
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

    /** Reads game packets until the client hangs up or sends an opcode it does not know. */
    private void readPackets(String username, DataInputStream in, IsaacRandom isaac) throws IOException
    {
        while (true)
        {
            int opcode = (in.readUnsignedByte() - isaac.nextInt()) & 0xff;
            String packet;
            switch (opcode)
            {
                case 1:
                    packet = "button " + in.readInt();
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
                    break;
                default:
                    System.out.println("Game server: " + username + " sent unknown opcode " + opcode);
                    return;
            }
            System.out.println("Game server: " + username + " " + packet);
            packets.add(username + " " + packet);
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
