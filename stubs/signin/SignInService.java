/*
 * Stand-in for the sign-in service, which this project does not rebuild: it always gives the one
 * account below, which the news server stand-in's data file lists among its users.
 */
package signin;

import android.content.Context;

public class SignInService {

    public static final String ACCOUNT_ID = "1";

    /** Signs in and gives the account's user id. */
    public static String signIn(Context context) {
        return ACCOUNT_ID;
    }
}
