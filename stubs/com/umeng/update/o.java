// Stand-in for the Umeng update SDK's update response (obfuscated com.umeng.update.o, UpdateResponse):
// b = update log, c_4 = version, d = apk URL, i = apk size in bytes.
package com.umeng.update;

public class o {

    public String b;
    public String c_4;
    public String d;
    public String i;
}
