package unnamed;

/**
 * A row of the project tree that shows an account.
 */
public class AccountNode implements Drawable {

    private final Account2 account;

    public AccountNode(Account2 account) {
        this.account = account;
    }

    public Account2 getAccount() {
        return account;
    }

    public String getName() {
        return account.getName();
    }
}
