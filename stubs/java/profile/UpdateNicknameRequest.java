/* Part of the passport stand-in (see app.account.aidl.PassportApi): a nickname change. */
package profile;

public final class UpdateNicknameRequest {
    private final String authToken;
    private final String nickname;
    private final String captchaCode;
    private final String captchaIck;

    /** The captcha fields stay null unless the server asked for one. */
    public UpdateNicknameRequest(String authToken, String nickname, String captchaCode, String captchaIck) {
        this.authToken = authToken;
        this.nickname = nickname;
        this.captchaCode = captchaCode;
        this.captchaIck = captchaIck;
    }
}
