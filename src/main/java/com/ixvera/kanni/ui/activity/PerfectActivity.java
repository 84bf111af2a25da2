/*
 * Drives a profile-completion screen. On start it posts the stored user id to fetch user details
 * and shows the returned chat id in the sign field. The user then picks an avatar from the camera
 * or album, and the photo is uploaded as soon as it comes back, which fills head_img with the
 * server's image id. The user ticks one of two gender boxes and picks province, city and area from
 * a three-wheel picker built from the bundled area.json asset. saveInfo checks these values in a
 * fixed order, posts them together, and on success refreshes the cached user, posts an event,
 * opens MainActivity and closes this screen.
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
import com.ixvera.kanni.MainActivity;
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

/**
 * 类描述:完善资料
 */

public class PerfectActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitlebarView titleBar;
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
    EditText etPhone;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Set only inside saveInfo, just before the update request, from the trimmed-free text of the
     * nickname box.
     */
    private String user_nickname;
    /**
     * 0 means no gender chosen, and saveInfo refuses to submit while it stays 0; the checkbox
     * handlers set 1 or 2.
     */
    private int sex = 0;
    /**
     * Server id of the uploaded avatar; stays empty until uploudImg succeeds, and saveInfo blocks
     * submission while it is empty.
     */
    private String head_img = "";
    /**
     * The three picker levels are kept parallel by index: entry i here is a province,
     * mOptions2Items.get(i) holds its cities, and mOptions3Items.get(i).get(c) holds the areas of
     * city c. initJsonData rebuilds all three on every tap of the address row.
     */
    private List<ProvinceBean> mOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> mOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> mOptions3Items = new ArrayList<>();

    /**
     * Created in initData; initJsonData depends on it, so the address picker works only after
     * initData has run.
     */
    private Gson gson;
    //城市选择后 -- 选中城市的编码
    private String cityId;
    //城市选择后 -- 选中的省份、城市、区域名称
    private String mProvince = "", mCity = "", mArea = "";
    /**
     * Photos from the latest camera or album result; each result replaces the whole list, and
     * uploudImg reads it.
     */
    List<Photo> mSelected = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect;
    }


    @Override
    protected void initData() {
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("完善资料");
        // The back icon closes the screen without saving anything entered.
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        gson = new Gson();
        // Runs after gson is set, so a later address tap finds the parser ready.
        getData();
    }

    private void getData() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_DETAILS)
                .addParam("user_id", MyApplication.mPreferenceProvider.getId())
                .post().build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {
                        // If parsing yields null, nothing is updated and no message is shown.
                        MineBean mineBean = JSONUtils.jsonString2Bean(data, MineBean.class);
                        if (mineBean != null) {
                            LoginCheckUtils.updateUserInfo(mineBean);
                            // Appending "" turns the chat id into text whatever its type before it
                            // is shown.
                            etSign.setText(mineBean.getChat_id() + "");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // onError shows the server's message, while onFailure (network or IO
                        // failure) shows the generic service-error string.
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });
    }


    @OnClick({R.id.btn_confirm, R.id.iv_head, R.id.cb_info_man, R.id.cb_info_women, R.id.rel_address})
    public void onViewClicked(View view) {
        // Runs for every tap before the switch below.
        clearFocus();
        switch (view.getId()) {
            case R.id.iv_head://头像

                showDilogUpload();

                break;
            case R.id.cb_info_man://性别-男

                cbInfoWomen.setChecked(false);
                // sex is 1 for man or 2 for woman while that box is checked, else 0. Checking one
                // box clears the other.
                sex = cbInfoMan.isChecked() ? 1 : 0;

                break;
            case R.id.cb_info_women://性别-女

                cbInfoMan.setChecked(false);
                // Tapping an already ticked box unticks it and sets sex back to 0, e.g. two taps
                // on the woman box leave both boxes clear and saveInfo then asks for a gender.
                sex = cbInfoWomen.isChecked() ? 2 : 0;

                break;
            case R.id.rel_address://住址

                // Re-reads and re-parses the asset on every tap, then opens the picker.
                getSite();

                break;
            case R.id.btn_confirm://确认

                saveInfo();

                break;
        }
    }

    //获取地址数据
    public void getSite() {
        // getJson turns the asset into one string and initJsonData parses it, fills the picker
        // lists and ends by showing the picker.
        initJsonData(getJson("area.json"));
    }

    /**
     * Must run only after initJsonData has filled the three lists, because setPicker takes them as
     * they stand.
     */
    public void showSelectAddress() {
        // 条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //三个滚轮，第一个滚轮的item数据集

                //拉取服务器地址编码
                String provideid = "", cityid = "", areaid = "", provinceName = "", cityName = "", areaName = "";

                // Each name and id is guarded by size checks, so an empty lower level yields ""
                // instead of an index error; e.g. a province with no cities gives cityName and
                // cityid "" and the shown address is just the province name.
                if (mOptions1Items.size() > 0) {
                    provinceName = mOptions1Items.get(options1).getPickerViewText();
                }
                if (mOptions1Items.size() > 0) {
                    provideid = "" + mOptions1Items.get(options1).getId();
                }
                //三个滚轮，第二个滚轮的item数据集
                if (mOptions2Items.size() > 0
                        && mOptions2Items.get(options1).size() > 0) {
                    cityName = mOptions2Items.get(options1).get(options2).getPickerViewText();
                }
                if (mOptions2Items.size() > 0
                        && mOptions2Items.get(options1).size() > 0) {
                    cityid = "" + mOptions2Items.get(options1).get(options2).getId();
                }
                //三个滚轮，第三个滚轮的item数据集
                if (mOptions2Items.size() > 0
                        && mOptions3Items.get(options1).size() > 0
                        && mOptions3Items.get(options1).get(options2).size() > 0) {
                    areaName = mOptions3Items.get(options1).get(options2).get(options3).getPickerViewText();
                }
                if (mOptions2Items.size() > 0
                        && mOptions3Items.get(options1).size() > 0
                        && mOptions3Items.get(options1).get(options2).size() > 0) {
                    areaid = "" + mOptions3Items.get(options1).get(options2).get(options3).getId();
                }

                // Names are joined with no separator, e.g. province "A", city "B" and area "C"
                // give "ABC"; saveInfo sends this text as attach.
                String tx = provinceName + cityName + areaName;

                mProvince = provinceName;
                mCity = cityName;
                mArea = areaName;
                //所在地详情
                tvAddress.setText(tx);

                //COPY服务器地址编码
                cityId = cityid;

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The picker links the wheels by index, matching the parallel layout of the three lists.
        pvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
        pvOptions.show();
    }


    /**
     * Checks run in order: avatar, nickname, gender, address text, city code, detailed address.
     * The first failing check shows a toast and returns before any request is sent.
     */
    private void saveInfo() {
        String name = etNiceName.getText().toString();

        if (head_img.isEmpty()) {
            ToastUtil.show("头像不能为空");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtil.show("昵称不能为空");
            return;
        }
        if (sex == 0) {
            ToastUtil.show("请选择性别");
            return;
        }
        if (tvAddress.getText().toString().isEmpty()) {
            ToastUtil.showToast("请选择地址");
            return;
        }
        // A province with no cities still fills tvAddress but leaves cityId "", so this check
        // catches it.
        if (cityId.isEmpty()) {
            ToastUtil.show("网络出了一点小差，请重新选择地区");
            return;
        }
        // etPhone holds the detailed address here; its text is sent as the address parameter.
        if (etPhone.getText().toString().isEmpty()) {
            ToastUtil.show("请输入详情地址");
            return;
        }
        user_nickname = name;
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALTER_USER_DETAILS)
                .addParam("head_img", head_img)
                .addParam("user_nickname", user_nickname)
                .addParam("sex", sex)
                .addParam("address", etPhone.getText().toString())
                .addParam("address_code", cityId)
                .addParam("attach", tvAddress.getText().toString())
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {
                        final MineBean mineBean = JSONUtils.jsonString2Bean(data, MineBean.class);
                        // A null parse skips the cache update but still posts the event and
                        // navigates.
                        if (mineBean != null) LoginCheckUtils.updateUserInfo(mineBean);
                        // Posts an event with code 258 on the event bus, then opens MainActivity;
                        // finish() removes this screen so back does not return to it.
                        EventBusUtils.post(new EventMessage<>(258));
                        startActivity(new Intent(mContext, MainActivity.class));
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
     * Shows a bottom-aligned, screen-wide dialog with three actions. Camera and album start
     * EasyPhotos with request codes 1 and 2, which onActivityResult matches; each action dismisses
     * the dialog.
     */
    private void showDilogUpload() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_uploud, null);
        TextView tv_mobile_take = view.findViewById(R.id.tv_mobile_take);
        TextView tv_mobile_photo = view.findViewById(R.id.tv_mobile_photo);
        TextView tv_mobile_cansel = view.findViewById(R.id.tv_mobile_cansel);
        final Dialog alertDialog = new Dialog(mContext, R.style.dialog01);
        alertDialog.setContentView(view);

        Window window = alertDialog.getWindow();
