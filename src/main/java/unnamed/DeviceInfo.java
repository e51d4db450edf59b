/*
 * Mutable holder for account, device, OS, user, network, app-version, carrier, brand and country
 * strings, filled and read through plain accessors. Every field stays null until its setter runs,
 * and no setter checks or changes its argument.
 */
package unnamed;

public class DeviceInfo
{
	private String accountId;
	private String deviceId;
	private String osVersion;
	private String userName;
	private String networkType;
	private String appVersion;
	private String carrier;
	private String brand;
	private String country;
	public String getAccountId()
	{
		return this.accountId;
	}
	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}
	public String getDeviceId()
	{
		return this.deviceId;
	}
	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}
	public String getOsVersion()
	{
		return this.osVersion;
	}
	public void setOsVersion(String osVersion)
	{
		this.osVersion = osVersion;
	}
	public String getUserName()
	{
		return this.userName;
	}
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public String getNetworkType()
	{
		return this.networkType;
	}
	public void setNetworkType(String netType)
	{
		this.networkType = netType;
	}
	
	public String getAppVersion(){
		return this.appVersion ;
	}
	
	public void setAppVersion(String appVersion){
		this.appVersion = appVersion ;
	}
	public String getCarrier() {
		return carrier;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setCountry(String country){
		this.country = country;
	}
}
