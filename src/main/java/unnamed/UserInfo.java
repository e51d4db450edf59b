/*
 * Plain data holder for a user's profile: each string field is set through its setter, most can be
 * read back through a getter, and age is the one int field. Setters store the given value as it
 * is, so passing null clears a field. The only logic is isLoggedIn, which looks at userId alone.
 * NewsListTask reads getToken from the active user and sends it as the dictsale request parameter.
 */
package unnamed;

public class UserInfo
{
    private String address;
    private String avatar;
    private String birthday;
    private String city;
    private String company;
    private String deviceId;
    private String email;
    private String extraA;
    private String extraB;
    private String extraC;
    private String gender;
    private String levelName;
    private String mobile;
    private String nickName;
    private String phone;
    private String province;
    private String remark;
    private String sessionId;
    /**
     * The only field that isLoggedIn inspects.
     */
    private String userId;
    private String signature;
    private String token;
    private String userName;

    public UserInfo()
    {
    }

    /**
     * Returns 0 until setAge is called, which is the default for an int field.
     */
    public int getAge()
    {
        return age;
    }

    public String getAddress()
    {
        return address;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public String getCity()
    {
        return city;
    }

    public String getCompany()
    {
        return company;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getEmail()
    {
        return email;
    }

    public String getExtraC()
    {
        return extraC;
    }

    public String getGender()
    {
        return gender;
    }

    public String getLevelName()
    {
        return levelName;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public String getSignature()
    {
        return signature;
    }

    /**
     * Sent as dictsale with each news list request while this user is the active one.
     */
    public String getToken()
    {
        return token;
    }

    public String getUserName()
    {
        return userName;
    }

    /**
     * True for any non-empty userId, whatever its content: null or "" gives false, while "0" gives
     * true. Token and session id play no part.
     */
    public boolean isLoggedIn()
    {
        return userId != null && userId.length() > 0;
    }

    public void setAddress(String s)
    {
        address = s;
    }

    public void setAge(int i)
    {
        age = i;
    }

    public void setAvatar(String s)
    {
        avatar = s;
    }

    public void setBirthday(String s)
    {
        birthday = s;
    }

    public void setCity(String s)
    {
        city = s;
    }

    public void setCompany(String s)
    {
        company = s;
    }

    public void setDeviceId(String s)
    {
        deviceId = s;
    }

    public void setEmail(String s)
    {
        email = s;
    }

    public void setExtraA(String s)
    {
        extraA = s;
    }

    public void setExtraB(String s)
    {
        extraB = s;
    }

    public void setExtraC(String s)
    {
        extraC = s;
    }

    public void setGender(String s)
    {
        gender = s;
    }

    public void setLevelName(String s)
    {
        levelName = s;
    }

    public void setMobile(String s)
    {
        mobile = s;
    }

    public void setNickName(String s)
    {
        nickName = s;
    }

    public void setPhone(String s)
    {
        phone = s;
    }

    public void setProvince(String s)
    {
        province = s;
    }

    public void setRemark(String s)
    {
        remark = s;
    }

    public void setSessionId(String s)
    {
        sessionId = s;
    }

    public void setSignature(String s)
    {
        signature = s;
    }

    public void setToken(String s)
    {
        token = s;
    }

    /**
     * Setting null or an empty string makes isLoggedIn return false.
     */
    public void setUserId(String s)
    {
        userId = s;
    }

    public void setUserName(String s)
    {
        userName = s;
    }

    /**
     * Declared after the methods, and starts at 0.
     */
    private int age;
}