//设置窗口动画
        window.setWindowAnimations(R.style.take_photo_anim);
// 设置窗口的对齐方式
        window.setGravity(Gravity.BOTTOM);
        /*
         * 对话框宽度充满屏幕，高度固定为195dp
         */
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // Width equals the default display's width; DensityUtil.dip2px converts the 195 dp height
        // to pixels for the current screen.
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
        lp.height = DensityUtil.dip2px(mContext, 195);//设置高度
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.setCancelable(true);
        alertDialog.show();
        tv_mobile_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority string is handed to EasyPhotos for the camera's output file; the
                // result arrives with request code 1.
                EasyPhotos.createCamera(mContext)
                        .setFileProviderAuthority("com.ixvera.kanni.fileprovider")
                        .start(1);
                alertDialog.dismiss();
            }
        });
        tv_mobile_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album picks return with request code 2.
                EasyPhotos.createAlbum(mContext, false, GlideEngine.getInstance())
                        .start(2);
                alertDialog.dismiss();
            }
        });
        tv_mobile_cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read the photo list under "keyOfEasyPhotosResult", replace mSelected and
        // upload. Cancelled results and other codes are ignored, so head_img keeps its earlier
        // value.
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
     * Shows a loading dialog, sends every selected photo as a multipart part named "file[]" plus
     * module=user and dir=user_avatar, and dismisses the loading dialog in every callback.
     */
    private void uploudImg() {
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.UPLOUDPIC);
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mSelected.size(); i++) {
            File file = new File(mSelected.get(i).path);
            files.add(file);
            // names is filled in step with files, so entry i of each refers to the same photo.
            names.add(file.getName());
        }
        builder.addFiles("file[]", names, files);
        builder.addParam("module", "user").addParam("dir", "user_avatar");
        builder.post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                List<UploadImageBean> imageBeanList = JSONUtils.jsonString2Beans(data, UploadImageBean.class);
                // Only the first returned image is used: its id goes into head_img for saveInfo
                // and its path is loaded into the avatar view with Glide.
                head_img = imageBeanList.get(0).getId();
                Glide.with(mContext).load(imageBeanList.get(0).getPath()).into(ivHead);
            }

            @Override
            public void onError(int code, String msg) {
                // A server error closes the loading dialog with no message and leaves head_img
                // unchanged.
                StyledDialogUtils.getInstance().dismissLoading();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }
        });
    }

    //从asset目录下读取地址json文件转化为String类型
    public String getJson(String fileName) {

        // Lines are appended with no separator; this is harmless for JSON, where line breaks are
        // only whitespace between tokens. On an IOException the stack trace is printed and
        // whatever was read so far is returned, possibly "". The try-with-resources closes the
        // reader.
        StringBuffer stringBuffer = new StringBuffer();
        //获得assets资源管理器（assets中的文件无法直接访问，可以使用AssetManager访问）
        AssetManager assetManager = mContext.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString().trim();
    }

    /**
     * Builds the three levels in three passes over the same parsed province list, so index i means
     * the same province in every level, and then opens the picker.
     */
    private void initJsonData(String s) {
        // 清空上一次加载的数据，避免重复添加
        mOptions1Items.clear();
        mOptions2Items.clear();
        mOptions3Items.clear();

        // 解析数据

        List<SiteBean> siteBeans = gson.fromJson(s, new TypeToken<List<SiteBean>>() {
        }.getType());
        // 添加省份数据
        for (int i = 0; i < siteBeans.size(); i++) {//遍历省份
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.setName(siteBeans.get(i).getName());
            provinceBean.setId(siteBeans.get(i).getId());
            mOptions1Items.add(provinceBean);
        }

        // 添加城市数据
        for (int i = 0; i < siteBeans.size(); i++) {//遍历省份
            ArrayList<CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）

            List<SiteBean.CityBeanX> city = siteBeans.get(i).getCity();
            for (int c = 0; c < city.size(); c++) {//遍历该省份的所有城市
                CityBean cityBean = new CityBean();
                cityBean.setName(city.get(c).getName());
                // The city id comes from the zip-code field rather than from an id field, so this
                // value becomes cityId and the address_code that is sent.
                cityBean.setId(city.get(c).getZip_code());

                cityList.add(cityBean);//添加城市
            }


            mOptions2Items.add(cityList);//添加该省所有城市数据

        }

        // 添加地区数据
        for (int i = 0; i < siteBeans.size(); i++) {//遍历省份
            List<SiteBean.CityBeanX> city = siteBeans.get(i).getCity();
            ArrayList<ArrayList<AreaBean>> Province_AreaList = new ArrayList<>();//该省各城市的地区列表（第三级）
            for (int c = 0; c < city.size(); c++) {
                List<SiteBean.CityBeanX.CityBean> area = city.get(c).getCity();
                ArrayList<AreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                for (int z = 0; z < area.size(); z++) {//遍历该城市的所有地区
                    AreaBean areaBean = new AreaBean();
                    areaBean.setName(area.get(z).getName());
                    // Area ids come from the nested entries' own id field.
                    areaBean.setId(area.get(z).getId());
                    City_AreaList.add(areaBean);//添加地区

                }

                Province_AreaList.add(City_AreaList);//添加该城市所有地区数据
            }
            mOptions3Items.add(Province_AreaList);//添加该省所有地区数据

        }


        // Opened only after all three levels are complete.
        showSelectAddress();

    }


}
