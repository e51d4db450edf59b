package unnamed;

/**
 * <p>
 * 推送信息回调接口
 * </p>
 * 
 */
public interface PushListener
{

    /**
     * 通知推送更新UI界面
     */
    public void notityPushUpdate();

}
