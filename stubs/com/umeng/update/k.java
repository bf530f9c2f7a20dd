// Stand-in for the Umeng update SDK's update listener (obfuscated com.umeng.update.k, UmengUpdateListener):
// a(status, info) is onUpdateReturned; status 0 = an update exists, 1 = no update.
package com.umeng.update;

public interface k {

    void a(int updateStatus, o updateInfo);
}
