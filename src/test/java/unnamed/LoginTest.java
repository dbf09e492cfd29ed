/*
 * Logs clients in to a GameServer on the loopback address, with user.home moved to a temporary
 * directory, as the login screen does. A successful login enters the game, the server tags the
 * command and button packets with the username, and the account is saved for a later client. An
 * empty password is refused with the server's two message lines and not saved.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import com.fenrobex.util.GameState;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.GameServer;

class LoginTest {

    @TempDir
    static Path home;
    static String realHome;
    static GameServer server;

    @BeforeAll
    static void start() throws Exception {
        // The real home is kept so stop can restore it.
        realHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        server = new GameServer(InetAddress.getLoopbackAddress(), 0).start();
    }

    @AfterAll
    static void stop() {
        server.close();
        System.setProperty("user.home", realHome);
        Client.packetSender.clear();
        Client.packetSender.output = null;
        Client.packetSender.rng = null;
    }

    /** Logs in as the login screen does and runs the loop's step until the attempt ends. */
    private static Client logIn(String username, String password) throws InterruptedException {
        Client client = new Client();
        // Set so a successful login stores the account in the account store.
        client.rememberMe = true;
        client.loginHandler.host = "localhost";
        client.loginHandler.port = server.getPort();
        client.login(username, password, false);
        client.loginHandler.setStage(2);
        long end = System.currentTimeMillis() + 20_000;
        // Steps until the state leaves LOGGING_IN or twenty seconds pass.
        while (client.gameState == GameState.LOGGING_IN.state && System.currentTimeMillis() < end) {
            client.loginHandler.process();
            Thread.sleep(2);
        }
        // Both tests expect the handler ready once the attempt ends, whether it succeeded or was
        // refused.
        assertTrue(client.loginHandler.isReady());
        return client;
    }

    @Test
    void loginEntersTheGameWithKeyedPacketsAndRemembersTheAccount() throws Exception {
        // The £ in the password checks that a non-ASCII character survives the login and the saved
        // account.
        Client client = logIn("alice", "secret£");
        assertEquals(GameState.LOGGED_IN.state, client.gameState);
        Client.commandSender.sendCommand("bank now");
        Client.actionSender.sendButton(118010);
        // One network step sends both queued packets, which the server records in order.
        client.loginHandler.process();
        assertEquals("alice command bank now", server.packets.poll(5, TimeUnit.SECONDS));
        assertEquals("alice button 118010", server.packets.poll(5, TimeUnit.SECONDS));

        // A fresh Client's store holds alice, so the saved account outlives the client that logged
        // in.
        Account saved = new Client().accountStore.accounts.get(0);
        assertEquals("alice", saved.userName);
        assertEquals("secret£", saved.userPassword);
    }

    @Test
    void emptyPasswordIsRefusedWithTheServersMessage() throws Exception {
        Client client = logIn("bob", "");
        assertEquals(GameState.LOGIN_SCREEN.state, client.gameState);
        assertEquals("Invalid username or password.", client.loginMessageTop);
        assertEquals("Neither may be empty.", client.loginMessageBottom);
        // A refused login leaves no "bob" entry in the account store.
        assertTrue(client.accountStore.accounts.stream().noneMatch(account -> account.userName.equals("bob")));
    }
}
