/*
 * Account flows driven through the login and main screens against the accounts in stubserver's
 * Main.state: password reset and the relogin dialog for the old session, choosing an MT4 account
 * when no LIVE one exists, the nickname prompt, and the storage permission toasts. One test builds
 * the group, upload and status-check presenters directly, with callbacks that record each answer
 * in order. LoginRun supplies the open, login, type, tap and dialog helpers used throughout.
 */
package com.quaberex.canary.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UploadDataBean;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.homepage.HomepageFragment2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fullydar2018.quaberex.com.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.Main;
import stubserver.State;
import unnamed.Mt4GroupContract;
import unnamed.Mt4GroupPresenterImpl;
import unnamed.StatusCheckContract;
import unnamed.StatusCheckModelImpl;
import unnamed.UploadContract;
import unnamed.UploadPresenterImpl;

public class AccountTest extends LoginRun {
    @Test
    public void forgottenPasswordIsResetAndTheOldSessionEndsInTheReloginDialog() {
        State.Account user = Main.state.createAccount("13700000001", "abc123");
        login("13700000001", "abc123");
        // The token is saved before the reset so that the server can be asked afterwards whether
        // it still knows it.
        String old = SPUtils.getInstance().getString("token");
        LoginActivity_new login = open();
        passwordMode(login);
        tap(login, R.id.btn_findPwd);
        Activity forget = next(login);
        assertTrue(forget instanceof ForgetPassWordActivity);
        type(forget, R.id.et_phonenumber, "13700000001");
        type(forget, R.id.et_pwd, "xyz789");
        forget.findViewById(R.id.btn_login).performClick();
        // The reset finishes the screen; the new password must be stored and the old token must no
        // longer resolve to a session.
        assertTrue(pump(15000, forget::isFinishing));
        assertEquals(forget.getString(R.string.password_reset_success), ShadowToast.getTextOfLatestToast());
        assertTrue(user.checkPassword("xyz789"));
        assertNull(Main.state.byToken(old));

        MainActivity2 main = main();
        // The main screen meets the ended session as a 401, shown in a dialog; tapping reRegister
        // must clear the saved mt4id and token and open the login screen.
        tap(dialog(main.getString(R.string.error_httpcode_401)), main.getString(R.string.reRegister));
        // A default of -1 coming back shows that the mt4id key was removed or never kept.
        assertEquals(-1, SPUtils.getInstance().getInt("mt4id", -1));
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(next(main) instanceof LoginActivity_new);
    }

