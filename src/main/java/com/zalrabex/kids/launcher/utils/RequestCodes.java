/*
 * Shared constants for server calls: the request URL, which ends in '?' so query parameters can be
 * appended directly, plus request, result and event codes. The reporters use REQUEST_CODE_REPORT.
 */
package com.zalrabex.kids.launcher.utils;

public interface RequestCodes {
	//服务器地址
	String SERVER_URL = "http://server.example:8081/client/request.do?";
	//接口调用相关的常量
	int REQUEST_CODE_REGISTER = 1000;
	int REQUEST_CODE_UPDATE = 1001;
	int REQUEST_CODE_QUERY = 1002;
	int REQUEST_CODE_DELETE = 1003;
	int REQUEST_CODE_REPORT = 1004;
	int RESULT_CODE_SUCCESS = 2000;
	int RESULT_CODE_FAILURE = 2001;
	int RESULT_CODE_TIMEOUT = 2002;
	int EVENT_CODE_START = 3000;
	int EVENT_CODE_PAUSE = 3001;
	int EVENT_CODE_STOP = 3002;
}
