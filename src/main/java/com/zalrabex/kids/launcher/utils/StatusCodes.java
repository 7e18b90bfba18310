/*
 * Shared constants: string error codes with their messages, a second copy of the server URL, and
 * result, operation, status, type, level and state codes. DownloadStateThread compares
 * InstallUtil's result with RESULT_SUCCESS.
 */
package com.zalrabex.kids.launcher.utils;

public interface StatusCodes {
	//错误代码
	String SYSTEM_ERROR_CODE = "100";
	String DATA_ERROR_CODE = "101";
	String SYSTEM_ERROR_MESSAGE = "系统异常";
	String NETWORK_ERROR_CODE = "102";
	String NETWORK_ERROR_MESSAGE = "网络异常";
	String LOGIN_ERROR_CODE = "103";
	String LOGIN_ERROR_MESSAGE = "用户名密码错误";
	String AVATAR_SAVE_ERROR_CODE = "104";
	String AVATAR_SAVE_ERROR_MESSAGE = "保存用户头像异常";
	//服务器地址
	String SERVER_URL = "http://server.example:8081/client/request.do?";
	//定义返回状态
	int RESULT_FAILURE = 0;
	int RESULT_SUCCESS = 1;
	int RESULT_PENDING = 2;

	int OP_NONE = 0;
	int OP_ADD = 1;
	int OP_UPDATE = 2;
	int OP_DELETE = 3;
	
	int STATUS_IDLE = 0;
	int STATUS_ACTIVE = 1;
	
	int TYPE_NONE = 0;
	int TYPE_USER = 1;
	int TYPE_ADMIN = 2;
	//接口调用相关的常量
	int CODE_1000 = 1000;
	int CODE_1001 = 1001;
	int CODE_1002 = 1002;
	int CODE_1003 = 1003;
	int CODE_1004 = 1004;
	int CODE_1005 = 1005;
	int CODE_2000 = 2000;
	int CODE_2001 = 2001;
	int CODE_2002 = 2002;
	int CODE_3000 = 3000;
	int CODE_3001 = 3001;
	int CODE_3002 = 3002;

	int DEFAULT_LEVEL = 1;

	int STATE_TWO = 2;
	int STATE_THREE = 3;
	int STATE_SIX = 6;
	int STATE_SEVEN = 7;
	int STATE_EIGHT = 8;
}
