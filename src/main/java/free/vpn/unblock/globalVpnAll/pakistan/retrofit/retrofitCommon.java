/*
 * Builds APIService proxies from two Retrofit factories in VpnCommonUtils and decodes pairs of
 * Base64 inputs. getDetails and getItoLog both decode their two arguments as UTF-8 text. When the
 * flag is set, they return the first decoded text. Otherwise they parse both texts as longs and
 * return the first minus the second: getDetails as a decimal string, and getItoLog formatted by
 * longToIp as four dot-separated bytes. Any decoding failure makes either method return an empty
 * string.
 */
package free.vpn.unblock.globalVpnAll.pakistan.retrofit;

import android.util.Base64;

import free.vpn.unblock.globalVpnAll.pakistan.utils.VpnCommonUtils;

public class retrofitCommon {


    public static APIService getAPIService(String baseUrl) {

        return VpnCommonUtils.getBaseUrlRetrofit(baseUrl).create(APIService.class);
    }
    public static APIService getAPIServiceNormal(String baseUrl) {

        return VpnCommonUtils.getBaseNormal(baseUrl).create(APIService.class);
    }

    public static String getDetails(String name, String pack,boolean startTime) {
        String strInString1, strInString2, details = "";
        long timeStart = 0, timeStop = 0;

        String base64 = name; // it's Base64 string.
        String base642 = pack;

        try {
            // Both inputs are decoded before the flag is checked, so a bad second input makes the
            // call return "" even when only the first is wanted; an invalid Base64 string throws
            // IllegalArgumentException, which the outer catch absorbs.
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            strInString1 = new String(data, "UTF-8");
            data = Base64.decode(base642, Base64.DEFAULT);
            strInString2 = new String(data, "UTF-8");
            if (startTime){
                return strInString1;
            }
            // Text that is not a number leaves the value at 0.
            try {
                timeStart = Long.parseLong(strInString1);
            } catch (NumberFormatException nfe) {
            }
            try {
                timeStop = Long.parseLong(strInString2);
            } catch (NumberFormatException nfe) {
            }

            // A difference is produced only when the first value is positive; for example, decoded
            // texts "1000" and "400" give "600", while "400" and "1000" give "-600", and a first
            // value of 0 leaves the empty string.
            if (timeStart > 0) {
                timeStart -= timeStop;
                details = timeStart + "";
            }
        } catch (Exception e) {

        }

        return details;
    }

    public static String getItoLog(String name, String pack,boolean endLog) {
        String strInString1, strInString2, details = "";
        long timeStart = 0, timeStop = 0;

        String base64 = name; // it's Base64 string.
        String base642 = pack;

        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            strInString1 = new String(data, "UTF-8");
            data = Base64.decode(base642, Base64.DEFAULT);
            strInString2 = new String(data, "UTF-8");
            if (endLog){
                return strInString1;
            }
            try {
                timeStart = Long.parseLong(strInString1);
            } catch (NumberFormatException nfe) {
            }
            try {
                timeStop = Long.parseLong(strInString2);
            } catch (NumberFormatException nfe) {
            }

            // Same subtraction as in getDetails, but the difference is rendered as an address; a
            // negative difference still yields four bytes because longToIp masks each one.
            if (timeStart > 0) {
                timeStart -= timeStop;
                details = longToIp(timeStart + "");
            }
        } catch (Exception e) {

        }

        return details;
    }

    public static String longToIp(String ip) {
        Long ipLong = Long.valueOf(ip);
        StringBuilder sb = new StringBuilder(15);
        for (int i = 0; i < 4; i++) {
            sb.insert(0, Long.toString(ipLong & 0xff));

            if (i < 3) {
                sb.insert(0, '.');
            }

            ipLong = ipLong >> 8;
        }
        return sb.toString();
    }
}
