/*
 * Tests the profile screen: saving the profile fields, the order of its input checks, and changing
 * the avatar from the gallery or the camera. Each test makes an account with Host.newAccount and
 * logs in with it, so the profile starts from the default nickname the asserts expect. onServer()
 * reads the user back through ApiClient with the session token, letting the tests compare the
 * screen's work with what the server holds. The avatar test writes a small PNG where the picker or
 * camera would supply a file, returns the result to the screen, and waits for the upload to
 * replace the stored avatar URL.
 */
package com.sj.woekapp.ui.activity.account.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.bean.UserInfoBean;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    /** A blue (3366CC) PNG of 5 x 3. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAUAAAADCAYAAABbNsX4AAAAEklEQVR42mMwTjvzHx0zEC0IAFUiI90TOceyAAAAAElFTkSuQmCC", Base64.DEFAULT);

    /**
     * Writes the fixed PNG bytes to the file, replacing any contents. Try-with-resources closes
     * the stream even if the write throws.
     */
    private static void write(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(PICTURE);
        }
    }

    /** The colour in the middle of the avatar as shown, or 0 while it shows no loaded picture. */
    private static int shownColour(MsgActivity screen) {
        // getCurrent resolves a container drawable to the one it currently shows. Anything other
        // than a GlideBitmapDrawable counts as no loaded picture and gives 0.
        Drawable shown = ((ImageView) screen.findViewById(R.id.circleImageView)).getDrawable();
        if (shown == null || !(shown.getCurrent() instanceof GlideBitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((GlideBitmapDrawable) shown.getCurrent()).getBitmap();
        // Samples the centre pixel, for example (2, 1) for an unscaled 5 x 3 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static UserInfoBean onServer() {
        // blockingFirst holds the test thread until the server answers the request.
        return ApiClient.getService().getCurrentUser(UserManager.getInstance().getToken()).blockingFirst().getData().getUserInfo();
    }

    private static MsgActivity loggedInScreen() {
        Host.app();
        String phone = Host.newAccount("pass1234");
        // The account is made for this test, so its profile and avatar start at the server's
        // defaults.
        Host.login(phone, "pass1234");
        return Host.start(MsgActivity.class, new Intent());
    }

    /** Taps the avatar and picks the option of the photo dialog, then allows what TakePhoto asks. */
    private static Intent pickPhotoOption(MsgActivity screen, int option) {
        // Tapping the avatar opens the photo dialog. Option 0 leads to the camera and option 1 to
        // the gallery, as the avatar test checks from the intents' actions.
        Host.click(screen.findViewById(R.id.circleImageView));
        Host.choose(option);
        Host.allowPermissions(screen);
        // The picker is started for a result, so the intent is taken from the activity's shadow
        // and later answered through receiveResult.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Waits for the avatar upload: the stored user then carries the server's new URL. */
    private static String awaitNewAvatar(String old) {
        // Polls until the stored avatar differs from the old URL, then requires the server to hold
        // the same URL, so a change made only locally fails.
        assertTrue(Host.waitFor(() -> !old.equals(UserInfoManager.getInstance().getUserInfo().getAvatar())));
        String url = UserInfoManager.getInstance().getUserInfo().getAvatar();
        assertEquals(onServer().getAvatar(), url);
        return url;
    }

    @Test
    public void savingTheProfileWritesItAndTheMeTabShowsTheNewName() {
        Host.app();
        String phone = Host.newAccount("pass1234");
        Host.login(phone, "pass1234");
        // changed elsewhere since the login: the screen loads the current values
        Map<String, Object> elsewhere = new HashMap<>();
        // The description is changed through the API after the login, so the screen must show the
        // server's current value and not one held since the login.
        elsewhere.put("description", "刚刚改过");
        ApiClient.getService().setUserInfo(elsewhere).blockingFirst();
        IndexActivity index = Host.start(IndexActivity.class, new Intent());
        View me = Host.tab(index, 3);
        Host.click(me.findViewById(R.id.circleImageView));
        Activity screen = Host.awaitNext();
        assertEquals(MsgActivity.class, screen.getClass());
        assertEquals(phone, ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        // The default nickname is 用户 plus the phone from index 7 onwards, which is the last four
        // digits of an 11-digit phone.
        assertEquals("用户" + phone.substring(7), ((EditText) screen.findViewById(R.id.edt_nickName)).getText().toString());
        assertEquals("刚刚改过", ((EditText) screen.findViewById(R.id.edt_des)).getText().toString());

        Host.type(screen, R.id.edt_nickName, "老王");
        Host.type(screen, R.id.edt_des, "信用卡达人");
        Host.type(screen, R.id.edt_real_name, "王五");
        Host.type(screen, R.id.edt_id_number, "11010519491231002X");
        Host.type(screen, R.id.edt_bank_number, "6222020200112233445");
        // The right bar button saves. Waiting for isFinishing also covers the save request.
        Host.click(screen.findViewById(R.id.bar_right_tv));
        assertTrue(Host.waitFor(screen::isFinishing));
        UserInfoBean saved = onServer();
        assertEquals("老王", saved.getNickname());
        assertEquals("信用卡达人", saved.getDescription());
        assertEquals("王五", saved.getRealname());
        assertEquals("11010519491231002X", saved.getId_card_num());
        assertEquals("6222020200112233445", saved.getBank_card_num());
        // me is the tab view captured before the profile opened. Its name label must now show the
        // saved nickname.
        assertEquals("老王", ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void theProfileChecksStopABadSave() {
        MsgActivity screen = loggedInScreen();
        // fields and checks line up by index. Each row holds a bad value, the toast it must cause,
        // and a good value that lets the next field's check be reached, so the order of the rows
        // must match the screen's order of checks.
        int[] fields = {R.id.edt_nickName, R.id.edt_des, R.id.edt_real_name, R.id.edt_id_number, R.id.edt_bank_number};
        // in form order: a bad value, the screen's refusal, then a good value before the next field
        String[][] checks = {{"", "请输入昵称", "老王"}, {"", "请输入个人说明", "说明"}, {"", "请输入真实姓名", "王五"},
                {"110105194912310021", "请输入正确身份证号", "110105491231002"}, {"", "请输入银行卡号", ""}};
        for (int i = 0; i < fields.length; i++) {
            Host.type(screen, fields[i], checks[i][0]);
            Host.click(screen.findViewById(R.id.bar_right_tv));
            assertEquals(checks[i][1], ShadowToast.getTextOfLatestToast());
            Host.type(screen, fields[i], checks[i][2]);
        }
        assertFalse(screen.isFinishing());
        // No save reached the server: the nickname still starts with the default 用户.
        assertEquals("用户", onServer().getNickname().substring(0, 2));

        // past the screen's checks, the server's refusal is shown
        Host.type(screen, R.id.edt_bank_number, "6222020200112233445");
        // Two spaces get past the screen's own check, so the server's refusal of a blank nickname
        // is what appears.
        Host.type(screen, R.id.edt_nickName, "  ");
        Host.click(screen.findViewById(R.id.bar_right_tv));
        assertTrue(Host.waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheGalleryOrTheCameraIsUploadedAndShown() throws IOException {
        MsgActivity screen = loggedInScreen();
        String avatar = UserInfoManager.getInstance().getUserInfo().getAvatar();
        Intent pick = pickPhotoOption(screen, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(screen.getCacheDir(), "picked.png");
        write(picture);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // From here, avatar holds the gallery upload's URL, the baseline for the camera step.
        avatar = awaitNewAvatar(avatar);
        // the picked picture (blue) is shown in place of the avatar
        assertTrue(Host.waitFor(() -> shownColour(screen) == 0xFF3366CC));

        // External storage is reported as mounted before the camera option is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent capture = pickPhotoOption(screen, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is the Uri the camera is asked to write to. The test writes the picture
        // there itself.
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes to the file behind the app's FileProvider Uri (file_paths: "external")
        assertEquals("external", target.getPathSegments().get(0));
        // Maps the Uri back to a file by dropping /external from its path, so /external/a.jpg
        // becomes a.jpg under the external storage directory.
        write(new File(Environment.getExternalStorageDirectory(), target.getPath().substring("/external".length())));
        // The camera result carries no data, so the screen has to read the file it named.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        // Waits for the camera upload to replace the URL set by the gallery upload.
        awaitNewAvatar(avatar);
    }
}
