package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The accounts the login screen lists. They are kept in the file {@code fenrobex_accounts.txt} in
 * the user's home, UTF-8, one account a line: the username, a tab, the password (in plain text, as
 * {@link Account} holds it). The file is read when the store is made, as the client starts.
 */
public class AccountStore {

    public final List<Account> accounts = new ArrayList<>();

    public AccountStore() {
        // Read only here, once; later changes reach the file only through save().
        load();
    }

    private static File file() {
        return new File(System.getProperty("user.home"), "fenrobex_accounts.txt");
    }

    private void load() {
        if (!file().exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file().toPath(), StandardCharsets.UTF_8)) {
                // The limit of 2 keeps any later tab inside the password. A line with no tab is
                // skipped.
                String[] fields = line.split("\t", 2);
                if (fields.length == 2) {
                    accounts.add(new Account(fields[0], fields[1]));
                }
            }
        } catch (IOException e) {
            // A failed read leaves the list empty, because the lines are all read before any is
            // added.
            e.printStackTrace();
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        for (Account account : accounts) {
            lines.add(account.userName + "\t" + account.userPassword);
        }
        try {
            // The whole file is replaced with the current list each time.
            Files.write(file().toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
