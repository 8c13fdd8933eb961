// Stand-in for MobTech SMSSDK (not served): receives the results of SMS requests (on a background thread).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
