/*
 * Builds "[header] key:value,key:value" debug lines from alternating key/value arguments. The
 * lines go to logcat under the tag "OpenId" only while the static enabled flag is set.
 */
package app.openid.log;

import android.util.Log;

public class OpenIdLogger {
    public static boolean enabled=false;

    public static String formatPair(Object key,Object value){
        // A null key or value prints as an empty string.
        return String.format("%s:%s",key==null?"":key,value==null?"":value);
    }

    /**
     * Returns "" only when both header and pairs are null, and a null header prints as "-". Pairs
     * are read two at a time, and an odd trailing item is appended as is. For example,
     * ("h","a",1,"b") gives "[h] a:1,b", and ("h","a",1) gives "[h] a:1".
     */
    public static String buildMessage(String header,Object... pairs){
        if(header==null&&pairs==null){
            return "";
        }
        StringBuilder builder=new StringBuilder();
        builder.append(String.format("[%s] ",header==null?"-":header));
        if(pairs!=null){
            int i=0,len=pairs.length;
            while(i+1<pairs.length){
                builder.append(formatPair(pairs[i],pairs[i+1]));
                if(i+1<len-1){
                    builder.append(",");
                }
                i+=2;
            }
            if(i==pairs.length-1){
                builder.append(pairs[i]);
            }
        }
        return builder.toString();
    }

    public static void debug(String header,Object... pairs){
        if(enabled){
            Log.d("OpenId",buildMessage(header,pairs));
        }
    }
}
