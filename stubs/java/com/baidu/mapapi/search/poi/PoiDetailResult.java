/*
 * Stand-in for the Baidu search SDK's PoiDetailResult. The app never asks for POI details, so
 * the PoiSearch stand-in never makes one; the type exists for the listener's signature.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
