/*
 * Sends the owner's request and turns the reply into a message for the owner's handler. The
 * constructor takes an id from InstanceIdPool that tags the outgoing request. receive parses a
 * binary reply as key-value data, fills a ready UserInfoCompleteResult, posts it as message 0 and
 * releases the id.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.UserInfoComplete;

import java.io.ByteArrayInputStream;

public class UserInfoCompleteReceiver implements RequestChannel {
	final UserInfoComplete owner;
	private int requestId;

	public UserInfoCompleteReceiver(UserInfoComplete comp) {
		owner = comp;

		// If allocation throws, the id stays -1 and sendRequest still goes out with that value.
		int handle = -1;
		try {
			handle = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		requestId = handle;

	}

	public void sendRequest(String content) {

		ServiceFacade.sendPlainRequest(2016, 1002, requestId, content);

	}

	@Override
	public void receive(CachedItem item) {
		if (item instanceof BinaryPacket) {
			byte[] packet = ((BinaryPacket) item).getData();

			KeyValueData data = (KeyValueData) ResponseParser.parse(null,
					new ByteArrayInputStream(packet));

			String messageCode = data.getValues("code")[0];
			String message = data.getValues("msg")[0];

			Message msg = new Message();
			UserInfoCompleteResult result = new UserInfoCompleteResult(owner);
			result.title = UserInfoComplete.getTitleText(owner);
			// Code "0" replaces the server text with the owner's default message; every other code
			// keeps the server text.
			if (messageCode.equals("0"))
				message = UserInfoComplete.getDefaultMessage(owner);

			result.message = message;
			result.code = messageCode;
			result.ready = true;

			msg.what = 0;

			msg.obj = result;

			UserInfoComplete.getHandler(owner).sendMessage(msg);

			DebugLog.logSpeed(2016, 1002, item.getCount(), 10,
					"COMPONENT_SHOW_ENTILY");
		}

		// The id is released for any item, including replies that are not a BinaryPacket.
		InstanceIdPool.removeClient(requestId);
	}

	@Override
	public void request() {
	}

}
