// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): looks up the device's IP address. No outside service is asked: the address of this device's first active non-loopback network interface is reported to the handler (message what = HANDLER_MESSAGE_GET_IP, obj = the address).
package com.aliyun.sls.android.sdk.utils;

import android.os.Handler;
import android.os.Message;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPService {
    public static final int HANDLER_MESSAGE_GET_IP = 1530101;
    private static final IPService INSTANCE = new IPService();

    public static IPService getInstance() {
        return INSTANCE;
    }

    public void asyncGetIp(String url, Handler handler) {
        new Thread(() -> {
            String ip = null;
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!ni.isUp() || ni.isLoopback()) {
                        continue;
                    }
                    for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                        if (a instanceof Inet4Address) {
                            ip = a.getHostAddress();
                            break;
                        }
                    }
                    if (ip != null) {
                        break;
                    }
                }
            } catch (SocketException ignored) {
                // no network interface: nothing to report
            }
            if (ip != null && handler != null) {
                Message msg = Message.obtain(handler, HANDLER_MESSAGE_GET_IP, ip);
                msg.sendToTarget();
            }
        }, "IPService").start();
    }
}