    @Test
    public void userWithoutLiveAccountChoosesOneInThePicker() {
        State.Account user = Main.state.createAccount("13700000002", "abc123");
        // With the LIVE account removed only DEMO is left, and that is the case in which login
        // asks the user to pick.
        user.mt4s.remove(user.mt4("LIVE"));
        LoginActivity_new login = open();
        passwordMode(login);
        type(login, R.id.et_phonenumber, "13700000002");
        type(login, R.id.et_pwd, "abc123");
        tap(login, R.id.btn_login);
        assertTrue(pump(15000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = picker.getListView();
        // Picker entries read as the account type, a space, then the MT4 id.
        assertEquals("DEMO " + user.mt4("DEMO").id, list.getAdapter().getItem(0).toString());
        // Login is not complete until a choice is confirmed.
        assertFalse(login.isFinishing());
        // Clicking the adapter's own view for row 0 selects it, and the positive button then
        // confirms the choice.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300, () -> false);
        // The chosen id and type are what the app saves as the current account.
        assertEquals(user.mt4("DEMO").id, SPUtils.getInstance().getInt("mt4id"));
        assertEquals("DEMO", SPUtils.getInstance().getString("type"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void circleAsksForANicknameThatNoOtherUserHas() {
        State.Account user = Main.state.createAccount("13700000003", "abc123");
        login("13700000003", "abc123");
        MainActivity2 main = main();
        tab(main, 3).performClick();
        // Taking the seed account's nickname forces a clash, and the server's message is shown
        // inside nickname_set_fail_str.
        setNickname(main, Main.state.account("13800000000").nickname);
        String taken = main.getString(R.string.nickname_set_fail_str, "昵称已被使用");
        assertTrue(pump(15000, () -> taken.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(taken, ShadowToast.getTextOfLatestToast());
        // A refused name leaves the account's nickname empty.
        assertEquals("", user.nickname);

        // Without a nickname, tv_postmessage brings the nickname dialog back for a second try.
        main.findViewById(R.id.tv_postmessage).performClick();
        setNickname(main, "Newcomer");
        // Success is awaited through the nickName value the app saves, then checked on the server
        // side.
        assertTrue(pump(15000, () -> "Newcomer".equals(SPUtils.getInstance().getString("nickName"))));
        assertEquals(main.getString(R.string.nickname_set_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Newcomer", user.nickname);
    }

    /**
     * Fills the nickname dialog found by its fragment tag, confirms it, and lets the looper run
     * half a second so that the request starts.
     */
    private static void setNickname(MainActivity2 main, String nick) {
        View dialog = fragment(main, "dialogFragment_changeNickName").getView();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText(nick);
        dialog.findViewById(R.id.tv_confirm).performClick();
        pump(500, () -> false);
    }

    @Test
    public void groupFlagUploadAndSymbolStatusAnswerTheirPresenters() {
        login("13800000000", "abc123");
        State.Account user = Main.state.account("13800000000");
        Activity a = open();
        List<Object> got = new ArrayList<>();
        Mt4GroupContract.Mt4GroupView group = new Mt4GroupContract.Mt4GroupView() {
            public void showGroupResult(boolean b) { got.add(b); }
            public void showGroupError(String m) { got.add(m); }
            public void showLoading() { }
            public void hideLoading() { }
        };
        // The activity is passed to each presenter with a recording view, so no screen of the
        // app's own is involved.
        Mt4GroupPresenterImpl groups = new Mt4GroupPresenterImpl(group, a);
        UploadContract.UploadView view = new UploadContract.UploadView() {
            public void showUploadData(UploadDataBean b) { got.add(b.getType()); }
            public void showUploadedData(UploadDataBean b) { got.add(b.getFileSuffix() + " " + b.getObjectId()); }
            public void showUploadError(String m) { got.add(m); }
            public void showUploadedError(String m) { got.add(m); }
            public void showLoading() { }
            public void hideLoading() { }
        };
        UploadPresenterImpl uploads = new UploadPresenterImpl(view, a);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "card.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        StatusCheckModelImpl status = new StatusCheckModelImpl(new StatusCheckContract.StatusCheckListener() {
            public void onSuccess(HttpResult<Boolean> r) { got.add(r.getDataObject()); }
            public void onError(String m) { got.add(m); }
            public void onStart() { }
            public void onStop() { }
        }, a);
        // Expected answers in order: true for LIVE, false for DEMO, the code 110 error for unknown
        // id 1, the suffix JPG with the user's id as object id, the IDCARD type, then true for
        // XAUUSD and false for NOPE.
        Runnable[] steps = {() -> groups.getMt4Group(user.mt4("LIVE").id), () -> groups.getMt4Group(user.mt4("DEMO").id),
                () -> groups.getMt4Group(1), () -> uploads.requestUpload(file),
                () -> uploads.requestUploadWithParams(RequestBody.create(MediaType.parse("text/plain"), "IDCARD"), file),
                () -> status.checkStatus("XAUUSD"), () -> status.checkStatus("NOPE")};
        for (Runnable step : steps) {
            // Each step waits until at least one new answer arrives, which keeps the answers in
            // step order. If a step never answers, the wait gives up after ten seconds and the
            // final comparison fails.
            int n = got.size();
            step.run();
            pump(10000, () -> got.size() > n);
        }
        assertEquals(Arrays.asList(true, false, a.getString(R.string.error_jsoncode_110), "JPG " + user.id, "IDCARD", true, false), got);
    }

    @Test
    public void storagePermissionRefusalOnTheHomeTabIsExplained() {
        MainActivity2 main = main();
        HomepageFragment2 home = fragment(main, HomepageFragment2.class);
        String[] storage = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // With no rationale to show, a denial is treated as "never ask again" and explained with
        // storage_never_ask.
        home.onRequestPermissionsResult(1, storage, denied);
        assertEquals(main.getString(R.string.storage_never_ask), ShadowToast.getTextOfLatestToast());
        // Once the shadow package manager reports that a rationale should be shown, the same
        // denial gives the permission_hint toast instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        home.onRequestPermissionsResult(1, storage, denied);
        assertEquals(main.getString(R.string.permission_hint), ShadowToast.getTextOfLatestToast());
    }
}
