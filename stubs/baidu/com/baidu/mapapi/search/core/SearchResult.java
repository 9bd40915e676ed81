/*
 * Stand-in for the Baidu search SDK's SearchResult (not served by any registry): the error code
 * every stand-in search answer carries.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
