// Stand-in for the game's file server: serves the cache CacheGenerator builds at start to the
// client's Js5NetCache, on this machine. Host and port are the fileserver.host and fileserver.port
// settings of src/main/resources/client.properties, which the client reads too. Its main also starts
// the stand-in game server (GameServer) the client logs in to. Start both with
//   mvn -q compile exec:java -Dexec.mainClass=standin.FileServer
//
// Protocol (the client side is unnamed/Js5NetCache.java): the client sends 4-byte frames
// [op u8][archive u8][group u16]. Ops 0 (queued) and 1 (urgent) ask for a file, answered in the
// order asked; ops 2 and 3 (logged in / logged out) need no answer. A file is sent as
// [archive u8][group u16] followed by its container ([compression u8][length u32]...), cut into
// 512-byte blocks, each block after the first starting with a 0xFF marker byte. The master index
// is file (255, 255), the reference table of archive a is file (255, a).
package standin;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;

public final class FileServer implements AutoCloseable
{
    private final ServerSocket server;
    private final Map<Integer, byte[]> files;

    /** Listens on host:port (port 0: any free port) for clients asking for {@code files}. */
    public FileServer(InetAddress host, int port, Map<Integer, byte[]> files) throws IOException
    {
        this.server = new ServerSocket(port, 50, host);
        this.files = files;
    }

    public static void main(String[] args) throws IOException
    {
        Properties settings = new Properties();
        try (InputStream in = FileServer.class.getResourceAsStream("/client.properties"))
        {
            settings.load(in);
        }
        InetAddress host = InetAddress.getByName(settings.getProperty("fileserver.host"));
        int port = Integer.parseInt(settings.getProperty("fileserver.port"));
        Map<Integer, byte[]> files = CacheGenerator.generate();
        FileServer server = new FileServer(host, port, files);
        System.out.println("File server: " + files.size() + " files on " + host.getHostAddress() + ":" + server.getPort());
        GameServer game = new GameServer(InetAddress.getByName(settings.getProperty("gameserver.host")),
                Integer.parseInt(settings.getProperty("gameserver.port"))).start();
        System.out.println("Game server on " + settings.getProperty("gameserver.host") + ":" + game.getPort());
        server.run();
    }

    public int getPort()
    {
        return server.getLocalPort();
    }

    /** Accepts clients until closed, in a daemon thread. */
    public FileServer start()
    {
        Thread thread = new Thread(this::run, "file-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** Accepts clients until closed, each served by its own thread. */
    public void run()
    {
        acceptAll(server, "file-server", this::serve);
    }

    /** Accepts clients on server until it closes, each served by its own daemon thread. */
    static void acceptAll(ServerSocket server, String name, Consumer<Socket> serve)
    {
        while (!server.isClosed())
        {
            try
            {
                Socket client = server.accept();
                Thread thread = new Thread(() -> serve.accept(client), name + "-" + client.getPort());
                thread.setDaemon(true);
                thread.start();
            }
            catch (IOException closed)
            {
                return;
            }
        }
    }

    private void serve(Socket client)
    {
        try (client)
        {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = new BufferedOutputStream(client.getOutputStream());
            while (true)
            {
                int frame = in.readInt();
                byte[] file = files.get(frame & 0xffffff);
                if (frame >>> 24 <= 1 && file == null)
                {
                    System.out.println("File server: no file " + (frame >> 16 & 0xff) + "/" + (frame & 0xffff));
                }
                else if (frame >>> 24 <= 1)
                {
                    send(out, frame >> 16 & 0xff, frame & 0xffff, file);
                }
                // Requests sent together are answered together.
                if (in.available() == 0)
                {
                    out.flush();
                }
            }
        }
        catch (EOFException closed)
        {
            // The client hung up.
        }
        catch (IOException e)
        {
            System.out.println("File server: " + client.getRemoteSocketAddress() + " dropped: " + e);
        }
    }

    private static void send(OutputStream out, int archive, int group, byte[] container) throws IOException
    {
        byte[] stream = new byte[3 + container.length];
        stream[0] = (byte) archive;
        stream[1] = (byte) (group >> 8);
        stream[2] = (byte) group;
        System.arraycopy(container, 0, stream, 3, container.length);
        for (int position = 0; position < stream.length; )
        {
            if (position > 0)
            {
                out.write(0xff);
            }
            int block = Math.min(position == 0 ? 512 : 511, stream.length - position);
            out.write(stream, position, block);
            position += block;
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
