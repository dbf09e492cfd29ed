package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts the login screen lists. They live in memory until an accounts file is written.
 */
public class AccountStore {

    public final List<Account> accounts = new ArrayList<>();

    public void save() {
    }
}
