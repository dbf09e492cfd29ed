package unnamed;

import com.fenrobex.Client;
import com.fenrobex.util.GameState;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Where the login screen stands, and the login it runs against the game server named by the
 * {@code gameserver.host} and {@code gameserver.port} settings of client.properties. The game loop
 * calls {@link #process()} once a cycle; it never waits on the network, so the screen keeps drawing.
 *
 * <p>Stages: 0 is idle and ready for a new attempt; 2 connecting (the login screen sets it as it
 * asks for a login); 3 waiting for the challenge; 4 solving it; 5 waiting for the response.
 *
 * <p>The handshake, numbers big-endian, strings windows-1252 ending in a 0 byte:
 * <ol>
 * <li>server, on connect: {@code [length u8]} then a proof-of-work challenge of that many bytes,
 * {@code [seed i32][difficulty i32][text string]};</li>
 * <li>client: {@code [nonce i64]}, the answer {@link ChallengeSolver} finds (SHA-256 of
 * hex(seed) + hex(difficulty) + text + hex(nonce) starts with {@code difficulty} zero bits), then
 * {@code [block length u8][block]}, the login block encrypted by {@link Buffer#encryptRsa()}:
 * {@code [1 u8][ISAAC seed i32 x 4][username string][password string]} (the leading 1 keeps the
 * number positive);</li>
 * <li>server: {@code [response u8]}: 0 logged in; 1 refused, the username or password is empty;
 * 2 the proof-of-work answer is wrong; 3 the login block cannot be read. It hangs up on a refusal.</li>
 * </ol>
 * After a login the connection carries the game packets of {@link PacketSender}, their opcodes
 * keyed with an ISAAC stream seeded with the four seeds, and from the server those of
 * {@link PacketReader}.
 */
public class LoginHandler {

    /** The two lines the login screen shows for each refusal code of the response. */
    private static final String[][] REFUSALS = {
            null,
            {"Invalid username or password.", "Neither may be empty."},
            {"Login failed.", "The server did not accept the proof-of-work answer."},
            {"Login failed.", "The server could not read the login block."},
    };

    public int stage;

    public String host = Buffer.readSetting("gameserver.host");
    public int port = Integer.parseInt(Buffer.readSetting("gameserver.port"));

    private final Client client;
    /** Makes the generator for the ISAAC seeds while the client starts. */
    private final AsyncSecureRandom seedSource = new AsyncSecureRandom();
    private SecureRandom random;

    private CompletableFuture<Socket> connecting;
    private SocketWriter connection;
    private int challengeLength;
    private TaskRunner solver;
    private int[] seeds;

    public LoginHandler(Client client) {
        this.client = client;
    }

    public boolean isReady() {
        return stage == 0;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Runs once a game cycle: takes a login in progress one step on; in game, handles the packets
     * that came and sends the queued ones.
     */
    public void process() {
        // The generator arrives in the background. Stage 4 waits for it, so a login cannot be sent
        // with no seeds.
        if (random == null && seedSource.isSeedReady()) {
            random = seedSource.getRandom();
            seedSource.shutdown();
        }
        try {
            if (client.gameState == GameState.LOGGED_IN.state) {
                Client.packetReader.process(client);
                Client.packetSender.flush();
            } else if (client.gameState != GameState.LOGGING_IN.state) {
                return;
            } else if (connecting == null) {
                // Connects off the game thread so the loop never blocks. A failure comes out of
                // join as a CompletionException, caught below.
                connecting = CompletableFuture.supplyAsync(() -> {
                    try {
                        return new Socket(host, port);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                stage = 2;
                client.loginMessageTop = "Connecting to server...";
                client.loginMessageBottom = "";
            } else if (stage == 2 && connecting.isDone()) {
                // isDone was checked, so join returns at once or throws the connect failure.
                connection = new SocketWriter(connecting.join());
                // -1 means the length byte has not been read yet.
                challengeLength = -1;
                stage = 3;
            } else if (stage == 3) {
                // The length byte and the challenge may come in separate cycles.
                if (challengeLength < 0 && connection.available() > 0) {
                    challengeLength = connection.readByte();
                }
                // Waits until the whole challenge is buffered, so readFully does not wait on the
                // network.
                if (challengeLength >= 0 && connection.available() >= challengeLength) {
                    byte[] challenge = new byte[challengeLength];
                    connection.readFully(challenge, challengeLength);
                    solver = new TaskRunner(new Buffer(challenge), new ChallengeSolver());
                    stage = 4;
                }
            } else if (stage == 4 && solver.isDone() && random != null) {
                sendLogin();
                stage = 5;
            } else if (stage == 5 && connection.available() > 0) {
                respond(connection.readByte());
            }
        } catch (IOException | CompletionException e) {
            // Shows the innermost cause, the one that names the real network error.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            // String.valueOf prints "null" when the cause has no message.
            fail(client.gameState == GameState.LOGGED_IN.state ? "Connection lost." : "Error connecting to server.",
                    String.valueOf(cause.getMessage()));
        }
    }

    private void sendLogin() throws IOException {
        Buffer answer = solver.getResult();
        solver.shutdown();
        solver = null;
        if (answer == null) {
            throw new IOException("the challenge could not be solved");
        }
        // Fresh seeds every attempt. They are kept to key the ISAAC stream if the server accepts.
        seeds = new int[] {random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt()};
        // The leading 1 and four seeds take 1 + 4 * 4 = 17 bytes before the two strings.
        Buffer block = new Buffer(256);
        block.writeByte(1);
        for (int seed : seeds) {
            block.writeInt(seed);
        }
        block.writeStringCp1252NullTerminated(client.username);
        block.writeStringCp1252NullTerminated(client.password);
        block.encryptRsa();
        // The nonce and the login block go out in one write, nonce first.
        byte[] message = new byte[answer.offset + block.offset];
        System.arraycopy(answer.payload, 0, message, 0, answer.offset);
        System.arraycopy(block.payload, 0, message, answer.offset, block.offset);
        connection.writeDirect(message, message.length);
    }

    private void respond(int response) {
        if (response != 0) {
            // Codes past the table get a generic message. Code 0 never reaches this lookup.
            String[] lines = response < REFUSALS.length ? REFUSALS[response]
                    : new String[] {"Unexpected server response:", "code " + response};
            fail(lines[0], lines[1]);
            return;
        }
        // Drops packets queued before the login, then keys opcodes with the same seeds the server
        // got.
        Client.packetSender.clear();
        Client.packetSender.output = connection;
        Client.packetSender.rng = new IsaacRandom(seeds);
        Client.packetReader.start(connection);
        if (client.rememberMe) {
            // Removing first keeps one saved account per username.
            client.accountStore.accounts.removeIf(account -> account.userName.equals(client.username));
            client.accountStore.accounts.add(new Account(client.username, client.password));
            client.accountStore.save();
        }
        client.loginMessageTop = "";
        client.loginMessageBottom = "";
        // Cleared so the next LOGGING_IN opens a new socket.
        connecting = null;
        stage = 0;
        client.gameState = GameState.LOGGED_IN.state;
        client.enterGame();
    }

    /** Ends the attempt or the session: back to the login screen, showing why. */
    private void fail(String top, String bottom) {
        // Can run at any stage, so each part is released only if it exists.
        if (connection != null) {
            connection.close();
            connection = null;
        }
        if (solver != null) {
            solver.shutdown();
            solver = null;
        }
        Client.packetSender.output = null;
        Client.packetSender.rng = null;
        Client.packetReader.input = null;
        client.loginMessageTop = top;
        client.loginMessageBottom = bottom;
        connecting = null;
        stage = 0;
        client.gameState = GameState.LOGIN_SCREEN.state;
    }
}
