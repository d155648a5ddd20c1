/*
 * Shows and edits the current user's profile, first filling the fields from the cached
 * UserInfoBean and then asking the presenter for fresh data, which comes back through
 * showUserInfo. A tap on the right bar text validates the fields into member strings, disables
 * that button and sends the strings through presenter.updateUserInfo. onSaveError re-enables the
 * button; onSaveSuccess re-enables it, copies the same strings into the cached bean, posts an
 * UpdateUserEvent and closes the screen. A tap on the avatar opens a list dialog that starts a
 * cropped camera capture or gallery pick, and the chosen path returns through handleImagePath,
 * which uploads it and shows it at once.
 */
package com.sj.woekapp.ui.activity.account.msg;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jph.takephoto.model.CropOptions;
import com.leo.sys.util.ValidateUtils;
import com.leo.sys.util.StorageUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.bean.UserInfoBean;
import com.sj.woekapp.event.UpdateUserEvent;
import com.sj.woekapp.mvp.TakeMvpBaseActivity;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.widget.CuToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MsgActivity extends TakeMvpBaseActivity<MsgContract.MsgView, MsgPresenter> implements MsgContract.MsgView {


    @BindView(R.id.too_bar)
    CuToolBar tooBar;
    @BindView(R.id.edt_nickName)
    EditText edtNickName;
    @BindView(R.id.edt_real_name)
    EditText edtRealName;
    @BindView(R.id.edt_id_number)
    EditText edtIdNumber;
    @BindView(R.id.edt_bank_number)
    EditText edtBankNumber;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edt_des)
    EditText edtDes;
    @BindView(R.id.bar_right_tv)
    TextView barRight;


    /**
     * Dialog positions follow this order: 0 starts the camera, 1 starts the gallery, and any other
     * item only dismisses.
     */
    List<String> photoOptions = Arrays.asList("拍照", "相册", "取消");
    ListDialog photoDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tooBar.setBarTitle("个人设置").setRightText("保存");
        // The cached profile fills the fields right away, so the form is not blank while
        // loadUserInfo runs; its result later overwrites them through showUserInfo.
        showUserInfo(UserInfoManager.getInstance().getUserInfo());
        presenter.loadUserInfo();
    }


    @Override
    protected void handleImagePath(@NonNull String imagePath) {
        // The upload and the preview both start here, so the new image shows before the server
        // answers and stays even if the upload fails.
        presenter.uploadAvatar(imagePath);
        loadRoundImage(imagePath, circleImageView);
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        edtNickName.setText(userInfo.getNickname());
        edtBankNumber.setText(userInfo.getBank_card_num());
        edtIdNumber.setText(userInfo.getId_card_num());
        edtRealName.setText(userInfo.getRealname());
        tvPhone.setText(userInfo.getMobile());
        edtDes.setText(userInfo.getDescription());
        // The avatar is loaded from whatever getAvatar holds, either a remote URL or a value
        // cached earlier.
        loadRoundImage(userInfo.getAvatar(), circleImageView);
    }

    @Override
    public void onSaveSuccess() {
        // Undoes the disable done before the save request, so the button works again whatever the
        // outcome.
        barRight.setEnabled(true);
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        // These values come from the last successful validateInput, which the disabled button
        // keeps from running again mid-request, so the cache gets exactly what was sent.
        userInfoBean.setDescription(description);
        userInfoBean.setBank_card_num(bankNumber);
        userInfoBean.setId_card_num(idNumber);
        userInfoBean.setNickname(nickname);
        userInfoBean.setRealname(realName);

        EventBus.getDefault().post(new UpdateUserEvent());
        finish();
    }

    @Override
    public void onSaveError(String msg) {
        barRight.setEnabled(true);
        showToast(msg);
    }

    @OnClick({R.id.bar_left_tv, R.id.bar_right_tv, R.id.circleImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.bar_right_tv:
                if (validateInput()) {
                    // Disabling blocks a second save while one is in flight; onSaveSuccess and
                    // onSaveError are what turn it back on.
                    barRight.setEnabled(false);
                    presenter.updateUserInfo(nickname, description, realName, idNumber, bankNumber);
                }
                break;
            case R.id.circleImageView:
                showPhotoDialog();
                break;
        }
    }


    /**
     * Filled by validateInput and read both when sending the update and in onSaveSuccess.
     */
    String nickname;
    String realName;
    String idNumber;
    String bankNumber;
    String description;

    /**
     * Checks fields in order (nickname, description, real name, ID, bank card) and stops at the
     * first failure with a toast, storing each field before its check. For example, an empty
     * description leaves nickname and description assigned (description as "") and returns false
     * before realName is touched.
     */
    public boolean validateInput() {
        nickname = edtNickName.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast("请输入昵称");
            return false;
        }
        description = edtDes.getText().toString();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.showToast("请输入个人说明");
            return false;
        }
        realName = edtRealName.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast("请输入真实姓名");
            return false;
        }
        idNumber = edtIdNumber.getText().toString();
        // the ID number is accepted if it passes either of the two checks
        if (!ValidateUtils.isIdCard(idNumber) && !ValidateUtils.isIdCardOtherFormat(idNumber)) {
            ToastUtils.showToast("请输入正确身份证号");
            return false;
        }
        bankNumber = edtBankNumber.getText().toString();
        if (TextUtils.isEmpty(bankNumber)) {
            ToastUtils.showToast("请输入银行卡号");
            return false;
        }
        return true;
    }


    private void showPhotoDialog() {
        // The dialog and its listener are created on first use and reused on later taps.
        if (photoDialog == null) {
            photoDialog = new ListDialog(this);
            photoDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String item) {
                    if (position == 0) {
                        // A null temporary URI means no capture target exists, so only a toast is
                        // shown.
                        if (StorageUtils.getTempImageUri() != null) {
                            getTakePhoto().onPickFromCaptureWithCrop(StorageUtils.getTempImageUri(), buildCropOptions().create());
                        } else {
                            ToastUtils.showToast("SD卡不可用");
                        }
                    } else if (position == 1) {
                        // The gallery crop result goes to a new file under external storage in
                        // temp, named by the current millisecond, with the folder created if
                        // absent.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        getTakePhoto().onPickFromGalleryWithCrop(imageUri, buildCropOptions().create());
                    }
                    // Runs for every position, so the third item just closes the dialog.
                    photoDialog.dismiss();
                }
            });
            photoDialog.setItems(photoOptions);
        }
        photoDialog.show();
    }

    /**
     * Returns the builder unbuilt so each caller calls create(); cropping uses the library's own
     * crop screen and outputs 600 by 600.
     */
    public CropOptions.Builder buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(true);
        builder.setOutputX(600).setOutputY(600);
        return builder;
    }
}
