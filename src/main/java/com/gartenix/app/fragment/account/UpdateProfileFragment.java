/*
 * Shows the signed-in user's profile and sends single-field edits through UpdateProfilePresenter.
 * lazyFetchData loads the profile into mInfo and the three labels. Each edit (name dialog, date
 * picker, gender dialog) calls updateRegisterInfo with only its own values and empty strings for
 * the rest, and a successful save refetches the profile. The avatar passes through a chain of
 * callbacks: the picked image is copied into the cache, compressed with Luban and previewed. Then
 * an upload token is fetched, ThreadLoopUtil uploads the file and the returned URL is saved with
 * updateRegisterAvatar; mAvatarFile carries the image between these steps.
 */
package com.gartenix.app.fragment.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AwsAccessTokenBean;
import com.gartenix.app.bean.UserRegistInfoBean;
import com.gartenix.app.contract.UpdateProfileContract;
import com.gartenix.app.presenter.UpdateProfilePresenter;
import com.gartenix.app.ui.dialog.GenderSelectDialog;
import com.gartenix.app.utils.ThreadLoopUtil;
import com.hb.basemodel.config.Constant;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The signed-in user's profile: name, birthday and gender are saved with update/profile; a picked
 * avatar is compressed, uploaded with the "avatar" upload token and its URL saved.
 */
public class UpdateProfileFragment extends BaseMvpQmuiFragment<UpdateProfilePresenter> implements UpdateProfileContract.View {

