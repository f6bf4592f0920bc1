/*
 * Shows the stored user profile (avatar, nickname, sex, age, height, weight, step) and lets the
 * user change each item. initView loads the profile from SharedPrefereceUser, or a new UserEntity
 * named "elefit" when none is stored. It then wires each row to a picker, dialog or action sheet
 * and fills the screen through updateUserInfo. Each edit writes into the String fields and text
 * views, then goes through saveUserInfo, which copies the fields into userEntity, persists it,
 * notifies UserDataChangeHelper listeners and finishes the activity, so a single change ends the
 * screen.
 */
package com.yc.elefit.activity.mine;

import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yc.elefit.R;
import com.yc.elefit.base.PictureActivity;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.observerModule.UserDataChangeHelper;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.utils.YCUtils;
import com.yc.elefit.views.pickerView.PickerBuilderUtils;

import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 *  用户信息
 */

public class UserInfoActivity extends PictureActivity implements ActionSheet.ActionSheetListener{
    //头像
    private View iconView;
    //头像
    private SketchImageView iconImgView;
    //昵称－编辑
    private TextView nickNameEditTxt;
    private View sexView;
    private TextView sexTxtView;
    private View ageView;
    private TextView ageTxtView;
    private View heightView;
    private TextView heightTxtView;
    private View weightView;
    private TextView weightTxtView;
    private View stepView;
    private TextView stepTxtView;
    /** 保存该用户信息 */
    private UserEntity userEntity;
    /**
     * Current display values of the profile items, seeded from userEntity by updateUserInfo and
     * replaced by picker choices; saveUserInfo copies them back into userEntity. sex holds the
     * localized label, not the numeric id.
     */
    private String nickName;
    private String sex;
    private String age;
    private String height;
    private String weight;
    private String step;
    @Override
    public int loadLayout() {
        return R.layout.activity_user_info_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.user_info_title);
        // A null read means nothing is stored yet; the default nickname matches the fallback
        // saveUserInfo uses for an empty name.
        userEntity = SharedPrefereceUser.read();
        if (userEntity == null){
            userEntity = new UserEntity();
            userEntity.setNickName("elefit");
        }
        iconView = findViewById(R.id.user_info_icon_view);
        iconImgView = findViewById(R.id.user_info_icon_imgView);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActionSheetDialog();
            }
        });
        nickNameEditTxt = findViewById(R.id.user_info_nickname_editView);
        nickNameEditTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefills the dialog with the nickname held in userEntity, not with the text
                // currently shown.
                showEditTextDialog(userEntity.getNickName());
            }
        });
        sexTxtView = findViewById(R.id.user_info_sex_txtView);
        sexView = findViewById(R.id.user_info_sex_view);
        sexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sex list is rebuilt from resources for the picker, the lookup and the
                // initial index; indexOf gives -1 when sex is unset or not one of the labels, and
                // that value is passed as the initial selection.
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        sex = PickerBuilderUtils.getSexDataArrayList(UserInfoActivity.this).get(options1);
                        sexTxtView.setText(sex);
                        // save() ends in finish(), so picking a value closes this screen right
                        // after the change is stored.
                        save();
                    }
                }, getResources().getString(R.string.user_info_sex_tips), "", PickerBuilderUtils.getSexDataArrayList(UserInfoActivity.this).indexOf(sex), PickerBuilderUtils.getSexDataArrayList(UserInfoActivity.this)).show();
            }
        });
        ageView = findViewById(R.id.user_info_age_view);
        ageTxtView = findViewById(R.id.user_info_age_txtView);
        ageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as sex: the picked entry is kept as the bare list value, and the
                // current value's index, or -1, preselects the picker.
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        age = PickerBuilderUtils.getAgeArrayList().get(options1);
                        ageTxtView.setText(age);
                        save();
                    }
                }, getResources().getString(R.string.user_info_age_tips), "", PickerBuilderUtils.getAgeArrayList().indexOf(age), PickerBuilderUtils.getAgeArrayList()).show();
            }
        });
        heightView = findViewById(R.id.user_info_height_view);
        heightTxtView = findViewById(R.id.user_info_height_txtView);
        heightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        height = PickerBuilderUtils.getHeightArrayList().get(options1);
                        // Only the label gets the "cm" suffix; height itself stays the bare list
                        // value so indexOf can find it the next time the picker opens.
                        heightTxtView.setText(height+"cm");
                        save();
                    }
                }, getResources().getString(R.string.user_info_height_tips), "cm", PickerBuilderUtils.getHeightArrayList().indexOf(height), PickerBuilderUtils.getHeightArrayList()).show();
            }
        });
        weightView = findViewById(R.id.user_info_weight_view);
        weightTxtView = findViewById(R.id.user_info_weight_txtView);
        weightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        weight =  PickerBuilderUtils.getWeightArrayList().get(options1);
                        weightTxtView.setText(weight+"kg");
                        save();
                    }
                }, getResources().getString(R.string.user_info_weight_tips), "kg", PickerBuilderUtils.getWeightArrayList().indexOf(weight), PickerBuilderUtils.getWeightArrayList()).show();
            }
        });

        stepView = findViewById(R.id.user_info_step_view);
        stepTxtView = findViewById(R.id.user_info_step_txtView);
        stepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerBuilderUtils.getDefaultPickerView(UserInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        step = PickerBuilderUtils.getStepArrayList().get(options1);
                        // As with height, the unit is added only for display and the stored value
                        // stays unsuffixed.
                        stepTxtView.setText(step+"cm");
                        save();
                    }
                }, getResources().getString(R.string.user_info_step_tips), "cm", PickerBuilderUtils.getStepArrayList().indexOf(step),PickerBuilderUtils.getStepArrayList()).show();
            }
        });
        // Called after every view is bound, since updateUserInfo writes into all of them and seeds
        // the String fields the pickers use for their initial index.
        updateUserInfo(userEntity);
    }

    /**
     * Builds the profile from the on-screen nickname and the String fields: an empty nickname
     * falls back to "elefit", sex becomes 1 when it equals the sex_m label and 2 for any other
     * non-empty label, and an empty sex leaves the stored id unchanged. Age, height, weight and
     * step are copied as they are, including null.
     */
    private void saveUserInfo(){
        nickName = nickNameEditTxt.getText().toString();
        if(TextUtils.isEmpty(nickName)){
            nickName = "elefit";
        }
        userEntity.setNickName(nickName);
        if (!YCUtils.isEmpty(sex)){
            if (sex.equals(getResources().getString(R.string.sex_m))){
                userEntity.setSex(1);
            }else{
                userEntity.setSex(2);
            }
        }
        userEntity.setAge(age);
        userEntity.setHeight(height);
        userEntity.setWeight(weight);
        userEntity.setStep(step);
        userEntity.setNickName(nickName);
        // Listeners are notified only after the entity is persisted; finish() then closes the
        // screen, so every caller of this method leaves the activity.
        SharedPrefereceUser.save(userEntity);
        UserDataChangeHelper.getInstance().notifyUserChange(userEntity);
        finish();
    }

    /**
     * Offers gallery and camera in that order; the choice arrives in onOtherButtonClick because
     * this activity is the listener.
     */
    private void showActionSheetDialog(){
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getResources().getString(R.string.gallery),getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Nothing to do on dismissal; a cancel leaves the profile untouched.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * The index follows the title order of showActionSheetDialog: 0 is gallery, 1 is camera.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index){
            case 0://相册
                gallery();
                break;
            case 1://相机
                camera();
                break;
            case 2://取消
                break;
        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // Takes the cropped path of the first selected item, so the list must hold at least one
        // entry; the path becomes the icon URL and is saved, which also finishes the activity.
        String icon = selectList.get(0).getCutPath();
        BitmapFactory.decodeFile(icon);
        userEntity.setIconUrl(icon);
        saveUserInfo();
    }

    /**
     * Entry point for the pickers; delegates to saveUserInfo.
     */
    private void save(){
        saveUserInfo();
    }

    /**
     *  更新用户信息到界面上
     */
    private void updateUserInfo(final UserEntity user){
        // Posted to the UI thread so the views can be touched from any caller; when already on the
        // UI thread, runOnUiThread runs the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String path = user.getIconUrl();
                UserUtil.showHeader(iconImgView,path);
                nickName = user.getNickName();
                nickNameEditTxt.setText(nickName);
                // Sex is turned back into its label so saveUserInfo's comparison with sex_m and
                // the picker's indexOf work on the same text.
                sex = YCUtils.getSexStringById(UserInfoActivity.this,user.getSex());
                sexTxtView.setText(sex);
                age = user.getAge();
                ageTxtView.setText(age);
                height = user.getHeight();
                // A null height, weight or step shows empty text instead of a bare unit.
                heightTxtView.setText(height == null ? "" : height+"cm");
                weight = user.getWeight();
                weightTxtView.setText(weight == null ? "" : weight+"kg");
                step =  user.getStep();
                stepTxtView.setText(step == null ? "" : step+"cm");
            }
        });
    }

    /**
     * 显示输入框
     */
    private void showEditTextDialog(String userName) {
        // Final so the OK action can read the builder's edit text.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(R.string.user_info_nickName_tips)
                .setCanceledOnTouchOutside(false).setCancelable(false)
                .setPlaceholder(getResources().getString(R.string.user_info_nickName_tips))
                .setDefaultText(userName)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input does nothing and leaves the dialog open; with outside touch
                        // and back disabled, only the cancel action closes it without saving.
                        if (text != null && text.length() > 0) {
                            // Over 10 characters shows a toast and leaves the dialog open. The
                            // input filter below uses the same limit.
                            if (text.length()>10){
                                showToast(R.string.nickname_more_len_10);
                            }else {
                                dialog.dismiss();
                                // The view is updated before saveUserInfo, because saveUserInfo
                                // takes the nickname from this view rather than from userEntity.
                                nickNameEditTxt.setText(text.toString());
                                userEntity.setNickName(text.toString());
                                updateUserInfo(userEntity);
                                saveUserInfo();
                            }
                        }
                    }
                })
                .create();
        // Set on the edit text that create() built, before the dialog is shown.
        builder.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        builder.show();
    }
}
