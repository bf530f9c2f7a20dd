// Stand-in for the Baidu Map SDK's SearchResult (com.baidu.mapapi.search.core): base of every search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
