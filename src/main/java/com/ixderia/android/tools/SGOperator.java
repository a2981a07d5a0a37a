/*
 * Reads SIM and carrier details from TelephonyManager: a subscriber ID prefix picks one of three
 * operator constants, the SIM state comes back raw, as a fixed label or as a ready flag, and the
 * software version is read when permitted. Each method asks the system service on its own and
 * shares no state, and denied permissions or exceptions become a fallback value rather than
 * propagating.
 */
package com.ixderia.android.tools;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

/***
 *
 * 获取手机sim卡运营商信息
 *
 */
public class SGOperator {

	public static final String OPERATOR_YD = "chinamobile";//移动
	public static final String OPERATOR_LT = "chinaunicom";//联通
	public static final String OPERATOR_DX = "chinatele";//电信
	public static final String OPERATOR_nj = "nj";
	public static final String OPERATOR_MM = "mm";

	public static final int PAY_SIMOK = 5;

	private static final String TAG = "SGOperator";

	/**
	 * 获取设备软件版本,需要READ_PHONE_STATE权限
	 *
	 * @param context
	 * @return 成功返回软件版本 否则返回""
	 */

	public static String getDeviceSoftVersion(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE the method falls through to "", the same value it returns
			// after an exception.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				return tm.getDeviceSoftwareVersion();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 根据imsi获取sim卡运营商信息
	 *
	 * @param context
	 * @return
	 */
	public static String getOperator(Context context) {

		try {

			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = null;
			// A denied permission leaves operator null, so it returns "unknown" exactly as for a
			// missing subscriber ID.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				operator = telManager.getSubscriberId();
			}
			if (operator == null) {
				return "unknown";
			}
			// The three prefix lists are checked in turn and the first match wins; an ID that
			// starts with none of the listed prefixes falls through to "unknown".
			if (operator.startsWith("46000") || operator.startsWith("46002") ||
					operator.startsWith("46007") || operator.startsWith("46008")||
					operator.startsWith("46010")||operator.startsWith("46020")){
				return OPERATOR_YD;// 中国移动
			}else if(operator.startsWith("46001") || operator.startsWith("46006") ||
					operator.startsWith("46009")) {
				return OPERATOR_LT;// 中国联通
			}else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
				return OPERATOR_DX;// 中国电信;
			}else{
				return "unknown";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "unknown";
	}

	/**
	 * Applies the same prefix mapping as the Context overload, but each fallback here is "unknow"
	 * rather than "unknown", so a caller comparing against the fallback must use the spelling of
	 * the overload it calls.
	 */
	public static String getOperator(Application application) {

		try {

			TelephonyManager telManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = null;
			if (ActivityCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				operator = telManager.getSubscriberId();
			}
			if (operator == null) {
				return "unknow";
			}
			if (operator.startsWith("46000") || operator.startsWith("46002") ||
					operator.startsWith("46007") || operator.startsWith("46008")||
					operator.startsWith("46010")||operator.startsWith("46020")){
				return OPERATOR_YD;// 中国移动
			}else if(operator.startsWith("46001") || operator.startsWith("46006") ||
					operator.startsWith("46009")) {
				return OPERATOR_LT;// 中国联通
			}else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
				return OPERATOR_DX;// 中国电信;
			}else{
				return "unknow";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "unknow";
	}

	//获取状态
	public static String getSIMCardState(Context context) {
		TelephonyManager telMgr = (TelephonyManager) context .getSystemService(Context.TELEPHONY_SERVICE);
		String state = "未知状态";
		// If getSimState throws, simState stays 0 and the switch labels that value; any state not
		// listed below keeps the initial unknown-state label.
		int simState = 0;
		try {
			simState = telMgr.getSimState();
		}catch (Exception e){
			e.printStackTrace();
		}
		switch (simState) {
			case TelephonyManager.SIM_STATE_READY:
				state = "正常";
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				state = "未知状态";
				break;

			case TelephonyManager.SIM_STATE_ABSENT:
				state = "无卡";
				break;

			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				state = "需要PUK解锁";
				break;

			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				state = "需要PIN解锁";
				break;

			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				state = "需要NetworkPIN解锁";
				break;
			default:
				break;
		}
		return state;

	}

	public static int getSIMStatus(Context context){
		// -1 comes back only when getSimState throws; otherwise the raw platform state is returned
		// unchanged.
		int status = -1;
		TelephonyManager telMgr = (TelephonyManager) context .getSystemService(Context.TELEPHONY_SERVICE);
		try {
			status = telMgr.getSimState();
		}catch (Exception e){
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 判断sim卡是否就绪
	 * @param context
	 * @return
	 */
	public static boolean isSimCardReady(Context context) {
		boolean result = false;
		try {
			int status = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
			// PAY_SIMOK (5) equals TelephonyManager.SIM_STATE_READY, so this is true only for a
			// ready SIM; any exception leaves it false.
			if (PAY_SIMOK == status) {
				result = true;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}


}
