/*
 * Loads the signed-in user's profile into an edit form, lets the user change avatar, nickname, sex
 * and region, and posts the result back. initData wires the title bar and starts the fetch. The
 * avatar path runs from a bottom dialog to EasyPhotos (request code 1 for camera, 2 for album),
 * then to onActivityResult and an upload whose returned id waits in head_img until save. The
 * region path reads a bundled asset, rebuilds three index-aligned lists and opens a three-column
 * picker that sets tvAddress and cityId. saveInfo validates, posts every field, broadcasts event
 * 258 and closes the screen.
 */
package com.ixvera.kanni.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.AreaBean;
import com.ixvera.kanni.bean.CityBean;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.bean.ProvinceBean;
import com.ixvera.kanni.bean.SiteBean;
import com.ixvera.kanni.bean.UploadImageBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.hyphenate.easeui.config.EventMessage;
import com.hyphenate.easeui.utils.EventBusUtils;
import com.hyphenate.easeui.utils.GlideEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PersonallyActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.et_nice_name)
    EditText etNiceName;
    @BindView(R.id.tv_sex1)
    TextView tvSex1;
    @BindView(R.id.cb_info_man)
    CheckBox cbInfoMan;
    @BindView(R.id.cb_info_women)
    CheckBox cbInfoWomen;
    @BindView(R.id.tv_my_signature)
    TextView tvMySignature;
    @BindView(R.id.et_sign)
    TextView etSign;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rel_address)
    RelativeLayout relAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    /**
     * head_img is set only in the upload success callback, so it stays null until an avatar is
     * uploaded. user_nickname is set in saveInfo just before the request.
     */
    private String head_img, user_nickname;
    /**
     * 0 means no choice, 1 follows cbInfoMan and 2 follows cbInfoWomen. saveInfo refuses to send
     * 0.
     */
    private int sex = 0;
    private Gson gson;
    /**
     * The three lists are index-aligned. mOptions2Items.get(i) holds the cities of province i, and
     * mOptions3Items.get(i).get(c) holds the areas of city c in province i. The picker and its
     * listener both depend on this alignment.
     */
    private List<ProvinceBean> mOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> mOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> mOptions3Items = new ArrayList<>();

    /**
     * These hold the names from the last picker selection and stay "" until a pick is made.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    /**
     * Holds the picked city's id as a string, which initJsonData fills from the city's zip code.
     * It is null until a pick is made and is sent as address_code.
     */
    private String cityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personally;
    }

    @Override
    protected void initData() {
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("个人资料");
        titleBar.setRightValue("保存");
        // The fetch runs asynchronously, so the title-bar listeners below are in place before its
        // callback fills the form.
        getData();

        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        titleBar.setOnViewRightClick(new TitlebarView.onViewRightClick() {
            @Override
            public void RightClick() {
                saveInfo();
            }
        });

        // getSite parses with this instance, so the region picker needs initData to have run
        // first.
        gson = new Gson();
    }

    private void getData() {
        // Posts the stored user id without a loading dialog. On success it refreshes the cached
        // user through LoginCheckUtils and then fills the form.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_DETAILS)
                .addParam("user_id", MyApplication.mPreferenceProvider.getId())
                .post().build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                MineBean beans = JSONUtils.jsonString2Bean(response, MineBean.class);
                if (beans != null) {

                    LoginCheckUtils.updateUserInfo(beans);
                    Glide.with(mContext).load(beans.getHead_img()).into(ivHead);
                    etNiceName.setText(beans.getUser_nickname());

                    // Only 1 and 2 change the boxes and sex. Any other value leaves sex at its
                    // current value, which starts at 0, so saving will then ask for a sex.
                    if (beans.getSex() == 1) {
                        sex = beans.getSex();
                        cbInfoMan.setChecked(true);
                        cbInfoWomen.setChecked(false);
                    } else if (beans.getSex() == 2) {
                        cbInfoMan.setChecked(false);
                        cbInfoWomen.setChecked(true);
                        sex = beans.getSex();
                    }
                    // The server's address goes into the detail-address field etPhone, attach goes
                    // into the region label tvAddress, and chat_id goes into etSign as text.
                    etPhone.setText(beans.getAddress());
                    tvAddress.setText(beans.getAttach());
                    etSign.setText(beans.getChat_id() + "");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }
        });
    }
    /**
     * Checks nickname, then sex, then detail address, and stops at the first failure with a toast.
     * head_img is only set after a successful avatar upload, and cityId only after a region pick;
     * while null they are not sent, and the server keeps what it has.
     */
    private void saveInfo() {
        // 昵称
        String nickname = etNiceName.getText().toString();
        if (StringUtils.isEmpty(nickname)) {
            ToastUtil.show("昵称不能为空");
            return;
        }
        // 性别
        if (sex == 0) {
            ToastUtil.show("请选择性别");
            return;
        }
        // 详情地址
        if (etPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入详情地址");
            return;
        }
        user_nickname = nickname;

        // address is read from etPhone and attach from tvAddress, which holds the concatenated
        // region name after a pick.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALTER_USER_DETAILS)
                .addParam("head_img", head_img)
                .addParam("user_nickname", user_nickname)
                .addParam("sex", sex)
                .addParam("address", etPhone.getText().toString())    //详细地址
                .addParam("address_code", cityId)
                .addParam("attach", tvAddress.getText().toString())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        MineBean beans = JSONUtils.jsonString2Bean(response, MineBean.class);
                        if (beans != null) {
                            LoginCheckUtils.updateUserInfo(beans);
                        }
                        // 通知个人资料已更新
                        EventBusUtils.post(new EventMessage<>(258));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * Clearing the other box first keeps the two boxes exclusive. sex follows the tapped box: its
     * value while checked, 0 once unchecked.
     */
    @OnClick({R.id.cb_info_man, R.id.cb_info_women, R.id.iv_head, R.id.rel_address,R.id.btn_confirm})
    public void onViewClicked(View view) {
        clearFocus();
        switch (view.getId()) {
            case R.id.cb_info_man:
                cbInfoWomen.setChecked(false);
                sex = cbInfoMan.isChecked() ? 1 : 0;
                break;
            case R.id.cb_info_women:
                cbInfoMan.setChecked(false);
                sex = cbInfoWomen.isChecked() ? 2 : 0;
                break;
            case R.id.iv_head:
                showDilogUpload();
                break;
            case R.id.rel_address:
                getSite();
                break;
        }
    }

    //获取省市区
    public void getSite() {
        // Each tap re-reads and re-parses the asset. initJsonData opens the picker when it
        // finishes, so the call order is read, then parse, then show.
        initJsonData(getJson("area.json"));
    }
    /**
     * 获取城市
     */
    public void showSelectAddress() {
        // The listener gets one index per column. Each level falls back to "" when its list is
        // empty. Example: picking province 0, city 2, area 1 joins the three names with no
        // separator into tvAddress.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = mOptions1Items.size() > 0 ? mOptions1Items.get(options1).getPickerViewText() : "";
                String city = mOptions2Items.size() > 0
                        && mOptions2Items.get(options1).size() > 0 ? mOptions2Items.get(options1).get(options2).getPickerViewText() : "";
                // This local cityId takes the CityBean id, which holds the zip code. It shadows
                // the field, so it is written to the field explicitly below.
                String cityId = mOptions2Items.size() > 0
                        && mOptions2Items.get(options1).size() > 0 ? mOptions2Items.get(options1).get(options2).getId() + "" : "";
                // The area lookup assumes mOptions3Items has the same shape as mOptions2Items,
                // which initJsonData builds in matching loops.
                String area = mOptions2Items.size() > 0 &&
                        mOptions3Items.get(options1).size() > 0 &&
                        mOptions3Items.get(options1).get(options2).size() > 0 ?
                        mOptions3Items.get(options1).get(options2).get(options3).getPickerViewText() : "";
                String tx = province + city + area;
                mProvince = province;
                mCity= city;
                mArea= area;
                tvAddress.setText(tx);
                PersonallyActivity.this.cityId=cityId;
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // All three levels are passed together so the picker can cascade: changing a province
        // reloads its cities, and changing a city reloads its areas.
        pvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
        pvOptions.show();
    }

    /**
     * Holds the photos from the latest camera or album result. It is cleared and refilled on each
     * result before upload.
     */
    List<Photo> mSelected = new ArrayList<>();

    /**
     * Shows a full-width dialog of 195dp anchored to the bottom of the screen. Its two actions
     * start EasyPhotos with request codes 1 and 2, which onActivityResult matches, and each action
     * dismisses the dialog after starting.
     */
    private void showDilogUpload() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_uploud, null);
        TextView tv_take = view.findViewById(R.id.tv_mobile_take);
        TextView tv_photo = view.findViewById(R.id.tv_mobile_photo);
        TextView tv_cansel = view.findViewById(R.id.tv_mobile_cansel);

        Dialog alertDialog = new Dialog(mContext, R.style.dialog01);
        alertDialog.setContentView(view);
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.take_photo_anim);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // The width comes from the default display's width in pixels, so the sheet spans the
        // screen.
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = DensityUtil.dip2px(mContext, 195);
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.setCancelable(true);
        alertDialog.show();

        tv_take.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The authority has to match a FileProvider declared for the app, or the camera
                // cannot be handed a file URI.
                EasyPhotos.createCamera(mContext)
                        .setFileProviderAuthority("com.ixvera.kanni.fileprovider")
                        .start(1);
                alertDialog.dismiss();
            }
        });

        tv_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EasyPhotos.createAlbum(mContext, false, GlideEngine.getInstance())
                        .start(2);
                alertDialog.dismiss();
            }
        });

        tv_cansel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. Results that are cancelled or use any other
        // code are ignored, so the avatar stays unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            mSelected.clear();
            mSelected.addAll(resultPhotos);
            uploudImg();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            mSelected.clear();
            mSelected.addAll(resultPhotos);
            uploudImg();
        }
    }

    /**
     * Shows a loading dialog and sends every selected file under "file[]" with module and dir
     * params. Each callback dismisses the loading dialog. onError shows no toast.
     */
    private void uploudImg() {
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.UPLOUDPIC);
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        //上传多张文件
        for (int i = 0; i < mSelected.size(); i++) {
            File file = new File(mSelected.get(i).path);
            files.add(file);
            names.add(file.getName());
        }
        builder.addFiles("file[]", names, files)
                .addParam("module", "user")
                .addParam("dir", "user_avatar");
        builder.post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                // Only the first returned image is used. Its id becomes head_img for the next
                // save, and its path is loaded straight into the avatar view.
                List<UploadImageBean> image = JSONUtils.jsonString2Beans(response, UploadImageBean.class);
                head_img = image.get(0).getId();
                Glide.with(mContext).load(image.get(0).getPath()).into(ivHead);
            }

            @Override
            public void onError(int code, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }
        });
    }

    /**
     * Lines are appended without separators, so the asset comes back as one line. If reading fails
     * partway, whatever was read so far is returned, trimmed.
     */
    public String getJson(String fileName) {

        StringBuffer stringBuffer = new StringBuffer();
        //获取assets资源管理器
        AssetManager assetManager = mContext.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString().trim();
    }

    /**
     * The lists are cleared first so that repeated taps rebuild them instead of appending
     * duplicate provinces.
     */
    private void initJsonData(String json) {//解析数据
        mOptions1Items.clear();
        mOptions2Items.clear();
        mOptions3Items.clear();

        List<SiteBean> siteBeans = gson.fromJson(json, new TypeToken<List<SiteBean>>() {
        }.getType());
        // Three separate passes walk siteBeans in the same order, which keeps province index i the
        // same across all three lists.
        for (int i = 0; i < siteBeans.size(); i++) {//遍历省份
            ProvinceBean pb = new ProvinceBean();
            pb.setName(siteBeans.get(i).getName());
            pb.setId(siteBeans.get(i).getId());
            mOptions1Items.add(pb);
        }

        for (int i = 0; i < siteBeans.size(); i++) {//遍历该省份的所有城市
            ArrayList<CityBean> cb = new ArrayList<>();
            List<SiteBean.CityBeanX> city = siteBeans.get(i).getCity();
            for (int c = 0; c < city.size(); c++) {
                CityBean cityBean = new CityBean();
                cityBean.setName(city.get(c).getName());
                // A city's picker id is its zip code, while provinces and areas use their own id
                // fields.
                cityBean.setId(city.get(c).getZip_code());
                cb.add(cityBean);
            }
            mOptions2Items.add(cb);
        }

        //该城市的所有地区列表
        for (int i = 0; i < siteBeans.size(); i++) {//遍历该省份的所有城市
            List<SiteBean.CityBeanX> city = siteBeans.get(i).getCity();
            ArrayList<ArrayList<AreaBean>> provinceAreas = new ArrayList<>();
            for (int c = 0; c < city.size(); c++) {//遍历省份下面的所有城市
                List<SiteBean.CityBeanX.CityBean> areas = city.get(c).getCity();
                ArrayList<AreaBean> areaBeans = new ArrayList<>();
                // An area list can be empty. The listener's size checks then give "" for the area
                // name.
                for (int d = 0; d < areas.size(); d++) {//遍历城市下面的所有区
                    AreaBean areaBean = new AreaBean();
                    areaBean.setName(areas.get(d).getName());
                    areaBean.setId(areas.get(d).getId());
                    areaBeans.add(areaBean);
                }
                provinceAreas.add(areaBeans);
            }
            mOptions3Items.add(provinceAreas);
        }
        showSelectAddress();
    }
}
