package com.obsarex.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsarex.entity.ProvinceCityAreaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the province, city and area pickers' entries from the assets province.json, city.json and
 * area.json. Each file is a JSON array of objects with an int "id" and the name under "province",
 * "city" or "area" (and "name"); a city's "pid" is its province id and an area's "pid" its city
 * id. Every call reads the file again and returns a new list the caller may change.
 */
public class AreaDataLoader {

    private AreaDataLoader() {
    }

    public static List<ProvinceCityAreaEntity> loadProvinces() {
        return load(ApiConfig.provinceFile, null);
    }

    /**
     * The cities of one province, in file order; empty for an unknown id.
     */
    public static List<ProvinceCityAreaEntity> loadCities(int provinceId) {
        return load(ApiConfig.cityFile, provinceId);
    }

    /**
     * The areas (districts, counties) of one city, in file order; empty for an unknown id.
     */
    public static List<ProvinceCityAreaEntity> loadAreas(int cityId) {
        return load(ApiConfig.areaFile, cityId);
    }

    /**
     * Entries of the file whose "pid" equals parentId (all entries when parentId is null). A
     * missing or malformed file gives an empty list.
     */
    private static List<ProvinceCityAreaEntity> load(String fileName, Integer parentId) {
        List<ProvinceCityAreaEntity> result = new ArrayList<>();
        String json = AssetReader.readAsset(fileName);
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        JSONArray items;
        try {
            items = JSON.parseArray(json);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (parentId == null || parentId == item.getIntValue("pid")) {
                result.add(item.toJavaObject(ProvinceCityAreaEntity.class));
            }
        }
        return result;
    }
}
