/*
 * Popup for choosing a region, with a "不限" (unlimited) row, a "choose city" row and a confirm
 * button. Confirming "不限", or confirming with nothing tapped, posts a CityBean with an empty id on
 * EventBus. Confirming "choose city" starts getData, which chains a user-details request (for the
 * balance) and an identity-power request. A power status of 10 or 20 then leads either to a dialog
 * offering the gem shop or to PopCityWarm with the price. Any other status loads area.json into
 * three index-aligned lists and shows a three-level picker. The picker posts the chosen city's id
 * and province+city text as a CityBean.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.bean.AreaBean;
import com.ixvera.kanni.bean.CityBean;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.bean.MyPowerBean;
import com.ixvera.kanni.bean.ProvinceBean;
import com.ixvera.kanni.bean.SiteBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.mine.GemActivity;
import com.ixvera.kanni.widget.AlertDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * One click listener handles the two choice rows and the confirm button; the address field carries
 * the choice between taps.
 */
public class PopRegion extends BasePopupWindow implements View.OnClickListener{
    private LinearLayout llytUnlimited,llytChooseCity;//不限//选择城市
    /**
     * Holds "" before any tap, "不限" after the unlimited row, or "選擇城市" after the city row; the
     * confirm branch tests these exact strings.
     */
    private String address="";
    private TextView tvUnlimited,tvAddress,btn;//不限//地区//确定
    private TextView textView;
    /**
     * Balance text from the user-details response, read later inside the nested power callback.
     */
    private String user_money;

    public PopRegion(Context context) {
        super(context);

        llytUnlimited = findViewById(R.id.llyt_unlimited);
        llytChooseCity = findViewById(R.id.llyt_nan);
        btn = findViewById(R.id.consent_discount);
        tvAddress = findViewById(R.id.tv_address);
        tvUnlimited = findViewById(R.id.tv_unlimited);//不限
        setViewClickListener(this,llytUnlimited,llytChooseCity,btn);
    }

