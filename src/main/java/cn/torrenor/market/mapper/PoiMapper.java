/*
 * Turns Baidu map search results (PoiInfo) into the app's PoiModel, either one by one or as a
 * list, and a null PoiInfo maps to null.
 */
package cn.torrenor.market.mapper;

import cn.torrenor.market.model.PoiModel;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiMapper {

    public static PoiModel transform(PoiInfo info) {
        PoiModel poiModel = null;
        if(info != null){
            poiModel = new PoiModel();
            poiModel.setName(info.name);
            poiModel.setAddress(info.address);
            poiModel.setCity(info.city);
            // Type and coordinates are copied only when present, otherwise those fields stay
            // unset. Coordinates are kept as text, so a latitude of 31.23 becomes "31.23".
            if(info.type != null){
                poiModel.setType(PoiModel.PoiTypeEnum.getByKey(info.type.getInt()));
            }
            if(info.location != null){
                poiModel.setLatitude(Double.toString(info.location.latitude));
                poiModel.setLongitude(Double.toString(info.location.longitude));
            }
        }
        return poiModel;
    }

    public static List<PoiModel> transform(List<PoiInfo> infoList) {
        List<PoiModel> poiModelList;
        // Null and empty input both give the immutable empty list, and null elements become null
        // entries.
        if(infoList == null || infoList.isEmpty()){
            poiModelList = Collections.emptyList();
        }else{
            poiModelList = new ArrayList<>();
            for (PoiInfo info : infoList) {
                poiModelList.add(transform(info));
            }
        }
        return poiModelList;
    }
}
