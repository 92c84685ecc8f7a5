/*
 * Reads SIM, device and network identifiers plus manifest meta-data, turning failures into default
 * values instead of exceptions. getProvidersType classifies the carrier from the first five IMSI
 * digits. When the card's own ID is missing or lacks the "460" prefix, getIMSI builds a
 * 15-character value from the network operator code and the IMEI digits (via getNetworkOperator,
 * imeiDigits and getIMEI), so classification still gets input.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class TelephoneUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CM = 1;//中国移动
    public static final int TYPE_CU = 2;//中国联通
    public static final int TYPE_CT = 3;//中国电信

    public static boolean isSimExist(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telMgr.hasIccCard();
    }

    /**
     * 获取SIM卡类型
     */
    public static int getProvidersType(Context context) {
        // TYPE_CM is kept for every unmatched, non-"460", empty or failing case, so TYPE_NONE is
        // never returned here.
        int type = TYPE_CM;
        try {

            String imsi = getIMSI(context);
            if (TextUtils.isEmpty(imsi) == false && imsi.startsWith("460")) {
                // Keeps the MCC plus the two-digit MNC. For example, "460011234567890" becomes
                // "46001", which is parsed to 46001 and mapped to TYPE_CU.
                imsi = imsi.substring(0, 5);
                if (TextUtils.isEmpty(imsi) == false) {
                    int code = Integer.parseInt(imsi);
                    switch (code) {
                        case 46001:
                        case 46006:
                        case 46020:
                            type = TYPE_CU;
                            break;
                        case 46003:
                        case 46005:           //中国电信
                        case 46011:
                        case 46099:
                            type = TYPE_CT;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Maps the IMEI to a digit string of the same length, with each non-digit replaced by '0'; for
     * example, "35A9" gives "3509". An empty IMEI gives an empty string, and the fixed fallback is
     * returned only if something throws.
     */
    private static String imeiDigits(Context context){
        String r = "2561158629";
        try{
            String imei = getIMEI(context);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < imei.length(); i++){
                char a = imei.charAt(i);
                if (!Character.isDigit(a)){
                    sb.append("0");
                } else {
                    sb.append(a);
                }
            }

            r = sb.toString();
        } catch (Exception e){}

        return r;
    }

    /**
     * 获取sim卡的国际移动用户识别码（IMSI，International Mobile Subscriber Identification Number）
     * 是区别移动用户的标志，储存在SIM卡中，可用于区别移动用户的有效信息。
     * IMSI由MCC、MNC组成，其中MCC为移动国家号码，由3位数字组成，唯一地识别移动客户所属的国家，
     * 我国为460；MNC为网络id，由2位数字组成，用于识别移动客户所归属的移动网络，中国移动为00，中国联通为01,中国电信为03；
     * 紧接着MNC的是最多10位数字的移动客户识别码。
     */
    public static String getIMSI(Context context) {
        String r = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            r = tm.getSubscriberId();
        } catch (Exception e) {
            r = "";
        }

        try{
            // A null ID also takes this path, because TextUtils.isEmpty treats null as empty. An
            // ID that already starts with "460" is returned unchanged.
            if (TextUtils.isEmpty(r) || !r.startsWith("460")){
                r = getNetworkOperator(context);
                if (TextUtils.isEmpty(r) || !r.startsWith("460")){
                    // Neither source gave a "460" prefix, so a fixed MCC+MNC is used. 46000 has no
                    // case in getProvidersType's switch, so it yields TYPE_CM.
                    r = "46000";
                }

                r += imeiDigits(context);
                // Padding and then truncating forces exactly 15 characters. For example, with no
                // IMEI, "46000" grows to 20 characters and is cut to "460000000000000".
                if (r.length() < 15){
                    r += "000000000000000";
                }

                if (r.length() > 15){
                    r = r.substring(0, 15);
                }
            }
        } catch (Exception e){
            r = "";
        }

        if (r == null)
            r = "";

        return r;
    }

    /**
     * 获取手机IMEI
     */
    public static String getIMEI(Context context) {
        String r = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            r = tm.getDeviceId();
        } catch (Exception e) {
            r = "";
        }
        if (r == null)
            r = "";
        return r;
    }

    /**
     * 获取AndroidID
     *
     */
    public static String getAndroidId(Context context) {
        String androidId = "";

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "";
        }

        return androidId;
    }

    /**
     * 获取 运营商代码
     */
    public static String getNetworkOperator(Context context) {
        String r = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Gives the registered network's MCC+MNC, which getIMSI uses when the subscriber ID is
            // unusable.
            r = tm.getNetworkOperator();
        } catch (Exception e) {
            r = "";
        }
        if (r == null)
            r = "";
        return r;
    }
    public static int getChannelID(Activity c,String name) {
         int channelID = 0;
         try {
             ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
             // Bundle.getInt returns 0 when the key is absent or not an int, so 0 also means "not
             // set".
             channelID = info.metaData.getInt(name);
           
         } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
         }
         return channelID;
     }
    public static String getMetaData(Activity c,String name) {
    	String metaValue = "";
        try {
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            // Widening to long and masking the low 32 bits prints the int as unsigned, so large
            // numeric meta-data keeps its digits; for example, -1 becomes "4294967295".
            metaValue = String.valueOf(info.metaData.getInt(name) & 0x00000000ffffffffL);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (metaValue == null) {
        	metaValue = "";
        }
        return metaValue;
    }
    
    public static boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network, NetworkInfo is null and the device is reported as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
