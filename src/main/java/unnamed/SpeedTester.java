/*
 * Times one request's round trip with three timestamps: send, receive and draw end. Each stamp is
 * taken at most once and only in that order, and 0 means not yet recorded. There is no reset, so
 * an instance measures a single exchange.
 */
package unnamed;

public class SpeedTester {
    private long requestTime;   // 请求发送时间
    private long receiveTime;   // 收发成功时间
    private long drawEndTime;   // 绘制成功时间
    
    public SpeedTester() {
        requestTime = 0;
        receiveTime = 0;
        drawEndTime = 0;
    }

    public long getElapsedTime() { // 获取本次请求交互的耗时
        // Meaningful only once isComplete is true; before the draw stamp it yields 0 minus
        // requestTime, a negative number. Example: 1000 and 1350 give 350 ms.
        long access = (drawEndTime - requestTime); // 耗时 = 请求发送时间 -> 绘制成功时间
        return access;
    }

    public void recordRequest2() {  // 记录请求发送时间
        if (requestTime == 0) {
            DebugLog.logError("SpeedTester", "recordRequest()");
            requestTime = System.currentTimeMillis();
        }
    }

    public void recordReceive2() {  // 记录收发成功时间
        // A call before recordRequest2 is ignored and does not count as the one allowed stamp.
        if (requestTime != 0 && receiveTime == 0) { // 指定条件,只允许调用一次
            DebugLog.logError("SpeedTester", "recordReceive()");
            receiveTime = System.currentTimeMillis();
        }
    }

    public void recordDrawEnd2() {  // 记录绘制成功时间
        if (requestTime != 0 && receiveTime != 0 && drawEndTime == 0) {   // 指定条件,只允许调用一次
            DebugLog.logError("SpeedTester", "recordDrawEnd()");
            drawEndTime = System.currentTimeMillis();
        }
    }

    public boolean isComplete() {  // 检查三个时间点是否都已记录
        if (requestTime != 0 && receiveTime != 0 && drawEndTime != 0) {
            return true;
        } else {
            return false;
        }
    }
}