    public PopRegion(Context context, TextView textView) {
        super(context);
        this.textView = textView;

        llytUnlimited = findViewById(R.id.llyt_unlimited);
        llytChooseCity = findViewById(R.id.llyt_nan);
        btn = findViewById(R.id.consent_discount);
        tvAddress = findViewById(R.id.tv_address);
        tvUnlimited = findViewById(R.id.tv_unlimited);//不限

        setViewClickListener(this,llytUnlimited,llytChooseCity,btn);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_region);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llyt_unlimited://不限
                // Marks the unlimited row as selected by swapping the two row backgrounds and text
                // colors; the other case mirrors this.
                llytUnlimited.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_16));
                llytChooseCity.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_normal1));
                address="不限";
                tvUnlimited.setTextColor(getContext().getResources().getColor(R.color.white));
                tvAddress.setTextColor(getContext().getResources().getColor(R.color.black));
                break;
            case R.id.llyt_nan://选择城市
                // This literal must match the one the confirm branch compares against, or
                // confirming would only dismiss.
                address="選擇城市";
                llytChooseCity.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_16));
                llytUnlimited.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_normal1));
                tvUnlimited.setTextColor(getContext().getResources().getColor(R.color.black));
                tvAddress.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case R.id.consent_discount:

                // A tapped "不限", or nothing tapped, posts "不限" as a CityBean with an empty id.
                if (address.isEmpty() || address.equals("不限")){
                    address = "不限";
                    EventBus.getDefault().post(new CityBean("",address));
                }else if (address.equals("選擇城市")){
                    // getData is asynchronous, and dismiss runs right after it. Its dialog,
                    // PopCityWarm or picker therefore appears after this popup has closed.
                    getData();//判断余额对去修改城市造成影响
                }
                dismiss();
                break;
        }
    }

    //解析数据
    private Gson gson;
    //选项1
    private List<ProvinceBean> mOptions1Items = new ArrayList<>();
    //选项2
    private ArrayList<ArrayList<CityBean>> mOptions2Items = new ArrayList<>();
    //选项3
    private ArrayList<ArrayList<ArrayList<AreaBean>>> mOptions3Items = new ArrayList<>();

    //地址
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    /**
     * Gets the chosen city's id, which initJsonData fills from zip_code. mProvince, mCity and
     * mArea are also set on each pick.
     */
    private String cityId="";


    /**
     * Creates the Gson parser used by initJsonData, reads area.json from assets and parses it.
     * Parsing ends by opening the picker, so this call alone shows the city selector.
     */
    public void getSite(){
        gson = new Gson();
        initJsonData(getJson("area.json"));
    }

    /**
     * Builds and shows the picker over the three lists. Index i in each outer list refers to the
     * same province, and index j in the second level refers to the same city.
     */
    public void showSelectAddress() {   // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                String city = "";
                String area = "";
                String id = "";
                // Each part stays "" when its list level is empty. Both the city name and the id
                // also need a non-empty city list for that province.
                if (mOptions1Items.size() > 0) {
                    province = mOptions1Items.get(options1).getPickerViewText();
                }

                if (mOptions2Items.size() > 0 && mOptions2Items.get(options1).size() > 0) {
                    city = mOptions2Items.get(options1).get(options2).getPickerViewText();
                }

                if (mOptions2Items.size() > 0 && mOptions2Items.get(options1).size() > 0) {
                    id = mOptions2Items.get(options1).get(options2).getId()+"";    //市id
                }

                if (mOptions2Items.size() > 0 && mOptions3Items.get(options1).size() > 0 && mOptions3Items.get(options1).get(options2).size() > 0) {
                    area = mOptions3Items.get(options1).get(options2).get(options3).getPickerViewText();
                }
                // The posted text is province plus city, without the area. For example, province
                // "P" and city "C" post "PC" with that city's id, while the area only goes into
                // mArea.
                String tx = province + city;
                mProvince = province;
                mCity = city;
                mArea = area;
                cityId=id;

                EventBus.getDefault().post(new CityBean(cityId,tx));
                dismiss();
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // 设置三级联动效果
         pvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
        // The selection callback posts the CityBean and dismisses the popup.
        pvOptions.show();
    }

    /**
     * Makes three passes over the same province list and appends to parallel lists: province names
     * and ids, then one city list per province, then for each province a list of area lists per
     * city. The picker depends on these positions lining up.
     */
    private void initJsonData(String result) {//解析数据

        List<SiteBean> dataBean = gson.fromJson(result, new TypeToken<List<SiteBean>>() {}.getType());

        for (int i = 0; i < dataBean.size(); i++) {
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.setName(dataBean.get(i).getName());
            provinceBean.setId(dataBean.get(i).getId());
            mOptions1Items.add(provinceBean);
        }

        for (int i = 0; i < dataBean.size(); i++) {
            ArrayList<CityBean> City_List = new ArrayList<>();
            List<SiteBean.CityBeanX> cityBean = dataBean.get(i).getCity();
            for (int j = 0; j < cityBean.size(); j++) {
                CityBean city = new CityBean();
                city.setName(cityBean.get(j).getName());
                // The city id is taken from zip_code, so the posted cityId carries that value.
                city.setId(cityBean.get(j).getZip_code());
                City_List.add(city);
            }
            mOptions2Items.add(City_List);
        }

        for (int i = 0; i < dataBean.size(); i++) {
            List<SiteBean.CityBeanX> cityBean = dataBean.get(i).getCity();
            ArrayList<ArrayList<AreaBean>> Province_AreaList = new ArrayList<>();
            for (int j = 0; j < cityBean.size(); j++) {
                List<SiteBean.CityBeanX.CityBean> areaBeans = cityBean.get(j).getCity();
                ArrayList<AreaBean> City_AreaList = new ArrayList<>();
                for (int k = 0; k < areaBeans.size(); k++) {
                    AreaBean area = new AreaBean();
                    area.setName(areaBeans.get(k).getName());
                    area.setId(areaBeans.get(k).getId());
                    City_AreaList.add(area);
                }
                Province_AreaList.add(City_AreaList);
            }
            mOptions3Items.add(Province_AreaList);
        }

        // The picker is shown as soon as parsing finishes.
        showSelectAddress();
    }

    /**
     * Joins the asset's lines with no separators and trims the result. On an IOException it prints
     * the trace and returns whatever was read, which is "" if the file could not be opened.
     */
    public String getJson(String fileName) {
        // 字符缓冲区
        StringBuffer sb = new StringBuffer();
        AssetManager am = getContext().getAssets();
        String line;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString().trim();
    }

    /**
     * Two chained requests: user details for the balance, then identity-power info. Both onError
     * handlers are empty, and a null bean stops the chain, so server-reported errors end silently.
     * Only transport failures show a toast.
     */
    private void getData() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_DETAILS)
                .addParam("user_id", MyApplication.mPreferenceProvider.getId())
                .post()
                .build()
                .enqueueNoDialog(getContext(), new BaseCallBack<String>() {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        MineBean userInfoBean = JSONUtils.jsonString2Bean(data, MineBean.class);
                        if (userInfoBean != null) {
                            user_money = userInfoBean.getUser_money();
                            //获取身份权益信息
                            BaseOkHttpClient.newBuilder().url(NetUrlUtils.MINE_POWER)
                                    .post().json().build()
                                    .enqueueNoDialog(getContext(), new BaseCallBack<String>() {
                                        @Override
                                        public void onSuccess(String powerData, String powerMsg) {
                                            MyPowerBean powerBean = JSONUtils.jsonString2Bean(powerData, MyPowerBean.class);
                                            if (powerBean != null) {
                                                
                                                // Status 10 or 20 leads to the price check; any
                                                // other status goes straight to the free picker
                                                // through getSite.
                                                if(powerBean.getStatus() == 10 || powerBean.getStatus() == 20){
                                                    // Balance and price are compared as doubles. For
                                                    // example, a balance of "30" against a price of 50
                                                    // opens the shop dialog, while "60" opens
                                                    // PopCityWarm with "50".
                                                    if(Double.valueOf(user_money) < Double.valueOf(powerBean.getMoney())) { //余额不足
                                                        AlertDialog myDialog = new AlertDialog(getContext()).builder();
                                                        myDialog.setGone().setTitle("系统提示").setMsg("没有足够的宝石，立即购买（" + powerBean.getMoney() + "宝石/每周）")
                                                                .setNegativeButton("取消",null).setPositiveButton("进入商店", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        // The positive button opens GemActivity, then closes
                                                                        // the dialog.
                                                                        MyApplication.openActivity(getContext(), GemActivity.class);
                                                                        myDialog.dismiss();
                                                                    }
                                                                }).show();
                                                    }else{
                                                        // The price is passed to PopCityWarm as a string
                                                        // built from getMoney.
                                                        new PopCityWarm(getContext(), "" + powerBean.getMoney()).showPopupWindow();
                                                    }

                                                }else{
                                                    getSite();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String msg) {

                                        }

                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            ToastUtils.show(getContext(), getContext().getString(R.string.toast_service_error));
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(getContext(), getContext().getString(R.string.toast_service_error));
                    }

                });
    }

}
