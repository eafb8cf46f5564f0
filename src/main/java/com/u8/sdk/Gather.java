package com.u8.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

public final class Gather {
	private static final String TAG = "lyt";

	private static FileOutputStream outStream;
	private static FileInputStream inStream;
	private static File fullFilename;
	private static String packageName;
	private static final String FILE_DEVICE_NAME = "abcDevice.txt";

	private static String PROP_NAME_MIUI_BIG_VERSION_NAME = "ro.miui.ui.version.name";
	private static String PROP_NAME_MIUI_BIG_VERSION_CODE = "ro.miui.ui.version.code";
	private static String PROP_NAME_CARRIER_NAME = "ro.carrier.name";
	private static String PROP_NAME_REGION = "ro.miui.region";
	private static String POST_URL = "/startup";

	private static List<String> MZPhoneType = Arrays.asList("meizu", "魅族", "魅蓝");

	private static String FILE_DEVICE_PATH = "";
	private static String sendDeviceNum = "1";

	@TargetApi(9)
	public static boolean ABCIsSendDevice(Context context) {
		File path = Environment.getExternalStorageDirectory();
		// 包名
		packageName = context.getPackageName();
		packageName = packageName.replace(".", ",");
		String datas[] = packageName.split(",");
		if (datas.length != 0) {
			packageName = datas[datas.length - 1];
		} else {
			packageName = "";
		}
		String fileName = packageName + FILE_DEVICE_NAME;
		fullFilename = new File(path, fileName);
		FILE_DEVICE_PATH = path + fileName;
		try {
			if (!fullFilename.exists()) {
				fullFilename.createNewFile();
				fullFilename.setWritable(true); // writable
				ABCSaveCurrentNum();
				return true;// send
			} else {
				sendDeviceNum = ABCReadCurrentData();
				int tmp = Integer.parseInt(sendDeviceNum);
				sendDeviceNum = (tmp + 1) + "";
				Log.e(TAG, "==============sendDeviceNum " + sendDeviceNum);
				if (tmp >= 5) {
					return false;// not send
				}
				return true;
			}
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**************************************************************************************/
	/************************************* Android文件操作 ***********************************/
	/**************************************************************************************/
	/*
	 * 读文本文件中的内容
	 */
	private static String ABCReadCurrentData() {
		String res = "";
		try {
			inStream = new FileInputStream(fullFilename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return res;
		}

		byte[] buffer = new byte[1024];
		int hasRead = 0;

		try {
			while ((hasRead = inStream.read(buffer)) != -1) {
				res += new String(buffer, 0, hasRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/*
	 * 写入当前上报次数
	 */
	private static void ABCSaveCurrentNum() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File filePath = Environment.getExternalStorageDirectory();
			File file = new File(filePath, packageName + FILE_DEVICE_NAME);
			try {
				outStream = new FileOutputStream(file, false);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			try {
				outStream.write(sendDeviceNum.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the current report count
	 */
	private static void ABCResetCurrentNum() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File filePath = Environment.getExternalStorageDirectory();
			File file = new File(filePath, packageName + FILE_DEVICE_NAME);

			try {
				outStream = new FileOutputStream(file, false);// false clear
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			try {
				outStream.write(sendDeviceNum.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void start(final Context context, final String appId,
			final String sdkPromotion, final String sdkLoginType, final String sdkPartnerName,
			final String sdkPartnerId, final String url) {
		if (!ABCIsSendDevice(context)) {
			Log.e(TAG, "==============不上报");
			return;
		}
		if (MZPhoneType.contains(android.os.Build.BRAND.toLowerCase())) {
			JSONObject deviceInfo = new JSONObject();
			JSONObject serverObj = new JSONObject();
			try {
				deviceInfo.put("firmware", nextFirmware());
				deviceInfo.put("mpv", nextMpv());
				deviceInfo.put("mzos", nextMzOs());
				deviceInfo.put("mac", nextMac());
				deviceInfo.put("device_model", nextDeviceModel());
				deviceInfo.put("deviceType", nextDeviceType());

				deviceInfo.put("sysVer", nextSysVer(context));
				deviceInfo.put("sn", nextSn(context));
				deviceInfo.put("screen_size", nextScreenSize(context));
				deviceInfo.put("language", nextLanguage());

				deviceInfo.put("imei", nextImei(context));
				deviceInfo.put("imei2", nextImei2(context));
				deviceInfo.put("os", nextOs());
				deviceInfo.put("local", nextLocal());
				deviceInfo.put("net", nextNet(context));
				deviceInfo.put("v", nextV());
				deviceInfo.put("vc", nextVC());
				deviceInfo.put("uid", nextUid(context));
				deviceInfo.put("operate", nextOperator(context));
				deviceInfo.put("sessionId", nextSessionId());
				deviceInfo.put("androidId", nextAndroidID(context));
				deviceInfo.put("subscriberId", nextSubId(context));
				deviceInfo.put("remark", "--");
				deviceInfo.put("sdkv", 1);// sdk v
				serverObj.put("appId", appId);// appID
				serverObj.put("sdkPartnerId", sdkPartnerId);// sdkPartnerId
				serverObj.put("sdkPartnerName", sdkPartnerName);
				serverObj.put("sdkPromotion", sdkPromotion);
				serverObj.put("androidType", "meizu");
				serverObj.put("deviceInfo", deviceInfo);

				new Thread(new Runnable() {
					@Override
					public void run() {
						String returnStr = post(serverObj, url + POST_URL);
						Log.e(TAG, "=========1111========returnStr " + returnStr);
						if (returnStr == null) {
							returnStr = "";
						}
						try {
							JSONObject object = new JSONObject(returnStr);
							int code = object.getInt("code");
							if (code == 100) {
								ABCResetCurrentNum();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} catch (Exception e) {
			}

		} else {
			JSONObject deviceInfo = new JSONObject();
			JSONObject serverObj = new JSONObject();
			try {
				deviceInfo.put("phone_info", getPhoneInfo(context));
				deviceInfo.put("display_info", getDisplayInfo(context));
				deviceInfo.put("device_config", getDeviceConfigInfo(context));
				deviceInfo.put("build_info", getBuildInfo());
				deviceInfo.put("features", getFeaturesInfo(context));
				deviceInfo.put("library", getSystemLibs(context));

				serverObj.put("appId", appId);
				serverObj.put("sdkPartnerId", sdkPartnerId);
				serverObj.put("sdkPartnerName", sdkPartnerName);
				serverObj.put("sdkPromotion", sdkPromotion);
				serverObj.put("androidType", android.os.Build.BRAND);
				serverObj.put("deviceInfo", deviceInfo);
				new Thread(new Runnable() {
					@Override
					public void run() {
						String returnStr = post(serverObj, url + POST_URL);
						Log.e(TAG, "=========22222========returnStr " + returnStr);
						if (returnStr == null) {
							returnStr = "";
						}
						try {
							JSONObject object = new JSONObject(returnStr);
							int code = object.getInt("code");
							if (code == 100) {
								ABCResetCurrentNum();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} catch (Exception e) {
			}
		}
	}

	private static JSONObject getDisplayInfo(Context context) {
		JSONObject jsonObj = new JSONObject();
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getMetrics(dm);
			int width = dm.heightPixels;
			int height = dm.widthPixels;
			if (width < height) {
				width = dm.widthPixels;
				height = dm.heightPixels;
			}
			String resolution = width + "*" + height;
			int density = dm.densityDpi;
			float density_scale = dm.density;
			float width_dpi = dm.xdpi;
			float height_dpi = dm.ydpi;
			int screen_size = context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK;
			jsonObj.put("resolution", resolution);
			jsonObj.put("density", density);
			jsonObj.put("density_scale_factor", Float.valueOf(density_scale));
			jsonObj.put("width_dpi", Float.valueOf(width_dpi));
			jsonObj.put("height_dpi", Float.valueOf(height_dpi));
			jsonObj.put("screen_size", screen_size);
		} catch (Exception ex) {
		}
		return jsonObj;
	}

	private static JSONObject getDeviceConfigInfo(Context context) {

		JSONObject jsonObject = new JSONObject();
		try {
			ActivityManager activity_manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ConfigurationInfo info = activity_manager.getDeviceConfigurationInfo();
			int input_feature = info.reqInputFeatures;
			int navigation = info.reqNavigation;
			int keyboard = info.reqKeyboardType;
			int touch_screen = info.reqTouchScreen;
			String gl_es_version = info.getGlEsVersion();
			jsonObject.put("input_feature", input_feature);
			jsonObject.put("navigation", navigation);
			jsonObject.put("keyboard", keyboard);
			jsonObject.put("touch_screen", touch_screen);
			jsonObject.put("gl_es_version", gl_es_version);
			jsonObject.put("gl_extensions", getGlExtensions(gl_es_version));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 获取设备系统支持的特性
	 */
	private static String getFeaturesInfo(Context context) {
		List<String> featuresList = new ArrayList<String>();
		try {
			PackageManager pm = context.getPackageManager();
			FeatureInfo[] feats = pm.getSystemAvailableFeatures();
			if (feats != null) {
				for (FeatureInfo feat : feats) {
					if (!TextUtils.isEmpty(feat.name)) {
						featuresList.add(feat.name);
					}
				}
			}
			Collections.sort(featuresList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TextUtils.join(",", featuresList);
	}

	/**
	 * 获取设备上的应用共享的库
	 */
	private static String getSystemLibs(Context context) {
		String libs[] = context.getPackageManager().getSystemSharedLibraryNames();
		List<String> libList = new ArrayList<String>();
		if (libs != null) {
			for (String lib : libs) {
				if (!TextUtils.isEmpty(lib)) {
					libList.add(lib);
				}
			}
		}
		Collections.sort(libList);
		return TextUtils.join(",", libList);
	}

	/**
	 * 获取GL_EXTENSIONS
	 */
	private static String getGlExtensions(String gl_es_version) {
		Collection<String> extensions = new HashSet<String>();
		int version = Double.valueOf(gl_es_version).intValue();
		for (int i = 0; i <= version; i++) {
			String extensionStr = getEGLInfo(i);
			if (!TextUtils.isEmpty(extensionStr)) {
				String []array = TextUtils.split(extensionStr, " ");
				for (String ext : array) {
					if (!TextUtils.isEmpty(ext)
							&& (ext.contains("texture") || ext.contains("compression"))) {
						extensions.add(ext);
					}
				}
			}
		}
		List<String> list = new ArrayList<String>(extensions);
		Collections.sort(list);
		return TextUtils.join(",", list);
	}

	/**
	 * 获取当前设备ROM版本 提取属性：ro.build.netaccess.version
	 */
	private static String getBuildNum() {
		String buildNum = "";
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getDeclaredMethod("get", String.class, String.class);
			buildNum = (String) method.invoke(null, "ro.build.netaccess.version", Build.DISPLAY);
		} catch (Exception ex) {
		}
		return buildNum;
	}

	/**
	 * 获取EGL信息
	 */
	private static String getEGLInfo(int version) {
		try {
			EGL10 egl = (EGL10) EGLContext.getEGL();
			EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			if (display != EGL10.EGL_NO_DISPLAY) {
				if (egl.eglInitialize(display, new int[2])) {
					int[] configAttribs = { EGL10.EGL_SURFACE_TYPE, 1, EGL10.EGL_RED_SIZE, 8,
							EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE,
							8, EGL10.EGL_NONE };
					int[] numconfig = new int[1];
					EGLConfig[] configs = new EGLConfig[1];
					if (egl.eglChooseConfig(display, configAttribs, configs, 1, numconfig)) {
						EGLConfig config = (numconfig[0] > 0) ? configs[0] : null;
						int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
						int glAttribs[] = { EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE };
						EGLContext context = egl.eglCreateContext(display, config,
								EGL10.EGL_NO_CONTEXT, glAttribs);
						int pbAttribs[] = { EGL10.EGL_WIDTH, 480, EGL10.EGL_HEIGHT, 800,
								EGL10.EGL_NONE };
						EGLSurface surface = egl.eglCreatePbufferSurface(display, config,
								pbAttribs);
						if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
							egl.eglMakeCurrent(display, surface, surface, context);
							if (egl.eglMakeCurrent(display, surface, surface, context)) {
								GL10 gl = (GL10) context.getGL();
								String glExtensionsStr = gl.glGetString(GL10.GL_EXTENSIONS);
								egl.eglDestroySurface(display, surface);
								egl.eglDestroyContext(display, context);
								egl.eglTerminate(display);
								if (glExtensionsStr != null) {
									return glExtensionsStr.trim();
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	private static JSONObject getBuildInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("device", Build.DEVICE);
			jsonObject.put("product", Build.PRODUCT);
			jsonObject.put("board", Build.BOARD);
			jsonObject.put("hardware", Build.HARDWARE);
			jsonObject.put("manufacturer", Build.MANUFACTURER);
			jsonObject.put("brand", Build.BRAND);
			jsonObject.put("boot_loader", Build.BOOTLOADER);
			jsonObject.put("finger_print", Build.FINGERPRINT);
			jsonObject.put("host", Build.HOST);
			jsonObject.put("id", Build.ID);
			jsonObject.put("tags", Build.TAGS);
			jsonObject.put("time", Build.TIME);
			jsonObject.put("user", Build.USER);
			jsonObject.put("version", getVersionInfo());
		} catch (Exception e) {
		}
		return jsonObject;
	}

	private static JSONObject getVersionInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sdk", Build.VERSION.SDK_INT);
			jsonObject.put("version", Build.VERSION.INCREMENTAL);
			jsonObject.put("release", Build.VERSION.RELEASE);
			jsonObject.put("code_name", Build.VERSION.CODENAME);
		} catch (Exception e) {
		}
		return jsonObject;
	}

	private static JSONObject getUIVersion() {
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("miui_big_version_name", getPropValue(PROP_NAME_MIUI_BIG_VERSION_NAME));
			jsonobj.put("miui_big_version_code", getPropValue(PROP_NAME_MIUI_BIG_VERSION_CODE));
		} catch (Exception e) {
		}
		return jsonobj;
	}

	// read a system property via getprop
	private static String getPropValue(String prop) {
		String propValue = "";
		BufferedReader reader = null;
		try {
			java.lang.Process lp = Runtime.getRuntime().exec("getprop " + prop);
			reader = new BufferedReader(new InputStreamReader(lp.getInputStream()), 1024);
			propValue = reader.readLine();
			reader.close();
		} catch (Exception e) {
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (Exception e) {

				}
		}
		return propValue;
	}

	private static String getAndroidID(Context context) {
		return Settings.System.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	private static JSONObject getPhoneInfo(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			jsonObject.put("carrier", telephonyManager.getSimOperator());
			jsonObject.put("lo", getPropValue(PROP_NAME_REGION));
			jsonObject.put("customization", getPropValue(PROP_NAME_CARRIER_NAME));
			jsonObject.put("m_code", getMCode(context));
			jsonObject.put("android_id", getAndroidID(context));
			jsonObject.put("ui_version", getUIVersion());
			jsonObject.put("build_num", getBuildNum());
			jsonObject.put("rom_name", getRomName());
			jsonObject.put("rom_version", getRomVersion());
			jsonObject.put("color_id", getColorId(context));
			jsonObject.put("u_code", getUCode());

			jsonObject.put("imei", nextImei(context));
			jsonObject.put("imei2", nextImei2(context));
			jsonObject.put("sessionId", nextSessionId());
			String gsmSerialNum = "";
			if (Build.VERSION.SDK_INT >= 23) {
				gsmSerialNum = SystemPropertiesProxy("gsm.serial", "");
			}
			jsonObject.put("gsm_serial", gsmSerialNum);
			jsonObject.put("serial_num", SystemPropertiesProxy("ro.serialno", ""));// ro.serialno
			jsonObject.put("sim_serial_num", getSimSerialNum(context));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	private static String getSimSerialNum(final Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimSerialNumber();
	}

	/**
	 * 获取设备ID
	 */
	private static String getDeviceId(final Context context) {
		String deviceId = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simCount = 0;
		// 通过反射获取getImei方法
		if (TextUtils.isEmpty(deviceId)) {
			List<String> imeiList = new ArrayList<String>();
			try {
				Method methodRIL = telephonyManager.getClass().getMethod("getPhoneCount");
				boolean accessiblesIL = methodRIL.isAccessible();
				methodRIL.setAccessible(true);
				simCount = Integer.parseInt(String.valueOf(methodRIL
						.invoke(telephonyManager)));
				methodRIL.setAccessible(accessiblesIL);
				// 如果是双卡设备
				if (simCount > 1) {
					for (int slotId = 0; slotId < simCount; slotId++) {
						Method methodIMEI = telephonyManager.getClass().getMethod("getImei",
								int.class);
						boolean accessibleIMEI = methodIMEI.isAccessible();
						methodIMEI.setAccessible(true);
						imeiList.add(String.valueOf(methodIMEI.invoke(telephonyManager, slotId)));
						methodIMEI.setAccessible(accessibleIMEI);
					}
					if (imeiList.size() != 0) {
						deviceId = TextUtils.join("#", imeiList);
					}
				} else {
					Method method = telephonyManager.getClass().getMethod("getImei");
					boolean accessible = method.isAccessible();
					method.setAccessible(true);
					deviceId = (String) method.invoke(telephonyManager);
					method.setAccessible(accessible);
				}
			} catch (Exception e) {

			}
		}
		// 通过getDeviceId获取
		if (TextUtils.isEmpty(deviceId)) {
			try {
				if (simCount > 1) {
					List<String> deviceIdList = new ArrayList<String>();
					for (int slotId = 0; slotId < simCount; slotId++) {
						Method method = telephonyManager.getClass().getMethod("getDeviceId",
								int.class);
						boolean accessible = method.isAccessible();
						method.setAccessible(true);
						deviceIdList.add(String.valueOf(method.invoke(telephonyManager, slotId)));
						method.setAccessible(accessible);
					}
					if (deviceIdList.size() != 0) {
						deviceId = TextUtils.join("#", deviceIdList);
					}
				} else {
					deviceId = telephonyManager.getDeviceId();
				}
			} catch (Exception e) {

			}
		}
		return deviceId;
	}

	/**
	 * 获取mcode
	 */
	@TargetApi(9)
	private static String getMCode(Context context) {
		String m_code = "02:00:00:00:00:00";
		try {
			WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				m_code = wifiInfo.getMacAddress();
			}

			if ("02:00:00:00:00:00".equals(m_code)) {
				NetworkInterface iF = NetworkInterface.getByName("eth1");
				if (iF == null) {
					iF = NetworkInterface.getByName("wlan0");
				}

				if (iF != null) {
					StringBuilder sb = new StringBuilder();
					// 获取mac地址
					byte[] addr = iF.getHardwareAddress();
					for (byte b : addr) {
						// 16进制
						sb.append(String.format("%02x:", b));
					}
					if (sb.length() > 0) {
						sb.deleteCharAt(sb.length() - 1);
					}
					m_code = sb.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_code = m_code.replace(":", "");
		String deviceId = getDeviceId(context);
		String hash = m_code + "#" + deviceId;
		String m_code_decrypted = rot(hash);
		return m_code_decrypted;
	}

	/**
	 * 获取romName
	 */
	private static String getRomName() {
		String romName = "";
		try {

			Class<?> clz = Class.forName("android.os.SystemProperties");
			if (clz != null) {

				Method method = clz.getMethod("get", String.class, String.class);

				romName = (String) method.invoke(clz, "ro.build.display.id", "");

			}
		} catch (Exception e) {

		}
		return romName;
	}

	/**
	 * 获取colorId
	 */
	private static String getColorId(Context context) {
		String colorImei = "";
		try {
			Class<?> clz = Class.forName("android.telephony.ColorOSTelephonyManager");
			if (clz != null) {
				Method method = clz.getMethod("getDefault", Context.class);
				if (method != null) {
					colorImei = (String) clz.getMethod("colorGetImei", int.class).invoke(
							method.invoke(clz, context), 0);
				}
			}
		} catch (Exception e) {
		}
		return colorImei;
	}

	/**
	 * 获取romVersion
	 */
	private static String getRomVersion() {
		String romVersion = "";
		try {
			List<String> properties = Arrays.asList("ro.build.version.opporom",
					"ro.vivo.os.version", "ro.build.version.emui");
			List<String> versionList = new ArrayList<String>();
			for (String propertie : properties) {
				String version = getRomVersion(propertie);
				if (!TextUtils.isEmpty(version) && !"0".equals(version)) {
					versionList.add(version);
				}
			}
			if (versionList.size() != 0) {
				romVersion = TextUtils.join("|#|", versionList);
			}
		} catch (Exception e) {

		}
		return romVersion;
	}

	/**
	 * 获取rom版本
	 */
	private static String getRomVersion(String properties) {
		String romVersion = "";
		try {
			Class<?> clz = Class.forName("android.os.SystemProperties");
			if (clz != null) {
				Method method = clz.getMethod("get", String.class, String.class);
				romVersion = (String) method.invoke(clz, properties, "0");
			}
		} catch (Exception e) {

		}
		return romVersion;
	}

	/**
	 * 获取ucode
	 */
	private static String getUCode() {
		String uCode = "";
		try {
			// read /sys/block/mmcblk0/device/cid
			uCode = readFileContent("/sys/block/mmcblk0/device/cid");
			// read /sys/ufs/ufsid
			if (TextUtils.isEmpty(uCode)) {
				uCode = readFileContent("/sys/ufs/ufsid");
			}
		} catch (Exception e) {

		}
		return uCode;
	}

	/**
	 * 字母旋转解密 a <-> n A <-> N b <-> o B <-> O c <-> p C <-> P d <-> q D <-> Q e <-> r E <-> R
	 * f <-> s F <-> S g <-> t G <-> T h <-> u H <-> U i <-> v I <-> V j <-> w J <-> W k <-> x K <-> X
	 * l <-> y L <-> Y m <-> z M <-> Z
	 */
	private static String rot(String data) {
		String str = "";
		try {
			char[] array = data.toCharArray();
			for (int n = 0; n < array.length; n++) {
				char i = array[n];
				char a = 'a';
				char z = 'z';
				if (i >= a && i <= z) {
					if (i > 'm') {
						i -= 13;
					} else {
						i += 13;
					}
				} else {
					a = 'A';
					z = 'Z';
					if (i >= a && i <= z) {
						if (i > 'M') {
							i -= 13;
						} else {
							i += 13;
						}
					}
				}
				array[n] = i;
			}
			str = new String(array);
		} catch (Exception e) {

		}
		return str;
	}

	// read file content
	private static String readFileContent(String filePath) {
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		FileInputStream fis = null;
		try {
			File file = new File(filePath);
			fis = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(fis));
			String line;
			while ((line = reader.readLine()) != null) {
				if (!TextUtils.isEmpty(line)) {
					builder.append(line);
				}
			}
		} catch (Exception e) {

		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {

			}
		}
		return builder.toString();
	}

	/**
	 * POST Request
	 */
	private static String post(JSONObject body, String postURL) {
		BufferedReader reader = null;
		HttpURLConnection con = null;
		InputStreamReader streamReader = null;
		String info = null;
		try {
			byte[] parms = (body.toString()).getBytes("UTF-8");
			URL url = new URL(postURL);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json");
			con.setRequestProperty("Charset", "utf-8");
			DataOutputStream dop = new DataOutputStream(con.getOutputStream());
			dop.write(parms);
			dop.flush();
			dop.close();
			streamReader = new InputStreamReader(con.getInputStream());
			reader = new BufferedReader(streamReader);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}
			info = strBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return info;
	}

	public static String SystemPropertiesProxy(String key, String defaultValue) {
		Class<?> SystemProperties = getClassFromName("android.os.SystemProperties");
		return (String) invokeStatic(SystemProperties, "get", new Class[] { String.class,
				String.class, }, new Object[] { key, defaultValue });
	}

	public static Object getObjectByConstructor(String className, Class[] parameterTypes,
			Object[] parameterValues) {
		Object object = null;
		try {
			Class cls = Class.forName(className);
			Constructor constructor = cls.getDeclaredConstructor(parameterTypes);
			constructor.setAccessible(true);
			object = constructor.newInstance(parameterValues);
		} catch (Exception e) {
		}
		return object;
	}

	public static void modifyFileValue(Object object, String fieldName, String newValue) {
		Field field = null;
		try {
			Class<? extends Object> cls = object.getClass();
			field = cls.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(object, newValue);
		} catch (Exception e) {
		}
	}

	public static Object getFieldValue(Object object, String fieldName) {
		Object result = null;
		try {
			Field field = object.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			result = field.get(object);
		} catch (Exception ex) {

		}
		return result;
	}

	public static Object invoke(Object obj, String methodName, Class parameterTypes[],
			Object args[]) {
		Object result = null;
		try {
			if (obj == null || TextUtils.isEmpty(methodName)) {
				return result;
			}
			Method method = getMethod(obj.getClass(), methodName, parameterTypes);
			if (method != null) {
				method.setAccessible(true);
				result = method.invoke(obj, args);
			}
		} catch (Exception ex) {

		}
		return result;
	}

	public static Object invokeThrowException(Object obj, String methodName, Class parameterTypes[],
			Object args[]) throws Exception {
		Object result = null;
		if (obj == null || TextUtils.isEmpty(methodName)) {
			throw new IllegalArgumentException("obj == null or method is null");
		}
		Method method = getMethod(obj.getClass(), methodName, parameterTypes);
		if (method == null) {
			throw new IllegalStateException("method is null");
		}
		method.setAccessible(true);
		result = method.invoke(obj, args);
		return result;
	}

	public static Method getMethod(Class clz, String methodName, Class parameterTypes[]) {
		Method method = null;
		if (clz != null && !TextUtils.isEmpty(methodName)) {
			try {
				method = clz.getDeclaredMethod(methodName, parameterTypes);
			} catch (Exception ex) {
				try {
					method = clz.getMethod(methodName, parameterTypes);
				} catch (Exception ex1) {
					if (clz.getSuperclass() != null) {
						method = getMethod(clz.getSuperclass(), methodName, parameterTypes);
					}
				}
			}
		}
		return method;
	}

	public static void setFieldValue(Class clz, Object obj, String fieldName, Object value) {
		if ((obj != null || clz != null) && !TextUtils.isEmpty(fieldName)) {
			Field field = getField(obj != null ? obj.getClass() : clz, fieldName);
			if (field != null) {
				field.setAccessible(true);
				try {
					field.set(obj, value);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Object getFieldValue(Class clz, Object obj, String fieldName) {
		Object result = null;
		if ((obj != null || clz != null) && !TextUtils.isEmpty(fieldName)) {
			Field field = getField(obj != null ? obj.getClass() : clz, fieldName);
			if (field != null) {
				field.setAccessible(true);
				try {
					result = field.get(obj);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static Field getField(Class clz, String fieldName) {
		Field result = null;
		if (clz != null && !TextUtils.isEmpty(fieldName)) {
			try {
				result = clz.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				try {
					result = clz.getField(fieldName);
				} catch (NoSuchFieldException e1) {
					if (clz.getSuperclass() != null) {
						result = getField(clz.getSuperclass(), fieldName);
						e1.printStackTrace();
					}
				}
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Constructor getConstructor(String className, Class[] parameterTypes) {
		Constructor ret = null;
		Class cls;
		try {
			cls = Class.forName(className);
			if (cls != null) {
				ret = cls.getDeclaredConstructor(parameterTypes);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static Constructor getConstructorForInnerClass(String className, Class[] parameterTypes) {
		String classNameSplit[] = className.split("\\$");
		Constructor ret = null;
		Class cls = null;
		Class paramTypes[] = new Class[parameterTypes.length + 1];
		if (classNameSplit.length >= 1) {
			Class outerClass;
			try {
				outerClass = Class.forName(classNameSplit[0]);
				paramTypes[0] = outerClass;
				for (int i = 0; i < parameterTypes.length; i++) {
					paramTypes[i + 1] = parameterTypes[i];
				}
				cls = Class.forName(className);
				if (outerClass != null && cls != null) {
					ret = cls.getDeclaredConstructor(paramTypes);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static Object getObjectFromInnerClass(String className, Class outerParameter[],
			Object outerArgs[], Class innerParameter[], Object innerArgs[]) {
		Object ret = null;
		try {
			Constructor c = getConstructorForInnerClass(className, innerParameter);
			if (c != null) {
				Object[] args = new Object[innerArgs.length + 1];
				if (args.length >= 1) {
					String classNames[] = className.split("\\$");
					if (classNames.length > 0) {
						Constructor constructor = getConstructor(classNames[0], outerParameter);
						Object outerObject = constructor.newInstance(outerArgs);
						args[0] = outerObject;
						for (int i = 0; i < innerArgs.length; i++) {
							args[i + 1] = innerArgs[i];
						}
						ret = getConstructorForInnerClass(className, innerParameter).newInstance(
								args);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static Class getClassFromName(String className) {
		Class cls = null;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return cls;
	}

	public static Object invokeStatic(Class cls, String methodName, Class parameterTypes[],
			Object args[]) {
		Object result = null;
		if (!(cls == null || TextUtils.isEmpty(methodName))) {
			try {
				Method method = getMethod(cls, methodName, parameterTypes);
				if (method != null) {
					method.setAccessible(true);
					result = method.invoke(null, args);
				}
			} catch (Exception ex) {

			}
		}
		return result;
	}

	private static String nextMac() {
		String mac = "1c:cd:e5:78:21:5f";
		try {
			mac = getMacAddress();
		} catch (Exception e) {

		}
		return mac;
	}

	/**
	 * 获取macAddress
	 */
	@TargetApi(9)
	private static String getMacAddress() {
		StringBuffer buf = new StringBuffer();
		try {
			NetworkInterface iF = NetworkInterface.getByName("eth1");
			if (iF == null) {
				iF = NetworkInterface.getByName("wlan0");
			}

			if (iF != null) {
				byte[] addr = iF.getHardwareAddress();
				for (byte b : addr) {
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString();
			} else {
				return "02:00:00:00:00:02";
			}
		} catch (Exception e) {

		}
		return "02:00:00:00:00:02";
	}

	private static String nextLanguage() {

		String Language = "zh-CN";
		try {
			Language = Locale.getDefault().getLanguage();
		} catch (Exception e) {

		}
		return Language;
	}

	private static String nextScreenSize(Context context) {

		String ScreenSize = "1280x768";
		try {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			ScreenSize = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
		} catch (Exception e) {

		}
		return ScreenSize;
	}

	private static String nextOs() {

		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * get network type
	 */
	private static String getNetworkType(Context context) {
		String netType = "";
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();

		if (info != null && info.isConnected()) {
			String type = info.getTypeName();
			if (type.equalsIgnoreCase("WIFI")) {
				netType = "wifi";
			} else if (type.equalsIgnoreCase("MOBILE")) {
				String proxyHost = Proxy.getDefaultHost();
				if (TextUtils.isEmpty(proxyHost)) {

					int generation = getMobileNetworkGeneration(context);
					if (generation == 2) {
						netType = "2g";
					} else if (generation == 3) {
						netType = "3g";
					} else {
						netType = "4g";
					}
				} else {
					netType = "wap";
				}
			}

		} else {
			netType = "none";
		}

		return netType;
	}

	private static String nextV() {
		return "6.18.10";
	}

	private static String nextVC() {
		return Build.MANUFACTURER;
	}

	private static String nextNet(Context context) {

		String Net = "wifi";
		try {
			Net = getNetworkType(context);
		} catch (Exception e) {

		}
		return Net;
	}

	private static String nextDeviceModel() {

		String deviceModel;
		try {
			deviceModel = Build.MODEL;
		} catch (Exception e) {
			deviceModel = randomModel();
		}

		return deviceModel;
	}

	private static String randomModel() {
		return Build.BRAND;

	}

	private static String getSystemProperty(Context context, String key)
			throws IllegalArgumentException {

		Object result = null;
		try {
			Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class);
			result = get.invoke(systemProperties, key);
		} catch (Exception e) {

		}
		return (String) result;
	}

	private static String nextSn(Context context) {
		synchronized (Gather.class) {
			String sn = "612MKBQB229GM";
			try {
				String deviceSN = "ro.serialno";
				sn = getSystemProperty(context, deviceSN);
			} catch (Throwable t) {
			}
			return sn;
		}

	}

	private static String nextSysVer(Context context) {
		synchronized (Gather.class) {

			String SysVer = "6.0-1486979483_g3stable";
			try {
				String mSysVer = "ro.build.mask.id";
				SysVer = getSystemProperty(context, mSysVer);
			} catch (Throwable t) {
			}
			return SysVer;
		}

	}

	private static String nextFirmware() {

		String firmware = "6.0";
		try {

			firmware = Build.DISPLAY;
		} catch (Exception e) {

		}
		return firmware;
	}

	private static String nextDeviceType() {

		return randomModel();
	}

	private static Object invokeMethod(Class cls, Object obj, String methodName,
			Class parameterTypes[], Object args[]) throws Exception {
		Method method;
		if (args == null || args.length == 0) {
			method = cls.getMethod(methodName);
			method.setAccessible(true);
			return method.invoke(obj);
		} else {
			method = cls.getMethod(methodName, parameterTypes);
			method.setAccessible(true);
			return method.invoke(obj, args);
		}
	}

	private static Object invokeStaticMethodByName(String className, String methodName,
			Class parameterTypes[], Object args[]) throws Exception {
		Class cls = Class.forName(className);
		return invokeMethod(cls, cls, methodName, parameterTypes, args);
	}

	private static String getMeizuImei(Context context) {
		synchronized (Gather.class) {
			try {
				try {
					return (String) invokeStaticMethodByName("android.telephony.MzTelephonyManager",
							"getDeviceId", null, null);
				} catch (Exception e) {
				}
				try {
					return (String) invokeStaticMethodByName("com.meizu.telephony.MzTelephonymanager",
							"getDeviceId", new Class[] { Context.class, Integer.TYPE }, new Object[] {
									context, Integer.valueOf(0) });
				} catch (Exception e) {
				}
				try {
					return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
							.getDeviceId();
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			} catch (Throwable t) {
				return "";
			}
		}
	}

	private static String nextImei2(Context context) {
		String IMEI2 = "";
		TelephonyManager mtm;
		Class<? extends TelephonyManager> clazz;
		Method get;
		try {
			mtm = (TelephonyManager) context.getSystemService(
					Context.TELEPHONY_SERVICE);
			clazz = mtm.getClass();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		try {
			get = clazz.getDeclaredMethod("getImei", int.class);
		} catch (NoSuchMethodException | SecurityException e1) {
			e1.printStackTrace();
			return "";
		} catch (Exception e2) {
			e2.printStackTrace();
			return "";
		}
		try {
			if (get.invoke(mtm, 1) != null) {
				IMEI2 = (String) get.invoke(mtm, 1);
			}
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return IMEI2;
	}

	private static String nextImei(Context context) {

		String Imei = "863262033033269";
		try {
			Imei = getMeizuImei(context);
		} catch (Exception e) {

		}
		return Imei;
	}

	private static String getAccountName(Context context) {

		Account account = getMeizuAccount(context);
		if (account == null) {
			return null;
		} else {
			return account.name;
		}
	}

	private static Account getMeizuAccount(Context context) {
		AccountManager accountManager = AccountManager.get(context
				.getApplicationContext());
		Account accounts[] = accountManager.getAccountsByType("com.meizu.account");
		System.out.println(accounts.length);

		if (accounts != null && accounts.length > 0) {
			return accounts[0];
		} else {
			return null;
		}

	}

	private static String nextMpv() {

		return "appsv6";
	}

	private static String nextMzOs() {
		return "5";
	}

	private static String nextOperator(Context context) {
		String operator = "";
		try {

			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager == null) {
				operator = "";
			} else {

				int simState = telephonyManager.getSimState();
				if (TelephonyManager.SIM_STATE_READY != simState) {
					operator = "";
				} else {
					operator = telephonyManager.getSimOperator();
				}
			}

		} catch (Exception e) {

		}
		return operator;

	}

	private static String nextSessionId() {

		return UUID.randomUUID().toString();
	}

	private static String nextLocal() {

		String Local = "cn";
		try {
			Local = Locale.getDefault().getCountry();
		} catch (Exception e) {

		}
		return Local;
	}

	private static String nextUid(Context context) {
		String uid = "";
		try {

			uid = getAccountName(context);
		} catch (Exception e) {

		}
		return uid;
	}

	private static String nextAndroidID(Context context) {

		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static String nextSubId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	private static int getMobileNetworkGeneration(Context context) {
		switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_GSM:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 2;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return 3;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return 4;
		}

		return 2; // default to 2G
	}

}
