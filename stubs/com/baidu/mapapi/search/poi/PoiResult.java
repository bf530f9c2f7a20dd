// Stand-in for the Baidu Map SDK's PoiResult (com.baidu.mapapi.search.poi): the first page of a POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> pois;
    private final int totalPoiNum;

    PoiResult(List<PoiInfo> pois, int totalPoiNum) {
        this.pois = pois;
        this.totalPoiNum = totalPoiNum;
        if (totalPoiNum == 0)
            error = ERRORNO.RESULT_NOT_FOUND;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getCurrentPageCapacity() {
        return pois.size();
    }
}
