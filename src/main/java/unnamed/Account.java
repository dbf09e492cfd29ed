/*
 * Holds one account's name and password, plus status and attempts counters that start at zero.
 */
package unnamed;

public class Account {

    public String userName;
    public String userPassword;

    public int status;
    public int attempts;

    /**
     * Only name and password are set here; status and attempts keep their default zero.
     */
    public Account(String userName, String userPassword) {
        this.userName = userName;
        this.userPassword = userPassword;
    }

    @Override
    public String toString() {
        return "Account[userName: "+userName+", userPassword: "+userPassword+"]";
    }
}
