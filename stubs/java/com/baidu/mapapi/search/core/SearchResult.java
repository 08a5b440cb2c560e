/*
 * Stand-in for the Baidu search SDK's SearchResult: the base of the geocoder and POI search
 * results, with the error the stand-ins set (NO_ERROR or RESULT_NOT_FOUND).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
