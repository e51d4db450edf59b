/*
 * Plain mutable holder for one response. It keeps header numbers (type, length, version, result,
 * error, extra), payload bytes, text and a flag, with accessors and no validation.
 */
package unnamed;

public class ResponsePacket {
    int msgType;     
   /**
    * Set on its own; nothing here ties it to the payload array's actual length.
    */
   int msgLength; 
    int msgVersion; 
    
    int resultCode; 
    int errorCode; 
    int extra;
    //data      
    byte[] payload;
    
    String text;
    boolean flag;
	public int getMsgType() {
		return msgType;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	/**
	 * Stores the caller's array reference, so later writes to that array show through getPayload.
	 */
	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public int getMsgLength() {
		return msgLength;
	}
	public void setMsgLength(int msgLength) {
		this.msgLength = msgLength;
	}
	public int getMsgVersion() {
		return msgVersion;
	}
	public void setMsgVersion(int msgVersion) {
		this.msgVersion = msgVersion;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public byte[] getPayload() {
		return payload;
	}
	public String getText() {
		return text;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setExtra(int extra) {
		this.extra = extra;
	}
	public boolean isFlag() {
		return flag;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public int getExtra() {
		return extra;
	}
    
    
}
