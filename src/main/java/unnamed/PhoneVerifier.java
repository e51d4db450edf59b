/*
 * Stores a phone number, a verification code and a verified flag in one encrypted asset file, and
 * checks input against them. save writes the three values with DataOutputStream, runs them through
 * a ByteCipher built from the device ID bytes and writes the file. load reads the whole file back,
 * decrypts it and reads the values in the same order. verify and reset clear the fields before
 * loading, so their result comes only from the file.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhoneVerifier {
	private String phoneNumber;
	private String verifyCode;
	private Boolean verified = false;
	private ByteCipher cipher;

	public PhoneVerifier(Context ctx) {
		String imei = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (imei == null) imei = "000000000000000";
		cipher = new ByteCipher(imei.getBytes());
	}

	public Boolean verify(String phoneNumber, String verifyCode) {
		if (phoneNumber == null || "".equals(phoneNumber))
			return false;
		if (verifyCode == null || "".equals(verifyCode))
			return false;
		verified = false;
		this.phoneNumber = null;
		this.verifyCode = null;
		load();
		// load can set verified from the stored flag; clearing it again makes the result true only
		// when both inputs match the stored ones.
		verified = false;
		if (this.phoneNumber != null && phoneNumber.equals(this.phoneNumber)) {
			if (this.verifyCode != null && verifyCode.equals(this.verifyCode)) {
				verified = true;
				save(phoneNumber, verifyCode, true);
			}
		}
		return verified;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void save(String phoneNumber, String verifyCode, Boolean verified) {
		if (phoneNumber == null || verifyCode == null) return;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(os);
		try {
			dos.writeUTF(phoneNumber);
			dos.writeUTF(verifyCode);
			dos.writeBoolean(verified);
			byte[] value = os.toByteArray();
			// save passes true and load passes false to crypt over the same bytes, so the field
			// order written here must match the order load reads.
			cipher.crypt(value, 0, value.length, true);

			OutputStream fos = ModuleManager.getFrame().getTradeManager().openAssetOutput("wt_phone_num_verify.dat");
			DataOutputStream dos2 = new DataOutputStream(fos);
			dos2.write(value);
			if (fos != null)
				fos.close();
		} catch (Exception e) {
		} finally {
			try {
				if (os != null)
					os.close();
				if (dos != null)
					dos.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void load() {
		byte[] value = null;
		try {
			InputStream is = null;
			try {
				is = ModuleManager.getFrame().getTradeManager().openAssetStream("wt_phone_num_verify.dat");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (is == null) return;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while (true) {
				int b = is.read();
				if (b == -1) break;
				bos.write(b);
			}
			value = bos.toByteArray();
			cipher.crypt(value, 0, value.length, false);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// value stays null only when reading the file threw, and the fields are then left
		// untouched.
		if (value == null)
			return;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(value);
			DataInputStream dis = new DataInputStream(bis);
			phoneNumber = dis.readUTF();
			verifyCode = dis.readUTF();
			verified = dis.readBoolean();
			dis.close();
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored flag, or false when no record can be read.
	 */
	public Boolean reset() {
		verified = false;
		phoneNumber = null;
		verifyCode = null;
		load();
		return verified;
	}

	public Boolean delete() {
		Boolean result = false;
		result = ModuleManager.getFrame().getTradeManager().deleteFile("wt_phone_num_verify.dat");
		return result;
	}
}
