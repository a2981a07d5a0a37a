/*
 * Turns the managers' asynchronous callbacks into blocking test steps. await() polls a condition
 * while running the main looper, where the managers deliver their callbacks. Result is a reusable
 * callback that records which branch ran and on which thread. login() and detail() are built on
 * these, and any request that needs a session must come after login(), which stores the uid and
 * token.
 */
package mobi.ixderia.littlegamecenter.logic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.login.Steps;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

/** Waits for the managers' callbacks (answered on OkHttp's threads, delivered through the main looper) and logs in as the phone login screen does. */
final class Calls {
    private Calls() {
    }

    /**
     * Each pass runs the tasks queued on the main looper, where the callbacks land, then yields so
     * OkHttp's threads can progress. The deadline is 5000 ms of wall clock. The final check
     * re-reads the condition, so a callback that arrives at the deadline still passes.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no callback within 5 s", done.getAsBoolean());
    }

    /** One request's outcome; onMain records that the callback ran on the main thread. */
    static class Result<T> implements IBaseRequestCallback<T> {
        /**
         * data is set on success, and code and msg on error. code is an Integer so that null means
         * the error branch never ran.
         */
        T data;
        Integer code;
        String msg;
        boolean done, onMain;

        @Override
        public void onRequestSuccess(T d) {
            data = d;
            finish();
        }

        @Override
        public void onRequestError(int c, String m) {
            code = c;
            msg = m;
            finish();
        }

        private void finish() {
            // On a thread without a looper, myLooper() returns null, so onMain is false there.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        /**
         * Returns this so that calls can be chained, as in created.await().msg.
         */
        Result<T> await() {
            Calls.await(() -> done);
            return this;
        }
    }

    /** Logs in with a phone and the code sent to it, then stores uid and token as LoginVerificationCodeActivity does. */
    static LoginData login(String phone) throws Exception {
        String code = Steps.smsCode(phone);
        Thread.sleep(1000); // the app drops a login tapped within a second of the previous one
        final LoginData[] out = new LoginData[1];
        AccountManager.newInstance().login(phone, code, "3", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData data) {
                // Stores the uid and access token as the app does; later requests take their
                // Authorization header from this stored login.
                SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                out[0] = data;
            }

            @Override
            public void onLoginFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    /** The user as AccountManager.callUserInfoDetail gets it ("" for the logged-in one). */
    static UserInfo detail(String uid) {
        final UserInfo[] out = new UserInfo[1];
        AccountManager.newInstance().callUserInfoDetail(uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                out[0] = userInfo;
            }

            @Override
            public void getUserInfoFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> out[0] != null);
        return out[0];
    }
}
