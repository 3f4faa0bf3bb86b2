/*
 * Keeps the picking state in the province and city fields, resets them on each show, and swaps one
 * list through the three levels; no tab or back step returns to an upper level, unlike the
 * library's tabbed JD-style picker.
 */
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JD-style city picker (com.lljjcoder citypicker, not served here). A dialog
 * lists the provinces of assets/city_data.json ([{"name", "city": [{"name", "area": [names]}]}]);
 * a tap on a province lists its cities, a tap on a city its districts, and a tap on a district
 * hands all three to the listener and closes the dialog. The title shows the path picked so far.
 */
public class JDCityPicker {
    static final String DATA_FILE = "city_data.json";

    private Context context;
    private JDCityConfig config = new JDCityConfig();
    private OnCityItemClickListener listener;
    private JSONArray provinces;
    private JSONObject province;
    private JSONObject city;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The config is kept but never read, so every pick runs province, city, district, which is the
     * only show type this stub's enum has.
     */
    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        provinces = readProvinces();
        province = null;
        city = null;
        // Closing the dialog with back or an outside tap calls nothing on the listener, while the
        // library's listener also has an onCancel method for that case.
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView title = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        final ListView list = new ListView(context);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (province == null) {
                        province = provinces.getJSONObject(position);
                    } else if (city == null) {
                        city = province.getJSONArray("city").getJSONObject(position);
                    } else {
                        String district = city.getJSONArray("area").getString(position);
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(province.getString("name")),
                                    new CityBean(city.getString("name")), new DistrictBean(district));
                        }
                        return;
                    }
                    showLevel(title, list);
                } catch (JSONException e) {
                    throw new IllegalStateException(DATA_FILE + " is malformed", e);
                }
            }
        });
        try {
            showLevel(title, list);
        } catch (JSONException e) {
            throw new IllegalStateException(DATA_FILE + " is malformed", e);
        }
        dialog.setContentView(root);
        dialog.show();
    }

    /** Lists the names of the level below what has been picked so far. */
    private void showLevel(TextView title, ListView list) throws JSONException {
        List<String> names = new ArrayList<>();
        String path;
        if (province == null) {
            path = "请选择省份";
            for (int i = 0; i < provinces.length(); i++) {
                names.add(provinces.getJSONObject(i).getString("name"));
            }
        } else if (city == null) {
            path = province.getString("name");
            JSONArray cities = province.getJSONArray("city");
            for (int i = 0; i < cities.length(); i++) {
                names.add(cities.getJSONObject(i).getString("name"));
            }
        } else {
            path = province.getString("name") + " " + city.getString("name");
            JSONArray areas = city.getJSONArray("area");
            for (int i = 0; i < areas.length(); i++) {
                names.add(areas.getString(i));
            }
        }
        title.setText(path);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    }

    private JSONArray readProvinces() {
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }
}
