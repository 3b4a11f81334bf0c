// Stand-in for the sign-in screen, which is not part of this app's code: it leaves the session that screen
// would leave, for the backend stand-in's user 1, through the app's own SharedPreference.
package signin;

import android.content.Context;

import com.online.matkanow.SharedPreference;

import backend.Backend;

public class SignIn {

    public static void signIn(Context context) {
        SharedPreference preference = new SharedPreference();
        preference.save(context, "user_id", Backend.USER_ID);
        preference.save(context, "user_token", Backend.USER_TOKEN);
        preference.save(context, "user_name", Backend.USER_NAME);
        preference.save(context, "user_email", Backend.USER_EMAIL);
        preference.save(context, "user_fname", Backend.USER_NAME.split(" ")[0]);
        preference.save(context, "mobile", Backend.MOBILE);
        preference.save(context, "whatsapp", Backend.WHATSAPP);
        preference.save(context, "login_status", "1");
    }
}
