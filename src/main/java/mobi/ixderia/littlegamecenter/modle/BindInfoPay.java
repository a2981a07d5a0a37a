/*
 * Holds an int bind value, 0 when absent, and an account_name string, read through getters.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class BindInfoPay implements Serializable {
    private int bind;
    private String account_name;

    public int getBind() {
        return bind;
    }

    public String getAccount_name() {
        return account_name;
    }
}
