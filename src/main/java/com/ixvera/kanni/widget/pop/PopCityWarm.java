/*
 * Shows a popup with an amount and two buttons, and also offers a three-level province, city and
 * district picker. Confirming posts an order request. When the response carries a non-empty order
 * number, it broadcasts a CityBean with an empty id and the label 不限 over EventBus, then closes.
 * getSite reads area.json from the assets, flattens it into three index-aligned lists and opens
 * the picker. A selection there broadcasts a CityBean with the city's zip code and the joined
 * province and city name. Apart from cancel, which just closes it, the popup closes only after an
 * event has been posted.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.bean.CityBean;
import com.ixvera.kanni.bean.SiteBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 城市选择 类
 */
public class PopCityWarm extends BasePopupWindow implements View.OnClickListener {

    /**
     * These three lists stay index-aligned. cityList.get(p) holds the cities of
     * provinceList.get(p), and areaList.get(p).get(c) holds the districts of city c in that
     * province, so the picker's three positions can index them directly.
     */
    private List<SiteBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<SiteBean.CityBeanX>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<SiteBean.CityBeanX.CityBean>>> areaList = new ArrayList<>();
    /**
     * Hold the last picker selection; all start empty until a choice is made.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private String cityId = "";

    private final TextView cancel;
    private final TextView consent;
    private final TextView tvMoney;

    /**
     * money is shown as given in tv_money, and only the cancel and consent buttons get click
     * handling.
     */
    public PopCityWarm(Context context, String money) {
        super(context);
        cancel = findViewById(R.id.cancel_discount);
        consent = findViewById(R.id.consent_discount);
        tvMoney = findViewById(R.id.tv_money);
        tvMoney.setText(money + "");
        setViewClickListener(this, cancel, consent);

    }

    @Override
    public void onClick(View v) {
        // Cancel closes without posting anything. Consent starts the order request, and the popup
        // stays open until that request succeeds.
        switch (v.getId()) {
            case R.id.cancel_discount:
                dismiss();
                break;
            case R.id.consent_discount:
                rechargeGo();
                break;

        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_city_warn);
    }

    public void getSite() {
        // If the asset cannot be opened, getJson returns an empty string instead of throwing.
        String mJson = this.getJson("area.json");
        Log.i("tags", mJson);

        List<SiteBean> list = JSONUtils.jsonString2Beans(mJson, SiteBean.class);
        provinceList.addAll(list);

        // 获取城市集合
        for (int i = 0; i < list.size(); i++) {//遍历省份
            // One list per province, added in the same order as provinceList, so picker index p
            // refers to the same province in both.
            ArrayList<SiteBean.CityBeanX> cities = new ArrayList<>();
            cities.addAll(list.get(i).getCity());//该省份的所有城市
            cityList.add(cities);//添加市集合
        }
        // 获取地区集合
        for (int i = 0; i < list.size(); i++) {//遍历省份
            // Each city c of province p gets a copy of the district list nested under it. For
            // example, a province with three cities yields three inner lists here.
            ArrayList<ArrayList<SiteBean.CityBeanX.CityBean>> areas = new ArrayList<>();
            for (int c = 0; c < list.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                ArrayList<SiteBean.CityBeanX.CityBean> cityAreas = new ArrayList<>();
                cityAreas.addAll(list.get(i).getCity().get(c).getCity());
                areas.add(cityAreas);
            }
            areaList.add(areas);
        }
        // The picker is opened only after all three lists are filled, so it sees complete data.
        showSelectAddress();
    }

    public void showSelectAddress() {

        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = provinceList.get(options1).getName();
                // The three positions index the aligned lists. For example, positions (1, 0, 2)
                // read provinceList[1], cityList[1][0] and areaList[1][0][2].
                String city = cityList.get(options1).get(options2).getName();
                String area = areaList.get(options1).get(options2).get(options3).getName();
                // The label joins province and city with no separator, so 广东 and 深圳 give 广东深圳. The
                // district is kept in mArea but is not put in the event.
                String currentCity = province + city;
                mProvince = province;
                mCity = city;
                mArea = area;
                // The event id is the selected city's zip code, not the district's.
                cityId = cityList.get(options1).get(options2).getZip_code();
                EventBus.getDefault().post(new CityBean(cityId, currentCity));
                dismiss();
            }
        }).build();

        /*联动数据设置*/
        pvNoLinkOptions.setPicker(provinceList, cityList, areaList);
        pvNoLinkOptions.show();

    }

    /**
     * Reads an asset line by line, joins the lines with no separator and trims the ends. On
     * IOException the trace is printed and whatever was read before the failure is returned, which
     * is empty if the file could not be opened.
     */
    public String getJson(String fileName) {
        StringBuffer stringBuffer = new StringBuffer();
        //获得assets资源管理器
        AssetManager assetManager = getContext().getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString().trim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 下单，成功后发送不限城市的事件并关闭弹窗.
     */
    private void rechargeGo() {
        // Sends order_type 2 as a POST to the order endpoint. BaseCallBack splits the outcome into
        // success, server error and connection failure.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER)
                .addParam("order_type", 2)
                .post()
                .build()
                .enqueue(getContext(), new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {
                        try {
                            // data must be a JSON object with an order_sn string. If the key is
                            // missing, getString throws, the exception is printed, and the popup
                            // stays open with no toast or event.
                            JSONObject errorObject = new JSONObject(data);
                            String order_sn = errorObject.getString("order_sn");
                            // An empty order number counts as no purchase: nothing is shown and
                            // the popup stays open.
                            if (!order_sn.isEmpty()) {
                                ToastUtil.showToast("购买成功");
                                // Posts the 不限 city with an empty id rather than a zip code.
                                EventBus.getDefault().post(new CityBean("", "不限"));
                                PopCityWarm.this.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int type, String error) {
                        // Both error paths only show a toast, so the popup stays open for another
                        // attempt.
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show("~连接服务器失败~");
                    }
                });
    }


}
