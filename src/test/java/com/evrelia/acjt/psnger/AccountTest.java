/*
 * Runs the account pages end to end. Each test registers accounts with server.addUser and drives
 * real activities with start, startNext, click and type. It then waits for the app's asynchronous
 * calls with waitFor or settle before checking dialog messages, toasts, view text and the values
 * kept in Hawk under KEY_USER_NAME, KEY_USER_PASSWD and KEY_USER_INFO. Fresh random phone numbers
 * keep one test's accounts apart from another's, and advance moves the clock where click
 * throttling or the SMS resend countdown matter.
 */
package com.evrelia.acjt.psnger;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.library.view.PickerView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in, register, forgotten password, change password, profile. */
public class AccountTest extends AppTest {
    /**
     * Unseeded, so each run draws different phone numbers.
     */
    private static final Random RANDOM = new Random();
    private static final int RIGHT = com.evrelia.library.R.id.lib_toolbar_right_text;

    private static String phone() {
        // nextInt(899999999) yields 0 to 899999998, so the suffix runs from 100000000 to 999999998
        // and always has nine digits. That gives an 11-digit number such as 15100000000, which
        // passes a 1[3-9]-plus-nine-digits check.
        return "15" + (100000000 + RANDOM.nextInt(899999999));
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message of the newest dialog ("" when it has none). */
    private static String dialog() {
        Dialog _d = ShadowDialog.getLatestDialog();
        TextView _m = _d == null ? null : (TextView) _d.findViewById(com.evrelia.library.R.id.lib_dialog_message);
        // Null-safe on both steps: no dialog yet, or a dialog without a message view, both give an
        // empty string.
        return _m == null ? "" : _m.getText().toString();
    }

    private static boolean loggedIn() {
        return AppContext.getInstance().isLogin();
    }

    private MainActivity main(String phone, String pwd) {
        server.addUser(phone, pwd, "小林");
        // Storing the phone and password under these keys before MainActivity starts is what makes
        // it log in on its own.
        Hawk.put("KEY_USER_NAME", phone);
        Hawk.put("KEY_USER_PASSWD", pwd);
        MainActivity _main = start(MainActivity.class);
        waitFor("the auto-login", AccountTest::loggedIn);
        return _main;
    }

    private Activity loginPage() {
        MainActivity _main = start(MainActivity.class);
        UIHelper.showLogin(_main);
        // Returns the activity that UIHelper.showLogin asked MainActivity to start.
        return startNext(_main);
    }

    /** A profile row (its listener takes one click in 500 ms) and the page it opens. */
    private Activity row(Activity profile, int id) {
        // 600 ms is past the 500 ms window, so this click is not dropped after the previous row's
        // click. A click at t followed by one at t + 600 gives 600 ≥ 500.
        advance(600);
        click(profile, id);
        return startNext(profile);
    }

    @Test
    public void loginFromTheToolbarStoresTheUserAndFillsTheDrawer() {
        String _phone = phone();
        server.addUser(_phone, "pw1234", "小林");
        MainActivity _main = start(MainActivity.class);
        click(_main, com.evrelia.library.R.id.lib_toolbar_left_image);
        Activity _login = startNext(_main);
        type(_login, R.id.editTextPhone, _phone);
        type(_login, R.id.editTextPasswd, "pw1234");
        click(_login, R.id.buttonLogin);
        // The login page finishing is the sign the request came back successfully.
        waitFor("the login", _login::isFinishing);
        assertTrue(loggedIn());
        assertEquals(_phone, Hawk.get("KEY_USER_NAME"));
        assertEquals("pw1234", Hawk.get("KEY_USER_PASSWD"));
        assertEquals(_phone, ((UserInfo) Hawk.get("KEY_USER_INFO")).getPhone());
        // The drawer header shows the nickname the server holds for this account.
        assertEquals("小林", text(_main, R.id.textViewNickName));
    }

    @Test
    public void loginChecksTheInputAndShowsTheServersRefusal() {
        String _phone = phone();
        server.addUser(_phone, "pw1234", "小林");
        Activity _login = loginPage();
        type(_login, R.id.editTextPhone, "1234567");
        // A 7-digit number fails the format check without a request, so the dialog is already
        // there without settle.
        click(_login, R.id.buttonLogin);
        assertEquals("请输入正确的手机号", dialog());
        type(_login, R.id.editTextPhone, _phone);
        click(_login, R.id.buttonLogin);
        assertEquals("请输入密码", dialog());
        type(_login, R.id.editTextPasswd, "nope");
        click(_login, R.id.buttonLogin);
        // The wrong password does go out as a request, so its refusal only shows once the pending
        // work is run.
        settle();
        assertEquals("密码错误", dialog());
        assertFalse(loggedIn());
        // A refused login must leave neither the password nor the user info stored.
        assertFalse(Hawk.contains("KEY_USER_INFO") || Hawk.contains("KEY_USER_PASSWD"));
        assertFalse(_login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeThenLogsInAsTheNewUser() {
        Activity _login = loginPage();
        click(_login, R.id.textViewregister);
        Activity _reg = startNext(_login);
        // Opening registration finishes the login page behind it.
        assertTrue(_login.isFinishing());
        String _phone = phone();
        type(_reg, R.id.editTextPhone, _phone);
        click(_reg, R.id.buttonVerify);
        // The code button stays disabled while its resend countdown runs.
        assertFalse(_reg.findViewById(R.id.buttonVerify).isEnabled());
        settle();
        type(_reg, R.id.editTextVerify, server.smsCode(_phone));
        type(_reg, R.id.editTextPasswd, "pw5678");
        type(_reg, R.id.editTextConfirmPasswd, "pw5678");
        click(_reg, R.id.buttonRegister);
        // Every field is valid, so only the unticked agreement blocks registration; the next click
        // ticks it.
        assertEquals("请同意安易招车服务协议", dialog());
        click(_reg, R.id.imageViewSelect);
        click(_reg, R.id.buttonRegister);
        waitFor("the register", _reg::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        // Login opens with the stored credentials and logs in by itself.
        Activity _again = startNext(_reg);
        waitFor("the login of the new account", AccountTest::loggedIn);
        assertEquals(_phone, text(_again, R.id.editTextPhone));
        assertEquals(_phone, ((UserInfo) Hawk.get("KEY_USER_INFO")).getPhone());
        assertTrue(_again.isFinishing());
        assertEquals("", dialog());
    }

    @Test
    public void smsCodePagesCheckPhoneCodeAndPasswords() {
        Activity _login = loginPage();
        // _old is registered below and _new never is, so each code page can be given one of each.
        String _old = phone(), _new = phone();
        server.addUser(_old, "pw1234", "小林");
        click(_login, R.id.textViewpassword);
        Activity _forgot = startNext(_login);
        type(_forgot, R.id.editTextPhone, _new);
        click(_forgot, R.id.buttonVerify);
        settle();
        assertEquals("该手机号未注册", dialog());
        // The login page is still open under the forgot-password page, so registration is opened
        // from it too.
        click(_login, R.id.textViewregister);
        Activity _reg = startNext(_login);
        // Swapping the leading 1 for 2 breaks the format while keeping 11 digits.
        type(_reg, R.id.editTextPhone, "2" + _new.substring(1));
        click(_reg, R.id.buttonVerify);
        assertEquals("请输入正确的手机号", dialog());
        type(_reg, R.id.editTextPhone, _old);
        click(_reg, R.id.buttonVerify);
        settle();
        assertEquals("该手机号已注册", dialog());
        type(_reg, R.id.editTextPhone, _new);
        click(_reg, R.id.buttonRegister);
        assertEquals("请输入验证码", dialog());
        // This wrong code is refused without settle, so the check runs as soon as the button is
        // clicked.
        type(_reg, R.id.editTextVerify, "123");
        click(_reg, R.id.buttonRegister);
        assertEquals("验证码有误", dialog());
        advance(60000); // the resend countdown ends
        click(_reg, R.id.buttonVerify);
        settle();
        type(_reg, R.id.editTextVerify, server.smsCode(_new));
        type(_reg, R.id.editTextPasswd, "pw5678");
        // The confirmation is one character short of the password.
        type(_reg, R.id.editTextConfirmPasswd, "pw567");
        click(_reg, R.id.imageViewSelect);
        click(_reg, R.id.buttonRegister);
        assertEquals("两次输入密码不一致", dialog());
        assertFalse(_reg.isFinishing());
        // leaving the page stops its resend countdown
        TextView _verify = (TextView) _reg.findViewById(R.id.buttonVerify);
        String _shown = _verify.getText().toString();
        _reg.finish();
        destroyFinished();
        advance(2000);
        // Two more seconds on the clock must not change the text, which shows the countdown
        // stopped when the page was destroyed.
        assertEquals("the countdown outlives the page", _shown, _verify.getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String _phone = phone();
        server.addUser(_phone, "old123", "小林");
        Activity _login = loginPage();
        click(_login, R.id.textViewpassword);
        Activity _forgot = startNext(_login);
        type(_forgot, R.id.editTextPhone, _phone);
        click(_forgot, R.id.buttonVerify);
        settle();
        type(_forgot, R.id.editTextVerify, server.smsCode(_phone));
        type(_forgot, R.id.editTextPasswd, "new123");
        type(_forgot, R.id.editTextConfirmPasswd, "new123");
        click(_forgot, R.id.buttonPaw);
        waitFor("the reset", _forgot::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Back on the login page, only the new password should now work.
        type(_login, R.id.editTextPhone, _phone);
        type(_login, R.id.editTextPasswd, "new123");
        click(_login, R.id.buttonLogin);
        waitFor("the login with the new password", AccountTest::loggedIn);
    }

    @Test
    public void changedPasswordLogsOut() {
        String _phone = phone();
        // Starts already logged in as this phone.
        MainActivity _main = main(_phone, "pw1234");
        UIHelper.showSetting(_main);
        Activity _set = startNext(_main);
        click(_set, R.id.viewPassWord);
        Activity _pwd = startNext(_set);
        type(_pwd, R.id.editTextPasswd, "pw12345");
        click(_pwd, R.id.buttonPaw);
        // The wrong old password is refused without settle, so it is checked before any request.
        assertEquals("输入的原密码不正确，请重新输入", dialog());
        type(_pwd, R.id.editTextPasswd, "pw1234");
        type(_pwd, R.id.editTextNewPasswd, "np1");
        click(_pwd, R.id.buttonPaw);
        // With the confirmation still empty, the page gives this message even though a new
        // password was typed.
        assertEquals("您输入的新密码为空，请重新输入", dialog());
        type(_pwd, R.id.editTextConfirmPasswd, "np2");
        click(_pwd, R.id.buttonPaw);
        assertEquals("两次输入的密码不相同，请重新输入", dialog());
        type(_pwd, R.id.editTextConfirmPasswd, "np1");
        click(_pwd, R.id.buttonPaw);
        // A successful change finishes both the password page and the settings page.
        waitFor("the change", () -> _pwd.isFinishing() && _set.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The change also logs out and forgets the stored password.
        assertFalse(loggedIn());
        assertFalse(Hawk.contains("KEY_USER_PASSWD"));
        // Settings opened Login with the phone only; the new password is the one the server takes.
        Activity _login = startNext(_set);
        assertEquals(_phone, text(_login, R.id.editTextPhone));
        assertEquals("", text(_login, R.id.editTextPasswd));
        type(_login, R.id.editTextPasswd, "np1");
        click(_login, R.id.buttonLogin);
        waitFor("the login with the new password", AccountTest::loggedIn);
    }

    @Test
    public void profileEditsReachTheDrawerAndTheServer() {
        String _phone = phone();
        MainActivity _main = main(_phone, "pw1234");
        click(_main, R.id.ll_nav_header);
        Activity _prof = startNext(_main);
        assertEquals("小林", text(_prof, R.id.textViewName));
        assertEquals(_phone, text(row(_prof, R.id.viewPhone), R.id.textViewPhone));
        Activity _nick = row(_prof, R.id.viewNickName);
        // The padding spaces are trimmed before saving, as the next two asserts show.
        type(_nick, R.id.editTextNickName, " 林先生 ");
        click(_nick, RIGHT);
        waitFor("the nickname", _nick::isFinishing);
        // The new nickname reaches both the drawer and the profile page.
        assertEquals("林先生", text(_main, R.id.textViewNickName));
        assertEquals("林先生", text(_prof, R.id.textViewName));
        Activity _sign = row(_prof, R.id.viewSignature);
        type(_sign, R.id.editTextSignature, "早出晚归");
        // The counter shows the four characters typed against 30.
        assertEquals("4/30", text(_sign, R.id.textViewNumber));
        click(_sign, RIGHT);
        waitFor("the signature", _sign::isFinishing);
        assertEquals("早出晚归", text(_prof, R.id.textViewSign));
        Activity _business = row(_prof, R.id.viewBusiness);
        ((ListView) _business.findViewById(R.id.listBusiness)).performItemClick(null, 4, 4);
        waitFor("the industry", _business::isFinishing);
        assertEquals("金融类", text(_prof, R.id.textViewIndustry));
        // Keeps the gender click outside the profile's click window, as row does.
        advance(600);
        click(_prof, R.id.viewGender);
        Dialog _sheet = ShadowDialog.getLatestDialog();
        ((PickerView) _sheet.findViewById(R.id.pickerView)).setSelected(1);
        _sheet.findViewById(R.id.textViewConfirm).performClick();
        waitFor("the gender", () -> text(_prof, R.id.textViewGender).equals("女"));
        // The next start logs in again and stores what the server keeps.
        Hawk.delete("KEY_USER_INFO");
        start(MainActivity.class);
        waitFor("the auto-login", () -> Hawk.contains("KEY_USER_INFO"));
        UserInfo _u = Hawk.get("KEY_USER_INFO");
        // One joined string checks all four fields in a single assert.
        assertEquals("林先生|早出晚归|金融类|女",
                _u.getName() + "|" + _u.getSign() + "|" + _u.getIndustry() + "|" + _u.getGender());
    }

    @Test
    public void profileEditRefusedKeepsTheStoredUser() {
        MainActivity _main = main(phone(), "pw1234");
        click(_main, R.id.ll_nav_header);
        Activity _prof = startNext(_main);
        Activity _nick = row(_prof, R.id.viewNickName);
        // A blank nickname is turned away locally with a toast.
        type(_nick, R.id.editTextNickName, "  ");
        click(_nick, RIGHT);
        assertEquals("你输入的内容为空", ShadowToast.getTextOfLatestToast());
        server.reset(); // the account is gone: the server answers Code 0
        Activity _sign = row(_prof, R.id.viewSignature);
        type(_sign, R.id.editTextSignature, "早出晚归");
        click(_sign, RIGHT);
        // Runs the pending request so the server's answer arrives.
        settle();
        assertEquals("用户不存在", dialog());
        // The refused signature is written neither into the stored user nor onto the page.
        assertEquals("", ((UserInfo) Hawk.get("KEY_USER_INFO")).getSign());
        assertEquals("", text(_prof, R.id.textViewSign));
        // Both edit pages stay open after a refusal.
        assertFalse(_nick.isFinishing() || _sign.isFinishing());
    }
}
