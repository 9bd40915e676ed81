package genius.android.http;

/**
 * 请求失败的原因
 */
public enum HttpProblem {
	/** 没有网络 */
	OFFLINE,
	/** 服务器有回答，但拒绝了请求或者数据解析不了 */
	DATA_ERROR,
	/** 服务器没有回答（连接失败、超时、HTTP错误） */
	SERVER_ERROR
}
