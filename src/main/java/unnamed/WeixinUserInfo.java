package unnamed;

/** The WeChat user of a sign-in: the authorisation code WeChat gave, and the profile once known. */
public class WeixinUserInfo {

    public String code;
    public String openId;
    public String unionId;
    public String nickName;
    public String headImgUrl;
}
