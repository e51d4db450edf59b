package unnamed;

import java.util.HashMap;

/**
 * <pre>
 * 描   述： 短信支付配置监听
 * </pre>
 */
public interface SmsPayConfigListener {

	/**
	 * 接收短信支付配置信息
	 * 
	 * @param data
	 *            配置参数
	 */
	void receiveSMSPayConfigData(HashMap data);

}