    /**
     * Request code checked in onActivityResult so that only the avatar pick is handled there.
     */
    private static final int PICK_AVATAR = 21;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_updateProfile_avatar)
    QMUIRadiusImageView2 iv_updateProfile_avatar;
    @BindView(R.id.up_name_ll)
    LinearLayout up_name_ll;
    @BindView(R.id.up_name_tv)
    TextView up_name_tv;
    @BindView(R.id.up_birth_ll)
    LinearLayout up_birth_ll;
    @BindView(R.id.up_birth_tv)
    TextView up_birth_tv;
    @BindView(R.id.up_gender_ll)
    LinearLayout up_gender_ll;
    @BindView(R.id.up_gender_tv)
    TextView up_gender_tv;

    /**
     * Starts as an empty bean so the name dialog and date picker have values to read before the
     * first fetch; each fetchRegisterInfoSuccess replaces it.
     */
    private UserRegistInfoBean mInfo = new UserRegistInfoBean();
    /**
     * Set first to the cache copy, then to the compressed file; the upload step reads it once the
     * token arrives.
     */
    private File mAvatarFile;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_profile;
    }

    @Override
    public void initView() {
        mPresenter = new UpdateProfilePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchRegisterInfo();
    }

    @OnClick({R.id.iv_back, R.id.iv_updateProfile_avatar, R.id.up_name_ll, R.id.up_birth_ll, R.id.up_gender_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.iv_updateProfile_avatar:
                // ACTION_GET_CONTENT with an image MIME type lets the user pick an image from any
                // app that offers one; the result arrives in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_AVATAR);
                break;
            case R.id.up_name_ll:
                editName();
                break;
            case R.id.up_birth_ll:
                Calendar calendar = Calendar.getInstance();
                // Missing birthday parts (zero or below) fall back to twenty years ago, January
                // and the 1st. The bean's month is 1-based while DatePickerDialog uses 0-based
                // months, so a stored 3 opens the picker at index 2, and picking index 2 sends "3"
                // back.
                int year = mInfo.getBirthdayYear() > 0 ? mInfo.getBirthdayYear() : calendar.get(Calendar.YEAR) - 20;
                int month = mInfo.getBirthdayMonth() > 0 ? mInfo.getBirthdayMonth() - 1 : 0;
                int day = mInfo.getBirthdayDay() > 0 ? mInfo.getBirthdayDay() : 1;
                // Day, month and year go as strings, and the name and gender slots are passed
                // empty.
                new DatePickerDialog(getContext(), (picker, y, m, d) ->
                        mPresenter.updateRegisterInfo(d + "", (m + 1) + "", y + "", "", "", ""),
                        year, month, day).show();
                break;
            case R.id.up_gender_ll:
                // The dialog hands back the gender name as shown, and genderCode turns it into the
                // code that is sent.
                new GenderSelectDialog(getContext(), (gender, genderIndex) ->
                        mPresenter.updateRegisterInfo("", "", "", "", "", genderCode(gender))).show();
                break;
        }
    }

    /** The server's gender code of a name the gender dialog shows: 1 male, 2 female, 3 not to say. */
    private String genderCode(String gender) {
        if (getString(R.string.update_profile_gender_male).equals(gender)) {
            return "1";
        }
        // Any text that is neither the male nor the female name, null included, maps to "3".
        return getString(R.string.update_profile_gender_female).equals(gender) ? "2" : "3";
    }

    private void editName() {
        // The two inputs are built in code and prefilled from mInfo, so the dialog needs no layout
        // file.
        LinearLayout fields = new LinearLayout(getContext());
        fields.setOrientation(LinearLayout.VERTICAL);
        EditText firstName = new EditText(getContext());
        firstName.setHint(R.string.update_profile_first_name);
        firstName.setText(mInfo.getFirstName());
        EditText lastName = new EditText(getContext());
        lastName.setHint(R.string.update_profile_last_name);
        lastName.setText(mInfo.getLastName());
        fields.addView(firstName);
        fields.addView(lastName);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.update_profile_name)
                .setView(fields)
                .setNegativeButton(R.string.account_cancel, null)
                .setPositiveButton(R.string.account_ok, (dialog, which) -> {
                    String first = firstName.getText().toString().trim();
                    String last = lastName.getText().toString().trim();
                    // Only clearing both names is refused, and one of them may be empty. The
                    // refusal is just a toast, and the dialog still closes because this is its
                    // positive button.
                    if (first.isEmpty() && last.isEmpty()) {
                        ToastUtil.showToast(getResources().getString(R.string.str_input_warn));
                        return;
                    }
                    mPresenter.updateRegisterInfo("", "", "", first, last, "");
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a content URI are ignored.
        if (requestCode != PICK_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The content URI is copied into a real file because the compressor and the uploader both
        // take a File; null means the copy failed and has already been reported.
        mAvatarFile = copyToCache(data.getData());
        if (mAvatarFile == null) {
            return;
        }
        // Compresses into the same cache directory. On success the compressed file replaces
        // mAvatarFile, is previewed and starts the token request; on error only its message is
        // toasted.
        Luban.with(getContext())
                .load(mAvatarFile)
                .setTargetDir(mAvatarFile.getParent())
                .ignoreBy(100)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mAvatarFile = file;
                        iv_updateProfile_avatar.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        mPresenter.fetchUploadToken("avatar");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }
                }).launch();
    }

    private File copyToCache(Uri uri) {
        // A timestamped name gives each pick its own file in the app's cache directory.
        File file = new File(getContext().getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            ToastUtil.showToast(e.getMessage());
            return null;
        }
    }

    @Override
    public void fetchUAccessTokenSuccess(AwsAccessTokenBean accessTokenBean) {
        // The token is stamped with the time it arrived and stored under
        // SP_AWS_ACCESS_TOKEN_AVATAR before the upload starts.
        accessTokenBean.setHistoryTime(System.currentTimeMillis());
        SPManager.sPutString("SP_AWS_ACCESS_TOKEN_AVATAR", JsonUtils.serialize(accessTokenBean));
        startLoading();
        // Uploads the compressed avatar, and both outcomes close the progress dialog opened just
        // above.
        new ThreadLoopUtil(Constant.S3Type.getUpType(1)).startUploadFile(mAvatarFile, new ThreadLoopUtil.CallbackListener() {
            @Override
            public void s3UploadSuccess(String url) {
                stopLoading();
                // The upload finishes asynchronously and onDestroy clears mPresenter, so the URL
                // is saved only while the fragment still holds its presenter.
                if (mPresenter != null) {
                    mPresenter.updateRegisterAvatar(url);
                }
            }

            @Override
            public void s3UploadFail(String msg) {
                stopLoading();
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void fetchUAccessTokenFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void updateRegisterAvatarSuccess() {
        ToastUtil.showToast(getResources().getString(R.string.update_profile_saved));
    }

    @Override
    public void fetchRegisterInfoSuccess(UserRegistInfoBean info) {
        if (info == null) {
            return;
        }
        mInfo = info;
        // First and last names are joined with a space and trimmed, so an empty last name leaves
        // just the first name.
        up_name_tv.setText((info.getFirstName() + " " + info.getLastName()).trim());
        // Shown only when a year is set, as day/month/year with day and month zero-padded: day 5,
        // month 3, year 1990 becomes "05/03/1990".
        up_birth_tv.setText(info.getBirthdayYear() > 0
                ? String.format("%02d/%02d/%d", info.getBirthdayDay(), info.getBirthdayMonth(), info.getBirthdayYear()) : "");
        // Index 0 is empty so that gender codes 1 to 3 index their names directly; any other code
        // shows nothing.
        String[] genders = {"", getString(R.string.update_profile_gender_male),
                getString(R.string.update_profile_gender_female), getString(R.string.update_profile_gender_not_to_say)};
        up_gender_tv.setText(info.getGender() >= 1 && info.getGender() <= 3 ? genders[info.getGender()] : "");
    }

    @Override
    public void updateRegisterInfoSuccess(String msg) {
        if (msg != null && !msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }
        // Refetches the profile so mInfo and the labels show what the server stored.
        mPresenter.fetchRegisterInfo();
    }

    @Override
    public void fetchFail(int type, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void startLoading() {
        startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
        }
    }
}
